/*
 * Declares a binding for a layout that exposes a label TextView and a value TextView.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LabelValueBinding extends ViewDataBinding {
  public final TextView labelText;

  public final TextView valueText;

  /**
   * Both views are TextViews, so swapping the arguments would swap the label and the value.
   */
  protected LabelValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelText;
    this.valueText = valueText;
  }
}
