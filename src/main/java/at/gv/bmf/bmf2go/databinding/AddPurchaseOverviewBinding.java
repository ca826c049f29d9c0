/*
 * Holds typed references to the views of the fragment_add_purchase_overview layout, together with
 * two bindable variables: a PurchaseInvoiceViewModel and a PurchaseStepCallback. Callers get an
 * instance through inflate, which inflates the layout and returns a binding of this type. A
 * subclass supplies the two abstract setters. Nested row layouts are exposed as their own binding
 * types (ClickableItemBinding2, RelativeTextRowsBinding, InvoiceRowBinding, SettingsRowBinding)
 * rather than as plain views, so their inner views are reached through those objects.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseStepCallback;

public abstract class AddPurchaseOverviewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * One of six fields typed ClickableItemBinding2. Each is a nested binding, so its child views
   * are reached through it rather than through this class.
   */
  @NonNull
  public final ClickableItemBinding2 amountSection;

  @NonNull
  public final RelativeTextRowsBinding itemsSection;

  @NonNull
  public final LinearLayout vatSection;

  @NonNull
  public final ClickableItemBinding2 discountSection;

  @NonNull
  public final LinearLayout summarySection;

  @NonNull
  public final ClickableItemBinding2 totalSection;

  @NonNull
  public final InvoiceRowBinding chart;

  @NonNull
  public final ClickableItemBinding2 nameSection;

  @NonNull
  public final ClickableItemBinding2 noteSection;

  @NonNull
  public final SettingsRowBinding footer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ClickableItemBinding2 priceSection;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView footerText;

  @Bindable
  protected PurchaseInvoiceViewModel purchaseViewModel;

  /**
   * Typed as PurchaseStepCallback and set through setOverviewViewModel, which also accepts null.
   */
  @Bindable
  protected PurchaseStepCallback overviewViewModel;

  /**
   * Arguments are stored positionally, in the same order as the field declarations. Six share the
   * type ClickableItemBinding2 and four are TextView, so swapping two of them still compiles but
   * wires the wrong view to a field.
   */
  protected AddPurchaseOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, ClickableItemBinding2 amountSection,
      RelativeTextRowsBinding itemsSection, LinearLayout vatSection,
      ClickableItemBinding2 discountSection, LinearLayout summarySection,
      ClickableItemBinding2 totalSection, InvoiceRowBinding chart,
      ClickableItemBinding2 nameSection, ClickableItemBinding2 noteSection, SettingsRowBinding footer,
      NestedScrollView scrollView, RelativeLayout contentLayout, TextView titleText,
      ClickableItemBinding2 priceSection, CardView card, TextView labelText, TextView valueText,
      TextView footerText) {
    // Java requires the base constructor to run first; it receives the binding component, root
    // view and local field count unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.amountSection = amountSection;
    this.itemsSection = itemsSection;
    this.vatSection = vatSection;
    this.discountSection = discountSection;
    this.summarySection = summarySection;
    this.totalSection = totalSection;
    this.chart = chart;
    this.nameSection = nameSection;
    this.noteSection = noteSection;
    this.footer = footer;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.priceSection = priceSection;
    this.card = card;
    this.labelText = labelText;
    this.valueText = valueText;
    this.footerText = footerText;
  }

  public abstract void setPurchaseViewModel(@Nullable PurchaseInvoiceViewModel purchaseViewModel);

  public abstract void setOverviewViewModel(@Nullable PurchaseStepCallback overviewViewModel);

  /**
   * Forwards to the four-argument overload with DataBindingUtil.getDefaultComponent(). As with
   * LayoutInflater, root may be null, and then nothing is attached whatever attachToRoot says.
   */
  @NonNull
  public static AddPurchaseOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_add_purchase_overview through ViewDataBinding.inflateInternal with
   * the given component, which may be null. The return needs no cast because inflateInternal's
   * result is generic.
   */
  @Deprecated
  @NonNull
  public static AddPurchaseOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_purchase_overview, root, attachToRoot, component);
  }
}
