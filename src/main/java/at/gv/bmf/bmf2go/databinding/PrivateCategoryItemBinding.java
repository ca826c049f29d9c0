/*
 * Abstract binding for a private-category list row with name, icon and count views. A subclass
 * takes the views in its constructor and implements six setters for the row's position, category,
 * click listener, colour and icon resources and selection state, which map to the protected
 * fields.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;

public abstract class PrivateCategoryItemBinding extends ViewDataBinding {
    protected Integer position;
    protected Boolean selected;
    /**
     * Resource ids are boxed Integers, so an unset colour or icon is null rather than zero.
     */
    protected Integer colorRes;
    protected Integer iconRes;
    protected PrivateCategoryEntity category;
    protected ItemClickListener item;

    public final TextView textName;
    public final ImageView imageIcon;
    public final TextView textCount;

    protected PrivateCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView textName, ImageView imageIcon, TextView textCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textName = textName;
        this.imageIcon = imageIcon;
        this.textCount = textCount;
    }

    public abstract void setPosition(Integer position);

    public abstract void setCategory(PrivateCategoryEntity category);

    public abstract void setItem(ItemClickListener item);

    public abstract void setColorRes(Integer colorRes);

    public abstract void setIconRes(Integer iconRes);

    public abstract void setSelected(Boolean selected);
}
