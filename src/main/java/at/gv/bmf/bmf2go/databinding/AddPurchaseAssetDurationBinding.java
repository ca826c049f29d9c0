/*
 * Holds typed references to the asset-duration layout's image, clearable text input and label, and
 * turns the fragment_add_purchase_asset_duration layout into an instance of this type through
 * inflate. A PurchaseInvoiceViewModel reaches the layout through setViewModel, which a concrete
 * subclass implements, and the protected viewModel field keeps it.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;

public abstract class AddPurchaseAssetDurationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextInputEditTextWithClear input;

  @NonNull
  public final TextView label;

  protected PurchaseInvoiceViewModel viewModel;

  protected AddPurchaseAssetDurationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, TextInputEditTextWithClear input, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.input = input;
    this.label = label;
  }

  public abstract void setViewModel(@Nullable PurchaseInvoiceViewModel viewModel);

  @NonNull
  public static AddPurchaseAssetDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component, so binding
    // adapters registered there apply to this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddPurchaseAssetDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: true adds the inflated tree to root, false uses root
    // only for layout parameters.
    return ViewDataBinding.<AddPurchaseAssetDurationBinding>inflateInternal(inflater, R.layout.fragment_add_purchase_asset_duration, root, attachToRoot, component);
  }
}
