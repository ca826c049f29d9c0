/*
 * Binds the fragment_user_tax_free_amount layout, which has three included ExpenseItemBinding
 * rows, a LockedOverlay and a label, to a UserFormViewModel. inflate delegates to
 * ViewDataBinding.inflateInternal with that layout id. The model set through setViewModel is read
 * by the implementing subclass, which can pass values on to the included row bindings.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class UserTaxFreeAmountBinding extends ViewDataBinding {

    /**
     * Each row is a binding of its own included layout, so its views are reached through row1,
     * row2 or row3, not through this class.
     */
    public final ExpenseItemBinding row1;

    public final LockedOverlay overlay;

    public final ExpenseItemBinding row2;

    public final ExpenseItemBinding row3;

    public final TextView label;

    /**
     * Protected holder of the model given to setViewModel, used by the implementing subclass
     * during binding.
     */
    protected UserFormViewModel viewModel;

    protected UserTaxFreeAmountBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ExpenseItemBinding row1, LockedOverlay overlay, ExpenseItemBinding row2,
        ExpenseItemBinding row3, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.row1 = row1;
        this.overlay = overlay;
        this.row2 = row2;
        this.row3 = row3;
        this.label = label;
    }

    public abstract void setViewModel(UserFormViewModel viewModel);

    /**
     * Falls back to DataBindingUtil's default component, so callers need not pass one.
     */
    public static UserTaxFreeAmountBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.fragment_user_tax_free_amount into root, adding it only when attachToRoot
     * is true.
     */
    @Deprecated
    public static UserTaxFreeAmountBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<UserTaxFreeAmountBinding>inflateInternal(inflater, R.layout.fragment_user_tax_free_amount, root, attachToRoot, component);
    }
}
