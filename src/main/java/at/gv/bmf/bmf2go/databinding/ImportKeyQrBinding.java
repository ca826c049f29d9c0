/*
 * Binds the QR key import screen: a container that hosts the scanner, a frame around the QR area
 * and a submit button. After inflate, callers supply an ImportViewModel and a View.OnClickListener
 * through the two abstract setters. The values they receive are kept in the protected fields.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.recovery.ImportViewModel;

public abstract class ImportKeyQrBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout scannerContainer;

  @NonNull
  public final FrameLayout qrFrame;

  @NonNull
  public final Button submitButton;

  protected View.OnClickListener clickListener;

  protected ImportViewModel viewModel;

  /**
   * contentFrame is stored as scannerContainer; submitButton and qrFrame keep their names.
   */
  protected ImportKeyQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, FrameLayout qrFrame, FrameLayout contentFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.qrFrame = qrFrame;
    this.scannerContainer = contentFrame;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setViewModel(@Nullable ImportViewModel viewModel);

  @NonNull
  public static ImportKeyQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImportKeyQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: true adds the tree to root, false uses root only for
    // layout parameters.
    return ViewDataBinding.<ImportKeyQrBinding>inflateInternal(inflater, R.layout.fragment_import_key_qr, root, attachToRoot, component);
  }
}
