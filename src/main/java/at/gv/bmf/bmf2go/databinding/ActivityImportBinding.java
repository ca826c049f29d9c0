/*
 * Binds the import screen's layout. The static table maps seven view ids to slots 1–7 of the
 * bindings array, the root CoordinatorLayout takes slot 0, and the constructor passes the typed
 * views to the toolbar-activity superclass. No variables are bound, so the dirty-flag cycle only
 * records that one rebind is pending after construction and clears it when bindings execute.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.InsetFrameLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ActivityImportBinding extends ToolbarActivityBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final CoordinatorLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        
        // Slot numbers must match the casts in the private constructor; for example
        // R.id.progressBar maps to 6, and bindings[6] is cast to ProgressBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.progressHolder, 4);
        sViewsWithIds.put(R.id.progressCenter, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.progressText, 7);
    }

    public ActivityImportBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree into an 8-element array: index 0 for the root plus the
        // seven id-mapped slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityImportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange never reports a
        // change.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (InsetFrameLayout) bindings[3]
            , (ProgressBar) bindings[6]
            , (Space) bindings[5]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[7]
            , (Toolbar) bindings[2]
            );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // The root's tag is cleared before setRootTag associates the root view with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the single full-rebind bit so the next frame runs executeBindings once.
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
        synchronized(this) {
            // Nothing is bound, so executing only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
