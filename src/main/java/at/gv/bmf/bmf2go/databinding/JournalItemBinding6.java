/*
 * Abstract binding for a journal entry row with date, amount, status, description and id texts,
 * several icons and a deleted-entry label. It also holds five variables, set through abstract
 * setters: three Integers, a PrivateExpenseHolder entry and a click listener.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.ui.journal.OnJournalEntryClickListener;

public abstract class JournalItemBinding6 extends ViewDataBinding {
  public final TextView dateText;

  public final ImageView attachmentIcon;

  public final ImageView statusIndicator;

  public final TextView descriptionText;

  public final TextView statusText;

  public final TextView amountText;

  public final TextView journalIdText;

  public final TextView deletedLabelText;

  public final ImageView chevron;

  public final LinearLayout descriptionLayout;

  public final TextView deletedJournalIdText;

  /**
   * Boxed Integers, so each one stays null until its setter runs.
   */
  protected Integer firstValue;

  protected Integer secondValue;

  protected Integer thirdValue;

  protected PrivateExpenseHolder journalEntry;

  protected OnJournalEntryClickListener journalFilter;

  /**
   * Views are matched by position, not by name: icon becomes attachmentIcon, badge becomes
   * statusIndicator, titleText becomes descriptionText and subtitleText becomes statusText.
   * Likewise noteText becomes journalIdText, categoryText becomes deletedLabelText, itemRow
   * becomes descriptionLayout and footerText becomes deletedJournalIdText.
   */
  protected JournalItemBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText, ImageView icon, ImageView badge, TextView titleText, TextView subtitleText,
      TextView amountText, TextView noteText, TextView categoryText, ImageView chevron,
      LinearLayout itemRow, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.attachmentIcon = icon;
    this.statusIndicator = badge;
    this.descriptionText = titleText;
    this.statusText = subtitleText;
    this.amountText = amountText;
    this.journalIdText = noteText;
    this.deletedLabelText = categoryText;
    this.chevron = chevron;
    this.descriptionLayout = itemRow;
    this.deletedJournalIdText = footerText;
  }

  public abstract void setFirstValue(Integer firstValue);

  public abstract void setSecondValue(Integer secondValue);

  public abstract void setThirdValue(Integer thirdValue);

  public abstract void setJournalEntry(PrivateExpenseHolder journalEntry);

  public abstract void setJournalFilter(OnJournalEntryClickListener journalFilter);
}
