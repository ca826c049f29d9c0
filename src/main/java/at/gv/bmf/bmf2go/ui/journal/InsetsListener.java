package at.gv.bmf.bmf2go.ui.journal;

import android.view.View;

import b.g.l.b0;

import l.a.a_2;

public final class InsetsListener implements b.g.l.p {

    public static final InsetsListener INSTANCE = new InsetsListener();

    private InsetsListener(){
    }

    @Override
    public final b0 a(View v, b0 insets) {
        a_2.g(JournalActivity.TAG).f("insets: " + insets.d() + "; " + insets.i());

        // Returned unchanged; the listener only logs the insets.
        return insets;
    }
}
