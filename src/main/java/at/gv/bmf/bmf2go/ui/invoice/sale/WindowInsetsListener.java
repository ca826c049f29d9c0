/*
 * Returns the window insets it receives without changing or consuming them; one shared instance is
 * available through INSTANCE.
 */
package at.gv.bmf.bmf2go.ui.invoice.sale;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

/**
 * Passes window insets through unchanged.
 */
public final class WindowInsetsListener
        implements OnApplyWindowInsetsListener {
    public static final WindowInsetsListener INSTANCE = new WindowInsetsListener();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private WindowInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return insets;
    }
}
