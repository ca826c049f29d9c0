/*
 * Binds a transfer layout rooted at a constraint layout with two dividers, two linear layouts and
 * four text views, all found by id. It binds no expressions, so invalidateAll, hasPendingBindings
 * and executeBindings only set, test and clear one dirty bit.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class TransferBinding extends FragmentTaxReturnTransferBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, becomes 1 through invalidateAll in the constructor, and returns to 0 after
     * each executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public TransferBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 and the eight id-mapped views at 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TransferBinding(DataBindingComponent bindingComponent, View root, Object[] barr) {
        // The base takes the dividers from slots 4 and 8, the linear layouts from 5 and 1, and the
        // texts from 2, 3, 6 and 7; no local fields are observed.
        super(bindingComponent, root, 0, (View)barr[4], (View)barr[8], (LinearLayout)barr[5], (LinearLayout)barr[1], (TextView)barr[2], (TextView)barr[3], (TextView)barr[6], (TextView)barr[7]);
        this.rootLayout = (ConstraintLayout)barr[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // The rebind is only scheduled here; executeBindings clears the flag later, when it runs.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change is ever accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 hold the commit section with its description and link texts, 5 to 7 the
        // transfer section with its texts, and 4 and 8 the dividers.
        sViewsWithIds.put(R.id.transferCommit, 1);
        sViewsWithIds.put(R.id.transferCommitDescription, 2);
        sViewsWithIds.put(R.id.transferCommitLink, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.transfer, 5);
        sViewsWithIds.put(R.id.transferFonDescription, 6);
        sViewsWithIds.put(R.id.transferLink, 7);
        sViewsWithIds.put(R.id.dividerBottom, 8);
    }
}
