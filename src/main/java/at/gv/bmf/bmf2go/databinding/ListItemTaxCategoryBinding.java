/*
 * Binds one list_item_tax_category row: a title, amount and percent texts, a row and an action row
 * inside a container. It carries seven scalar variables and an EntryUpdateListener. Each variable
 * has its own abstract setter, so a subclass can mark and rebind the values one by one. Rows come
 * from an inflate overload that takes no parent, so they start detached.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.tax.EntryUpdateListener;

public abstract class ListItemTaxCategoryBinding extends ViewDataBinding {
    public final TextView amountText;

    public final RelativeLayout actionRow;

    public final LinearLayout container;

    public final TextView percentText;

    public final RelativeLayout row;

    public final TextView title;

    /**
     * The boxed types let a value stay null until its setter runs, and a subclass may treat that
     * as not yet set.
     */
    protected String name;
    protected String code;
    protected Long id;
    protected Long parentId;
    protected String description;
    protected Integer position;
    protected Boolean enabled;
    /**
     * Typed as EntryUpdateListener despite its name.
     */
    protected EntryUpdateListener taxCategoryViewModel;

    protected ListItemTaxCategoryBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView amountText, RelativeLayout actionRow,
            RelativeLayout row, LinearLayout container, TextView percentText, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.actionRow = actionRow;
        this.container = container;
        this.percentText = percentText;
        this.row = row;
        this.title = title;
    }

    /**
     * The eight setters are independent; a caller that fills a row should set every variable, or
     * the values left from a previous item may still be shown.
     */
    public abstract void setName(String name);

    public abstract void setCode(String code);

    public abstract void setId(Long id);

    public abstract void setParentId(Long parentId);

    public abstract void setDescription(String description);

    public abstract void setEnabled(Boolean enabled);

    public abstract void setTaxCategoryViewModel(EntryUpdateListener taxCategoryViewModel);

    public abstract void setPosition(Integer position);

    /**
     * Takes no parent, so the row is inflated without layout params from a container.
     */
    public static ListItemTaxCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemTaxCategoryBinding inflate(LayoutInflater inflater,
            Object component) {
        // A null root with attachToRoot false returns a detached root view; the RecyclerView or
        // other container adds it later.
        return (ListItemTaxCategoryBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.list_item_tax_category, null, false, component);
    }

}
