/*
 * Abstract data-binding holder for a list item with an icon and a label. A concrete subclass
 * passes the inflated views to the constructor and implements the six abstract setters for the
 * item's variables, which are kept in the protected fields.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.storage.db.entity.CustomerEntity;

public abstract class CategoryItemBinding2 extends ViewDataBinding {
    /**
     * These variable slots are what a subclass reads when it binds. Each stays null until
     * something assigns it.
     */
    protected Integer position;
    protected Boolean selected;
    protected Integer colorRes;
    protected Integer iconRes;
    protected CustomerEntity category;
    protected ItemClickListener item;

    public final ImageView imageIcon;
    public final TextView textLabel;

    protected CategoryItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageIcon, TextView textLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIcon = imageIcon;
        this.textLabel = textLabel;
    }

    public abstract void setPosition(Integer position);

    public abstract void setCustomer(CustomerEntity category);

    public abstract void setListener(ItemClickListener item);

    public abstract void setViewType(Integer colorRes);

    public abstract void setSection(Integer iconRes);

    public abstract void setSelected(Boolean selected);
}
