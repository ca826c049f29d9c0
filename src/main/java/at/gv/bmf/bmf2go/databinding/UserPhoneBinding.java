/*
 * Wraps the user phone layout: an icon, a label, a locked overlay, a clearable text input and an
 * error text, held as final fields. There is no bound variable, so callers read the input and set
 * the error text themselves. The short inflate adds the default binding component and delegates to
 * the long one, which calls inflateInternal with the layout id.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class UserPhoneBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final TextView labelText;

  public final LockedOverlay lockedOverlay;

  public final TextInputEditTextWithClear inputField;

  public final TextView errorText;

  /**
   * Views are assigned once here and cannot be swapped later.
   */
  protected UserPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView labelText, LockedOverlay lockedOverlay,
      TextInputEditTextWithClear inputField, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.lockedOverlay = lockedOverlay;
    this.inputField = inputField;
    this.errorText = errorText;
  }

  public static UserPhoneBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Prefer this overload; it supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserPhoneBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates fragment_user_phone; attachToRoot decides whether the new root joins root
    // immediately.
    return ViewDataBinding.<UserPhoneBinding>inflateInternal(inflater, R.layout.fragment_user_phone, root, attachToRoot, component);
  }
}
