package at.gv.bmf.bmf2go.ui.home;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

/**
 * Window insets listener that passes the insets to {@link HomeActivity} and returns them unchanged.
 */
public final class HomeInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * Single shared instance; the class holds no state.
     */
    public static final HomeInsetsListener INSTANCE = new HomeInsetsListener();

    private HomeInsetsListener() {
        // private constructor to prevent external instantiations of this object
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // insets is returned as received, after HomeActivity has been given it.
        return insets;
    }
}
