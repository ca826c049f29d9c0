/*
 * Binds a list title row made of a title, a detail text and a separation line inside a root
 * FrameLayout, with no bound variables. The views are found by id into slots 1 to 3, with the root
 * in slot 0. The binding cycle only tracks whether the first bind has run: invalidateAll sets one
 * bit, and executeBindings clears it without touching any view.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class ListItemTitleBinding extends ListItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.detail, 2);
        sViewsWithIds.put(R.id.separationLine, 3);
    }
    private long dirtyFlags = -1L;

    public ListItemTitleBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three views listed in the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields; the parent receives slots 2, 0, 3 and 1 in its own parameter
        // order.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (FrameLayout) bindings[0]
            , (View) bindings[3]
            , (TextView) bindings[1]
            );
        // Removes the layout tag used to find the root before setRootTag links the view to this
        // binding.
        this.itemLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks the binding pending; no view depends on which bit is
                // set.
                dirtyFlags = 1;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags, so hasPendingBindings turns false; the views keep what the layout
        // set.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
