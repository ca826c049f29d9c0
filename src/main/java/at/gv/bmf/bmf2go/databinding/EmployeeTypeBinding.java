/*
 * Holds a ConstraintLayout root with three selectable rows (employee, worker and retired), each
 * made of a RelativeLayout, a title TextView and an AppCompatRadioButton, plus a LockedOverlay.
 * All eleven views go to UserOccupationFragmentBinding. Nothing is bound to them: no variables and
 * no observable fields, so executeBindings only resets the dirty flags.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class EmployeeTypeBinding extends at.gv.bmf.bmf2go.databinding.UserOccupationFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Resource ids map to slots 1–10, three per row in the order container, title, radio
        // button, then the lock overlay; slot 0 is the root of the eleven-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.employeeView, 1);
        sViewsWithIds.put(R.id.employeeTitle, 2);
        sViewsWithIds.put(R.id.employeeRadioButton, 3);
        sViewsWithIds.put(R.id.workerView, 4);
        sViewsWithIds.put(R.id.workerTitle, 5);
        sViewsWithIds.put(R.id.workerRadioButton, 6);
        sViewsWithIds.put(R.id.retiredView, 7);
        sViewsWithIds.put(R.id.retiredTitle, 8);
        sViewsWithIds.put(R.id.retiredRadioButton, 9);
        sViewsWithIds.put(R.id.lock, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    // dirty flags
    private long mDirtyFlags = -1L;

    public EmployeeTypeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private EmployeeTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable field slots. The arguments follow the base constructor's
        // parameter order, not slot order; the employee radio button from slot 3 comes first.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (at.gv.bmf.bmf2go.views.LockedOverlay) bindings[10]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            );
        // The root's tag is cleared after mapping, and setRootTag then links this binding to the
        // root.
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // This reports true between construction or invalidateAll and the next
                // executeBindings, since only those change mDirtyFlags.
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag; requestRebind schedules the pass that resets it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound in this layout
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
