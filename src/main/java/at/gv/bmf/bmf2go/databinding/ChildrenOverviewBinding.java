/*
 * Gives typed access to the children overview screen and to the children view model that drives
 * it. The screen has a RecyclerView list with an empty state and scroll container, plus views
 * named for a tax check: an icon, a layout, a missing count and a text. bind attaches to an
 * already inflated view of R.layout.fragment_children_overview and casts the binding to this type.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.children.ChildrenViewModel;

public abstract class ChildrenOverviewBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final LinearLayout childrenLayout;
    public final LinearLayout listContainer;
    public final RecyclerView recyclerView;
    public final RelativeLayout emptyState;
    public final TextView emptyText;
    public final NestedScrollView scrollView;
    public final ImageView taxCheckSuccess;
    public final LinearLayout taxCheckLayout;
    public final TextView missingCount;
    public final TextView taxCheckText;
    protected ChildrenViewModel viewModel;

    /**
     * Arguments are stored by position, and several parameter names differ from the fields they
     * fill. headerContainer becomes childrenLayout, addIcon becomes taxCheckSuccess, addButton
     * becomes taxCheckLayout, titleText becomes missingCount, and subtitleText becomes
     * taxCheckText. Callers use the field names, so a subclass passing views in another order
     * would put them into the wrong fields.
     */
    protected ChildrenOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container
    , LinearLayout headerContainer
    , LinearLayout listContainer
    , RecyclerView recyclerView
    , RelativeLayout emptyState
    , TextView emptyText
    , NestedScrollView scrollView
    , ImageView addIcon
    , LinearLayout addButton
    , TextView titleText
    , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.childrenLayout = headerContainer;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.emptyState = emptyState;
        this.emptyText = emptyText;
        this.scrollView = scrollView;
        this.taxCheckSuccess = addIcon;
        this.taxCheckLayout = addButton;
        this.missingCount = titleText;
        this.taxCheckText = subtitleText;
    }

    public abstract void setViewModel(ChildrenViewModel viewModel);

    /**
     * Uses the default binding component; the view must already be inflated from the children
     * overview layout.
     */
    public static ChildrenOverviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChildrenOverviewBinding bind(View view, Object _bindingComponent) {
        // The cast holds only for a view inflated from fragment_children_overview.
        return (ChildrenOverviewBinding)bind(_bindingComponent, view, R.layout.fragment_children_overview);
    }
}
