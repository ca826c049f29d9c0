/*
 * Holds the views of one row in the export list and the variables it is bound to: a journal
 * entity, an export callback and three Integer values. Subclasses implement the five abstract
 * setters that bind these variables. This class only stores the views passed to its constructor.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.ui.export.ExportCallback;

public abstract class ExportItemBinding extends ViewDataBinding {

  public final TextView amountView;

  public final ImageView arrowView;

  public final TextView statusView;

  public final CheckBox checkBox;

  public final TextView noteView;

  public final LinearLayout rowLayout;

  public final TextView subtitleView;

  public final TextView titleView;

  public final TextView details;

  public final TextView balanceView;

  public final ImageView iconView;

  protected Integer mRecordId;

  protected ExportCallback mExportHandler;

  protected Integer mDeleteId;

  protected JournalEntity mJournalEntity;

  protected Integer mPrivateId;

  public final TextView labelView;

  public final TextView percentageView;

  public final TextView dateView;

  /**
   * Several parameters are stored under other names. title goes to dateView, date to subtitleView,
   * description to titleView, category to statusView, counterParty to noteView, subtitle to
   * labelView, tag to percentageView, fiscalYear to balanceView and badge to arrowView, so callers
   * must pass views in parameter order, not by field name.
   */
  protected ExportItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ImageView icon, ImageView badge, TextView subtitle, CheckBox checkBox,
      LinearLayout container, TextView amount, TextView category, TextView counterParty,
      TextView date, TextView description, TextView details, TextView tag, TextView fiscalYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountView = amount;
    this.arrowView = badge;
    this.statusView = category;
    this.checkBox = checkBox;
    this.noteView = counterParty;
    this.rowLayout = container;
    this.subtitleView = date;
    this.titleView = description;
    this.details = details;
    this.balanceView = fiscalYear;
    this.iconView = icon;
    this.labelView = subtitle;
    this.percentageView = tag;
    this.dateView = title;
  }

  /**
   * Each Integer setter takes a boxed, possibly null value; how null is handled is left to the
   * implementing subclass.
   */
  public abstract void setPosition(Integer count);

  public abstract void setViewModel(ExportCallback ec);

  public abstract void setQuantity(Integer index);

  public abstract void setInvoice(JournalEntity je);

  public abstract void setAmount(Integer total);
}
