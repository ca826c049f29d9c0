/*
 * Exposes the views of the fragment_child_residence layout: a card container, a title, two Switch
 * toggles and a LockedOverlay. No bound variables are declared here, so callers work with the
 * switches directly after inflate has built the tree through ViewDataBinding.inflateInternal.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class ChildResidenceBinding extends ViewDataBinding {
    public final CardView container;

    public final LockedOverlay lockedOverlay;

    public final Switch residenceSwitch;

    public final Switch secondSwitch;

    public final TextView title;

    /**
     * Arguments arrive in layout order, not field order; residenceSwitch comes first and
     * secondSwitch last, so swapping them in a caller would silently exchange the two toggles.
     */
    protected ChildResidenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Switch residenceSwitch, TextView title, LockedOverlay lockedOverlay, CardView container, Switch secondSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.lockedOverlay = lockedOverlay;
        this.residenceSwitch = residenceSwitch;
        this.secondSwitch = secondSwitch;
        this.title = title;
    }

    /**
     * Delegates with the default DataBindingComponent.
     */
    public static ChildResidenceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChildResidenceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The result is cast to this type because the binding for fragment_child_residence is what
        // inflateInternal builds.
        return (ChildResidenceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_child_residence, root, attachToRoot, component);
    }

}
