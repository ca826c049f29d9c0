/*
 * Gives the welcome quick check fragment typed handles on its layouts, button, texts, images, a
 * NestedScrollView and six nested ImageFrameBinding items, plus two variables: an
 * ObservableBoolean and a click listener. The variables are set through the abstract setChecked
 * and setClickListener, whose names do not match the fields observableModel and clickHandler.
 * inflate builds the tree from R.layout.fragment_welcome_quick_check through
 * ViewDataBinding.inflateInternal.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;

import at.gv.bmf.bmf2go.R;

public abstract class WelcomeQuickCheckFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout tileLayout;

  @NonNull
  public final TextView tileText;

  /**
   * itemOne to itemSix are full ImageFrameBinding objects, so each gives access to its own two
   * icons, frame and title text rather than a single view.
   */
  @NonNull
  public final ImageFrameBinding itemOne;

  @NonNull
  public final ImageFrameBinding itemTwo;

  @NonNull
  public final ImageFrameBinding itemThree;

  @NonNull
  public final ImageFrameBinding itemFour;

  @NonNull
  public final ImageFrameBinding itemFive;

  @NonNull
  public final ImageFrameBinding itemSix;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * An ObservableBoolean notifies its registered callbacks when set() changes its value, so
   * changes to the same instance can be observed without calling setChecked again.
   */
  @Bindable
  protected ObservableBoolean observableModel;

  /**
   * Starts null; setClickListener is the public way to supply it.
   */
  @Bindable
  protected View.OnClickListener clickHandler;

  /**
   * The eighteen view arguments are stored in parameter order into the fields of the same names.
   */
  protected WelcomeQuickCheckFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentLayout, Button actionButton,
      LinearLayout footerLayout, FrameLayout frameLayout, ImageView headerImage,
      ConstraintLayout cardLayout, TextView titleText, TextView subtitleText, ImageView iconImage,
      ConstraintLayout tileLayout, TextView tileText, ImageFrameBinding itemOne,
      ImageFrameBinding itemTwo, ImageFrameBinding itemThree, ImageFrameBinding itemFour,
      ImageFrameBinding itemFive, ImageFrameBinding itemSix, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.footerLayout = footerLayout;
    this.frameLayout = frameLayout;
    this.headerImage = headerImage;
    this.cardLayout = cardLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.tileLayout = tileLayout;
    this.tileText = tileText;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.itemSix = itemSix;
    this.scrollView = scrollView;
  }

  /**
   * Takes the ObservableBoolean itself, not a boolean value; null is allowed.
   */
  public abstract void setChecked(@Nullable ObservableBoolean observableModel);

  public abstract void setClickListener(@Nullable View.OnClickListener clickHandler);

  @NonNull
  public static WelcomeQuickCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WelcomeQuickCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root, which may be null, only
    // for layout parameters.
    return ViewDataBinding.<WelcomeQuickCheckFragmentBinding>inflateInternal(inflater, R.layout.fragment_welcome_quick_check, root, attachToRoot, component);
  }
}
