/*
 * Holds a FrameLayout, an AppCompatRadioButton and a TextView for one option row, plus a bindable
 * click listener set through setClickListener. No inflate or bind method is declared here.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class RadioOptionBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout optionFrame;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView labelText;

  @Bindable
  protected View.OnClickListener clickHandler;

  /**
   * The optionText argument is stored in labelText, so the parameter and field names differ.
   */
  protected RadioOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout optionFrame, AppCompatRadioButton radioButton, TextView optionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionFrame = optionFrame;
    this.radioButton = radioButton;
    this.labelText = optionText;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickHandler);
}
