/*
 * Holds references to the views of fragment_asset_category (two icons, a category RecyclerView, a
 * title and a text input) and one bindable AssetViewModel. inflate creates the layout through
 * ViewDataBinding.inflateInternal and returns it typed as this class. setViewModel is left to a
 * subclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.asset.AssetViewModel;

import com.google.android.material.textfield.TextInputEditText;

public abstract class AssetCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextInputEditText nameInput;

  /**
   * Set through setViewModel, which accepts null.
   */
  @Bindable
  protected AssetViewModel viewModel;

  /**
   * Arguments are taken by position. icon and clearIcon are both ImageView, so passing them in the
   * other order compiles but swaps the two icons.
   */
  protected AssetCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RecyclerView categoryList, TextView title, ImageView clearIcon,
      TextInputEditText nameInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.categoryList = categoryList;
    this.title = title;
    this.clearIcon = clearIcon;
    this.nameInput = nameInput;
  }

  public abstract void setViewModel(@Nullable AssetViewModel viewModel);

  /**
   * Supplies DataBindingUtil's default component and leaves the actual inflation to the
   * four-argument overload.
   */
  @NonNull
  public static AssetCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes R.layout.fragment_asset_category, so this class and that layout id must stay paired.
   * The component may be null.
   */
  @Deprecated
  @NonNull
  public static AssetCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_asset_category, root, attachToRoot, component);
  }
}
