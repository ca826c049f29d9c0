/*
 * Declares the key-input views of fragment_key_import_key_input (two buttons, a container and an
 * EditText) and two variables: a KeyRecoveryViewModel and a click listener. Callers get an
 * instance through inflate and then supply the variables through the abstract setters. How the
 * variables reach the views depends on the generated subclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.keyrecovery.KeyRecoveryViewModel;

public abstract class FragmentKeyImportKeyInputBinding extends ViewDataBinding {
  public final Button primaryButton;

  public final Button secondaryButton;

  public final FrameLayout keyInputContainer;

  public final EditText keyInput;

  /**
   * Stays null until setKeyRecoveryModel is called.
   */
  protected KeyRecoveryViewModel mKeyRecoveryModel;

  /**
   * Listener variable filled by setConfirmListener; it is null until then.
   */
  protected View.OnClickListener mConfirmListener;

  /**
   * Stores the four mapped views in constructor order.
   */
  protected FragmentKeyImportKeyInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button primaryButton, Button secondaryButton,
      FrameLayout keyInputContainer, EditText keyInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.keyInputContainer = keyInputContainer;
    this.keyInput = keyInput;
  }

  public abstract void setKeyRecoveryModel(KeyRecoveryViewModel keyRecoveryModel);

  public abstract void setConfirmListener(View.OnClickListener confirmListener);

  public static FragmentKeyImportKeyInputBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so a caller does not need to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKeyImportKeyInputBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates R.layout.fragment_key_import_key_input into root, optionally attaching it, and
    // casts the result to this type.
    return (FragmentKeyImportKeyInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_key_import_key_input, root, attachToRoot, component);
  }
}
