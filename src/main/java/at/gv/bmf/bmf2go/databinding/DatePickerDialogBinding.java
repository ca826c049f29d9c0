/*
 * Wraps an inflated ConstraintLayout with three number pickers, a help text and a locked overlay.
 * The constructor finds each view by id through mapBindings, passes them to the superclass in its
 * parameter order and marks the binding dirty. There are no variables or expressions, so
 * executeBindings only clears the flag and leaves the views to other code.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public class DatePickerDialogBinding extends UserCalendarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Five ids fill slots 1 to 5, and slot 0 is the root, which is why mapBindings is asked for
     * six slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.helpText, 1);
        sViewsWithIds.put(R.id.dayView, 2);
        sViewsWithIds.put(R.id.monthView, 3);
        sViewsWithIds.put(R.id.yearView, 4);
        sViewsWithIds.put(R.id.lock, 5);
    }
    private final ConstraintLayout mRootLayout;


    private long mDirtyFlags = -1L;

    public DatePickerDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DatePickerDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not the slot order: the day picker
        // comes first and the help text second.
        super(bindingComponent, root, 0
                , (NumberPicker) bindings[2]
                , (TextView) bindings[1]
                , (LockedOverlay) bindings[5]
                , (NumberPicker) bindings[3]
                , (NumberPicker) bindings[4]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // The root is not in the id table, and its plain tag is cleared after lookup.
        this.mRootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until the scheduled rebind clears
            // it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
