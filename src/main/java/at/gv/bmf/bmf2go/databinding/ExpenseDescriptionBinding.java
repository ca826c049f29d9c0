/*
 * Binds the fragment_expense_description layout, which is a description input with a built-in
 * clear feature and a separate clear icon, and carries one bound ExpenseViewModel. inflate builds
 * the tree through ViewDataBinding.inflateInternal. setDescriptionViewModel, left abstract for a
 * subclass, supplies the model that the layout's expressions read.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel;

public abstract class ExpenseDescriptionBinding extends ViewDataBinding {
    /**
     * Null until setDescriptionViewModel is called.
     */
    protected ExpenseViewModel mDescriptionViewModel;
    public final ImageView clearIcon;
    public final TextInputEditTextWithClear descriptionInput;

    protected ExpenseDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView clearIcon, TextInputEditTextWithClear descriptionInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearIcon = clearIcon;
        this.descriptionInput = descriptionInput;
    }

    /**
     * Falls through to the component-taking overload with DataBindingUtil's default component.
     */
    public static ExpenseDescriptionBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExpenseDescriptionBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal creates the binding registered for fragment_expense_description, which
        // makes the downcast valid.
        return (ExpenseDescriptionBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_expense_description, root, attachToRoot, component);
    }

    /**
     * Implementations store the model and request a rebind so that the new value reaches the
     * views.
     */
    public abstract void setDescriptionViewModel(
            ExpenseViewModel descriptionViewModel);
}
