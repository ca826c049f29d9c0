/*
 * Connects the ten views of a relative-layout detail row to the fields of RelativeTextRowsBinding
 * and keeps the dirty-flag bookkeeping the binding base class expects. The constructor looks the
 * views up once through mapBindings. No variables or observables are bound, so executeBindings
 * only resets the flags and the view contents are left to the code that holds the binding.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class AssetDetailBindingImpl extends RelativeTextRowsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.titleAsset, 2);
        sViewsWithIds.put(R.id.valueAsset, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.value, 5);
        sViewsWithIds.put(R.id.detailsTitle, 6);
        sViewsWithIds.put(R.id.details, 7);
        sViewsWithIds.put(R.id.assetDuration, 8);
        sViewsWithIds.put(R.id.valueAssetDuration, 9);
    }

    /**
     * Starts with every bit set so the binding counts as pending before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public AssetDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size of 10 covers the root plus the nine id-mapped views, so adding an id here
        // also needs a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AssetDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not the slot numbers; for example,
        // bindings[8], the assetDuration view, comes first. Zero local fields means nothing is
        // observed.
        super(bindingComponent, root, 0
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[9]
                );
        // Clears the binding tag mapBindings used to find the root, leaving the view's tag free.
        this.container.setTag(null);
        // Data bindings and Listeners
        setRootTag(root);
        invalidateAll();
    }

    /**
     * @see ViewDataBinding#hasPendingBindings()
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @see ViewDataBinding#invalidateAll()
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any non-zero value makes hasPendingBindings true until executeBindings sets the
                // flags back to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * @see ViewDataBinding#onFieldChange(int, Object, int)
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
