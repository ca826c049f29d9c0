package at.gv.bmf.bmf2go.ui.journal.expense;

import android.view.View;

import b.g.l.b0;
import b.g.l.p;

/**
 * Logs the window insets for debugging.
 */
public final class InsetsListener implements p {

    public static final InsetsListener INSTANCE = new InsetsListener();

    private InsetsListener() {}

    @Override
    public final b0 a(View view, b0 insets) {
        l.a.a_2.g(PrivateJournalActivity.TAG).f("insets: " + insets.d() + "; " + insets.i());
        // Returns the insets unchanged, so they still reach the view.
        return insets;
    }
}
