/*
 * Abstract binding for a row made of a frame, a radio button and a text view, exposed as
 * rowButton, rowRadio and rowText.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

public abstract class ExpenseItemBinding extends ViewDataBinding {
  public final FrameLayout rowButton;

  public final AppCompatRadioButton rowRadio;

  public final TextView rowText;

  /**
   * Views are taken by position: container becomes rowButton, radioButton becomes rowRadio and
   * titleText becomes rowText.
   */
  protected ExpenseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, AppCompatRadioButton radioButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowButton = container;
    this.rowRadio = radioButton;
    this.rowText = titleText;
  }
}
