package at.gv.bmf.bmf2go.ui.coredata.children;

import android.view.View;

import b.g.l.b0;
import b.g.l.p;

import l.a.a_2;

/**
 * Holds no state, so one shared instance serves every view. Insets are logged and returned
 * unchanged.
 */
public final class InsetsListener implements p {
    public static final InsetsListener INSTANCE = new InsetsListener();

    private InsetsListener() {
        // hide constructor, this is a singleton
    }

    @Override
    public final b0 a(View v, b0 insets) {
        a_2.f("insets: " + insets.d() + "; " + insets.i());
        return insets;
    }
}
