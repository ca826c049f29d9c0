/*
 * Holds a list row's two text views, its container and a divider, with no bound variables.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {

  public final TextView details;

  public final FrameLayout itemLayout;

  public final View divider;

  public final TextView title;

  /**
   * The parameter names do not match the fields they fill: title goes to details, container to
   * itemLayout and subtitle to title, so the argument position decides which field gets which
   * view.
   */
  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, FrameLayout container, View divider, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.details = title;
    this.itemLayout = container;
    this.divider = divider;
    this.title = subtitle;
  }
}
