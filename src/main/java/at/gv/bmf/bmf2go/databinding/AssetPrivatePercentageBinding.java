/*
 * Binds the fragment_asset_private_percentage layout, which has a label, an icon and a
 * TextInputEditTextWithClear for a percentage, to an AssetViewModel. An instance comes from
 * inflate, which delegates to ViewDataBinding.inflateInternal with that layout id. setViewModel
 * hands the model to the implementing subclass, which pushes its values into the views.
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

public abstract class AssetPrivatePercentageBinding extends ViewDataBinding {

    public final TextView label;

    public final ImageView icon;

    public final TextInputEditTextWithClear percentageInput;

    /**
     * Protected holder for the model given to setViewModel, read by the implementing subclass
     * during binding.
     */
    protected AssetViewModel viewModel;

    protected AssetPrivatePercentageBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView label, ImageView icon,
        TextInputEditTextWithClear percentageInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.icon = icon;
        this.percentageInput = percentageInput;
    }

    public abstract void setViewModel(AssetViewModel viewModel);

    /**
     * Falls back to DataBindingUtil's default component, so most callers use this form.
     */
    public static AssetPrivatePercentageBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.fragment_asset_private_percentage into root, attaching it only when
     * attachToRoot is true.
     */
    @Deprecated
    public static AssetPrivatePercentageBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<AssetPrivatePercentageBinding>inflateInternal(inflater, R.layout.fragment_asset_private_percentage, root, attachToRoot, component);
    }
}
