/*
 * Declares a toggle row layout with a row container, two texts and an indicator view, plus two
 * variables: a click listener and a Boolean. Both variables are set through abstract setters.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ToggleRowBinding extends ViewDataBinding {
  public final LinearLayout rowLayout;

  public final TextView labelText;

  public final TextView valueText;

  public final View indicator;

  protected View.OnClickListener clickListener;

  /**
   * Filled through setPending; because it is a boxed Boolean, it can be null.
   */
  protected Boolean checked;

  protected ToggleRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rowLayout, TextView titleText, TextView valueText, View indicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowLayout = rowLayout;
    // The parameter named titleText is stored as labelText.
    this.labelText = titleText;
    this.valueText = valueText;
    this.indicator = indicator;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);

  /**
   * The setter's name differs from the field it is named after, since the parameter is called
   * checked.
   */
  public abstract void setPending(Boolean checked);
}
