/*
 * Singleton window-insets listener that only logs the bottom and top system window insets under
 * the journal activity's tag and returns the insets unchanged, consuming none of them.
 */
package at.gv.bmf.bmf2go.ui.journal;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import timber.log.Timber;

public final class InsetsListener implements androidx.core.view.OnApplyWindowInsetsListener {

    public static final InsetsListener INSTANCE = new InsetsListener();

    private InsetsListener(){
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Timber.tag(JournalActivity.TAG).i("insets: " + insets.getSystemWindowInsetBottom() + "; " + insets.getSystemWindowInsetTop());

        return insets;
    }
}
