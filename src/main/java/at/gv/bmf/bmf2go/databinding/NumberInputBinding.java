/*
 * Holds the icon, label and NumberEditText of a number input row, passed in by position and fixed
 * for the binding's lifetime; this class has no view model, inflate or bind method of its own.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.views.input.NumberEditText;

public abstract class NumberInputBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final NumberEditText numberInput;

  protected NumberInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label, NumberEditText numberInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
    this.numberInput = numberInput;
  }
}
