/*
 * Holds the views of an import list layout, a subtitle text, a separation line and a recycler view
 * inside a linear layout, with no data bound to them. There are no variables or observables, so
 * the only flag is the invalidate bit set by invalidateAll, and executeBindings just clears it.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;

public class SubtitleListBinding extends ImportListBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    // views
    private final LinearLayout rootLayout;
    /**
     * Starts with all bits set; the constructor's invalidateAll then sets it to 1.
     */
    private long dirtyFlags = -1;

    public SubtitleListBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root layout, 1 the subtitle, 2 the separation line and 3 the
        // recycler view, matching the viewIds entries below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private SubtitleListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[3]
                , (View) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only until the first executeBindings clears the flag; only invalidateAll sets
            // it again.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.subtitle, 1);
        viewIds.put(R.id.separationLine, 2);
        viewIds.put(R.id.recyclerView, 3);
    }
}
