/*
 * Exposes the single RecyclerView of the fragment_expense_deprecation layout and an
 * ExpenseViewModel slot. inflate passes that layout id to ViewDataBinding.inflateInternal, and
 * setViewModel passes the model to the implementing subclass, which binds it into the list.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel;

public abstract class ExpenseDeprecationBinding extends ViewDataBinding {

    public final RecyclerView list;

    /**
     * Protected so the implementing subclass can keep and read the model during binding.
     */
    protected ExpenseViewModel viewModel;

    protected ExpenseDeprecationBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }

    public abstract void setViewModel(ExpenseViewModel viewModel);

    /**
     * Uses DataBindingUtil's default component when the caller has none of its own.
     */
    public static ExpenseDeprecationBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.fragment_expense_deprecation under root, attaching only when attachToRoot
     * is true.
     */
    @Deprecated
    public static ExpenseDeprecationBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ExpenseDeprecationBinding>inflateInternal(inflater, R.layout.fragment_expense_deprecation, root, attachToRoot, component);
    }
}
