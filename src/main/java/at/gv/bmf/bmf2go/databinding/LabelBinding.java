/*
 * Declares a binding for a layout that holds a single TextView named label.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LabelBinding extends ViewDataBinding {
  public final TextView label;

  /**
   * Stores the one view that was passed in.
   */
  protected LabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }
}
