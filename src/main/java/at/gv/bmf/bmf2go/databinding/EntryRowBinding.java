/*
 * Declares an entry row's title, subtitle and icon views and six bound variables, all with
 * abstract setters. The variables are protected so the concrete subclass's binding code can read
 * them when applying values. There is no inflate or bind helper, so a subclass constructor
 * provides the views.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;

public abstract class EntryRowBinding extends ViewDataBinding {
  public final TextView titleText;

  public final ImageView iconImage;

  public final TextView subtitleText;

  /**
   * Boxed types let each variable stay null until its setter runs.
   */
  protected Integer position;

  protected Boolean selected;

  protected Integer categoryId;

  protected Integer typeId;

  /**
   * A CategoryEntity supplies the row's data; categoryOption receives item clicks.
   */
  protected CategoryEntity expense;

  protected ItemClickListener categoryOption;

  protected EntryRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView iconImage, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
  }

  public abstract void setPosition(Integer position);

  public abstract void setSelected(Boolean selected);

  public abstract void setCategoryId(Integer categoryId);

  public abstract void setTypeId(Integer typeId);

  public abstract void setExpense(CategoryEntity expense);

  public abstract void setCategoryOption(ItemClickListener categoryOption);
}
