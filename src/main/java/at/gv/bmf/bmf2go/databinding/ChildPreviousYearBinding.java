/*
 * Wraps the fragment_child_previous_year layout: an icon, a label, a NumberEditText for an amount,
 * a LockedOverlay, and an included summary row. No variable setter is declared, so the only
 * bindable state is what the included SummaryRowBinding and the views themselves hold. Instances
 * come from inflate via ViewDataBinding.inflateInternal.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.LockedOverlay;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

public abstract class ChildPreviousYearBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView label;

    public final LockedOverlay overlay;

    public final NumberEditText amountInput;

    /**
     * Binding of an included layout, so the summary row's text views are reached through
     * summary.label1, summary.value1 and so on, not directly on this class.
     */
    public final SummaryRowBinding summary;

    protected ChildPreviousYearBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, TextView label, LockedOverlay overlay, NumberEditText amountInput,
        SummaryRowBinding summary) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
        this.overlay = overlay;
        this.amountInput = amountInput;
        this.summary = summary;
    }

    /**
     * Passes DataBindingUtil's default component so callers need not supply one.
     */
    public static ChildPreviousYearBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.fragment_child_previous_year under root, attaching only if attachToRoot is
     * true.
     */
    @Deprecated
    public static ChildPreviousYearBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ChildPreviousYearBinding>inflateInternal(inflater, R.layout.fragment_child_previous_year, root, attachToRoot, component);
    }
}
