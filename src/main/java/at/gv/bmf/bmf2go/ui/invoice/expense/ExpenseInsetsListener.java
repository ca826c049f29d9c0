/*
 * Window insets listener that returns the insets it receives unchanged and holds no state, so the
 * single shared INSTANCE can serve every view.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

public final class ExpenseInsetsListener implements OnApplyWindowInsetsListener {
    public static final ExpenseInsetsListener INSTANCE = new ExpenseInsetsListener();

    private ExpenseInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat wi) {
        return wi;
    }
}
