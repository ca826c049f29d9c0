/*
 * Holds the views of one export list row, such as the amount, date, description, journal id,
 * supplier and deletion texts, a check box and an attachment icon. It also holds five binding
 * variables: three Integers, a PrivateExpenseHolder item and an ExportCallback. Each variable is
 * set through an abstract setter whose name differs from its field.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.ui.export.ExportCallback;

public abstract class ExportItemBinding3 extends ViewDataBinding {
  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView detailsLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView deletedJournalIdText;

  @NonNull
  public final TextView deletedText;

  @NonNull
  public final LinearLayout supplierLayout;

  @NonNull
  public final ImageView attachmentIcon;

  @NonNull
  public final TextView journalIdText;

  @NonNull
  public final TextView supplierText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView amountText;

  /**
   * Set through setItemIndex; selectedIndex is set through setPosition and pageIndex through
   * setSection.
   */
  @Bindable
  protected Integer rowCount;

  @Bindable
  protected Integer selectedIndex;

  @Bindable
  protected Integer pageIndex;

  @Bindable
  protected PrivateExpenseHolder exportItem;

  @Bindable
  protected ExportCallback exportHandler;

  /**
   * The body maps arguments to fields by name, not by meaning: title to amountText, icon to
   * attachmentIcon, badge to detailsLayout, subtitle to descriptionText, amount to dateText, date
   * to deletedText, currency to deletedJournalIdText, note to journalIdText, status to
   * supplierText and footer to supplierLayout.
   */
  protected ExportItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ImageView icon, ImageView badge, TextView subtitle, CheckBox checkBox,
      LinearLayout container, TextView amount, TextView date, TextView currency, TextView note,
      TextView status, LinearLayout footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountText = title;
    this.attachmentIcon = icon;
    this.detailsLayout = badge;
    this.descriptionText = subtitle;
    this.checkBox = checkBox;
    this.container = container;
    this.dateText = amount;
    this.deletedText = date;
    this.deletedJournalIdText = currency;
    this.journalIdText = note;
    this.supplierText = status;
    this.supplierLayout = footer;
  }

  /**
   * The three Integer setters take nullable boxed values, so code reading them must handle null
   * before unboxing.
   */
  public abstract void setItemIndex(@Nullable Integer rowCount);

  public abstract void setItem(@Nullable PrivateExpenseHolder exportItem);

  public abstract void setCallback(@Nullable ExportCallback exportHandler);

  public abstract void setPosition(@Nullable Integer selectedIndex);

  public abstract void setSection(@Nullable Integer pageIndex);
}
