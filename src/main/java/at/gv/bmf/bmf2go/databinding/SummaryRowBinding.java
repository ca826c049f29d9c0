/*
 * Holds two label and two value text views plus a container for a summary row, with no variables,
 * and is used as an included layout by other bindings.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryRowBinding extends ViewDataBinding {

    public final TextView label1;

    public final TextView label2;

    public final LinearLayout container;

    public final TextView value1;

    public final TextView value2;

    /**
     * Arguments are stored by position: label1, label2, container, value1, value2.
     */
    protected SummaryRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView label1, TextView label2, LinearLayout container, TextView value1,
        TextView value2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label1 = label1;
        this.label2 = label2;
        this.container = container;
        this.value1 = value1;
        this.value2 = value2;
    }
}
