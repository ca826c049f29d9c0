/*
 * Binds the user screen. The root CoordinatorLayout and an AppBarLayout take slots 0 and 1, slot 2
 * is an included custom-toolbar layout, and slot 3 is the content frame found by id. The included
 * toolbar binding is watched as local field 0, so its changes arrive through onFieldChange.
 * invalidateAll, hasPendingBindings and executeBindings each forward to it, so the toolbar rebinds
 * together with this screen.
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

public class ActivityUserBinding extends ContainerBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final AppBarLayout mboundView1;

    private final CoordinatorLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        // Four slots; slot 1, the AppBarLayout, contains the layout_custom_toolbar include, whose
        // binding is placed in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[]{"layout_custom_toolbar"}, new int[]{2}, new int[]{R.layout.layout_custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 3);
    }

    public ActivityUserBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the size of the bindings array: root, app bar, toolbar include and content
        // frame.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included toolbar binding, watched as field 0.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[3]
            , (CustomToolbarBinding) bindings[2]
            );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (AppBarLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers placeholder, held by the superclass, as a child binding of this one so it is
        // rebound along with it.
        setContainedBinding(placeholder);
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
        // Pending work in the included toolbar also counts as pending here.
        if (placeholder.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; 0x1 is reserved for toolbar changes set in
                // onChangeToolbar.
                mDirtyFlags = 2L;
        }
        placeholder.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((CustomToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the toolbar binding as a whole, marks this binding dirty; any
     * other property id returns false and is ignored.
     */
    private boolean onChangeToolbar(CustomToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared before the toolbar runs its own pending bindings, so nothing here
        // depends on which bit was set.
        ViewDataBinding.executeBindingsOn(placeholder);
    }
}
