/*
 * Abstract binding for a radio-button row that holds the button, a name text and a detail text,
 * plus a position and a ChildCountListener set through abstract setters.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.ui.coredata.children.ChildCountListener;

public abstract class RadioItemBinding3 extends ViewDataBinding {
  public final RadioButton radioButton;

  public final TextView nameText;

  public final TextView detailText;

  /**
   * Boxed, so position stays null until setPosition() stores a value.
   */
  protected Integer position;

  protected ChildCountListener child;

  protected RadioItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioButton, TextView nameText, TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.nameText = nameText;
    this.detailText = detailText;
  }

  public abstract void setPosition(Integer position);

  public abstract void setChild(ChildCountListener child);
}
