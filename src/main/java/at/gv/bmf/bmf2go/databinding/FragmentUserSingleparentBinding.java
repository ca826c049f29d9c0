/*
 * Abstract binding for the user single-parent fragment layout. It holds a title, a switch, a
 * LockedOverlay, the root and list layouts, an action button, a subtitle and footer, a nested
 * SummaryRowBinding for an included row. A UserFormViewModel is set through setViewModel(), and
 * inflate() inflates R.layout.fragment_user_singleparent and casts the result.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class FragmentUserSingleparentBinding extends ViewDataBinding {
  public final TextView titleText;

  public final Switch enableSwitch;

  public final LockedOverlay lockedOverlay;

  public final RelativeLayout rootLayout;

  public final LinearLayout listLayout;

  /**
   * A nested binding rather than a view, so the footer's own views are reached through its fields.
   */
  public final SummaryRowBinding footer;

  public final Button actionButton;

  public final TextView subtitleText;

  protected UserFormViewModel user;

  protected FragmentUserSingleparentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, Switch enableSwitch, LockedOverlay lockedOverlay,
      RelativeLayout rootLayout, LinearLayout listLayout, SummaryRowBinding footer,
      Button actionButton, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.enableSwitch = enableSwitch;
    this.lockedOverlay = lockedOverlay;
    this.rootLayout = rootLayout;
    this.listLayout = listLayout;
    this.footer = footer;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
  }

  /**
   * The abstract setter is named setViewModel while the field it pairs with here is named user.
   */
  public abstract void setViewModel(UserFormViewModel user);

  /**
   * Forwards the component from DataBindingUtil.getDefaultComponent() to the deprecated four-argument overload.
   */
  public static FragmentUserSingleparentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserSingleparentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast throws ClassCastException if the binding created for this layout is of another
    // type.
    return (FragmentUserSingleparentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_singleparent, root, attachToRoot, component);
  }
}
