/*
 * Exposes the views of the fragment_expense_business_percentage layout: a title, a clear icon, a
 * percentage input with a clear control and a nested summary header. A nullable ExpenseViewModel
 * is kept in mViewModel for the concrete subclass, which receives it through setViewModel. Callers
 * create instances through inflate.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class FragmentExpenseBusinessPercentageBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView clearIcon;
    @NonNull
    public final at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear percentageInput;
    @NonNull
    public final at.gv.bmf.bmf2go.databinding.SummaryRowBinding header;
    // variables
    @Nullable
    protected at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel mViewModel;

    protected FragmentExpenseBusinessPercentageBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView titleText
        , android.widget.ImageView clearIcon
        , at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear percentageInput
        , at.gv.bmf.bmf2go.databinding.SummaryRowBinding header
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.clearIcon = clearIcon;
        this.percentageInput = percentageInput;
        this.header = header;
    }
    /**
     * Unlike the viewModel field of the other bindings here, the stored variable is named
     * mViewModel; it stays null until a subclass stores a value.
     */
    public abstract void setViewModel(@Nullable at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel ViewModel);

    @NonNull
    public static FragmentExpenseBusinessPercentageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Defaults the binding component through DataBindingUtil so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentExpenseBusinessPercentageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Marked deprecated; the three-argument overload forwards here, and the result is cast
        // from the binding created for this layout resource.
        return (FragmentExpenseBusinessPercentageBinding)inflateInternal(inflater, R.layout.fragment_expense_business_percentage, root, attachToRoot, component);
    }
}
