/*
 * Abstract binding for one export list row. It holds seventeen views: text fields for title, date,
 * amount, balance, status, note and six labels, three icons, a checkbox and a row layout. It also
 * holds five variables set through abstract setters: a quantity, a total, an index, a
 * JournalEntity and an ExportCallback.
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

public abstract class ExportItemBinding4 extends ViewDataBinding {
  public final TextView titleText;

  public final TextView dateText;

  public final ImageView icon1;

  public final ImageView icon2;

  public final TextView amountText;

  public final TextView balanceText;

  public final TextView statusText;

  public final TextView noteText;

  public final CheckBox checkBox;

  public final LinearLayout rowLayout;

  public final TextView labelText1;

  public final TextView labelText2;

  public final TextView labelText3;

  public final TextView labelText4;

  public final TextView labelText5;

  public final TextView labelText6;

  public final ImageView icon3;

  /**
   * The five variable fields are protected so a subclass's setters can store into them; nothing in
   * this class reads them.
   */
  protected Integer quantity;

  protected JournalEntity entity;

  protected ExportCallback options;

  protected Integer total;

  protected Integer index;

  /**
   * Each argument goes to the field of the same name. Eleven of them are TextViews and three are
   * ImageViews, so swapping two same-typed arguments compiles but binds the wrong view.
   */
  protected ExportItemBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView dateText, ImageView icon1, ImageView icon2, TextView amountText,
      TextView balanceText, TextView statusText, TextView noteText, CheckBox checkBox,
      LinearLayout rowLayout, TextView labelText1, TextView labelText2, TextView labelText3,
      TextView labelText4, TextView labelText5, TextView labelText6, ImageView icon3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.dateText = dateText;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.amountText = amountText;
    this.balanceText = balanceText;
    this.statusText = statusText;
    this.noteText = noteText;
    this.checkBox = checkBox;
    this.rowLayout = rowLayout;
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
    this.labelText4 = labelText4;
    this.labelText5 = labelText5;
    this.labelText6 = labelText6;
    this.icon3 = icon3;
  }

  public abstract void setQuantity(Integer quantity);

  public abstract void setEntity(JournalEntity entity);

  public abstract void setOptions(ExportCallback options);

  public abstract void setTotal(Integer total);

  public abstract void setIndex(Integer index);
}
