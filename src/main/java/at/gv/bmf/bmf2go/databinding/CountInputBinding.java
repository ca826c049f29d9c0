/*
 * Binds a count entry form: a constraint layout container with an icon, an input field with a
 * clear action, a scrolling help text and a locked overlay, handed to the parent binding. It
 * observes nothing and writes no view values. Its dirty mask is set by invalidateAll and cleared
 * by executeBindings, which only affects hasPendingBindings.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel;

public class CountInputBinding extends FragmentUserDocketCountBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The container at slot 0 is found through its binding tag; these six ids fill slots 1 to
        // 6.
        sViewsWithIds.put(R.id.inputContainer, 1);
        sViewsWithIds.put(R.id.countIcon, 2);
        sViewsWithIds.put(R.id.countInput, 3);
        sViewsWithIds.put(R.id.helpTextContainer, 4);
        sViewsWithIds.put(R.id.helpText, 5);
        sViewsWithIds.put(R.id.lock, 6);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public CountInputBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CountInputBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 0 means no observed fields; the arguments follow the parent's parameter order, so,
        // for example, the help text is slot 5 and its scroll container is slot 4.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (at.gv.bmf.bmf2go.views.LockedOverlay) bindings[6]
            );
        // The root is the container field itself, so its binding tag is cleared through that field
        // rather than a local one.
        this.container.setTag(null);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only flag this binding uses.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void setUser(final UserFormViewModel user) {
        // Stores the form model without marking anything dirty, since executeBindings reads
        // nothing from it.
        this.user = user;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to the views, so the pass only resets the pending state.
            mDirtyFlags = 0x0L;
        }
    }
}
