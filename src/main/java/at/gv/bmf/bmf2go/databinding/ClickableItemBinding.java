/*
 * Abstract binding for a clickable row that holds an icon and a title view and a click listener
 * that subclasses receive through setClickListener(); the label argument is stored in title.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ClickableItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView title;

  protected View.OnClickListener clickListener;

  protected ClickableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = label;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
