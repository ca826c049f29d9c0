/*
 * Abstract binding for a fiscal-year choice row with a frame, a radio button and title text. It
 * also holds four variables that subclasses set through the abstract setters: the selection state,
 * the position, the FiscalYearEntity and a selection listener.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.invoice.expense.OnFiscalYearSelectedListener;

public abstract class FragmentExpenseBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final AppCompatRadioButton radioButton;

  public final TextView titleText;

  /**
   * Boxed types, so selected and position hold null until their setters assign a value.
   */
  protected Boolean selected;

  protected Integer position;

  protected FiscalYearEntity entity;

  protected OnFiscalYearSelectedListener expenseItem;

  protected FragmentExpenseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, AppCompatRadioButton radioButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.radioButton = radioButton;
    this.titleText = titleText;
  }

  public abstract void setSelected(Boolean selected);

  public abstract void setPosition(Integer position);

  public abstract void setEntity(FiscalYearEntity entity);

  public abstract void setExpenseItem(OnFiscalYearSelectedListener expenseItem);
}
