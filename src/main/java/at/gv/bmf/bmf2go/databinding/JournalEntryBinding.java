/*
 * Declares the abstract binding for one journal entry row. The row's text, icon and container
 * views are exposed as final fields, and the entry, its position, count and total, and a click
 * listener are kept as bindable values. A concrete subclass implements the setters and fills the
 * views from these values.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.ui.journal.OnJournalEntryClickListener;

public abstract class JournalEntryBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView payeeText;

  @NonNull
  public final TextView referenceText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView valueText;

  @Bindable
  protected Integer count;

  @Bindable
  protected Integer position;

  @Bindable
  protected Integer total;

  @Bindable
  protected JournalEntity entry;

  /**
   * Despite its name, this field is typed as OnJournalEntryClickListener.
   */
  @Bindable
  protected OnJournalEntryClickListener viewModel;

  /**
   * Each view argument is stored in its field by position, and two are renamed: amountText is
   * stored in titleText and statusIcon in icon. Callers must pass the views in this parameter
   * order, because reordering the parameters silently changes which view each field refers to.
   */
  protected JournalEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountText, ImageView arrowIcon, ImageView categoryIcon, TextView categoryText,
      ImageView checkIcon, TextView dateText, TextView descriptionText, TextView noteText,
      TextView payeeText, TextView referenceText, ImageView statusIcon, LinearLayout container,
      TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = amountText;
    this.arrowIcon = arrowIcon;
    this.categoryIcon = categoryIcon;
    this.categoryText = categoryText;
    this.checkIcon = checkIcon;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
    this.noteText = noteText;
    this.payeeText = payeeText;
    this.referenceText = referenceText;
    this.icon = statusIcon;
    this.container = container;
    this.valueText = valueText;
  }

  public abstract void setCount(@Nullable Integer count);

  public abstract void setEntry(@Nullable JournalEntity entry);

  public abstract void setViewModel(@Nullable OnJournalEntryClickListener viewModel);

  public abstract void setPosition(@Nullable Integer position);

  public abstract void setTotal(@Nullable Integer total);
}
