/*
 * Gives the camera fragment typed handles on its flash, switch, capture, thumbnail and overlay
 * ImageViews and an AutoFitTextureView, plus a CameraViewModel variable called cameraHandler.
 * Unlike the bind-based bindings, it builds its own view tree: inflate passes
 * R.layout.fragment_camera to ViewDataBinding.inflateInternal, which inflates the layout and
 * returns the concrete binding for it.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.camera.CameraViewModel;
import at.gv.bmf.bmf2go.views.AutoFitTextureView;

public abstract class CameraFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView flashImage;

  @NonNull
  public final ImageView switchImage;

  @NonNull
  public final ImageView captureImage;

  @NonNull
  public final AutoFitTextureView textureView;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView overlayImage;

  /**
   * Starts null; setCameraHandler, implemented by a subclass, is the public way to fill it.
   */
  @Bindable
  protected CameraViewModel cameraHandler;

  protected CameraFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView flashImage, ImageView switchImage, ImageView captureImage,
      AutoFitTextureView textureView, ImageView thumbnailImage, ImageView overlayImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flashImage = flashImage;
    this.switchImage = switchImage;
    this.captureImage = captureImage;
    this.textureView = textureView;
    this.thumbnailImage = thumbnailImage;
    this.overlayImage = overlayImage;
  }

  public abstract void setCameraHandler(@Nullable CameraViewModel cameraHandler);

  @NonNull
  public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root (which may be
    // null) only supplies layout parameters.
    return ViewDataBinding.<CameraFragmentBinding>inflateInternal(inflater, R.layout.fragment_camera, root, attachToRoot, component);
  }
}
