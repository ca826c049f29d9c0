/*
 * Binds the errors list layout. mapBindings fills a seven-slot array with the RelativeLayout root
 * at slot 0 and the six views with ids at slots 1 to 6. The constructor hands those six to the
 * superclass in a different order: list, footer, bottom sheet, footer text, hint, title. Nothing
 * is observed and executeBindings sets no view values, so the dirty flag only marks whether the
 * first pass after invalidateAll has run.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;

public class InvoiceListBinding extends FragmentErrorsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sBindingIds = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.errorsView, 2);
        sViewsWithIds.put(R.id.hintText, 3);
        sViewsWithIds.put(R.id.footer, 4);
        sViewsWithIds.put(R.id.footerText, 5);
        sViewsWithIds.put(R.id.footerBottomSheet, 6);
    }
    // views
    @NonNull
    private final RelativeLayout root;

    public InvoiceListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids listed in sViewsWithIds, with no included
        // layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sBindingIds, sViewsWithIds));
    }
    private InvoiceListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: onFieldChange is never given a field to report and always returns
        // false.
        super(bindingComponent, root, 0,
            (RecyclerView) bindings[2]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        // The field root is the layout at slot 0. setRootTag below takes the View parameter, which
        // shadows this field inside the constructor.
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only clears the bit set by invalidateAll, which ends the pending state reported by
        // hasPendingBindings.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
