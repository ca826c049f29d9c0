/*
 * Gives typed access to the export screen's year selection (checkbox, label and year list), its
 * month and journal lists and an empty-state text. bind attaches it to an already inflated
 * fragment_export_invoice view. The ExportViewModel is passed in through setViewModel on a
 * concrete subclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;

public abstract class ExportInvoiceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView journalList;

  @NonNull
  public final CheckBox yearCheckBox;

  @NonNull
  public final LinearLayout yearSelectionLayout;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView yearLabel;

  @NonNull
  public final RecyclerView yearList;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView monthList;

  protected ExportViewModel viewModel;

  /**
   * Views are matched by position: attachmentList becomes journalList, invoiceList becomes
   * yearList and summaryList becomes monthList. headerText becomes yearLabel, footerText becomes
   * emptyView and footerLayout becomes yearSelectionLayout.
   */
  protected ExportInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerText, CheckBox checkBox, LinearLayout footerLayout,
      RecyclerView attachmentList, RecyclerView invoiceList, LinearLayout linearLayout,
      RecyclerView summaryList, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.journalList = attachmentList;
    this.yearCheckBox = checkBox;
    this.yearSelectionLayout = footerLayout;
    this.emptyView = footerText;
    this.yearLabel = headerText;
    this.yearList = invoiceList;
    this.contentLayout = linearLayout;
    this.monthList = summaryList;
  }

  public abstract void setViewModel(@Nullable ExportViewModel viewModel);

  public static ExportInvoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExportInvoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it to
    // ExportInvoiceBinding.
    return (ExportInvoiceBinding)bind(component, view, R.layout.fragment_export_invoice);
  }
}
