/*
 * Holds the views of a bar with a primary and a secondary button, an icon, a title, a message and
 * their containers. Subclasses locate these views and hand them to the constructor, and callers
 * then reach them through the public final fields. It declares no bound variables.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonsBarBinding extends ViewDataBinding {

  public final Button primaryButton;

  public final Button secondaryButton;

  public final ConstraintLayout layout;

  public final ImageView icon;

  public final TextView title;

  public final TextView message;

  public final RelativeLayout container;

  /**
   * Arguments are matched by position, so a subclass must pass the views in exactly this order.
   */
  protected ButtonsBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, Button secondaryButton, ConstraintLayout layout, ImageView icon,
      TextView title, TextView message, RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.layout = layout;
    this.icon = icon;
    this.title = title;
    this.message = message;
    this.container = container;
  }
}
