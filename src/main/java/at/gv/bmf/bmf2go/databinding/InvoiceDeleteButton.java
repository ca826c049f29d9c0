/*
 * Holds the three views of a delete button, namely a container layout, an icon and a count label.
 * It declares no bound variables, so subclasses only supply the layout binding.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InvoiceDeleteButton extends ViewDataBinding {

  public final RelativeLayout container;

  public final ImageView button;

  public final TextView countText;

  protected InvoiceDeleteButton(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RelativeLayout container, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    // The icon parameter is stored as button and label as countText.
    this.button = icon;
    this.countText = label;
  }
}
