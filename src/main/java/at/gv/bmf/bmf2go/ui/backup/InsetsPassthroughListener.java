/*
 * Single shared window-insets listener that BackupActivity installs on its root view. It keeps no
 * state, so one instance serves every caller.
 */
package at.gv.bmf.bmf2go.ui.backup;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

// Hands the insets back unchanged
public final class InsetsPassthroughListener implements OnApplyWindowInsetsListener {
    public static final InsetsPassthroughListener INSTANCE = new InsetsPassthroughListener();

    private InsetsPassthroughListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        return windowInsets;
    }
}
