/*
 * Binds the tax journal form layout. mapBindings fills a five-slot array with the FrameLayout root
 * at slot 0 and the four views with ids at slots 1 to 4. The constructor passes those four to the
 * superclass in its own parameter order: code, form type, journal list, total. No fields are
 * observed and executeBindings sets no view values, so invalidateAll and executeBindings only set
 * and clear the pending bit.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;

public class FormBinding extends FragmentTaxJournalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.formType, 1);
        sViewsWithIds.put(R.id.code, 2);
        sViewsWithIds.put(R.id.totalAmount, 3);
        sViewsWithIds.put(R.id.journalView, 4);
    }
    // views
    @NonNull
    private final FrameLayout root;

    public FormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[3]
            );
        // The field root holds the FrameLayout at slot 0. setRootTag below receives the
        // constructor's View parameter of the same name, not this field.
        this.root = (FrameLayout) bindings[0];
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
        // With a local field count of 0, no observable ever reports here, so this always returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the single bit from invalidateAll; no view values are set here.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
