/*
 * Wraps an already inflated fragment_export_expense view tree, exposing a year check box and text,
 * year-select and content layouts, three RecyclerViews and an emptyView TextView, plus an
 * ExportViewModel binding variable. Unlike the inflate-based bindings, it is obtained with bind on
 * an existing root view.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;

public abstract class ExportExpenseBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox yearCheckBox;

  @NonNull
  public final RecyclerView invoiceList;

  @NonNull
  public final LinearLayout yearSelectLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView yearList;

  @NonNull
  public final RecyclerView monthList;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView yearText;

  @Bindable
  protected ExportViewModel mViewModel;

  /**
   * The body pairs arguments with fields by name: titleText to yearText, selectAllCheckBox to
   * yearCheckBox, optionsLayout to yearSelectLayout, listFirst to invoiceList, listSecond to
   * yearList, listThird to monthList, footerLayout to contentLayout and footerText to emptyView.
   */
  protected ExportExpenseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, CheckBox selectAllCheckBox, LinearLayout optionsLayout,
      RecyclerView listFirst, RecyclerView listSecond, LinearLayout footerLayout,
      RecyclerView listThird, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.yearText = titleText;
    this.yearCheckBox = selectAllCheckBox;
    this.yearSelectLayout = optionsLayout;
    this.invoiceList = listFirst;
    this.yearList = listSecond;
    this.contentLayout = footerLayout;
    this.monthList = listThird;
    this.emptyView = footerText;
  }

  public abstract void setViewModel(@Nullable ExportViewModel viewModel);

  public static ExportExpenseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExportExpenseBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind inherited from ViewDataBinding returns the base type, hence the cast. view
    // should be the root of a fragment_export_expense tree.
    return (ExportExpenseBinding)bind(component, view, R.layout.fragment_export_expense);
  }
}
