/*
 * Holds references to the views of a RelativeLayout row: three labels, an icon and five value
 * TextViews; it has no variables and no bind or inflate helpers.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeTextRowsBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView percentageValue;

  @NonNull
  public final TextView privatePercentageValue;

  @NonNull
  public final TextView netValue;

  @NonNull
  public final TextView privateValue;

  @NonNull
  public final TextView durationValue;

  /**
   * Views are matched by position, not by name: labelTwo is stored as details, rowLayout as
   * container, and valueOne through valueFive become percentageValue, privatePercentageValue,
   * netValue, privateValue and durationValue in that order.
   */
  protected RelativeTextRowsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelOne, TextView labelTwo, TextView labelThree, ImageView iconImage,
      RelativeLayout rowLayout, TextView valueOne, TextView valueTwo, TextView valueThree,
      TextView valueFour, TextView valueFive) {
    // The superclass takes component, root and field count before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.labelOne = labelOne;
    this.details = labelTwo;
    this.labelThree = labelThree;
    this.iconImage = iconImage;
    this.container = rowLayout;
    this.percentageValue = valueOne;
    this.privatePercentageValue = valueTwo;
    this.netValue = valueThree;
    this.privateValue = valueFour;
    this.durationValue = valueFive;
  }
}
