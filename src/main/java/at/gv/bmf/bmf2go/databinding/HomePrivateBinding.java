/*
 * Holds references to the views of fragment_home_private, plus two bindable variables: a
 * HomeFragment2.HomeActions and a HomeViewModel. Nine of its seventeen view fields are TextViews,
 * laid out with a ConstraintLayout, a Guideline and several frames. inflate creates the layout via
 * ViewDataBinding.inflateInternal. The two abstract setters are supplied by a subclass, and every
 * view field is final and assigned once in the constructor.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.home.HomeFragment2;
import at.gv.bmf.bmf2go.ui.home.HomeViewModel;

public abstract class HomePrivateBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView balanceTitle;

  @NonNull
  public final TextView balanceValue;

  @NonNull
  public final TextView incomeLabel;

  @NonNull
  public final TextView incomeValue;

  @NonNull
  public final TextView expenseLabel;

  @NonNull
  public final TextView expenseValue;

  @NonNull
  public final TextView statusText;

  /**
   * A ConstraintLayout Guideline. It positions other views and draws nothing itself, so it has no
   * content to set.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Filled from the constructor's statusTitle argument, not from an argument named forecastValue.
   */
  @NonNull
  public final TextView forecastValue;

  /**
   * Typed as HomeFragment2.HomeActions and set through setSummaryViewModel, which accepts null.
   */
  @Bindable
  protected HomeFragment2.HomeActions summaryViewModel;

  /**
   * Set through setAccountViewModel, which also accepts null.
   */
  @Bindable
  protected HomeViewModel accountViewModel;

  /**
   * Arguments are matched by position. Nine are TextView, so reordering any of the text arguments
   * compiles but assigns views to the wrong fields.
   */
  protected HomePrivateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, RelativeLayout headerLayout, FrameLayout topFrame,
      FrameLayout bottomFrame, ConstraintLayout contentLayout, View divider, TextView balanceTitle,
      TextView balanceValue, TextView incomeLabel, TextView incomeValue, TextView expenseLabel,
      TextView expenseValue, TextView statusText, Guideline guideline, TextView footerText,
      ImageView statusIcon, TextView statusTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.headerLayout = headerLayout;
    this.topFrame = topFrame;
    this.bottomFrame = bottomFrame;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.balanceTitle = balanceTitle;
    this.balanceValue = balanceValue;
    this.incomeLabel = incomeLabel;
    this.incomeValue = incomeValue;
    this.expenseLabel = expenseLabel;
    this.expenseValue = expenseValue;
    this.statusText = statusText;
    this.guideline = guideline;
    this.footerText = footerText;
    this.statusIcon = statusIcon;
    this.forecastValue = statusTitle;
  }

  public abstract void setSummaryViewModel(@Nullable HomeFragment2.HomeActions summaryViewModel);

  public abstract void setAccountViewModel(@Nullable HomeViewModel accountViewModel);

  /**
   * Forwards to the four-argument overload with DataBindingUtil's default component.
   */
  @NonNull
  public static HomePrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_home_private with the given component and returns it typed as
   * HomePrivateBinding without an explicit cast.
   */
  @Deprecated
  @NonNull
  public static HomePrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_private, root, attachToRoot, component);
  }
}
