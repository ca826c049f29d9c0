/*
 * Window-insets listener that passes every insets object back unchanged. The private constructor
 * makes INSTANCE its only object, which RecoveryKeyActivity sets on its root view.
 */
package at.gv.bmf.bmf2go.ui.crypto.recovery;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Handle window insets for {@link RecoveryKeyActivity} .
 */
public final class RecoveryInsetsListener implements OnApplyWindowInsetsListener {
    /** Singleton instance */
    public static final RecoveryInsetsListener INSTANCE = new RecoveryInsetsListener();

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return insets;
    }

    private RecoveryInsetsListener() {}
}
