package at.gv.bmf.bmf2go.ui.report;

import android.view.View;

import b.g.l.p;

/**
 * Stateless singleton that applies only the bottom inset offset and returns the insets unchanged.
 */
public final class ReportInsetsListener implements p {
    public static final ReportInsetsListener INSTANCE = new ReportInsetsListener();

    private ReportInsetsListener() {
    }

    @Override // b.g.l.p
    public final b.g.l.b0 a(View view, b.g.l.b0 windowInsets) {
        ReportActivity.access$applyOnlyBottomOffset(view, windowInsets);
        return windowInsets;
    }
}
