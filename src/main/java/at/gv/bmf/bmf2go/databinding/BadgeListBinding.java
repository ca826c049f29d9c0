/*
 * Holds a FrameLayout root and passes its label, notification badge, main layout, empty-data text
 * and RecyclerView to TaxCheckFragmentBinding. It binds no variables and registers no observable
 * fields, so executeBindings writes nothing to these views and only clears the dirty flags.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class BadgeListBinding extends TaxCheckFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps resource ids to slots 1–5 of the six-slot array that mapBindings fills; slot 0 is
        // the root.
        sViewsWithIds.put(R.id.mainView, 1);
        sViewsWithIds.put(R.id.label, 2);
        sViewsWithIds.put(R.id.badge_notification, 3);
        sViewsWithIds.put(R.id.noData, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mRoot;
    // dirty flags
    private long mDirtyFlags = -1L;

    public BadgeListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BadgeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable field slots. The arguments follow the base constructor's
        // parameter order, not slot order; the badge from slot 3 comes first.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // The root's tag is cleared after mapping, and setRootTag then links this binding to the
        // root.
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag, so hasPendingBindings reports true from construction until the
            // first executeBindings resets it to 0.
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
        // nothing is bound in this layout
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
