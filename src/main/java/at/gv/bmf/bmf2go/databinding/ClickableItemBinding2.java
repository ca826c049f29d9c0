/*
 * Holds the views of a clickable row, which are a RelativeLayout row, an icon, title and subtitle
 * texts, and two separator views, plus a click-listener variable that a subclass binds when
 * setClickListener is called.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ClickableItemBinding2 extends ViewDataBinding {
    public final View divider;

    public final ImageView icon;

    public final RelativeLayout row;

    public final View separator;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Set only via setClickListener; how it is attached to the row depends on the subclass.
     */
    protected View.OnClickListener clickListener;

    protected ClickableItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            View divider, ImageView icon, RelativeLayout row, View separator, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.icon = icon;
        this.row = row;
        this.separator = separator;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Abstract so that the subclass can record the listener and schedule the rebind that applies
     * it.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);
}
