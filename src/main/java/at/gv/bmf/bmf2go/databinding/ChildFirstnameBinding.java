/*
 * Holds the child first-name layout's icon, label, locked overlay, clearable input and error text
 * as final fields, and inflates that layout. There is no bound variable, so callers fill the views
 * directly. The three-argument inflate adds the default binding component before delegating to
 * inflateInternal.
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

public abstract class ChildFirstnameBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final TextView labelText;

  public final LockedOverlay lockedOverlay;

  public final TextInputEditTextWithClear inputField;

  public final TextView errorText;

  /**
   * Fields are assigned once here and stay final, so each reference is fixed for the binding's
   * life.
   */
  protected ChildFirstnameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView labelText, LockedOverlay lockedOverlay,
      TextInputEditTextWithClear inputField, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.lockedOverlay = lockedOverlay;
    this.inputField = inputField;
    this.errorText = errorText;
  }

  public static ChildFirstnameBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Callers normally use this overload; the component comes from DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChildFirstnameBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates fragment_child_firstname; attachToRoot decides whether the new root joins root
    // immediately.
    return ViewDataBinding.<ChildFirstnameBinding>inflateInternal(inflater, R.layout.fragment_child_firstname, root, attachToRoot, component);
  }
}
