/*
 * Holds the twenty-three views of the fragment_user_docket layout: text labels, two
 * ConstraintLayout cards, two SwitchCompat switches, a header, a RecyclerView in a list container,
 * two action buttons, a progress bar, a LockedOverlay, a divider and a footer. It has one binding
 * variable, a UserFormViewModel, supplied through setViewModel. inflate builds the tree and
 * returns this binding. The same view model type is also bound by UserReimbursementBinding.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class UserDocketBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  /**
   * This field receives the eighthLabel argument; no field is named eighthLabel.
   */
  @NonNull
  public final TextView infoCardTitle;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ConstraintLayout firstCard;

  @NonNull
  public final ConstraintLayout secondCard;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final Button secondActionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView seventhLabel;

  @NonNull
  public final View divider;

  @NonNull
  public final SwitchCompat firstSwitch;

  @NonNull
  public final LockedOverlay lockOverlay;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final SwitchCompat secondSwitch;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView sixthLabel;

  @Bindable
  protected UserFormViewModel viewModel;

  /**
   * Twenty-three view arguments, each stored in the field of the same name except eighthLabel,
   * which goes to infoCardTitle. The argument order follows this constructor, not the field list,
   * so keep both in step when changing either.
   */
  protected UserDocketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ConstraintLayout firstCard, SwitchCompat firstSwitch, TextView firstLabel,
      TextView secondLabel, ConstraintLayout secondCard, SwitchCompat secondSwitch,
      TextView thirdLabel, RelativeLayout headerLayout, TextView fourthLabel,
      LinearLayout listContainer, TextView fifthLabel, RecyclerView itemList, Button actionButton,
      TextView sixthLabel, TextView seventhLabel, TextView eighthLabel, LockedOverlay lockOverlay,
      ProgressBar progressBar, View divider, Button secondActionButton, LinearLayout footerLayout,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.firstCard = firstCard;
    this.firstSwitch = firstSwitch;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.secondCard = secondCard;
    this.secondSwitch = secondSwitch;
    this.thirdLabel = thirdLabel;
    this.headerLayout = headerLayout;
    this.fourthLabel = fourthLabel;
    this.listContainer = listContainer;
    this.fifthLabel = fifthLabel;
    this.itemList = itemList;
    this.actionButton = actionButton;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.infoCardTitle = eighthLabel;
    this.lockOverlay = lockOverlay;
    this.progressBar = progressBar;
    this.divider = divider;
    this.secondActionButton = secondActionButton;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
  }

  public abstract void setViewModel(@Nullable UserFormViewModel viewModel);

  @NonNull
  public static UserDocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers need not use the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A new view tree is inflated from R.layout.fragment_user_docket on each call. With
    // attachToRoot true and a non-null root, it is also added to root.
    return inflateInternal(inflater, R.layout.fragment_user_docket, root, attachToRoot, component);
  }
}
