/*
 * Shared single-instance insets listener: it passes insets to ImportActivity.logInsets and returns
 * them unchanged, so nothing is consumed.
 */
package at.gv.bmf.bmf2go.ui.recovery;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final static InsetsListener INSTANCE = new InsetsListener();

    private InsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        ImportActivity.logInsets(view, insets);
        return insets;
    }
}
