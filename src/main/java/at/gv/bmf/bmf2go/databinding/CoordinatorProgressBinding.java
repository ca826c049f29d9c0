/*
 * Concrete binding for a coordinator layout with an app bar, toolbar, content frame and a progress
 * block of holder, centre spacer, bar and text. It declares no layout variables. The static table
 * assigns each view id a slot, mapBindings fills an eight-slot array from the view tree, and the
 * private constructor passes those slots to AppBarBinding2. Rebinding therefore only clears the
 * dirty flags.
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

public class CoordinatorProgressBinding extends AppBarBinding2 {

    /**
     * Null because this layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts includes;

    /**
     * Maps view ids to slots in the bindings array; slot 0 is left for the root view.
     */
    private static final SparseIntArray viewsWithIds;

    private final CoordinatorLayout root;

    /**
     * Starts at -1, all bits set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
            int fieldId) {
        // No observable fields are tracked (local field count is 0), so a field change never asks
        // for a rebind.
        return false;
    }

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // For example, R.id.progressBar maps to 6, so the constructor later casts bindings[6] to
        // ProgressBar.
        viewsWithIds.put(R.id.appBarLayout, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.content, 3);
        viewsWithIds.put(R.id.progressHolder, 4);
        viewsWithIds.put(R.id.progressCenter, 5);
        viewsWithIds.put(R.id.progressBar, 6);
        viewsWithIds.put(R.id.progressText, 7);
    }
    public CoordinatorProgressBinding(DataBindingComponent bindingComponent, View root) {
        // The array holds 8 entries: the root at 0 plus the seven ids mapped below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private CoordinatorProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (InsetFrameLayout) bindings[3]
            , (ProgressBar) bindings[6]
            , (Space) bindings[5]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[7]
            , (Toolbar) bindings[2]
            );
        // The root view is always bindings[0]. Its tag is cleared because it was only needed while
        // the views were being mapped.
        this.root = (CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        // Links this binding to the root view so DataBindingUtil can find it from that view later.
        setRootTag(root);
        // Marks everything dirty so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag this binding uses; any non-zero value means a rebind is
            // pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, binding just resets the flags so hasPendingBindings
            // turns false.
            dirtyFlags = 0;
        }
    }
}
