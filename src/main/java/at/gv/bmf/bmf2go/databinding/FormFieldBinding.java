/*
 * Binds an icon and a label to six variables (count, index, total, flag, a SupplierEntity product
 * and an ItemClickListener handler), each set through an abstract setter that an implementing
 * subclass provides.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;

public abstract class FormFieldBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView label;

    /**
     * The variables are boxed types, so each can be null until its setter is called.
     */
    protected Integer count;

    protected ItemClickListener handler;

    protected Integer index;

    protected Integer total;

    protected Boolean flag;

    protected SupplierEntity product;

    protected FormFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    public abstract void setCount(Integer count);

    public abstract void setHandler(ItemClickListener handler);

    public abstract void setIndex(Integer index);

    public abstract void setTotal(Integer total);

    public abstract void setFlag(Boolean flag);

    public abstract void setProduct(SupplierEntity product);
}
