/*
 * Wraps an inflated layout whose root is a CoordinatorLayout. The public constructor finds the app
 * bar, toolbar and content views through mapBindings and the id table, hands them to the
 * superclass, and then marks the binding dirty. The class has no bindable variables or
 * expressions, so a rebind only clears the single dirty bit and never changes a view.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.InsetFrameLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarBinding extends InsetToolbarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the root, so four slots
     * cover the root plus these three ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.content, 3);
    }
    private final CoordinatorLayout mRootLayout;


    /**
     * Starts with every bit set, so hasPendingBindings reports work until the constructor's
     * invalidateAll narrows the flags to bit 1.
     */
    private long mDirtyFlags = -1L;

    public AppBarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AppBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (InsetFrameLayout) bindings[3]
                , (Toolbar) bindings[2]
        );
        this.mRootLayout = (CoordinatorLayout) bindings[0];
        // The root has no entry in the id table, and its plain tag is cleared once the view has
        // been found.
        this.mRootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
            mDirtyFlags = 0;
        }
    }
}
