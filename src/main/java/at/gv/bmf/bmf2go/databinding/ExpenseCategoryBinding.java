/*
 * Holds the views of the fragment_expense_category layout, among them a category RecyclerView, a
 * name TextInputEditText, two ImageViews and a title, plus an ExpenseViewModel binding variable.
 * inflate builds the tree and binding, and setViewModel, implemented by a concrete subclass,
 * supplies the model.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel;

import com.google.android.material.textfield.TextInputEditText;

public abstract class ExpenseCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addIcon;

  /**
   * The binding only exposes the list; an adapter and a layout manager must be attached to it
   * before it shows any rows.
   */
  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected ExpenseViewModel viewModel;

  /**
   * Seven view arguments, each stored in the field of the same name. Their order here, not the
   * field order, is what a subclass must follow.
   */
  protected ExpenseCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, RecyclerView categoryList, TextView titleText, View divider,
      LinearLayout contentLayout, ImageView addIcon, TextInputEditText nameInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.categoryList = categoryList;
    this.titleText = titleText;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.addIcon = addIcon;
    this.nameInput = nameInput;
  }

  public abstract void setViewModel(@Nullable ExpenseViewModel viewModel);

  @NonNull
  public static ExpenseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpenseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each call inflates a new tree and returns a new binding. root may be null when attachToRoot
    // is false.
    return inflateInternal(inflater, R.layout.fragment_expense_category, root, attachToRoot, component);
  }
}
