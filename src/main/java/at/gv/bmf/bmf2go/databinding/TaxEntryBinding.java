/*
 * Holds title, value and footer TextViews for a row bound to a PrivateExpenseEntity, plus an
 * ItemSelectListener variable; both setters are abstract and implemented by a concrete subclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.ui.tax.ItemSelectListener;

public abstract class TaxEntryBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView footerText;

  @Bindable
  protected PrivateExpenseEntity entity;

  /**
   * Typed as ItemSelectListener although named taxViewModel; it starts null and is filled through
   * setTaxViewModel.
   */
  @Bindable
  protected ItemSelectListener taxViewModel;

  protected TaxEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView valueText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.valueText = valueText;
    this.footerText = footerText;
  }

  /**
   * Setting the entity and setting the listener are independent calls.
   */
  public abstract void setEntity(@Nullable PrivateExpenseEntity entity);

  public abstract void setTaxViewModel(@Nullable ItemSelectListener taxViewModel);
}
