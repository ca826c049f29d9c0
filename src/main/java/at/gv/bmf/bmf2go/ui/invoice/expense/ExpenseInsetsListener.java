package at.gv.bmf.bmf2go.ui.invoice.expense;

import android.view.View;

import b.g.l.b0;
import b.g.l.p;

/**
 * Stateless and shared through INSTANCE; the private constructor keeps it to that single object.
 */
public final class ExpenseInsetsListener implements p {
    public static final ExpenseInsetsListener INSTANCE = new ExpenseInsetsListener();

    private ExpenseInsetsListener() {
    }

    @Override
    public final b0 a(View v, b0 wi) {
        ExpenseActivity.applyStatusBarPadding(v, wi);
        return wi;
    }
}
