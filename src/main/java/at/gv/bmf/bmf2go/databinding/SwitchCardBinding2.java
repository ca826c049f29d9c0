/*
 * Holds a ConstraintLayout root and passes its switch, card text, detail icon, help text, lock
 * overlay, percentage sign, popup card and clearable text input to DisabilityFragmentBinding. It
 * binds no variables and registers no observable fields, so rebinding writes nothing to these
 * views and only resets the dirty flags.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class SwitchCardBinding2 extends at.gv.bmf.bmf2go.databinding.DisabilityFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Resource ids map to slots 1–8 of the nine-slot array that mapBindings fills; slot 0 is
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detailIcon, 1);
        sViewsWithIds.put(R.id.textInput, 2);
        sViewsWithIds.put(R.id.percentageSign, 3);
        sViewsWithIds.put(R.id.popupCard, 4);
        sViewsWithIds.put(R.id.cardSwitch, 5);
        sViewsWithIds.put(R.id.cardText, 6);
        sViewsWithIds.put(R.id.helpText, 7);
        sViewsWithIds.put(R.id.lock, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    // dirty flags
    private long mDirtyFlags = -1L;

    public SwitchCardBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SwitchCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable field slots. The arguments follow the base constructor's
        // parameter order, not slot order; the switch from slot 5 comes first and the text input
        // from slot 2 comes last.
        super(bindingComponent, root, 0
            , (android.widget.Switch) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (at.gv.bmf.bmf2go.views.LockedOverlay) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear) bindings[2]
            );
        // The root's tag is cleared once mapping is done, and setRootTag then attaches this
        // binding to the root.
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
            // 0x1 is the only flag; it keeps hasPendingBindings true until executeBindings sets
            // the flags to 0.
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
