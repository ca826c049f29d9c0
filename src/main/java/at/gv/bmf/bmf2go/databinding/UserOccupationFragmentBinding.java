/*
 * Gives the occupation fragment three AppCompatRadioButton options, each with a label TextView and
 * a RelativeLayout, plus a LockedOverlay. It declares no bindable variables or setters, and this
 * class keeps no record of which option is checked. Instances come from inflate, which inflates
 * R.layout.fragment_user_occupation through ViewDataBinding.inflateInternal.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class UserOccupationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatRadioButton optionOne;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final RelativeLayout layoutOne;

  @NonNull
  public final LockedOverlay lockedOverlay;

  @NonNull
  public final AppCompatRadioButton optionTwo;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final RelativeLayout layoutTwo;

  @NonNull
  public final AppCompatRadioButton optionThree;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final RelativeLayout layoutThree;

  /**
   * Views arrive grouped per option as radio button, label and layout, with the LockedOverlay
   * placed between the first and second group; each is stored in the field of the same name.
   */
  protected UserOccupationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRadioButton optionOne, TextView labelOne, RelativeLayout layoutOne,
      LockedOverlay lockedOverlay, AppCompatRadioButton optionTwo, TextView labelTwo,
      RelativeLayout layoutTwo, AppCompatRadioButton optionThree, TextView labelThree,
      RelativeLayout layoutThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionOne = optionOne;
    this.labelOne = labelOne;
    this.layoutOne = layoutOne;
    this.lockedOverlay = lockedOverlay;
    this.optionTwo = optionTwo;
    this.labelTwo = labelTwo;
    this.layoutTwo = layoutTwo;
    this.optionThree = optionThree;
    this.labelThree = labelThree;
    this.layoutThree = layoutThree;
  }

  @NonNull
  public static UserOccupationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserOccupationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root, which may be null, only
    // for layout parameters.
    return ViewDataBinding.<UserOccupationFragmentBinding>inflateInternal(inflater, R.layout.fragment_user_occupation, root, attachToRoot, component);
  }
}
