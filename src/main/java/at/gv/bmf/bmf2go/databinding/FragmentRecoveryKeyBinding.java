/*
 * Abstract binding for the recovery-key fragment layout, holding an icon, a label and a click
 * listener that subclasses receive through setClickListener(). The static inflate() methods
 * inflate R.layout.fragment_recovery_key and return its binding cast to this type.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class FragmentRecoveryKeyBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView label;

  protected View.OnClickListener clickListener;

  protected FragmentRecoveryKeyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);

  /**
   * Convenience overload that passes the component from DataBindingUtil.getDefaultComponent() to the deprecated four-argument
   * form.
   */
  public static FragmentRecoveryKeyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecoveryKeyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast throws ClassCastException if the binding created for this layout is not a
    // FragmentRecoveryKeyBinding.
    return (FragmentRecoveryKeyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_recovery_key, root, attachToRoot, component);
  }
}
