/*
 * Exposes a Switch, a LockedOverlay and an included summary row from the fragment_user_duration
 * layout. No variable setter is declared, so callers drive the toggle and overlay directly and
 * reach the summary text views through summary. Instances come from inflate via
 * ViewDataBinding.inflateInternal with that layout id.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class UserDurationBinding extends ViewDataBinding {

    public final Switch toggle;

    public final LockedOverlay overlay;

    /**
     * Binding of an included layout, so its label and value views are reached through this field.
     */
    public final SummaryRowBinding summary;

    protected UserDurationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Switch toggle, LockedOverlay overlay, SummaryRowBinding summary) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toggle = toggle;
        this.overlay = overlay;
        this.summary = summary;
    }

    /**
     * Uses DataBindingUtil's default component when the caller has none.
     */
    public static UserDurationBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.fragment_user_duration under root, attaching only when attachToRoot is
     * true.
     */
    @Deprecated
    public static UserDurationBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        return ViewDataBinding.<UserDurationBinding>inflateInternal(inflater, R.layout.fragment_user_duration, root, attachToRoot, component);
    }
}
