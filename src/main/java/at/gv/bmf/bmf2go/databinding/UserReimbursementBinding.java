/*
 * Holds an amount NumberEditText, a label, an icon and a LockedOverlay from the
 * fragment_user_reimbursement layout, with a UserFormViewModel binding variable, the same type
 * UserDocketBinding binds. inflate builds the tree and binding, and setViewModel, implemented by a
 * concrete subclass, supplies the model.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel;
import at.gv.bmf.bmf2go.views.LockedOverlay;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

public abstract class UserReimbursementBinding extends ViewDataBinding {
  @NonNull
  public final NumberEditText amountInput;

  @NonNull
  public final TextView label;

  @NonNull
  public final LockedOverlay lockOverlay;

  @NonNull
  public final ImageView icon;

  @Bindable
  protected UserFormViewModel viewModel;

  /**
   * The four view arguments are stored in the fields of the same name, in declaration order.
   */
  protected UserReimbursementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NumberEditText amountInput, TextView label, LockedOverlay lockOverlay, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountInput = amountInput;
    this.label = label;
    this.lockOverlay = lockOverlay;
    this.icon = icon;
  }

  public abstract void setViewModel(@Nullable UserFormViewModel viewModel);

  @NonNull
  public static UserReimbursementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserReimbursementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for a newly inflated R.layout.fragment_user_reimbursement tree. root may
    // be null when attachToRoot is false.
    return inflateInternal(inflater, R.layout.fragment_user_reimbursement, root, attachToRoot, component);
  }
}
