/*
 * Declares the supplier-entry views of fragment_expense_supplier (two icons, a name input and a
 * suggestion list) together with an ExpenseViewModel variable. The variable is set through an
 * abstract setter that the generated subclass implements. The static inflate methods create the
 * layout and return its binding, with the three-argument form using the default component.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel;

import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentExpenseSupplierBinding extends ViewDataBinding {
  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public final TextInputEditText nameInput;

  public final RecyclerView suggestionList;

  /**
   * Set only through setSupplierModel; it stays null until that setter runs.
   */
  protected ExpenseViewModel mSupplierModel;

  protected FragmentExpenseSupplierBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView firstIcon, ImageView secondIcon,
      TextInputEditText nameInput, RecyclerView suggestionList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.nameInput = nameInput;
    this.suggestionList = suggestionList;
  }

  public abstract void setSupplierModel(ExpenseViewModel supplierModel);

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself.
   */
  public static FragmentExpenseSupplierBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExpenseSupplierBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates R.layout.fragment_expense_supplier into root, attaching it when attachToRoot is
    // true, and casts the resulting binding.
    return (FragmentExpenseSupplierBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_expense_supplier, root, attachToRoot, component);
  }
}
