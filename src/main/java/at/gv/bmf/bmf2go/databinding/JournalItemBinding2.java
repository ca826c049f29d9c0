/*
 * Holds the views of one journal entry row and three bound variables: a JournalEntity, a
 * SearchViewModel2 and an Integer category value. Subclasses implement the three abstract setters
 * to fill and bind these variables. This class only stores the views passed to its constructor.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.ui.search.SearchViewModel2;

public abstract class JournalItemBinding2 extends ViewDataBinding {

  public final TextView percentageText;

  public final ImageView badge;

  public final LinearLayout checkContainer;

  public final TextView labelTwo;

  public final TextView noteText;

  public final TextView journalIdLabel;

  public final TextView labelThree;

  public final TextView dateText;

  public final ImageView editIcon;

  public final ImageView endIcon;

  public final TextView deletedJournalIdText;

  public final ImageView attachmentIcon;

  public final TextView lineType;

  protected Integer categoryValue;

  protected JournalEntity journal;

  protected SearchViewModel2 searchModel;

  public final ImageView statusIcon;

  public final TextView journalIdText;

  public final LinearLayout container;

  public final TextView statusText;

  public final TextView amountText;

  public final TextView deletedText;

  public final TextView titleText;

  /**
   * Most parameters are stored under other names. For example, amount goes to percentageText,
   * subtitle to amountText, date to journalIdLabel, details to dateText, statusLabel to
   * journalIdText and statusLayout to container, so arguments must follow parameter order exactly.
   */
  protected JournalItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, TextView subtitle, ImageView icon, ImageView badge, TextView amount,
      TextView category, TextView counterParty, TextView date, LinearLayout checkContainer,
      ImageView editIcon, TextView description, TextView details, TextView tag, TextView fiscalYear,
      TextView lineType, ImageView statusIcon, LinearLayout statusLayout, TextView statusLabel,
      TextView statusText, ImageView endIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.percentageText = amount;
    this.badge = badge;
    this.checkContainer = checkContainer;
    this.labelTwo = category;
    this.noteText = counterParty;
    this.journalIdLabel = date;
    this.labelThree = description;
    this.dateText = details;
    this.editIcon = editIcon;
    this.endIcon = endIcon;
    this.deletedJournalIdText = fiscalYear;
    this.attachmentIcon = icon;
    this.lineType = lineType;
    this.statusIcon = statusIcon;
    this.journalIdText = statusLabel;
    this.container = statusLayout;
    this.statusText = statusText;
    this.amountText = subtitle;
    this.deletedText = tag;
    this.titleText = title;
  }

  public abstract void setIndex(Integer i);

  public abstract void setEntry(JournalEntity je);

  public abstract void setSearchModel(SearchViewModel2 sv);
}
