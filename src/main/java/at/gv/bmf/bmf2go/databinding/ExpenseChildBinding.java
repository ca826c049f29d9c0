/*
 * Binds the expense-child layout, which pairs a name input and add icon with a RecyclerView of
 * child entries and an empty-state text. inflate builds fragment_expense_child into a typed
 * instance. An ExpenseViewModel reaches the layout through setViewModel, implemented by a concrete
 * subclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel;

import com.google.android.material.textfield.TextInputEditText;

public abstract class ExpenseChildBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final RecyclerView childList;

  @NonNull
  public final TextView emptyText;

  protected ExpenseViewModel viewModel;

  /**
   * Views are mapped by position: actionIcon to addIcon, icon to iconView, input to nameInput,
   * itemList to childList and title to emptyText. The parameter names do not match the fields.
   */
  protected ExpenseChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionIcon, RecyclerView itemList, TextView title, ImageView icon,
      TextInputEditText input) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addIcon = actionIcon;
    this.iconView = icon;
    this.nameInput = input;
    this.childList = itemList;
    this.emptyText = title;
  }

  public abstract void setViewModel(@Nullable ExpenseViewModel viewModel);

  @NonNull
  public static ExpenseChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so app-wide binding adapters apply to this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpenseChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExpenseChildBinding>inflateInternal(inflater, R.layout.fragment_expense_child, root, attachToRoot, component);
  }
}
