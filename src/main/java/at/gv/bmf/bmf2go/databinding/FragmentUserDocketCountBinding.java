/*
 * Abstract binding for the user docket-count fragment layout. It holds the root container, an
 * avatar, a clearable text input, a count label, a scroll view with its content layout and a
 * LockedOverlay, plus a UserFormViewModel variable set through setUser(). The two-argument-less
 * inflate() overload forwards the default component to the deprecated one, which inflates
 * R.layout.fragment_user_docket_count and casts the result.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;
import at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class FragmentUserDocketCountBinding extends ViewDataBinding {
  public final ConstraintLayout container;

  public final ImageView avatar;

  public final TextInputEditTextWithClear inputField;

  public final TextView countText;

  public final NestedScrollView scrollView;

  public final LinearLayout contentLayout;

  public final LockedOverlay lockedOverlay;

  /**
   * Protected so the subclass's setUser() can store into it; nothing in this class reads it.
   */
  protected UserFormViewModel user;

  /**
   * Each view argument goes to the field of the same name, in the order the parameters are listed.
   */
  protected FragmentUserDocketCountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, ImageView avatar,
      TextInputEditTextWithClear inputField, TextView countText, NestedScrollView scrollView,
      LinearLayout contentLayout, LockedOverlay lockedOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.avatar = avatar;
    this.inputField = inputField;
    this.countText = countText;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.lockedOverlay = lockedOverlay;
  }

  public abstract void setUser(UserFormViewModel user);

  /**
   * Convenience overload that forwards the component from DataBindingUtil.getDefaultComponent() to the deprecated form below.
   */
  public static FragmentUserDocketCountBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserDocketCountBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast throws ClassCastException if the binding created for this layout is of another
    // type.
    return (FragmentUserDocketCountBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_docket_count, root, attachToRoot, component);
  }
}
