/*
 * Holds references to two icons, a FrameLayout and a title TextView;
 * WelcomeQuickCheckFragmentBinding keeps six instances of it, one per item.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageFrameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Has no variables and no bind or inflate helpers; it is built with its views already found.
   */
  protected ImageFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconOne, ImageView iconTwo, FrameLayout frameLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.frameLayout = frameLayout;
    this.titleText = titleText;
  }
}
