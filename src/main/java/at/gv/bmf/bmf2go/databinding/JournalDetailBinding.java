/*
 * Declares the abstract binding for a journal detail row. It exposes one title view and keeps four
 * bindable values: a count, an expanded flag, a fiscal-year record and a month click listener. A
 * concrete subclass implements the setters that change these values.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

public abstract class JournalDetailBinding extends ViewDataBinding {

  @Bindable
  protected Integer count;

  @Bindable
  protected Boolean expanded;

  @Bindable
  protected FiscalYearEntity receipt;

  @Bindable
  protected OnMonthClickListener detail;

  /**
   * Assigned once in the constructor and never replaced; it is the only view this binding exposes.
   */
  @NonNull
  public final TextView titleText;

  protected JournalDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setDetail(@Nullable OnMonthClickListener detail);

  public abstract void setCount(@Nullable Integer count);

  public abstract void setExpanded(@Nullable Boolean expanded);

  public abstract void setReceipt(@Nullable FiscalYearEntity receipt);
}
