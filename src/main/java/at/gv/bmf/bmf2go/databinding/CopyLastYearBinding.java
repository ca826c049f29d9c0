/*
 * Binds a constraint layout that includes one layout_copy_last_year row, whose binding the
 * superclass holds in viewModel. This class has no variables of its own, so binding only forwards
 * to that child. The constructor maps a 7-slot view array, passes typed views to the superclass
 * and registers the child as contained. A child change sets bit 0x1 and invalidateAll sets 0x2,
 * and executeBindings clears the flags and rebinds the child.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class CopyLastYearBinding extends FragmentUserFirstnameBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Slot 1, a LinearLayout, includes one layout whose binding fills slot 2, which the
        // constructor passes to the superclass.
        sIncludes.setIncludes(1,
                new String[]{"layout_copy_last_year"},
                new int[]{2},
                new int[]{R.layout.layout_copy_last_year});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detailIcon, 3);
        sViewsWithIds.put(R.id.textInput, 4);
        sViewsWithIds.put(R.id.helpText, 5);
        sViewsWithIds.put(R.id.lock, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;

    // State
    private long dirtyFlags = -1;

    public CopyLastYearBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CopyLastYearBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable local field, id 0, which onFieldChange treats as the
        // included row.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (at.gv.bmf.bmf2go.views.LockedOverlay) bindings[6]
                , (at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear) bindings[4]
                , (at.gv.bmf.bmf2go.databinding.SummaryRowBinding) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Ties the included row's binding to this one as its container.
        setContainedBinding(viewModel);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending bind in the included row also makes this binding pending.
        if (viewModel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment wipes the all-ones start value and any 0x1 bit; only whether
                // the flags are nonzero matters, in hasPendingBindings.
                dirtyFlags = 0x2L;
        }
        // The included row keeps its own flags, so it is invalidated separately.
        viewModel.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContentLayout((at.gv.bmf.bmf2go.databinding.SummaryRowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentLayout(at.gv.bmf.bmf2go.databinding.SummaryRowBinding ContentLayout, int fieldId) {
        // Only a whole-object change, fieldId 0, is recorded; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because the only work is the child rebind
        // below, which runs on every pass.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(viewModel);
    }
}
