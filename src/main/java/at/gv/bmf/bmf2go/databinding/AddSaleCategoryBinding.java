/*
 * Binds the sale-category layout: a RecyclerView of categories, an empty-state text, and the image
 * and text that show the current selection. A SaleViewModel is supplied through setViewModel.
 * Callers get an instance through inflate, which builds fragment_add_sale_category and returns it
 * typed as this class.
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
import at.gv.bmf.bmf2go.ui.invoice.sale.SaleViewModel;

public abstract class AddSaleCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView selectedCategoryContainer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final ImageView selectedCategoryLabel;

  @NonNull
  public final TextView selectedCategoryText;

  protected SaleViewModel viewModel;

  /**
   * Views are stored by position under different names: actionIcon becomes
   * selectedCategoryContainer, actionLabel becomes emptyText, icon becomes selectedCategoryLabel
   * and title becomes selectedCategoryText. Check this mapping, not the parameter names, before
   * changing the argument order.
   */
  protected AddSaleCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionIcon, RecyclerView categoryList, TextView actionLabel, ImageView icon,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedCategoryContainer = actionIcon;
    this.emptyText = actionLabel;
    this.categoryList = categoryList;
    this.selectedCategoryLabel = icon;
    this.selectedCategoryText = title;
  }

  public abstract void setViewModel(@Nullable SaleViewModel viewModel);

  @NonNull
  public static AddSaleCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, so app-wide binding adapters
    // apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddSaleCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddSaleCategoryBinding>inflateInternal(inflater, R.layout.fragment_add_sale_category, root, attachToRoot, component);
  }
}
