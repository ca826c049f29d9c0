/*
 * Holds the icon, title and FrameLayout container of an icon-with-text layout; it has no bound
 * variables, so callers set content on the views directly.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
    public final ImageView icon;

    public final FrameLayout container;

    public final TextView title;

    /**
     * Each argument is stored in the field of the same name, in the same order.
     */
    protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView icon, FrameLayout container, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.title = title;
    }
}
