/*
 * Binds a card layout with a tip area, a progress bar, completion and child-sum sections with
 * switches, a docket count and list, an info card and a lock overlay, and passes all twenty-three
 * views to the superclass. No expression is evaluated: invalidateAll sets one dirty bit,
 * executeBindings clears it, and other code fills the views.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class CompletionCardBinding extends UserDocketBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These are slots 1–23 in mapBindings' result; slot 0 is the root. The super call below
        // reads them out of numeric order, so adding a view means adding an id here, raising the
        // count passed to mapBindings, and inserting the cast at the matching argument position.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tipParent, 1);
        sViewsWithIds.put(R.id.tipText, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.tipBtn, 4);
        sViewsWithIds.put(R.id.separationLine, 5);
        sViewsWithIds.put(R.id.completeContainer, 6);
        sViewsWithIds.put(R.id.completeTitle, 7);
        sViewsWithIds.put(R.id.completeSwitch, 8);
        sViewsWithIds.put(R.id.completeBody, 9);
        sViewsWithIds.put(R.id.childSumContainer, 10);
        sViewsWithIds.put(R.id.childSumTitle, 11);
        sViewsWithIds.put(R.id.childSumSwitch, 12);
        sViewsWithIds.put(R.id.childSumBody, 13);
        sViewsWithIds.put(R.id.countContainer, 14);
        sViewsWithIds.put(R.id.docketCount, 15);
        sViewsWithIds.put(R.id.docketsContainer, 16);
        sViewsWithIds.put(R.id.infoCardTitle, 17);
        sViewsWithIds.put(R.id.infoCardSubtitle, 18);
        sViewsWithIds.put(R.id.infoCardTimestamp, 19);
        sViewsWithIds.put(R.id.infoCardBtn, 20);
        sViewsWithIds.put(R.id.employerView, 21);
        sViewsWithIds.put(R.id.docketsWhere, 22);
        sViewsWithIds.put(R.id.lock, 23);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts as all ones and is overwritten with 0x2 by invalidateAll during construction.
     */
    private long mDirtyFlags = -1L;

    public CompletionCardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is one root slot plus the twenty-three ids above; a smaller number would leave the
        // later views out of the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private CompletionCardBinding(
            androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding observes no fields, which is why onFieldChange always returns
        // false.
        super(
                bindingComponent,
                root,
                0,
                (android.widget.TextView) bindings[13],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[10],
                (androidx.appcompat.widget.SwitchCompat) bindings[12],
                (android.widget.TextView) bindings[11],
                (android.widget.TextView) bindings[9],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[6],
                (androidx.appcompat.widget.SwitchCompat) bindings[8],
                (android.widget.TextView) bindings[7],
                (android.widget.RelativeLayout) bindings[14],
                (android.widget.TextView) bindings[15],
                (android.widget.LinearLayout) bindings[16],
                (android.widget.TextView) bindings[22],
                (androidx.recyclerview.widget.RecyclerView) bindings[21],
                (android.widget.Button) bindings[20],
                (android.widget.TextView) bindings[18],
                (android.widget.TextView) bindings[19],
                (android.widget.TextView) bindings[17],
                (at.gv.bmf.bmf2go.views.LockedOverlay) bindings[23],
                (android.widget.ProgressBar) bindings[3],
                (android.view.View) bindings[5],
                (android.widget.Button) bindings[4],
                (android.widget.LinearLayout) bindings[1],
                (android.widget.TextView) bindings[2]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel ViewModel) {
        // Stores the view model only. No flag is set, no rebind is requested, and executeBindings
        // never reads it.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flag is the whole pass; hasPendingBindings returns
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
}
