/*
 * Abstract data-binding class for the asset depreciation calendar layout. It holds a
 * MaterialCalendarView, a title TextView and a protected AssetViewModel slot, and inflates
 * fragment_asset_deprecate_calendar. inflate supplies the default component to
 * inflateWithComponent, and setViewModel is implemented by a subclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.asset.AssetViewModel;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public abstract class AssetDeprecateCalendarBinding extends ViewDataBinding {
    public final MaterialCalendarView calendar;
    protected AssetViewModel mViewModel;
    public final TextView title;

    protected AssetDeprecateCalendarBinding(Object dataBindingComponent, View view, int i, MaterialCalendarView calendar, TextView textView) {
        super(dataBindingComponent, view, i);
        this.calendar = calendar;
        this.title = textView;
    }

    @Deprecated
    public static AssetDeprecateCalendarBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object obj) {
        // The cast holds only if the runtime maps this layout to a subclass of this type;
        // otherwise ClassCastException is thrown here.
        return (AssetDeprecateCalendarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_asset_deprecate_calendar, root, attachToRoot, obj);
    }

    public static AssetDeprecateCalendarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(AssetViewModel assetViewModel);
}
