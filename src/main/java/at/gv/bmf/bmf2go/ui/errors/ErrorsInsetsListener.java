/*
 * Insets listener used by ErrorsActivity. It only logs the bottom and top system-window insets
 * under the activity's tag and passes the insets on unchanged. INSTANCE is its single object.
 */
package at.gv.bmf.bmf2go.ui.errors;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import timber.log.Timber;

/** Handle window insets for {@link ErrorsActivity} . */
public final class ErrorsInsetsListener implements OnApplyWindowInsetsListener {
    /** Singleton instance */
    public static final ErrorsInsetsListener INSTANCE = new ErrorsInsetsListener();

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Timber.tag(ErrorsActivity.TAG).i("insets: " + insets.getSystemWindowInsetBottom() + "; " + insets.getSystemWindowInsetTop());
        return insets;
    }

    private ErrorsInsetsListener() {}
}
