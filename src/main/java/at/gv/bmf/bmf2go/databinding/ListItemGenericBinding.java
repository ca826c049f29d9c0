/*
 * Binds a list-item layout whose linear layout holds three included item layouts, each with its
 * own ListItemBinding child registered as a contained binding of this one. Invalidation, pending
 * checks and execution all pass through to the three children. invalidateAll marks the children
 * dirty before requesting a rebind, hasPendingBindings checks this binding and then each child,
 * and executeBindings clears the local flags and runs each child's pending bindings. A change with
 * field id 0 reported for one child sets that child's dirty bit.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class ListItemGenericBinding extends FragmentImportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits 1, 2 and 4 mark the first, second and third item as changed, and 8 marks a full
     * invalidation; only zero versus nonzero is ever tested.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout frameContainer;
    @NonNull
    private final LinearLayout listItemLayout;

    public ListItemGenericBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Five slots: 0 is the root frame, 1 the linear layout holding the includes, and 2 to 4
        // the three included item bindings.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ListItemGenericBinding(DataBindingComponent bindingComponent, View root, Object[] barr) {
        // The 3 tells the base class to track three local fields, which matches the three ids
        // handled in onFieldChange; the included bindings are passed from slots 4, 2 and 3 in the
        // base class's parameter order.
        super(bindingComponent, root, 3, (ListItemBinding)barr[4], (ListItemBinding)barr[2], (ListItemBinding)barr[3]);
        // Registering each child as contained routes the child's rebind requests through this
        // binding.
        this.setContainedBinding(this.firstItem);
        this.setContainedBinding(this.secondItem);
        this.setContainedBinding(this.thirdItem);
        this.frameContainer = (FrameLayout)barr[0];
        this.frameContainer.setTag(null);
        this.listItemLayout = (LinearLayout)barr[1];
        this.listItemLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Reached only when the local flags are zero; the first child with pending work ends the
        // search.
        if (this.secondItem.hasPendingBindings()) {
            return true;
        } else if (this.thirdItem.hasPendingBindings()) {
            return true;
        } else {
            return this.firstItem.hasPendingBindings();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 8L;
        }

        // The children are invalidated before this binding schedules its own rebind, so that pass
        // finds all three marked dirty.
        this.secondItem.invalidateAll();
        this.thirdItem.invalidateAll();
        this.firstItem.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 belong to the first, second and third item; any other id
        // reports no change.
        switch(localFieldId) {
            case 0:
                return this.onChangeFirstItem((ListItemBinding)object, fieldId);
            case 1:
                return this.onChangeSecondItem((ListItemBinding)object, fieldId);
            case 2:
                return this.onChangeThirdItem((ListItemBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeSecondItem(ListItemBinding SecondItem, int fieldId) {
        // Only field id 0 counts: it sets bit 2 and returns true, while any other id returns false
        // and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeThirdItem(ListItemBinding ThirdItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeFirstItem(ListItemBinding FirstItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

        // The flags are cleared without being read, so every pass runs all three children's
        // pending bindings in the order second, third, first.
        executeBindingsOn(this.secondItem);
        executeBindingsOn(this.thirdItem);
        executeBindingsOn(this.firstItem);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The three list_item_generic includes sit inside the view at slot 1 and fill slots 2, 3
        // and 4.
        sIncludes.setIncludes(1, new String[]{"list_item_generic", "list_item_generic", "list_item_generic"}, new int[]{2, 3, 4}, new int[]{R.layout.list_item_generic, R.layout.list_item_generic, R.layout.list_item_generic});
        // No view is looked up by id.
        sViewsWithIds = null;
    }
}
