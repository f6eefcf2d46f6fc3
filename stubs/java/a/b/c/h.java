// Stand-in for the renamed activity library's base activity: a plain android.app.Activity whose
// o() gives the screen's action bar wrapped as u.
package a.b.c;

import android.app.Activity;

public class h extends Activity {
    private u actionBar;

    public u o() {
        if (actionBar == null) {
            actionBar = new u(getActionBar());
        }
        return actionBar;
    }
}
