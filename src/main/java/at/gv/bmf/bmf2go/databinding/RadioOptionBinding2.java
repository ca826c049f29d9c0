/*
 * Represents one radio option row: a FrameLayout container, an AppCompatRadioButton, and title and
 * subtitle TextViews. A View.OnClickListener is supplied through setClickListener and is meant for
 * the bindable clickListener field.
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

public abstract class RadioOptionBinding2 extends ViewDataBinding {
  /**
   * The constructor does not assign it, so it is null until setClickListener is called.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  protected RadioOptionBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, AppCompatRadioButton radioButton, TextView titleText,
      TextView subtitleText) {
    // The four views are stored in parameter order; titleText and subtitleText share a type, so
    // swapping them still compiles.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.radioButton = radioButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Abstract, so a concrete subclass must implement it; null is allowed.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
