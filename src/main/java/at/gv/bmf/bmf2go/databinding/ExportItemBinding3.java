package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.ui.export.ExportCallback;

/**
 * Export row binding with twelve views and five variables. It has no inflate or bind helpers here.
 */
public abstract class ExportItemBinding3 extends ViewDataBinding {
  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The Integer variables are nullable, so an unset row, selected or page index reaches the layout
   * as null, not 0.
   */
  @Bindable
  protected Integer rowCount;

  @Bindable
  protected Integer selectedIndex;

  @Bindable
  protected Integer pageIndex;

  @Bindable
  protected PrivateExpenseHolder exportItem;

  @Bindable
  protected ExportCallback exportHandler;

  /**
   * Twelve views arrive in this order, and many are TextViews. A swapped pair compiles but shows
   * the wrong field in the wrong view.
   */
  protected ExportItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ImageView icon, ImageView badge, TextView subtitle, CheckBox checkBox,
      LinearLayout container, TextView amount, TextView date, TextView currency, TextView note,
      TextView status, LinearLayout footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.icon = icon;
    this.badge = badge;
    this.subtitle = subtitle;
    this.checkBox = checkBox;
    this.container = container;
    this.amount = amount;
    this.date = date;
    this.currency = currency;
    this.note = note;
    this.status = status;
    this.footer = footer;
  }

  public abstract void setRowCount(@Nullable Integer rowCount);

  public abstract void setExportItem(@Nullable PrivateExpenseHolder exportItem);

  public abstract void setExportHandler(@Nullable ExportCallback exportHandler);

  public abstract void setSelectedIndex(@Nullable Integer selectedIndex);

  public abstract void setPageIndex(@Nullable Integer pageIndex);
}
