/*
 * Describes one invoice line as a set of nested bindings, one per included row: a name, an amount,
 * a price, a tax, a unit selector, a total and a delete control. The parent binding stores these
 * sub-bindings, so a caller reaches each row's own views and setters through them. The inflate
 * helpers pass layout_invoice_line to inflateInternal.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class LayoutInvoiceLineBinding extends ViewDataBinding {

  /**
   * The name, price, tax and total rows all share the ClickableItemBinding2 type, so only the
   * field tells them apart.
   */
  public final ClickableItemBinding2 nameView;

  public final RelativeTextRowsBinding amountInput;

  public final ClickableItemBinding2 priceView;

  public final ClickableItemBinding2 taxView;

  public final InvoiceRowBinding unitSpinner;

  public final ClickableItemBinding2 totalView;

  public final InvoiceDeleteButton deleteButton;

  /**
   * Four arguments have the same type, so a misordered call still compiles and binds the wrong
   * rows.
   */
  protected LayoutInvoiceLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClickableItemBinding2 nameView, RelativeTextRowsBinding amountInput,
      ClickableItemBinding2 priceView, ClickableItemBinding2 taxView, InvoiceRowBinding unitSpinner,
      ClickableItemBinding2 totalView, InvoiceDeleteButton deleteButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.amountInput = amountInput;
    this.priceView = priceView;
    this.taxView = taxView;
    this.unitSpinner = unitSpinner;
    this.totalView = totalView;
    this.deleteButton = deleteButton;
  }

  public static LayoutInvoiceLineBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInvoiceLineBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<LayoutInvoiceLineBinding>inflateInternal(inflater, R.layout.layout_invoice_line, root, attachToRoot, component);
  }
}
