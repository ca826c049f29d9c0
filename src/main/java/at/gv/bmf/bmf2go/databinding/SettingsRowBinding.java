/*
 * Holds a settings row's views, meaning a divider, an icon, two texts and a trailing image in a
 * RelativeLayout, and takes a click listener through the abstract setClickListener.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsRowBinding extends ViewDataBinding {

  public final View divider;

  public final ImageView icon;

  public final RelativeLayout root;

  public final TextView countText;

  public final ImageView receiptImage;

  public final TextView titleText;

  protected View.OnClickListener listener;

  /**
   * The parameters map to fields by position under other names: separator goes to divider, title
   * to countText, arrow to receiptImage and subtitle to titleText.
   */
  protected SettingsRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View separator, ImageView icon, RelativeLayout root, TextView title, ImageView arrow,
      TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = separator;
    this.icon = icon;
    this.root = root;
    this.countText = title;
    this.receiptImage = arrow;
    this.titleText = subtitle;
  }

  public abstract void setClickListener(View.OnClickListener listener);
}
