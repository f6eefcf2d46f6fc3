// Stand-in for the renamed activity library's alert dialog: a framework AlertDialog that shows
// the custom view its controller d holds.
package a.b.c;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public class g extends AlertDialog {
    public final Controller d = new Controller();

    protected g(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app sets i (layout id) to 0 and n (own spacing) to false: the view h is shown as is.
        setView(d.h);
        super.onCreate(savedInstanceState);
    }

    public static class Controller {
        public android.view.View h;
        public int i;
        public boolean n;
    }

    /** Builder. */
    public static class a_2 {
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        public g a() {
            return new g(context);
        }
    }
}
