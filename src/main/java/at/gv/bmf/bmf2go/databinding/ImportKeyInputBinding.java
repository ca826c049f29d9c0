/*
 * Holds the cancel and confirm buttons, key EditText and container of the
 * fragment_import_key_input layout, with two binding variables, an ImportViewModel and a click
 * listener. inflate builds the tree and binding. setViewModel and setClickHandler, implemented by
 * a concrete subclass, supply the variables.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.recovery.ImportViewModel;

public abstract class ImportKeyInputBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText keyInput;

  @NonNull
  public final Button confirmButton;

  @Bindable
  protected ImportViewModel mViewModel;

  @Bindable
  protected View.OnClickListener clickHandler;

  /**
   * Declared after the binding variables, but set in the constructor like the other views.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Argument order is cancelButton, confirmButton, container, keyInput, which differs from the
   * field declaration order.
   */
  protected ImportKeyInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button confirmButton, FrameLayout container, EditText keyInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.container = container;
    this.keyInput = keyInput;
  }

  public abstract void setViewModel(@Nullable ImportViewModel viewModel);

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @NonNull
  public static ImportKeyInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImportKeyInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves to R.layout.fragment_import_key_input and passes component through to
    // inflateInternal.
    return inflateInternal(inflater, R.layout.fragment_import_key_input, root, attachToRoot, component);
  }
}
