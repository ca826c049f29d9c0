/*
 * Binds a layout whose root holds a linear container with one included summary-row layout and four
 * included checkable-item layouts, plus a lock overlay found by id. The constructor maps the
 * inflated views into eight slots, hands them to the parent, registers the five included bindings
 * as children and marks everything dirty. A change reported by a child sets one bit in
 * mDirtyFlags. hasPendingBindings and executeBindings then walk the same five children, so this
 * class writes no view of its own and only passes the rebind on to its includes.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public class ChildDietBinding extends FragmentChildDietBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the linear container, holds all the includes: the copy-last-year layout goes to
        // slot 2 and the four list items go to slots 3 to 6. Eight is the total slot count and
        // matches the count given to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[] {"layout_copy_last_year", "list_item_child_diet", "list_item_child_diet", "list_item_child_diet", "list_item_child_diet"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {R.layout.layout_copy_last_year, R.layout.list_item_child_diet, R.layout.list_item_child_diet,
                R.layout.list_item_child_diet, R.layout.list_item_child_diet});
        sViewsWithIds = new SparseIntArray();
        // The lock view is found by its id and lands in slot 7, the only slot not filled by the
        // root, the container or an include.
        sViewsWithIds.put(R.id.lock, 7);
    }
    /**
     * Starts with all 64 bits set, so any check made before the constructor finishes reports
     * pending work; invalidateAll then replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    private final android.widget.LinearLayout mListContainer;

    public ChildDietBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an eight-slot array: 0 is the root, 1 the container, 2 to 6 the
        // included bindings and 7 the lock overlay.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChildDietBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local field ids, one per included child binding, which
        // onFieldChange receives as 0 to 4.
        super(bindingComponent, root, 5
            , (CheckableItemBinding) bindings[4]
            , (CheckableItemBinding) bindings[6]
            , (CheckableItemBinding) bindings[3]
            , (CheckableItemBinding) bindings[5]
            , (LockedOverlay) bindings[7]
            , (SummaryRowBinding) bindings[2]
            );
        // Registering each include as a contained binding makes this binding its container, so
        // rebind requests from the child reach this binding.
        setContainedBinding(this.breakfastRow);
        setContainedBinding(this.dinnerRow);
        setContainedBinding(this.lunchRow);
        setContainedBinding(this.snackRow);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared once it has been placed in slot 0; the container below is
        // handled the same way.
        this.mRootLayout.setTag(null);
        this.mListContainer = (android.widget.LinearLayout) bindings[1];
        this.mListContainer.setTag(null);
        setContainedBinding(header);
        setRootTag(root);
        // Marks this binding and all five children dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the same lock that every writer of mDirtyFlags takes. The five
        // children are asked afterwards, outside the lock, and the first one with pending work
        // ends the check.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (lunchRow.hasPendingBindings()) {
            return true;
        }
        if (breakfastRow.hasPendingBindings()) {
            return true;
        }
        if (snackRow.hasPendingBindings()) {
            return true;
        }
        if (dinnerRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 lies above the five per-child bits 0x1 to 0x10, so after a full invalidate the
            // flags are non-zero while no single child bit is set.
            mDirtyFlags = 0x20L;
        }
        header.invalidateAll();
        lunchRow.invalidateAll();
        breakfastRow.invalidateAll();
        snackRow.invalidateAll();
        dinnerRow.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps local field ids to bits: 0 -> 0x1, 1 -> 0x2, 2 -> 0x4, 3 -> 0x8, 4 -> 0x10. For
        // example, id 2 with fieldId 0 casts the object to SummaryRowBinding, ORs in 0x4 and
        // returns true. Any id outside 0 to 4 returns false and leaves the flags alone, and an
        // object of the wrong type throws ClassCastException at the cast.
        switch (localFieldId) {
            case 0 :
                return onChangeDietItem4((CheckableItemBinding) object, fieldId);
            case 1 :
                return onChangeDietItem1((CheckableItemBinding) object, fieldId);
            case 2 :
                return onChangeCopyLastYear((SummaryRowBinding) object, fieldId);
            case 3 :
                return onChangeDietItem3((CheckableItemBinding) object, fieldId);
            case 4 :
                return onChangeDietItem0((CheckableItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDietItem4(CheckableItemBinding DietItem, int fieldId) {
        // Only fieldId 0 counts as a change; every other fieldId returns false and sets no bit.
        // The four handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDietItem1(CheckableItemBinding DietItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCopyLastYear(SummaryRowBinding CopyLastYear, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDietItem3(CheckableItemBinding DietItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDietItem0(CheckableItemBinding DietItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the children run, so a change that arrives while they
            // bind sets a fresh bit and stays visible to hasPendingBindings.
            mDirtyFlags = 0;
        }
        // Each child binds its own views. The per-child bits do not affect which children run: all
        // five run on every pass.
        executeBindingsOn(header);
        executeBindingsOn(lunchRow);
        executeBindingsOn(breakfastRow);
        executeBindingsOn(snackRow);
        executeBindingsOn(dinnerRow);
    }
}
