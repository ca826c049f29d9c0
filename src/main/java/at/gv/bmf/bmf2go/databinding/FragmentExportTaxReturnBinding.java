/*
 * Attaches to an already inflated fragment_export_tax_return view rather than inflating one. It
 * exposes a title, a RecyclerView, its container and an empty-state text, and it takes an
 * ExportViewModel handler. bind(View) supplies the default component and delegates to
 * ViewDataBinding.bind, which matches the view against the layout id and returns the binding.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;

public abstract class FragmentExportTaxReturnBinding extends ViewDataBinding {

  public final TextView titleText;

  public final RecyclerView recycler;

  public final LinearLayout listContainer;

  public final TextView emptyText;

  protected ExportViewModel handler;

  protected FragmentExportTaxReturnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, RecyclerView recycler,
      LinearLayout listContainer, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.recycler = recycler;
    this.listContainer = listContainer;
    this.emptyText = emptyText;
  }

  public abstract void setHandler(ExportViewModel handler);

  public static FragmentExportTaxReturnBinding bind(View view) {
    // The view must come from fragment_export_tax_return, because the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExportTaxReturnBinding bind(View view, Object component) {
    // ViewDataBinding.bind returns the general binding type, so the cast is needed.
    return (FragmentExportTaxReturnBinding)bind(component, view, R.layout.fragment_export_tax_return);
  }
}
