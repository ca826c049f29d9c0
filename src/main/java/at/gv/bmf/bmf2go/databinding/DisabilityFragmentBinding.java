/*
 * Gives the disability fragment typed handles on a Switch, title and subtitle texts, an icon, a
 * LockedOverlay, helper text, a CardView and a TextInputEditTextWithClear input. It declares no
 * bindable variables or setters, so no model is passed in through this class. Instances come from
 * inflate, which inflates R.layout.fragment_disability through ViewDataBinding.inflateInternal and
 * returns the concrete binding.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class DisabilityFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Switch switchControl;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LockedOverlay lockedOverlay;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextInputEditTextWithClear inputField;

  /**
   * Each view parameter goes to the field of the same name, after the superclass has taken the
   * component, root and local field count.
   */
  protected DisabilityFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch switchControl, TextView titleText, ImageView iconImage, TextView subtitleText,
      LockedOverlay lockedOverlay, TextView helperText, CardView cardView,
      TextInputEditTextWithClear inputField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchControl = switchControl;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.lockedOverlay = lockedOverlay;
    this.helperText = helperText;
    this.cardView = cardView;
    this.inputField = inputField;
  }

  @NonNull
  public static DisabilityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DisabilityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root, which may be null, only
    // for layout parameters.
    return ViewDataBinding.<DisabilityFragmentBinding>inflateInternal(inflater, R.layout.fragment_disability, root, attachToRoot, component);
  }
}
