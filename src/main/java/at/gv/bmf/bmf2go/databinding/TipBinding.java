/*
 * Maps a tip card's five views into the parent binding's fields without binding any variables.
 * invalidateAll sets the single bit 0x1, and executeBindings only clears it again without touching
 * any view. onFieldChange ignores all changes because no local fields are registered.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class TipBinding extends SummaryRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title, text, hide control and inherit views are found by id into slots 1 to 4, and
        // slot 0 is the root container.
        sViewsWithIds.put(R.id.tipTitle, 1);
        sViewsWithIds.put(R.id.tipText, 2);
        sViewsWithIds.put(R.id.hideTip, 3);
        sViewsWithIds.put(R.id.inherit, 4);
    }
    // utilities
    private long mDirtyFlags = -1L;

    public TipBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TipBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 0 means no observed local fields; the parent receives slots 3, 4, 0, 2 and 1 in the
        // order its constructor takes them.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.container.setTag(null);
        setRootTag(root);
        // Calling this in the constructor sets the pending bit and requests the first pass, so
        // hasPendingBindings returns true until that pass runs.
        invalidateAll();

    }
    // APIs

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, clearing the bits is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
