/*
 * Concrete binding for a frame layout that holds a title and a detail TextView. It declares no
 * variables and observes nothing, so each binding pass only clears the dirty flag and leaves every
 * view as inflated.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class DetailItemBinding extends TitleFrameBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    public DetailItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // Three slots: slot 0 is the root frame, and slots 1 and 2 are the title and detail views
        // located through the id map.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private DetailItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindingComponent) {
        super(dataBindingComponent, view, 0, (TextView) bindingComponent[2], (FrameLayout) bindingComponent[0], (TextView) bindingComponent[1]);
        mDirtyFlags = -1L;
        contentFrame.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.detail, 2);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 only makes hasPendingBindings report true until the next executeBindings
            // resets the flags to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to apply; clearing the flags is the whole pass.
            mDirtyFlags = 0L;
        }
    }
}
