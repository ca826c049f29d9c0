/*
 * Binds one list_item_child_forecast row: an amount text, a label, and separate income and expense
 * RelativeLayouts. The row's data comes from a ChildEntity handed in through setForecastEntity,
 * which a subclass implements. inflate creates the row through ViewDataBinding.inflateInternal.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;

public abstract class ListItemChildForecastBinding extends ViewDataBinding {
    public final TextView amount;

    public final RelativeLayout expenseRow;

    public final RelativeLayout incomeRow;

    public final TextView label;

    /**
     * Held without the m prefix used by other bindings; code must use this exact name.
     */
    protected ChildEntity forecastEntity;

    protected ListItemChildForecastBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView amount, RelativeLayout expenseRow,
            RelativeLayout incomeRow, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amount = amount;
        this.expenseRow = expenseRow;
        this.incomeRow = incomeRow;
        this.label = label;
    }

    /**
     * Implementations store the entity and schedule a rebind; deciding which of the two rows shows
     * is left to the subclass and its layout expressions.
     */
    public abstract void setForecastEntity(ChildEntity forecastEntity);

    /**
     * For list rows, root is usually the parent list with attachToRoot false, so the parent's
     * layout params apply and the parent adds the row itself.
     */
    public static ListItemChildForecastBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemChildForecastBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (ListItemChildForecastBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.list_item_child_forecast, root, attachToRoot, component);
    }

}
