/*
 * Wraps a row layout whose RelativeLayout root is passed to the superclass as its container,
 * alongside an image and five text views that are found by id. The constructor marks the binding
 * dirty, but no expressions exist, so each rebind only resets the flag and leaves the view
 * contents to whatever code fills them in.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class DetailItemBinding2 extends InvoiceRowBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Six ids fill slots 1 to 6, and slot 0 is the root, giving the seven slots passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.value, 3);
        sViewsWithIds.put(R.id.details, 4);
        sViewsWithIds.put(R.id.titleNotDeducible, 5);
        sViewsWithIds.put(R.id.valueNotDeducible, 6);
    }

    private long mDirtyFlags = -1L;

    public DetailItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DetailItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, so the container field and the bound root are the same view.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
        );
        // The container is the root, which has no id entry, so its plain tag is cleared after
        // lookup.
        this.container.setTag(null);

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
            // This class marks dirtiness with bit 0x2 rather than 0x1. Only a nonzero value
            // matters, because executeBindings clears every bit.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
