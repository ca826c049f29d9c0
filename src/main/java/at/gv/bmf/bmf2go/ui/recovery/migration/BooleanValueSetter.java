/*
 * Callback that ignores its row and always returns the stored Boolean; a null value makes
 * applyToEntries write JSON null.
 */
package at.gv.bmf.bmf2go.ui.recovery.migration;

import at.gv.bmf.bmf2go.tools.callback.ResultCallback;

public final class BooleanValueSetter implements ResultCallback {
    public final Boolean value;

    public BooleanValueSetter(Boolean value) {
        this.value = value;
    }

    @Override
    public final Object apply(Object o) {
        return value;
    }
}
