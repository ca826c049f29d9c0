/*
 * Binds the imprint layout, which has no variables or observables, so the binding only holds its
 * three views. These are the root relative layout at slot 0, the version number text at 1 and the
 * support description at 2.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class VersionBinding extends ImpressumBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.versionNumber, 1);
        sViewsWithIds.put(R.id.support_descr, 2);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public VersionBinding(androidx.databinding.DataBindingComponent componentBinding, View view) {
        this(componentBinding, view, ViewDataBinding.mapBindings(componentBinding, view, 3, sIncludes, sViewsWithIds));
    }
    private VersionBinding(androidx.databinding.DataBindingComponent componentBinding, View view, Object[] bindings) {
        // Zero observable local fields; the two text views go to the superclass in slot order 2,
        // then 1.
        super(componentBinding, view, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Sets bit 0x1 so hasPendingBindings stays true until the single pass clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data, so clearing the flag ends the pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
