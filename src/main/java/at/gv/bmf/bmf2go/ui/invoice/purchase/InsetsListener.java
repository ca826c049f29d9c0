package at.gv.bmf.bmf2go.ui.invoice.purchase;

import android.view.View;

import b.g.l.b0;
import b.g.l.p;

/**
 * Stateless, so one shared instance serves every view.
 */
public final class InsetsListener implements p {

    public static final InsetsListener INSTANCE = new InsetsListener();

    private InsetsListener() {
    }

    // leaves the window insets unchanged
    @Override
    public final b0 a(View v, b0 insets) {
        return insets;
    }
}
