/*
 * Binds a layout made of a root linear layout, an app bar holding an included custom toolbar, and
 * a content frame, and forwards all binding work to that included toolbar binding, here called
 * header. Dirty state is a bit mask: bit 0x1 marks a change reported by the header, and bit 0x2
 * marks a full invalidation. invalidateAll, hasPendingBindings and executeBindings each act on
 * this binding first and then on the header, so the toolbar never falls behind its parent.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class AppBarContentBinding2 extends InsetLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the four binding slots; the call below puts the binding of the toolbar
        // included under slot 1 (the app bar) into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[] {"layout_custom_toolbar"}, new int[] {2}, new int[] {R.layout.layout_custom_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 3);
    }

    private final LinearLayout rootLayout;
    private final com.google.android.material.appbar.AppBarLayout appBar;
    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AppBarContentBinding2(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppBarContentBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The count of 1 reserves one observed local field, the header, whose changes arrive in
        // onFieldChange as local id 0.
        super(bindingComponent, root, 1
            , (at.gv.bmf.bmf2go.views.InsetFrameLayout) bindings[3]
            , (at.gv.bmf.bmf2go.databinding.CustomToolbarBinding) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.appBar = (com.google.android.material.appbar.AppBarLayout) bindings[1];
        this.appBar.setTag(null);
        // Ties the header's lifecycle to this binding so it is rebound alongside it.
        setContainedBinding(this.header);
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
        // Pending work inside the included toolbar also counts, even when this binding's own flags
        // are zero.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar(((at.gv.bmf.bmf2go.databinding.CustomToolbarBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(at.gv.bmf.bmf2go.databinding.CustomToolbarBinding Toolbar, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks this binding dirty; other field ids
        // are left for the header to handle.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
        // No view here has its own expression, so the whole pass just runs the header's bindings.
        ViewDataBinding.executeBindingsOn(header);
    }
}
