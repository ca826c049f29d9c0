/*
 * Holds typed references to fifteen views of a grid layout: header, content and footer containers,
 * three labels, two icon and value pairs, four fields and a footer text. It declares no variables
 * and no bind or inflate helpers, so a subclass constructor must receive every view already
 * located.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DetailsGridBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView fieldOne;

  @NonNull
  public final TextView fieldTwo;

  @NonNull
  public final TextView fieldThree;

  @NonNull
  public final TextView fieldFour;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  /**
   * Each parameter is assigned to the field of the same name in the same order; all fields are
   * final, so the references cannot be swapped after construction.
   */
  protected DetailsGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerLayout, TextView labelOne, TextView labelTwo, TextView labelThree,
      ImageView iconOne, TextView valueOne, ImageView iconTwo, TextView valueTwo,
      ConstraintLayout contentLayout, TextView fieldOne, TextView fieldTwo, TextView fieldThree,
      TextView fieldFour, LinearLayout footerLayout, TextView footerText) {
    // The superclass receives the binding component, root view and local field count before any
    // view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.iconOne = iconOne;
    this.valueOne = valueOne;
    this.iconTwo = iconTwo;
    this.valueTwo = valueTwo;
    this.contentLayout = contentLayout;
    this.fieldOne = fieldOne;
    this.fieldTwo = fieldTwo;
    this.fieldThree = fieldThree;
    this.fieldFour = fieldFour;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
  }
}
