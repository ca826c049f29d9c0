/*
 * Binds the progress scaffold layout. mapBindings fills six slots: slot 0 is the root
 * CoordinatorLayout and slots 1–5 are the content frame, progress holder, centering space,
 * progress bar and progress text. The constructor passes them to the superclass in its own
 * parameter order. Nothing is observed and no variables are bound, so invalidateAll sets the
 * single bit 0x1 and executeBindings only clears it.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class ProgressContentBinding extends ProgressScaffoldBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.progressHolder, 2);
        sViewsWithIds.put(R.id.progressCenter, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.progressText, 5);
    }

    private long mDirtyFlags = -1L;

    public ProgressContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProgressContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ; for example slot 4, the progress bar, is the
        // third view argument, so both must change together if the layout changes.
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (at.gv.bmf.bmf2go.views.InsetFrameLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.Space) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // The coordinator is the root; clearing its tag removes the marker that placed it in slot
        // 0.
        this.coordinator.setTag(null);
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
                // From here until the next executeBindings, hasPendingBindings reports true.
                mDirtyFlags = 0x1L;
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
            mDirtyFlags = 0;
        }
    }
}
