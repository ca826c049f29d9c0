/*
 * Abstract binding for the forecast overview screen. It exposes the screen's buttons, text views,
 * layouts, list, scroll container and six nested detail-row bindings as public final fields,
 * assigned once by the constructor from views a subclass looks up. The static inflate methods
 * inflate fragment_forecast_overview and return the matching binding, so callers reach views
 * through the fields instead of looking them up by id.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ForecastOverviewBinding extends ViewDataBinding {
    public final Button buttonFirst;
    public final Button buttonSecond;
    public final LinearLayout layoutFirst;
    public final LinearLayout layoutSecond;
    public final LinearLayout layoutThird;
    /**
     * Nested binding of an included detail-row layout. Its own views are reached through this
     * object, not as fields of this class.
     */
    public final DetailRowBinding2 infoRowFirst;
    public final TextView textFirst;
    public final DetailRowBinding2 infoRowSecond;
    public final TextView textSecond;
    public final TextView textThird;
    public final TextView textFourth;
    public final RecyclerView forecastList;
    public final Button buttonThird;
    public final LinearLayout layoutFourth;
    public final LinearLayout layoutFifth;
    public final TextView textFive;
    public final TextView textSix;
    public final TextView textSeven;
    public final TextView emptyView;
    public final TextView textNine;
    public final TextView textTen;
    public final TextView textEleven;
    public final TextView textTwelve;
    public final LinearLayout layoutSix;
    public final TextView textThirteen;
    public final TextView textFourteen;
    public final LinearLayout layoutSeven;
    public final RelativeLayout relativeHeader;
    public final TextView textFifteen;
    public final DetailRowBinding2 infoRowThird;
    public final DetailRowBinding2 infoRowFourth;
    public final LinearLayout layoutEight;
    public final DetailRowBinding2 infoRowFifth;
    public final DetailRowBinding2 infoRowSixth;
    public final NestedScrollView scrollContent;

    /**
     * Parameters are assigned to fields in the listed order, so a subclass must pass views in
     * exactly this order. The local field count tells the base class how many observable fields it
     * tracks.
     */
    protected ForecastOverviewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button buttonFirst, Button buttonSecond, LinearLayout layoutFirst,
            LinearLayout layoutSecond, LinearLayout layoutThird, DetailRowBinding2 infoRowFirst,
            TextView textFirst, DetailRowBinding2 infoRowSecond, TextView textSecond,
            TextView textThird, TextView textFourth, RecyclerView forecastList, Button buttonThird,
            LinearLayout layoutFourth, LinearLayout layoutFifth, TextView textFive, TextView textSix,
            TextView textSeven, TextView textEight, TextView textNine, TextView textTen,
            TextView textEleven, TextView textTwelve, LinearLayout layoutSix, TextView textThirteen,
            TextView textFourteen, LinearLayout layoutSeven, RelativeLayout relativeHeader,
            TextView textFifteen, DetailRowBinding2 infoRowThird, DetailRowBinding2 infoRowFourth,
            LinearLayout layoutEight, DetailRowBinding2 infoRowFifth, DetailRowBinding2 infoRowSixth,
            NestedScrollView scrollContent) {
        // Passes the component, the root and the observed-field count to ViewDataBinding before
        // the view fields are filled.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.infoRowFirst = infoRowFirst;
        this.textFirst = textFirst;
        this.infoRowSecond = infoRowSecond;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.forecastList = forecastList;
        this.buttonThird = buttonThird;
        this.layoutFourth = layoutFourth;
        this.layoutFifth = layoutFifth;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        // Field and parameter names differ here: the view passed as textEight becomes emptyView,
        // so a caller passing views positionally must put it in the textEight slot.
        this.emptyView = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.layoutSix = layoutSix;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.layoutSeven = layoutSeven;
        this.relativeHeader = relativeHeader;
        this.textFifteen = textFifteen;
        this.infoRowThird = infoRowThird;
        this.infoRowFourth = infoRowFourth;
        this.layoutEight = layoutEight;
        this.infoRowFifth = infoRowFifth;
        this.infoRowSixth = infoRowSixth;
        this.scrollContent = scrollContent;
    }

    /**
     * Convenience overload that supplies the default DataBindingComponent from DataBindingUtil, so
     * no component has to be passed.
     */
    @NonNull
    public static ForecastOverviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated to steer callers to the three-argument form, but it still performs the
     * actual inflation.
     */
    @NonNull
    @Deprecated
    public static ForecastOverviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates the layout, attaches it to parent only when attachToParent is
        // true, and returns the binding created for that layout. With a null parent, nothing is
        // attached.
        return ViewDataBinding.inflateInternal(inflater, at.gv.bmf.bmf2go.R.layout.fragment_forecast_overview, parent, attachToParent, component);
    }
}
