/*
 * Declares the views of a checkbox row, namely the checkbox, its row layout and a title text, plus
 * a title variable that subclasses bind through setTitle.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckboxRowBinding extends ViewDataBinding {

  public final CheckBox checkBox;

  public final LinearLayout rowLayout;

  public final TextView titleText;

  protected String title;

  /**
   * The container parameter is stored as rowLayout and label as titleText.
   */
  protected CheckboxRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, LinearLayout container, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.rowLayout = container;
    this.titleText = label;
  }

  public abstract void setTitle(String title);
}
