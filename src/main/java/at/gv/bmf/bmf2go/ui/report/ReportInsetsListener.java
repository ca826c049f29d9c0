/*
 * A single shared insets listener that passes each insets dispatch to
 * ReportActivity.applyOnlyBottomOffset and returns the insets unchanged.
 */
package at.gv.bmf.bmf2go.ui.report;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;

public final class ReportInsetsListener implements OnApplyWindowInsetsListener {
    public static final ReportInsetsListener INSTANCE = new ReportInsetsListener();

    /**
     * The private constructor keeps INSTANCE as the only listener.
     */
    private ReportInsetsListener() {
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsets) {
        ReportActivity.applyOnlyBottomOffset(view, windowInsets);
        return windowInsets;
    }
}
