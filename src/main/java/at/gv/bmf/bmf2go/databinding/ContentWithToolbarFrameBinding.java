/*
 * Uses the same toolbar-in-app-bar arrangement as the inset variant, but the content slot is a
 * plain FrameLayout. Construction maps four slots (coordinator, app bar, toolbar binding,
 * content), passes the content and toolbar to the superclass, and invalidates. A change on the
 * toolbar's observed fields sets bit 0, and executing bindings resets the flags and runs the
 * toolbar's pending work.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

import com.google.android.material.appbar.AppBarLayout;

public class ContentWithToolbarFrameBinding extends FrameContentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CoordinatorLayout coordinator;
    @NonNull
    private final AppBarLayout appBar;
    // bit 0: toolbar changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The toolbar layout is included inside slot 1 and its binding fills slot 2; R.id.content
        // fills slot 3.
        sIncludes.setIncludes(1, new String[]{"layout_custom_toolbar"}, new int[]{2}, new int[]{R.layout.layout_custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 3);
    }

    public ContentWithToolbarFrameBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ContentWithToolbarFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 1 covers the toolbar binding, the only observed object.
        super(bindingComponent, root, 1, (FrameLayout) bindings[3], (CustomToolbarBinding) bindings[2]);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.appBar = (AppBarLayout) bindings[1];
        this.appBar.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeToolbar(CustomToolbarBinding toolbar, int fieldId) {
        // fieldId 0 is data binding's "all properties" id, so a whole-object change on the toolbar
        // marks this binding dirty. Any other id returns false and sets nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;

                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here even when this binding's own flags
        // are zero.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The toolbar is invalidated too, so a full rebind here also refreshes the included
        // layout.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeToolbar((CustomToolbarBinding) object, fieldId);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }
}
