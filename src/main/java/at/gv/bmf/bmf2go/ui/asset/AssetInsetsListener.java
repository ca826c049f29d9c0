/*
 * Window insets listener that only logs the bottom and top system window insets and returns them
 * unchanged. Its single shared INSTANCE is what AssetActivity registers on its root view.
 */
package at.gv.bmf.bmf2go.ui.asset;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import timber.log.Timber;

public final class AssetInsetsListener implements OnApplyWindowInsetsListener {

    public static final AssetInsetsListener INSTANCE = new AssetInsetsListener();

    private AssetInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insets) {
        Timber.i("insets: %d; %d", insets.getSystemWindowInsetBottom(), insets.getSystemWindowInsetTop());
        return insets;
    }
}
