/*
 * Exposes the views of the fragment_asset_description layout, an icon and a description input with
 * a clear control, plus a nullable AssetViewModel variable set through setViewModel. The
 * three-argument inflate fills in the default binding component and defers to the four-argument
 * form, which inflates the layout and casts the result.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class FragmentAssetDescriptionBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear descriptionInput;
    // variables
    @Nullable
    protected at.gv.bmf.bmf2go.ui.asset.AssetViewModel viewModel;

    protected FragmentAssetDescriptionBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView icon
        , at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear descriptionInput
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.descriptionInput = descriptionInput;
    }
    /**
     * Implemented by the concrete subclass for this layout; the annotation allows a null model.
     */
    public abstract void setViewModel(@Nullable at.gv.bmf.bmf2go.ui.asset.AssetViewModel ViewModel);

    @NonNull
    public static FragmentAssetDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent so callers pass only inflater, parent and
        // attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAssetDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null; the cast relies on the binding made for fragment_asset_description
        // extending this class.
        return (FragmentAssetDescriptionBinding)inflateInternal(inflater, R.layout.fragment_asset_description, root, attachToRoot, component);
    }
}
