/*
 * Concrete binding for a coordinator layout whose app bar includes layout_custom_toolbar and which
 * also has a content FrameLayout. The included toolbar is tracked as local field 0. Its change
 * events, invalidation, pending-state checks and rebinds are all forwarded so that parent and
 * child stay in step. The superclass ContentBinding receives the content frame and the included
 * CustomToolbarBinding.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

import com.google.android.material.appbar.AppBarLayout;

public class CoordinatorToolbarBinding2 extends ContentBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    private final CoordinatorLayout root;

    private final AppBarLayout appBar;

    /**
     * Starts at -1 so a rebind counts as pending before the first pass. 0x1 is set by a change in
     * the included toolbar, and 0x2 by invalidateAll.
     */
    private long dirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
            int fieldId) {
        // Local field 0 is the included toolbar binding, matching the local field count of 1
        // passed to the superclass.
        switch (localFieldId) {
            case 0 :
            return onChangeToolbar((CustomToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(CustomToolbarBinding object, int fieldId) {
        // Field id 0 means "all properties", so only a whole-binding change of the toolbar marks
        // this binding dirty. Other ids are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                        dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    static {
        // Four slots: root 0, app bar 1, included toolbar 2, content 3.
        includes = new ViewDataBinding.IncludedLayouts(4);
        // The toolbar layout is included inside the view at slot 1 (the app bar), and its binding
        // lands at slot 2.
        includes.setIncludes(
            1
            , new String[] {"layout_custom_toolbar"}
            , new int[] {2}
            , new int[] {R.layout.layout_custom_toolbar});
        viewsWithIds = new SparseIntArray();
        // Only the content frame needs an id lookup; the root and app bar are found through their
        // layout tags.
        viewsWithIds.put(R.id.content, 3);
    }
    public CoordinatorToolbarBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private CoordinatorToolbarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[3]
            , (CustomToolbarBinding) bindings[2]
            );
        this.root = (CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        this.appBar = (AppBarLayout) bindings[1];
        this.appBar.setTag(null);
        // Registers includedBar (inherited from ContentBinding) as a child, so it is bound as part
        // of this binding.
        setContainedBinding(includedBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Also sets bit 0x2, then invalidates the child so both rebind together on the next
            // frame.
            dirtyFlags = 0x2L;
        }
        includedBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending state counts too, so this returns true whenever either binding still
        // needs to run.
        if (includedBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // Runs the included toolbar's bindings right after this one, so the child never lags
        // behind the parent.
        ViewDataBinding.executeBindingsOn(this.includedBar);
    }
}
