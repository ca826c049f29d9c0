/*
 * Holds the sale-asset layout's item list, icon and title views as final fields, plus a view model
 * slot, and inflates that layout through the data binding runtime. The three-argument inflate
 * passes the default binding component to the four-argument one, which calls inflateInternal. A
 * concrete subclass supplies setViewModel.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.sale.SaleViewModel;

public abstract class AddSaleAssetSaleBinding extends ViewDataBinding {
  public final RecyclerView itemList;

  public final ImageView iconImage;

  public final TextView titleText;

  /**
   * Starts as null; nothing in this class assigns it, so it is filled only through a subclass's
   * setViewModel.
   */
  protected SaleViewModel mViewModel;

  protected AddSaleAssetSaleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView itemList, ImageView iconImage, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemList = itemList;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  public abstract void setViewModel(SaleViewModel viewModel);

  /**
   * Use this overload unless a custom binding component is needed; it picks up whatever default
   * DataBindingUtil holds.
   */
  public static AddSaleAssetSaleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddSaleAssetSaleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The explicit type argument types the result; attachToRoot decides whether the inflated root
    // is added to root.
    return ViewDataBinding.<AddSaleAssetSaleBinding>inflateInternal(inflater, R.layout.fragment_add_sale_asset_sale, root, attachToRoot, component);
  }
}
