/*
 * Holds final references to a title TextView, a content FrameLayout and a subtitle TextView. It
 * declares no bindable variables or factory methods.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleFrameBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView subtitleText;

  /**
   * titleText and subtitleText are both TextView, so they must be passed in this order or the two
   * fields are swapped.
   */
  protected TitleFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, FrameLayout contentFrame, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.contentFrame = contentFrame;
    this.subtitleText = subtitleText;
  }
}
