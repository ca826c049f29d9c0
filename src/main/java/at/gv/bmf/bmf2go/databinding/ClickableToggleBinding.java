/*
 * Binds a toggle row made of a divider and two text views, with a Boolean state set through
 * setMissing and a click listener set through setOnClick, both implemented by a subclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ClickableToggleBinding extends ViewDataBinding {

    public final View divider;

    public final TextView label;

    public final TextView value;

    protected Boolean enabled;

    protected View.OnClickListener clickListener;

    /**
     * The arguments map by position: label1 is stored as label and label2 as value.
     */
    protected ClickableToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View divider, TextView label1, TextView label2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.label = label1;
        this.value = label2;
    }

    public abstract void setMissing(Boolean enabled);

    public abstract void setOnClick(View.OnClickListener clickListener);
}
