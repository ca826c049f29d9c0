package at.gv.bmf.bmf2go.ui.invoice.sale;

import android.view.View;

import b.g.l.b0;
import b.g.l.p;

/**
 * Passes window insets through unchanged.
 */
public final class WindowInsetsListener
        implements p {
    /**
     * The listener keeps no state, so one shared instance serves every view.
     */
    public static final WindowInsetsListener INSTANCE = new WindowInsetsListener();

    private WindowInsetsListener() {
    }

    @Override
    public final b0 a(View v, b0 insets) {
        return insets;
    }
}
