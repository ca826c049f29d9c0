/*
 * Logs the bottom and top system window insets each time they are applied and passes them on
 * unchanged, consuming none and adding no padding.
 */
package at.gv.bmf.bmf2go.ui.forecast;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import timber.log.Timber;

public final class ForecastInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * This is the single shared instance, and the private constructor keeps others from being
     * made.
     */
    public static final ForecastInsetsListener INSTANCE = new ForecastInsetsListener();

    private ForecastInsetsListener(){
        // nothing to do here
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Timber.i("insets: " + windowInsets.getSystemWindowInsetBottom() + "; " + windowInsets.getSystemWindowInsetTop());

        return windowInsets;
    }
}
