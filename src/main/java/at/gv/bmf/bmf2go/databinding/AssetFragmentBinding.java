/*
 * Gives the asset screen typed access to two RecyclerViews, a LinearLayout container and a title
 * TextView, plus an AssetViewModel variable that the concrete subclass applies through
 * setAssetModel. Instances come from binding a view already inflated from R.layout.fragment_asset;
 * this class has no inflate method.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.asset.AssetViewModel;

public abstract class AssetFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected AssetViewModel assetModel;

  protected AssetFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, RecyclerView secondRecyclerView, LinearLayout container,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.container = container;
    this.titleText = titleText;
  }

  public abstract void setAssetModel(@Nullable AssetViewModel assetModel);

  public static AssetFragmentBinding bind(@NonNull View view) {
    // Passes the default binding component, which is null unless one was set through
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssetFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AssetFragmentBinding)ViewDataBinding.bind(component, view, R.layout.fragment_asset);
  }
}
