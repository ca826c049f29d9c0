/*
 * Ties the fragment_user_other_income layout to a UserFormViewModel. The binding is built with
 * inflate, and its model is then supplied through setViewModel for the bindable viewModel field.
 * The exposed views are four TextViews, a LockedOverlay, a ProgressBar, a Switch, an options
 * LinearLayout, a save Button and a RelativeLayout content container. Because inflate takes no
 * model, a freshly inflated binding has no view model until setViewModel is called.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class FragmentUserOtherIncomeBinding extends ViewDataBinding {
  /**
   * The constructor leaves it unassigned, so it starts as null.
   */
  @Bindable
  protected UserFormViewModel viewModel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LockedOverlay lockedOverlay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Switch switchToggle;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView statusText;

  protected FragmentUserOtherIncomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, TextView amountText, TextView descriptionText,
      LockedOverlay lockedOverlay, ProgressBar progressBar, Switch switchToggle,
      LinearLayout optionsLayout, Button saveButton, RelativeLayout contentLayout,
      TextView statusText) {
    // Ten views are stored in parameter order. Four parameters are TextViews, so passing two of
    // them in swapped order would compile and silently bind the wrong view.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.amountText = amountText;
    this.descriptionText = descriptionText;
    this.lockedOverlay = lockedOverlay;
    this.progressBar = progressBar;
    this.switchToggle = switchToggle;
    this.optionsLayout = optionsLayout;
    this.saveButton = saveButton;
    this.contentLayout = contentLayout;
    this.statusText = statusText;
  }

  /**
   * Abstract, so each concrete subclass must implement it; null is allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable UserFormViewModel viewModel);

  @NonNull
  public static FragmentUserOtherIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserOtherIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_user_other_income; attachToRoot true adds the new tree to root, which then
    // must not be null.
    return ViewDataBinding.<FragmentUserOtherIncomeBinding>inflateInternal(inflater, R.layout.fragment_user_other_income, root, attachToRoot, component);
  }
}
