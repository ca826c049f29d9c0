/*
 * Wires the views of list_item_tax_free into the ExpenseItemBinding base. The public constructor
 * lets mapBindings fill a four-slot array from the layout. The private one casts slots 1 to 3 for
 * the base and keeps slot 0, the root frame, for itself. The dirty flag is set in the constructor
 * and is read and cleared under this object's lock, so hasPendingBindings reports true only until
 * the next executeBindings pass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

/**
 * Binding for list_item_tax_free. It has no variables, so a pass only clears the dirty state.
 */
public class ListItemTaxFreeBindingImpl extends ExpenseItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids map to slots 1, 2 and 3, the indexes the private constructor casts to a frame, a
        // radio button and a text view. Changing the numbers here without changing the casts would
        // hand the base the wrong view or fail the cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rowButton, 1);
        sViewsWithIds.put(R.id.rowRadio, 2);
        sViewsWithIds.put(R.id.rowText, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ListItemTaxFreeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 and the base views at 1 to 3, in the order of the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemTaxFreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes under the same lock that hasPendingBindings and executeBindings use, so a pass
        // can't miss a flag set while it runs.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base is 0, so no observable is registered and no
        // field change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
