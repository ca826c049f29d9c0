/*
 * Provides one shared window-insets listener, reached through INSTANCE since the constructor is
 * private, that returns every insets object it receives unchanged and applies nothing to the view.
 */
package at.gv.bmf.bmf2go.ui.invoice.purchase;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

public final class InsetsListener implements OnApplyWindowInsetsListener {

    public static final InsetsListener INSTANCE = new InsetsListener();

    private InsetsListener() {
    }

    // leaves the window insets unchanged
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return insets;
    }
}
