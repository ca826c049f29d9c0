/*
 * Holds a continue button, a FrameLayout, an ImageView and a description TextView from
 * fragment_welcome_recovery_key_qr, plus one bindable View.OnClickListener. inflate creates the
 * layout. The only setter, setBackListener, takes a parameter named clickHandler, the same name as
 * the bindable field. No bindable view model is declared, so image and text content are set on the
 * views directly.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class WelcomeRecoveryKeyQrBinding extends ViewDataBinding {
  @NonNull
  public final Button continueButton;

  @NonNull
  public final FrameLayout qrFrame;

  /**
   * No bindable variable here supplies its image, so any bitmap or drawable shown at run time is
   * set on this view by the caller.
   */
  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView descriptionText;

  /**
   * The only bindable variable. setBackListener accepts null for it.
   */
  @Bindable
  protected View.OnClickListener clickHandler;

  /**
   * Arguments are stored by position into the four fields in declaration order, after the base
   * constructor runs.
   */
  protected WelcomeRecoveryKeyQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button continueButton, FrameLayout qrFrame, ImageView qrImage, TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.qrFrame = qrFrame;
    this.qrImage = qrImage;
    this.descriptionText = descriptionText;
  }

  public abstract void setBackListener(@Nullable View.OnClickListener clickHandler);

  /**
   * Forwards to the four-argument overload with DataBindingUtil's default component.
   */
  @NonNull
  public static WelcomeRecoveryKeyQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_welcome_recovery_key_qr through inflateInternal with the given
   * component, which may be null.
   */
  @Deprecated
  @NonNull
  public static WelcomeRecoveryKeyQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_welcome_recovery_key_qr, root, attachToRoot, component);
  }
}
