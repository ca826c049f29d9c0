/*
 * Binds the calendar picker layout. mapBindings fills five slots: slot 0 is the root
 * ConstraintLayout, and slots 1–4 are the calendar, year picker, unknown-date button and lock
 * overlay found by id. The superclass receives those four in the order button, calendar, lock,
 * year. An ExpenseViewModel can be stored but nothing here reads it, and executeBindings only
 * resets the dirty flags.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class CalendarPickerBinding extends at.gv.bmf.bmf2go.databinding.ExpenseCalendarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.calendarView, 1);
        sViewsWithIds.put(R.id.yearView, 2);
        sViewsWithIds.put(R.id.btnUnknownDate, 3);
        sViewsWithIds.put(R.id.lock, 4);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public CalendarPickerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CalendarPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (com.prolificinteractive.materialcalendarview.MaterialCalendarView) bindings[1]
            , (at.gv.bmf.bmf2go.views.LockedOverlay) bindings[4]
            , (android.widget.NumberPicker) bindings[2]
            );
        // The root is held here rather than in the superclass; its tag is cleared because it
        // served only to place the root in slot 0.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit; it stays set, and hasPendingBindings stays true,
                // until the next executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel ViewModel) {
        // Only stores the reference: no dirty bit, property notification or rebind follows, so
        // setting a model schedules no binding pass.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
