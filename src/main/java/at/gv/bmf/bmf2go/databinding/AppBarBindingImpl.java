/*
 * Binds the app-bar layout: a CoordinatorLayout root, an AppBarLayout with an included custom
 * toolbar, and a content frame. The static tables tell mapBindings where each view lands in a
 * four-slot array, and the constructor casts the slots into fields. mDirtyFlags tracks pending
 * work under the instance lock. hasPendingBindings and invalidateAll both reach into the nested
 * toolbar binding, and executeBindings clears the flags and then runs the toolbar's pending
 * bindings.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class AppBarBindingImpl extends AppBarBinding3  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 4 matches the slot count passed to mapBindings: root, AppBarLayout, toolbar
        // binding and content.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits inside the view at slot 1 (the AppBarLayout), and its binding is stored
        // at slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_custom_toolbar"},
            new int[] {2},
            new int[] {R.layout.layout_custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Only the content frame is looked up by id; the other slots are filled from layout tags
        // and the include table.
        sViewsWithIds.put(R.id.content, 3);
    }
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    private final com.google.android.material.appbar.AppBarLayout mboundView1;

    public AppBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and returns an Object[4] indexed by the slot numbers declared in
        // the static tables.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves field 0 for observing the toolbar binding; slot 3
        // becomes content and slot 2 becomes toolbarLayout.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (CustomToolbarBinding) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.appbar.AppBarLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the toolbar binding as a child so that its changes come back through
        // onFieldChange with localFieldId 0.
        setContainedBinding(toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 marks a toolbar change and bit 0x2 marks a full invalidation.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, so pending work in the included toolbar also counts even when
        // this binding's own flags are clear.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any earlier bits rather than OR-ing them; the child is invalidated too, so
            // one rebind refreshes both.
            mDirtyFlags = 2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar binding registered by setContainedBinding; any
                // other id is ignored.
                return onChangeToolbar((CustomToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(CustomToolbarBinding ToolbarLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // For example, a change with fieldId 0 sets the flags to 0x1 and returns
                        // true so a rebind is scheduled; any other fieldId returns false and
                        // leaves the flags untouched.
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
            mDirtyFlags = 0L;
        }
        // The flags are cleared before the child runs, so a change raised during the child's
        // execution marks this binding dirty again instead of being lost.
        executeBindingsOn(toolbarLayout);
    }
}
