/*
 * Holds a container LinearLayout and its label TextView as final fields; with no variables or
 * helpers, a subclass constructor supplies both views.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LinearContainerBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final TextView labelText;

  protected LinearContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView labelText) {
    // The local field count goes to the base class for observable tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.labelText = labelText;
  }
}
