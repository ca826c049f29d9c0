/*
 * Binds a card layout that includes layout_copy_last_year as a nested binding, with no expressions
 * of its own to evaluate. Its work is to keep the nested binding in step. Invalidation,
 * pending-state checks and execution are each forwarded to categoryView, and a change reported by
 * the nested binding marks this one dirty. The view model is only stored.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.BR;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel;

public class TipCardBinding extends UserOccupationGroupCategoryBinding  {

    /**
     * IncludedLayouts is sized to the 8 slots. The include hangs off slot 1 (linearLayout), and
     * its binding lands in slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    static {
        INCLUDES.setIncludes(1, new String[]{"layout_copy_last_year"}, new int[]{2}, new int[]{R.layout.layout_copy_last_year});
        VIEW_INDEXES.put(R.id.tip_card, 3);
        VIEW_INDEXES.put(R.id.tip_text, 4);
        VIEW_INDEXES.put(R.id.hideTip, 5);
        VIEW_INDEXES.put(R.id.categoryView, 6);
        VIEW_INDEXES.put(R.id.lock, 7);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.widget.LinearLayout linearLayout;

    public TipCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_INDEXES));
    }
    private TipCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one local field, id 0, is the nested binding, which is tracked through
        // setContainedBinding below.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (at.gv.bmf.bmf2go.views.LockedOverlay) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (at.gv.bmf.bmf2go.databinding.SummaryRowBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        // Registers categoryView as local field 0, so its changes reach onFieldChange and set bit
        // 0x1.
        setContainedBinding(this.categoryView);
        setRootTag(root);
        invalidateAll(); // Invalidate for data binds
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also counts, even when this binding itself is clean.
        if (categoryView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only bit 0x4 is set. executeBindings ignores which bits are set, so any non-zero
                // value just marks the binding as pending.
                mDirtyFlags = 4L;
        }
        categoryView.invalidateAll();
        requestRebind();
    }

    private boolean onChangeIncludedLayout(at.gv.bmf.bmf2go.databinding.SummaryRowBinding IncludedLayout, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedLayout((at.gv.bmf.bmf2go.databinding.SummaryRowBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(UserFormViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending bindings now, in the same pass as this one.
        ViewDataBinding.executeBindingsOn(this.categoryView);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
