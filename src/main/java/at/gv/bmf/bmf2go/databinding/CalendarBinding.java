/*
 * Binds the calendar dialog layout, which declares no variables or observables, so the binding
 * only holds its views. The constructor maps three slots: the root scroll view at 0, the calendar
 * at 1 and the unknown-date button at 2. It then invalidates so that exactly one pass runs, and
 * that pass only clears the dirty flag.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class CalendarBinding extends CalendarDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot indexes here must match the casts in the private constructor: 1 becomes the
        // calendar, 2 the button.
        sViewsWithIds.put(R.id.calendarView, 1);
        sViewsWithIds.put(R.id.btnUnknownDate, 2);
    }
    // views
    private final android.widget.ScrollView mboundView0;

    public CalendarBinding(androidx.databinding.DataBindingComponent componentBinding, View view) {
        this(componentBinding, view, ViewDataBinding.mapBindings(componentBinding, view, 3, sIncludes, sViewsWithIds));
    }
    private CalendarBinding(androidx.databinding.DataBindingComponent componentBinding, View view, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange has nothing to dispatch.
        super(componentBinding, view, 0
            , (android.widget.Button) bindings[2]
            , (com.prolificinteractive.materialcalendarview.MaterialCalendarView) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Sets bit 0x1; hasPendingBindings reports true until executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
