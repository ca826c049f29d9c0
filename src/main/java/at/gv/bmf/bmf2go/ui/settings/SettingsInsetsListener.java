/*
 * One stateless insets listener, shared through INSTANCE.
 */
package at.gv.bmf.bmf2go.ui.settings;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class SettingsInsetsListener implements OnApplyWindowInsetsListener {

    public static final SettingsInsetsListener INSTANCE = new SettingsInsetsListener();

    /**
     * A private constructor, so INSTANCE is the only instance.
     */
    private SettingsInsetsListener() {
    }

    // the insets are passed on unchanged
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return insets;
    }
}
