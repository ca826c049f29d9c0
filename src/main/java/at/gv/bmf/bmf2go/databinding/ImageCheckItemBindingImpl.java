/*
 * Binds a frame layout holding a check image, a title and an info image to the fields of
 * ImageFrameBinding. It registers no variables or observables, so a rebind only clears its dirty
 * flags and the view contents are set elsewhere.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class ImageCheckItemBindingImpl extends ImageFrameBinding {

    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageCheck, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.imageInfo, 3);
    }

    private long mDirtyFlags = -1L;

    public ImageCheckItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, NO_INCLUDES, sViewsWithIds));
    }
    private ImageCheckItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3], the imageInfo view, is passed second, after the check image, to match the
        // superclass parameter order.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (FrameLayout) bindings[0]
                , (TextView) bindings[2]
                );
        // Removes the binding tag mapBindings used to locate the root frame.
        this.frameLayout.setTag(null);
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
                // Sets the single pending bit. Because executeBindings clears it,
                // hasPendingBindings is true only between an invalidate and the next bindings
                // pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * @see ViewDataBinding#onFieldChange(int, Object, int)
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change ever requests a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
