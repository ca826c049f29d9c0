/*
 * Binds the fragment_user_tax_free_amount_input layout: a NumberEditText amount field with a clear
 * button, a label and a LockedOverlay, plus one bound UserFormViewModel. inflate creates the
 * binding through ViewDataBinding.inflateInternal. setTaxFreeViewModel, implemented by a subclass,
 * supplies the model the layout's expressions use.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel;
import at.gv.bmf.bmf2go.views.LockedOverlay;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

public abstract class UserTaxFreeAmountInputBinding extends ViewDataBinding {
    public final NumberEditText amountInput;

    public final TextView label;

    public final LockedOverlay lockedOverlay;

    public final ImageView clearButton;

    /**
     * Held without the m prefix; it stays null until setTaxFreeViewModel runs.
     */
    protected UserFormViewModel taxFreeViewModel;

    /**
     * Each argument goes into the field of the same name; callers must pass them in this order.
     */
    protected UserTaxFreeAmountInputBinding(Object _bindingComponent, View _root,
            int _localFieldCount, NumberEditText amountInput, TextView label,
            LockedOverlay lockedOverlay, ImageView clearButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountInput = amountInput;
        this.label = label;
        this.lockedOverlay = lockedOverlay;
        this.clearButton = clearButton;
    }

    public abstract void setTaxFreeViewModel(UserFormViewModel taxFreeViewModel);

    /**
     * Uses the default component; with attachToRoot true the view is added to root straight away.
     */
    public static UserTaxFreeAmountInputBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserTaxFreeAmountInputBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id decides the binding class that inflateInternal builds, which is what the
        // cast depends on.
        return (UserTaxFreeAmountInputBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_user_tax_free_amount_input, root, attachToRoot, component);
    }

}
