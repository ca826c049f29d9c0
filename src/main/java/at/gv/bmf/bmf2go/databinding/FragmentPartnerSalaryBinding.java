/*
 * Exposes the views of the fragment_partner_salary layout: a locked overlay, a Switch, a CardView
 * and several TextViews. It holds no binding variables, so the views are reached only through
 * these public final fields. Instances come from inflate, which adds the default component and
 * casts the inflated binding.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class FragmentPartnerSalaryBinding extends ViewDataBinding {

    // views
    @NonNull
    public final at.gv.bmf.bmf2go.views.LockedOverlay lockedOverlay;
    @NonNull
    public final android.widget.Switch enableSwitch;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final androidx.cardview.widget.CardView card;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView noteText;

    /**
     * Four parameters are TextViews, so passing them in the wrong order still compiles and swaps
     * the fields.
     */
    protected FragmentPartnerSalaryBinding(Object bindingComponent, View root, int localFieldCount
        , at.gv.bmf.bmf2go.views.LockedOverlay lockedOverlay
        , android.widget.Switch enableSwitch
        , android.widget.TextView titleText
        , androidx.cardview.widget.CardView card
        , android.widget.TextView labelText
        , android.widget.TextView valueText
        , android.widget.TextView noteText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.lockedOverlay = lockedOverlay;
        this.enableSwitch = enableSwitch;
        this.titleText = titleText;
        this.card = card;
        this.labelText = labelText;
        this.valueText = valueText;
        this.noteText = noteText;
    }

    @NonNull
    public static FragmentPartnerSalaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component, which is null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPartnerSalaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_partner_salary and casts its binding; attachToRoot decides whether
        // root receives the view.
        return (FragmentPartnerSalaryBinding)inflateInternal(inflater, R.layout.fragment_partner_salary, root, attachToRoot, component);
    }
}
