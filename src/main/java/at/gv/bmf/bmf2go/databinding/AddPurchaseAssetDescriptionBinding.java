/*
 * Holds the two views of the fragment_add_purchase_asset_description layout together with a
 * PurchaseInvoiceViewModel binding variable. Callers get an instance from inflate, which builds
 * the view tree and returns the binding for it. The view model is then supplied through
 * setViewModel, which a concrete subclass implements.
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
import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;

public abstract class AddPurchaseAssetDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditTextWithClear descriptionInput;

  @NonNull
  public final ImageView imageView;

  @Bindable
  protected PurchaseInvoiceViewModel viewModel;

  protected AddPurchaseAssetDescriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, TextInputEditTextWithClear descriptionInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.descriptionInput = descriptionInput;
  }

  public abstract void setViewModel(@Nullable PurchaseInvoiceViewModel viewModel);

  @NonNull
  public static AddPurchaseAssetDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddPurchaseAssetDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned binding's root view itself.
    return inflateInternal(inflater, R.layout.fragment_add_purchase_asset_description, root, attachToRoot, component);
  }
}
