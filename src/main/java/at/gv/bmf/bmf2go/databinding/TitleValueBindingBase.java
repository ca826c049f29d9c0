/*
 * Holds a container frame with three text views and a click-listener variable that subclasses bind
 * through setHandler.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleValueBindingBase extends ViewDataBinding {

  public final FrameLayout container;

  protected View.OnClickListener mClickListener;

  public final TextView text;

  public final TextView title;

  public final TextView amount;

  /**
   * labelText is stored as text, titleText as title and valueText as amount.
   */
  protected TitleValueBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, TextView labelText, TextView titleText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.text = labelText;
    this.title = titleText;
    this.amount = valueText;
  }

  public abstract void setHandler(View.OnClickListener clickListener);
}
