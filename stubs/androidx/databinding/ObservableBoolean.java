// Stands in for the data-binding runtime (part of the Android Gradle plugin's data binding, not
// served by a registry): androidx.databinding.ObservableBoolean.
package androidx.databinding;

import java.io.Serializable;

/** An observable boolean; set notifies the callbacks when the value changes. */
public class ObservableBoolean extends BaseObservable implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
