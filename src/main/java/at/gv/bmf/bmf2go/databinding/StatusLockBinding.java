/*
 * Binds a status layout rooted at a constraint layout and finds ten views by id. Among them are a
 * switch, tip views, a last-update text, a progress bar, a link button, example texts and a
 * LockedOverlay. The class binds no expressions: executeBindings only clears the dirty flags, and
 * the view model setter only stores the value. The dirty flag therefore just tells
 * hasPendingBindings whether an invalidation is still outstanding.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public class StatusLockBinding extends FragmentUserOtherIncomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 and is set to 2 by invalidateAll; any nonzero value means a pass is pending.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public StatusLockBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 and the id-mapped views at 1 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private StatusLockBinding(DataBindingComponent bindingComponent, View root, Object[] barr) {
        // No local fields are observed; the views are passed from slots 8, 9, 5, 10, 6, 1, 3, 7, 2
        // and 4 in the base class's parameter order.
        super(bindingComponent, root, 0, (TextView)barr[8], (TextView)barr[9], (TextView)barr[5], (LockedOverlay)barr[10], (ProgressBar)barr[6], (Switch)barr[1], (LinearLayout)barr[3], (Button)barr[7], (RelativeLayout)barr[2], (TextView)barr[4]);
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
            // Sets bit 2 alone; executeBindings does not check which bit is set.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(UserFormViewModel viewModel) {
        // Only stored, with no flag or rebind afterwards, since no binding step reads it.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

    }

    static {
        // No included layouts; every slot after the root comes from the id table below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_switch, 1);
        sViewsWithIds.put(R.id.tip_status, 2);
        sViewsWithIds.put(R.id.tip_container, 3);
        sViewsWithIds.put(R.id.tip_title_status, 4);
        sViewsWithIds.put(R.id.lastUpdate, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.tip_link, 7);
        sViewsWithIds.put(R.id.exampleTitle, 8);
        sViewsWithIds.put(R.id.examples, 9);
        // The lock overlay takes slot 10, the last one.
        sViewsWithIds.put(R.id.lock, 10);
    }
}
