package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.ui.journal.OnJournalEntryClickListener;

/**
 * Eleven views of one journal row plus five variables, each null until its setter is called.
 */
public abstract class JournalItemBinding6 extends ViewDataBinding {
  public final TextView dateText;

  public final ImageView icon;

  public final ImageView badge;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView amountText;

  public final TextView noteText;

  public final TextView categoryText;

  public final ImageView chevron;

  public final LinearLayout itemRow;

  public final TextView footerText;

  /**
   * The three values are boxed Integers, so code that unboxes them must handle null first.
   */
  protected Integer firstValue;

  protected Integer secondValue;

  protected Integer thirdValue;

  /**
   * Set through setJournalEntry and null before that.
   */
  protected PrivateExpenseHolder journalEntry;

  protected OnJournalEntryClickListener journalFilter;

  protected JournalItemBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText, ImageView icon, ImageView badge, TextView titleText, TextView subtitleText,
      TextView amountText, TextView noteText, TextView categoryText, ImageView chevron,
      LinearLayout itemRow, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.icon = icon;
    this.badge = badge;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.noteText = noteText;
    this.categoryText = categoryText;
    this.chevron = chevron;
    this.itemRow = itemRow;
    this.footerText = footerText;
  }

  public abstract void setFirstValue(Integer firstValue);

  public abstract void setSecondValue(Integer secondValue);

  public abstract void setThirdValue(Integer thirdValue);

  public abstract void setJournalEntry(PrivateExpenseHolder journalEntry);

  public abstract void setJournalFilter(OnJournalEntryClickListener journalFilter);
}
