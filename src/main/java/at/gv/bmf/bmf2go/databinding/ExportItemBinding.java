package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.ui.export.ExportCallback;

/**
 * Base for one row of the export list, bound to a journal entry, its position and a callback.
 */
public abstract class ExportItemBinding extends ViewDataBinding {

  public final TextView amount;

  public final ImageView badge;

  public final TextView category;

  public final CheckBox checkBox;

  public final TextView counterParty;

  public final LinearLayout container;

  public final TextView date;

  public final TextView description;

  public final TextView details;

  public final TextView fiscalYear;

  public final ImageView icon;

  /**
   * A boxed Integer is null until setCount is called, so unboxing it before then throws
   * NullPointerException. The same holds for mIndex and mTotal.
   */
  protected Integer mCount;

  protected ExportCallback mExportCallback;

  protected Integer mIndex;

  protected JournalEntity mJournalEntity;

  protected Integer mTotal;

  public final TextView subtitle;

  public final TextView tag;

  public final TextView title;

  /**
   * Views arrive by position. Many are TextViews, so a reordered argument list compiles but puts
   * amount, date, description and the rest into the wrong fields.
   */
  protected ExportItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ImageView icon, ImageView badge, TextView subtitle, CheckBox checkBox,
      LinearLayout container, TextView amount, TextView category, TextView counterParty,
      TextView date, TextView description, TextView details, TextView tag, TextView fiscalYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.badge = badge;
    this.category = category;
    this.checkBox = checkBox;
    this.counterParty = counterParty;
    this.container = container;
    this.date = date;
    this.description = description;
    this.details = details;
    this.fiscalYear = fiscalYear;
    this.icon = icon;
    this.subtitle = subtitle;
    this.tag = tag;
    this.title = title;
  }

  /**
   * All five setters are abstract. A row is only complete once the subclass has received count,
   * callback, index, journal and total.
   */
  public abstract void setCount(Integer count);

  public abstract void setCallback(ExportCallback ec);

  public abstract void setIndex(Integer index);

  public abstract void setJournal(JournalEntity je);

  public abstract void setTotal(Integer total);
}
