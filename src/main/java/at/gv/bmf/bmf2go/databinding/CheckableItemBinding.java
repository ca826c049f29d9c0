/*
 * Abstract binding for a checkable row that holds a container, a radio button and a label view,
 * plus a click listener that subclasses receive through setClickListener(). The constructor stores
 * the labelText argument in the field named label.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

public abstract class CheckableItemBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final AppCompatRadioButton radioButton;

  public final TextView label;

  protected View.OnClickListener clickListener;

  protected CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, AppCompatRadioButton radioButton, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.radioButton = radioButton;
    this.label = labelText;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
