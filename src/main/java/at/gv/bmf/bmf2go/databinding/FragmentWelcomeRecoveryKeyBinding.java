/*
 * Exposes the welcome screen's recovery-key views to callers and holds three variables. Callers
 * obtain the binding through inflate and then call the abstract setters. Only the generated
 * subclass turns those variables into view state.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;

import at.gv.bmf.bmf2go.R;

/**
 * Exposes the views of fragment_welcome_recovery_key and has three variables: two models of type
 * ObservableBoolean and a click listener. Each variable is set through its own abstract setter.
 */
public abstract class FragmentWelcomeRecoveryKeyBinding extends ViewDataBinding {
  public final LinearLayout contentLayout;

  /**
   * The three buttons are stored in constructor order; they share the same type, so only argument
   * position distinguishes them.
   */
  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final FrameLayout iconFrame;

  public final ImageView firstIcon;

  public final ImageView secondIcon;

  /**
   * Container that holds the buttons, distinct from contentLayout.
   */
  public final ConstraintLayout buttonLayout;

  public final TextView headingText;

  /**
   * These two variables share the ObservableBoolean type, so only the setter used distinguishes
   * them.
   */
  protected ObservableBoolean mRecoveryKeyModel;

  protected ObservableBoolean mRecoveryStateModel;

  protected View.OnClickListener mClickListener;

  /**
   * The nine view parameters are positional, so reordering them would swap views of the same type,
   * such as the three buttons or the two icons.
   */
  protected FragmentWelcomeRecoveryKeyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentLayout, Button firstButton, Button secondButton,
      Button thirdButton, FrameLayout iconFrame, ImageView firstIcon, ImageView secondIcon,
      ConstraintLayout buttonLayout, TextView headingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.iconFrame = iconFrame;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.buttonLayout = buttonLayout;
    this.headingText = headingText;
  }

  /**
   * The parameter name matches mRecoveryKeyModel rather than the setter's name.
   */
  public abstract void setConfirmChecked(ObservableBoolean recoveryKeyModel);

  public abstract void setClickListener(View.OnClickListener clickListener);

  /**
   * The parameter name matches mRecoveryStateModel, although the setter is named for share
   * visibility.
   */
  public abstract void setShareVisible(ObservableBoolean recoveryStateModel);

  public static FragmentWelcomeRecoveryKeyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument inflate with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWelcomeRecoveryKeyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates R.layout.fragment_welcome_recovery_key under root, attaching it when asked, and
    // casts the result.
    return (FragmentWelcomeRecoveryKeyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_welcome_recovery_key, root, attachToRoot, component);
  }
}
