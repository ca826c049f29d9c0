/*
 * Forwards text changes to onTextEdited, except for the single change right after
 * suppressNextChange, so callers can alter the text without triggering their own handler.
 */
package at.gv.bmf.bmf2go.tools;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class SuppressibleTextWatcher implements TextWatcher {
    private boolean suppressNext;

    public final void suppressNextChange() {
        setSuppressNext(true);
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        //do nothing here
    }

    public abstract void onTextEdited(final CharSequence s);

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        //do nothing here
    }

    public void setSuppressNext(boolean suppressNext) {
        this.suppressNext = suppressNext;
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        if (!suppressNext) {
            onTextEdited(s);
        }

        // The flag is cleared after every change, so one suppression swallows exactly one change;
        // if no change follows, it swallows the next one whenever that comes.
        suppressNext = false;
    }
}
