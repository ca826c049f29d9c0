/*
 * Declares the views of the expense input fragment, which include a currency label, a
 * NumberEditText amount field and a button row, and it takes an ExpenseViewModel as its handler
 * variable. The static inflate helpers run from the three-argument form through the component form
 * into inflateInternal with fragment_expense_input, which returns the concrete subclass. That
 * subclass implements setHandler and fills the protected handler field.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

public abstract class FragmentExpenseInputBinding extends ViewDataBinding {

  public final FrameLayout inputContainer;

  public final LinearLayout buttonRow;

  public final FrameLayout footer;

  public final TextView currencyLabel;

  public final NumberEditText amountInput;

  public final TextView hintText;

  public final ImageView icon;

  /**
   * The field stays null until setHandler is called, so binding expressions must allow for a
   * missing handler.
   */
  protected ExpenseViewModel handler;

  /**
   * The seven views are matched by position, and the two FrameLayouts come first and third, so a
   * swapped argument would still compile.
   */
  protected FragmentExpenseInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout inputContainer, LinearLayout buttonRow, FrameLayout footer,
      TextView currencyLabel, NumberEditText amountInput, TextView hintText, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputContainer = inputContainer;
    this.buttonRow = buttonRow;
    this.footer = footer;
    this.currencyLabel = currencyLabel;
    this.amountInput = amountInput;
    this.hintText = hintText;
    this.icon = icon;
  }

  public abstract void setHandler(ExpenseViewModel handler);

  public static FragmentExpenseInputBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component and returns the same binding as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExpenseInputBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentExpenseInputBinding>inflateInternal(inflater, R.layout.fragment_expense_input, root, attachToRoot, component);
  }
}
