/*
 * Logs the bottom and top system window insets of whatever view it is attached to, through a
 * single shared instance.
 */
package at.gv.bmf.bmf2go.ui.coredata.children;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import timber.log.Timber;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public static final InsetsListener INSTANCE = new InsetsListener();

    private InsetsListener() {
        // hide constructor, this is a singleton
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Timber.i("insets: " + insets.getSystemWindowInsetBottom() + "; " + insets.getSystemWindowInsetTop());
        // Returning the insets unchanged leaves them unconsumed for child views.
        return insets;
    }
}
