/*
 * Binds the fragment_asset_supplier layout: a back button, a name input with a clear button, and a
 * supplier RecyclerView, plus one bound AssetViewModel. inflate creates the binding through
 * ViewDataBinding.inflateInternal. The view model goes in through setSupplierViewModel, which a
 * subclass implements.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.asset.AssetViewModel;

import com.google.android.material.textfield.TextInputEditText;

public abstract class AssetSupplierBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final ImageView clearButton;
    public final TextInputEditText nameInput;
    public final RecyclerView supplierList;

    /**
     * Null until setSupplierViewModel is called; a subclass reads it when it evaluates the
     * layout's expressions.
     */
    protected AssetViewModel mSupplierViewModel;

    protected AssetSupplierBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backButton, ImageView clearButton, TextInputEditText nameInput,
            RecyclerView supplierList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.nameInput = nameInput;
        this.supplierList = supplierList;
    }

    public abstract void setSupplierViewModel(AssetViewModel supplierViewModel);

    /**
     * Uses the default component; when attachToRoot is false, root only supplies layout parameters
     * and the caller must add the returned root view itself.
     */
    public static AssetSupplierBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AssetSupplierBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds because inflateInternal creates the binding mapped to
        // fragment_asset_supplier.
        return (AssetSupplierBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_asset_supplier,
                root, attachToRoot, component);
    }
}
