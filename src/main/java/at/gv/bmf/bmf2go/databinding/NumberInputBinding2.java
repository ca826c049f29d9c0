/*
 * Binds a number input row: a linear layout root holding a detail icon, a number edit field and a
 * help text, which go to the parent binding. No values are bound, so the dirty mask only records
 * whether the initial invalidation has been run. invalidateAll sets bit 0x1, and executeBindings
 * clears it.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class NumberInputBinding2 extends NumberInputBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 come from these ids; slot 0 is the root.
        sViewsWithIds.put(R.id.detailIcon, 1);
        sViewsWithIds.put(R.id.textInput, 2);
        sViewsWithIds.put(R.id.helpText, 3);
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NumberInputBinding2(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NumberInputBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The arguments follow the parent's parameter order (icon, help text, edit field), so slot
        // 3 comes before slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (at.gv.bmf.bmf2go.views.input.NumberEditText) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
                // Without variables, 0x1 is the lowest free bit and the only one used for a full
                // invalidation.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the mask is all there is to bind.
            mDirtyFlags = 0x0L;
        }
    }
}
