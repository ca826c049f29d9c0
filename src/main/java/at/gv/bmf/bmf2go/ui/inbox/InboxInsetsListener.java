/*
 * Shared, stateless insets listener. It logs the bottom and top system window insets under the
 * inbox activity's tag and returns the insets unchanged, leaving the layout to the default
 * handling.
 */
package at.gv.bmf.bmf2go.ui.inbox;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

/**
 * Logs the received window insets and passes them on unchanged.
 */
public final class InboxInsetsListener implements OnApplyWindowInsetsListener {

    /**
     * Single shared instance; the constructor is private.
     */
    public static final InboxInsetsListener INSTANCE = new InboxInsetsListener();

    private InboxInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        timber.log.Timber.tag(InboxActivity.TAG).i(
                "insets: " + insets.getSystemWindowInsetBottom() + "; " + insets.getSystemWindowInsetTop());
        return insets;
    }
}
