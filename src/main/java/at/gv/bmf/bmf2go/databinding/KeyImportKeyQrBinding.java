/*
 * Holds an import button and two FrameLayouts from fragment_key_import_key_qr, and two bindable
 * variables: a KeyRecoveryViewModel and a View.OnClickListener. Both setters are abstract and
 * accept null. inflate, with or without an explicit component, is how an instance is created.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.keyrecovery.KeyRecoveryViewModel;

public abstract class KeyImportKeyQrBinding extends ViewDataBinding {
  @NonNull
  public final Button importButton;

  @NonNull
  public final FrameLayout qrFrame;

  @NonNull
  public final FrameLayout progressFrame;

  /**
   * Set through setViewModel. Null is accepted.
   */
  @Bindable
  protected KeyRecoveryViewModel viewModel;

  /**
   * Set through setClickHandler. Because it is typed as View.OnClickListener, a lambda taking the
   * clicked View fits it.
   */
  @Bindable
  protected View.OnClickListener clickHandler;

  /**
   * qrFrame and progressFrame are both FrameLayout, so passing them in the other order compiles
   * but swaps the two fields.
   */
  protected KeyImportKeyQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button importButton, FrameLayout qrFrame, FrameLayout progressFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.importButton = importButton;
    this.qrFrame = qrFrame;
    this.progressFrame = progressFrame;
  }

  public abstract void setViewModel(@Nullable KeyRecoveryViewModel viewModel);

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  /**
   * Forwards to the four-argument inflate with DataBindingUtil's default component.
   */
  @NonNull
  public static KeyImportKeyQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_key_import_key_qr through inflateInternal with the given component,
   * which may be null.
   */
  @Deprecated
  @NonNull
  public static KeyImportKeyQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_key_import_key_qr, root, attachToRoot, component);
  }
}
