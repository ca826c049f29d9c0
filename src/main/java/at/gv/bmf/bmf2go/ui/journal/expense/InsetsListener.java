/*
 * Window-insets callback that logs the bottom and top system window insets under the journal
 * activity's tag and returns the insets unchanged, so nothing is consumed here.
 */
package at.gv.bmf.bmf2go.ui.journal.expense;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

public final class InsetsListener implements OnApplyWindowInsetsListener {

    public static final InsetsListener INSTANCE = new InsetsListener();

    private InsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        timber.log.Timber.tag(PrivateJournalActivity.TAG).i("insets: " + insets.getSystemWindowInsetBottom() + "; " + insets.getSystemWindowInsetTop());
        return insets;
    }
}
