/*
 * Declares the abstract binding for one search result row. It holds sixteen views as final fields
 * and three bindable values: a journal entry, its index and the search view model. A concrete
 * subclass implements the setters that fill the row.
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
import at.gv.bmf.bmf2go.ui.search.SearchViewModel2;

public abstract class SearchResultBinding extends ViewDataBinding {

  @NonNull
  public final TextView labelOne;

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
  public final TextView labelTwo;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView payeeText;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView yearText;

  @Bindable
  protected Integer index;

  @Bindable
  protected JournalEntity entry;

  @Bindable
  protected SearchViewModel2 searchModel;

  /**
   * The views are stored by position, and five are renamed. amountText, descriptionText,
   * referenceText and valueText become labelOne to labelFour in that order, and statusIcon becomes
   * icon, while the other views keep their parameter names. Callers must pass the views in this
   * order, because swapping two arguments of the same type silently swaps the fields.
   */
  protected SearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountText, ImageView arrowIcon, ImageView categoryIcon, TextView categoryText,
      ImageView checkIcon, TextView dateText, TextView descriptionText, TextView noteText,
      TextView payeeText, TextView referenceText, ImageView statusIcon, LinearLayout container,
      TextView titleText, TextView typeText, TextView valueText, TextView yearText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelOne = amountText;
    this.arrowIcon = arrowIcon;
    this.categoryIcon = categoryIcon;
    this.categoryText = categoryText;
    this.checkIcon = checkIcon;
    this.dateText = dateText;
    this.labelTwo = descriptionText;
    this.noteText = noteText;
    this.payeeText = payeeText;
    this.labelThree = referenceText;
    this.icon = statusIcon;
    this.container = container;
    this.titleText = titleText;
    this.typeText = typeText;
    this.labelFour = valueText;
    this.yearText = yearText;
  }

  public abstract void setEntry(@Nullable JournalEntity entry);

  public abstract void setSearchModel(@Nullable SearchViewModel2 searchModel);

  public abstract void setIndex(@Nullable Integer index);
}
