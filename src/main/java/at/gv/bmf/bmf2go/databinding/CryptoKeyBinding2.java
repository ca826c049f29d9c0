/*
 * Binds a small recovery key layout: a relative layout root holding a key image and a key text,
 * which go to the parent binding. The click listener passed in is only stored, and no view value
 * is ever written. invalidateAll sets the dirty mask and executeBindings clears it, which is all
 * that hasPendingBindings reports.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class CryptoKeyBinding2 extends FragmentRecoveryKeyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 come from these ids; slot 0 is the root, found through its tag.
        sViewsWithIds.put(R.id.cryptoKeyImage, 1);
        sViewsWithIds.put(R.id.cryptoKeyText, 2);
    }

    private final RelativeLayout rootLayout;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CryptoKeyBinding2(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CryptoKeyBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Image from slot 1 and text from slot 2, in the parent's parameter order; no observed
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag now that the root is held in rootLayout.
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
                // Bit 0x2 stands for a full invalidation and is the only flag set here.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void setClickListener(final android.view.View.OnClickListener clickListener) {
        // Stored without a rebind; no view gets this listener in executeBindings.
        this.clickListener = clickListener;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }
}
