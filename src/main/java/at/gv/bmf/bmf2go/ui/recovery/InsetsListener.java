package at.gv.bmf.bmf2go.ui.recovery;

import android.view.View;

import b.g.l.b0;
import b.g.l.p;

/**
 * Stateless, so one shared instance serves every view. The insets are returned unchanged after
 * ImportActivity handles them.
 */
public final class InsetsListener implements p {
    public final static InsetsListener INSTANCE = new InsetsListener();

    private InsetsListener() {
    }

    @Override
    public final b0 a(View view, b0 insets) {
        ImportActivity.access$3700(view, insets);
        return insets;
    }
}
