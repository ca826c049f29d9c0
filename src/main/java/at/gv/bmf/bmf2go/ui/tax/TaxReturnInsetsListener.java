/*
 * Singleton window-insets listener for the tax return root view. Its callback returns the incoming
 * insets as they are and applies no padding of its own.
 */
package at.gv.bmf.bmf2go.ui.tax;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class TaxReturnInsetsListener implements OnApplyWindowInsetsListener {
    public static final TaxReturnInsetsListener INSTANCE = new TaxReturnInsetsListener();

    private TaxReturnInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat inset = insets;
        return inset;
    }
}
