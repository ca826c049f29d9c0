/*
 * Holds the expense reimbursement fragment's NumberEditText amount input, a label TextView and an
 * icon, together with an ExpenseViewModel variable. inflate builds the view tree from
 * R.layout.fragment_expense_reimbursement via ViewDataBinding.inflateInternal and returns the
 * concrete binding, whose class implements setExpenseViewModel.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

public abstract class ExpenseReimbursementFragmentBinding extends ViewDataBinding {
  @NonNull
  public final NumberEditText amountInput;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView iconImage;

  @Bindable
  protected ExpenseViewModel expenseViewModel;

  protected ExpenseReimbursementFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NumberEditText amountInput, TextView labelText, ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountInput = amountInput;
    this.labelText = labelText;
    this.iconImage = iconImage;
  }

  public abstract void setExpenseViewModel(@Nullable ExpenseViewModel expenseViewModel);

  @NonNull
  public static ExpenseReimbursementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpenseReimbursementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root, which may be null, only
    // for layout parameters.
    return ViewDataBinding.<ExpenseReimbursementFragmentBinding>inflateInternal(inflater, R.layout.fragment_expense_reimbursement, root, attachToRoot, component);
  }
}
