/*
 * Wraps the asset-duration layout: an icon, a clearable text input and a hint text, plus an asset
 * view model slot. The short inflate adds the default binding component and hands off to the long
 * one, which calls inflateInternal with the layout id; a subclass implements setViewModel.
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
import at.gv.bmf.bmf2go.ui.asset.AssetViewModel;

public abstract class AssetDurationBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final TextInputEditTextWithClear inputField;

  public final TextView hintText;

  /**
   * Starts as null; no code in this class assigns it.
   */
  protected AssetViewModel mViewModel;

  protected AssetDurationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextInputEditTextWithClear inputField, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.inputField = inputField;
    this.hintText = hintText;
  }

  /**
   * Abstract here, so the subclass decides how the model reaches the input and hint views.
   */
  public abstract void setViewModel(AssetViewModel viewModel);

  public static AssetDurationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssetDurationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // If attachToRoot is false, root only supplies layout parameters and the caller must add the
    // view itself.
    return ViewDataBinding.<AssetDurationBinding>inflateInternal(inflater, R.layout.fragment_asset_duration, root, attachToRoot, component);
  }
}
