/*
 * Abstract binding for the welcome screen that chooses between private and business use. It holds
 * twenty-one views: a welcome button, a switch, title rows, cards, a divider, an icon and three
 * radio buttons with their texts and rows. Two variables, an ObservableBoolean dataHolder and a
 * click listener, are set through abstract setters. The static inflate methods inflate
 * fragment_welcome_private_or_business through the data binding library and return the matching
 * binding; the short form uses the default component.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;

public abstract class FragmentWelcomePrivateOrBusinessBinding extends ViewDataBinding {
  public final Button welcomeButton;

  public final SwitchCompat toggle;

  public final TextView titleText;

  public final RelativeLayout titleRow;

  public final LinearLayout buttonRow;

  public final FrameLayout frame;

  public final ConstraintLayout optionCard;

  public final LinearLayout optionsRow;

  public final AppCompatRadioButton privateRadio;

  public final TextView privateText;

  public final RelativeLayout privateRow;

  public final ImageView icon;

  public final ConstraintLayout businessCard;

  public final View divider;

  public final TextView businessText;

  public final AppCompatRadioButton businessRadio;

  public final TextView subtitleText;

  public final RelativeLayout subtitleRow;

  public final AppCompatRadioButton thirdRadio;

  public final TextView thirdText;

  public final RelativeLayout thirdRow;

  /**
   * An ObservableBoolean notifies its registered callbacks when it is set, unlike a plain Boolean.
   */
  protected ObservableBoolean dataHolder;

  protected View.OnClickListener onClickListener;

  /**
   * Views are assigned in parameter order, so a caller must pass them in exactly this sequence;
   * parameter and field names match one to one.
   */
  protected FragmentWelcomePrivateOrBusinessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button welcomeButton, SwitchCompat toggle, TextView titleText,
      RelativeLayout titleRow, LinearLayout buttonRow, FrameLayout frame,
      ConstraintLayout optionCard, LinearLayout optionsRow, AppCompatRadioButton privateRadio,
      TextView privateText, RelativeLayout privateRow, ImageView icon,
      ConstraintLayout businessCard, View divider, TextView businessText,
      AppCompatRadioButton businessRadio, TextView subtitleText, RelativeLayout subtitleRow,
      AppCompatRadioButton thirdRadio, TextView thirdText, RelativeLayout thirdRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.welcomeButton = welcomeButton;
    this.toggle = toggle;
    this.titleText = titleText;
    this.titleRow = titleRow;
    this.buttonRow = buttonRow;
    this.frame = frame;
    this.optionCard = optionCard;
    this.optionsRow = optionsRow;
    this.privateRadio = privateRadio;
    this.privateText = privateText;
    this.privateRow = privateRow;
    this.icon = icon;
    this.businessCard = businessCard;
    this.divider = divider;
    this.businessText = businessText;
    this.businessRadio = businessRadio;
    this.subtitleText = subtitleText;
    this.subtitleRow = subtitleRow;
    this.thirdRadio = thirdRadio;
    this.thirdText = thirdText;
    this.thirdRow = thirdRow;
  }

  public abstract void setDataHolder(ObservableBoolean dataHolder);

  public abstract void setOnClickListener(View.OnClickListener onClickListener);

  /**
   * Delegates with DataBindingUtil.getDefaultComponent(), so any globally set DataBindingComponent
   * is applied.
   */
  public static FragmentWelcomePrivateOrBusinessBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWelcomePrivateOrBusinessBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // component is passed straight to inflateInternal; with attachToRoot true the inflated view is
    // added to root, as LayoutInflater does.
    return ViewDataBinding.inflateInternal(inflater, at.gv.bmf.bmf2go.R.layout.fragment_welcome_private_or_business, root, attachToRoot, component);
  }
}
