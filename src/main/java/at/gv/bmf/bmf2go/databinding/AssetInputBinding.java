/*
 * Holds the amount input and container of the fragment_asset_input layout and an AssetViewModel
 * binding variable. inflate creates the tree and binding, and the model arrives through
 * setViewModel.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.asset.AssetViewModel;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

public abstract class AssetInputBinding extends ViewDataBinding {
  @NonNull
  public final NumberEditText amountInput;

  @NonNull
  public final LinearLayout container;

  /**
   * The setter that supplies the AssetViewModel is named setViewModel while the field is
   * mViewState, so keep that mismatch in mind when searching.
   */
  @Bindable
  protected AssetViewModel mViewState;

  /**
   * Parameter order is container then amountInput, the reverse of the field declarations.
   */
  protected AssetInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, NumberEditText amountInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.amountInput = amountInput;
  }

  public abstract void setViewModel(@Nullable AssetViewModel viewModel);

  @NonNull
  public static AssetInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AssetInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both the three- and the four-argument inflate end here.
    return inflateInternal(inflater, R.layout.fragment_asset_input, root, attachToRoot, component);
  }
}
