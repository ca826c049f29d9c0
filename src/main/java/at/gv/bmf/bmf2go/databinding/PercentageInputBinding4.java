/*
 * Concrete binding for a percentage amount input row: the constructor maps the root constraint
 * layout and four views by id, passes the icon, number input, help text and lock overlay to the
 * parent binding, and keeps the root itself privately. The layout binds no expressions, so
 * executeBindings only clears the dirty flags, and the tax-free view model setter just stores its
 * argument.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class PercentageInputBinding4 extends UserTaxFreeAmountInputBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.percentageIcon, 1);
        sViewsWithIds.put(R.id.amountInput, 2);
        sViewsWithIds.put(R.id.helpText, 3);
        sViewsWithIds.put(R.id.lock, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PercentageInputBinding4(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: slot 0 for the tagged root layout, which the parent constructor does not
        // take, and slots 1 to 4 for the views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PercentageInputBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (at.gv.bmf.bmf2go.views.input.NumberEditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (at.gv.bmf.bmf2go.views.LockedOverlay) bindings[4]
            , (android.widget.ImageView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // invalidateAll sets only 0x2, the bit for constant expressions, which is enough
                // to make hasPendingBindings true until the next pass.
                mDirtyFlags = 0x2L;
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
    public void setTaxFreeViewModel(@Nullable at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel TaxFreeViewModel) {
        // The model is stored without setting a dirty bit or requesting a rebind, so replacing it
        // schedules no binding pass.
        this.taxFreeViewModel = TaxFreeViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
