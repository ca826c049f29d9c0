/*
 * Abstract binding for one journal entry that holds a date text view plus five variables set by
 * abstract setters: a title, a position, a selected flag, a FiscalYearEntity and an
 * OnMonthClickListener handler.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

public abstract class JournalEntryBinding4 extends ViewDataBinding {
  public final TextView dateText;

  /**
   * Boxed types, so these fields stay null until a setter stores a value.
   */
  protected Integer position;

  protected Boolean selected;

  protected String title;

  protected FiscalYearEntity entity;

  protected OnMonthClickListener handler;

  protected JournalEntryBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
  }

  public abstract void setTitle(String title);

  public abstract void setHandler(OnMonthClickListener handler);

  public abstract void setPosition(Integer position);

  public abstract void setSelected(Boolean selected);

  public abstract void setEntity(FiscalYearEntity entity);
}
