/*
 * Binds a layout that nests three copies of layout_child_bonus inside a LinearLayout, next to a
 * scroll view and a LockedOverlay, and holds no expressions of its own. Its work is bookkeeping:
 * invalidation, pending-binding checks and binding passes are all forwarded to the three included
 * bindings. A change reported by any of them only sets a bit that schedules a pass. The
 * constructor marks the three included bindings as contained before the first invalidateAll.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public class ChildBonusBinding2 extends ChildBonusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots; the includes sit under slot 1 (the LinearLayout) and fill slots 2, 3 and 4,
        // each inflated from layout_child_bonus.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1
            , new String[] {"layout_child_bonus", "layout_child_bonus", "layout_child_bonus"}
            , new int[] {2, 3, 4}
            , new int[] {R.layout.layout_child_bonus, R.layout.layout_child_bonus, R.layout.layout_child_bonus});
        // Id-only views: scrollView at slot 5, lock at slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.lock, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;

    public ChildBonusBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChildBonusBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the three local field ids handled in onFieldChange.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[1]
            , (RadioItemBinding3) bindings[2]
            , (RadioItemBinding3) bindings[3]
            , (LockedOverlay) bindings[6]
            , (RadioItemBinding3) bindings[4]
            , (NestedScrollView) bindings[5]
            );
        this.rootLayout.setTag(null);
        // Marks each included binding as contained by this one, so a rebind the child requests is
        // handled through this binding.
        setContainedBinding(this.bonusAmountCard);
        setContainedBinding(this.bonusDetailCard);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setContainedBinding(this.bonusSummaryCard);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 has no readers in executeBindings; what matters is that each included
                // binding is invalidated too, so a full refresh reaches all three cards.
                mDirtyFlags = 0x8L;
        }
        bonusAmountCard.invalidateAll();
        bonusDetailCard.invalidateAll();
        bonusSummaryCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts, checked after this binding's own flags.
        if (bonusAmountCard.hasPendingBindings()) {
            return true;
        }
        if (bonusDetailCard.hasPendingBindings()) {
            return true;
        }
        if (bonusSummaryCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1 and 2 map to includes A, B and C with bits 0x1, 0x2 and 0x4; other ids report
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeA((RadioItemBinding3) object, fieldId);
            case 1 :
                return onChangeIncludeB((RadioItemBinding3) object, fieldId);
            case 2 :
                return onChangeIncludeC((RadioItemBinding3) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeA(RadioItemBinding3 IncludeA, int fieldId) {
        // Only field id 0 sets the bit and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeB(RadioItemBinding3 IncludeB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeC(RadioItemBinding3 IncludeC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read because this layout binds nothing itself; each
        // included binding then runs its own pending bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.bonusAmountCard);
        executeBindingsOn(this.bonusDetailCard);
        executeBindingsOn(this.bonusSummaryCard);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include.A
        flag 1 (0x2L): include.B
        flag 2 (0x4L): include.C
        flag 3 (0x8L): null
    flag mapping end*/
}
