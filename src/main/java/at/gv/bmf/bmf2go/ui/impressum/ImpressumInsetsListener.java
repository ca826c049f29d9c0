package at.gv.bmf.bmf2go.ui.impressum;

import android.view.View;

import b.g.l.b0;
import b.g.l.p;

/**
 * Logs the received window insets and passes them on unchanged.
 */
public final class ImpressumInsetsListener implements p {

    /**
     * The listener holds no state, so one shared instance serves every view.
     */
    public static final ImpressumInsetsListener INSTANCE = new ImpressumInsetsListener();

    private ImpressumInsetsListener() {
    }

    @Override
    public final b0 a(View v, b0 insets) {
        l.a.a_2.g(ImpressumActivity.TAG)
                .f("insets: " + insets.d() + "; " + insets.i());
        // The insets are returned unchanged, so logging them does not affect layout.
        return insets;
    }
}
