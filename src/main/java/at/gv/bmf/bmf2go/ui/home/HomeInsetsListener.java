package at.gv.bmf.bmf2go.ui.home;

import android.view.View;

import b.g.l.b0;
import b.g.l.p;

/**
 * Window insets listener that passes the insets to {@link HomeActivity} and returns them unchanged.
 */
public final class HomeInsetsListener implements p {
    /**
     * Single shared instance; the class holds no state.
     */
    public static final HomeInsetsListener INSTANCE = new HomeInsetsListener();

    private HomeInsetsListener() {
        // private constructor to prevent external instantiations of this object
    }

    @Override
    public final b0 a(View v, b0 insets) {
        HomeActivity.access$3700(v, insets);
        // insets is returned as received, after HomeActivity has been given it.
        return insets;
    }
}
