/*
 * Holds typed references to the views of one sale input row, such as the amount field, the unit,
 * the total and the subtitle, together with three bound variables: the sale view model, a position
 * listener and the row position. A concrete subclass implements the three setters and fills the
 * views. Callers inflate R.layout.fragment_add_sale_input through inflate and then supply the
 * variables, so the subclass has them when it binds.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.sale.PositionListener;
import at.gv.bmf.bmf2go.ui.invoice.sale.SaleViewModel;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

public abstract class AddSaleInputBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final FrameLayout frame;
    public final TextView labelView;
    public final NumberEditText amountInput;
    public final TextView unitView;
    public final ImageView iconView;
    public final CardView cardView;
    public final TextView totalView;
    public final TextView subtitleView;
    /**
     * The three bound variables are protected for the subclass, and each stays null until it is
     * assigned. Position is a boxed Integer, so an unset position is null rather than 0.
     */
    protected SaleViewModel saleViewModel;
    protected PositionListener itemViewModel;
    protected Integer position;

    /**
     * Stores each view argument unchanged. The parent receives the root and the count of locally
     * observed fields.
     */
    protected AddSaleInputBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout container
    , FrameLayout frame
    , TextView labelView
    , NumberEditText amountInput
    , TextView unitView
    , ImageView iconView
    , CardView cardView
    , TextView totalView
    , TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.frame = frame;
        this.labelView = labelView;
        this.amountInput = amountInput;
        this.unitView = unitView;
        this.iconView = iconView;
        this.cardView = cardView;
        this.totalView = totalView;
        this.subtitleView = subtitleView;
    }

    public abstract void setSaleViewModel(SaleViewModel saleViewModel);

    public abstract void setItemViewModel(PositionListener itemViewModel);

    /**
     * Takes a boxed Integer, so null is an accepted value here.
     */
    public abstract void setPosition(Integer position);

    public static AddSaleInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and delegates to the deprecated overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddSaleInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // inflateInternal inflates the sale input layout under root, attaching only when
        // attachToRoot is true. The cast relies on that layout being bound to a subclass of this
        // type.
        return (AddSaleInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_sale_input, root, attachToRoot, _bindingComponent);
    }
}
