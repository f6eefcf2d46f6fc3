// Stand-in for the renamed activity library's action bar: wraps the framework ActionBar.
package a.b.c;

import android.app.ActionBar;

public class u {
    private final ActionBar bar;
    /** Set by the app once it has hidden the bar. */
    public boolean q;
    /** The bar's decor, whose n(int) sets the icon. */
    public final Decor e = new Decor();

    public u(ActionBar bar) {
        this.bar = bar;
    }

    public void d(int titleId) {
        bar.setTitle(titleId);
    }

    public void c(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void g(int options, int mask) {
        bar.setDisplayOptions(options, mask);
    }

    public void i(boolean show) {
        if (show) {
            bar.show();
        } else {
            bar.hide();
        }
    }

    public class Decor {
        public void n(int iconId) {
            bar.setIcon(iconId);
        }
    }
}
