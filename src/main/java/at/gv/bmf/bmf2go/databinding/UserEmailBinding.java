/*
 * Holds the views of the fragment_user_email layout: an email input with a clear feature, an icon,
 * a label, an error text and a LockedOverlay. No bound variables are declared, so callers read the
 * input and set the error text themselves after inflate has built the tree through
 * ViewDataBinding.inflateInternal.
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
import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class UserEmailBinding extends ViewDataBinding {
    public final TextInputEditTextWithClear emailInput;

    public final ImageView icon;

    public final TextView label;

    public final LockedOverlay lockedOverlay;
    public final TextView errorText;

    /**
     * The parameters follow the order icon, label, lockedOverlay, emailInput, errorText, not the
     * field order; callers must keep this sequence.
     */
    protected UserEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView icon, TextView label, LockedOverlay lockedOverlay,
                               TextInputEditTextWithClear emailInput, TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailInput = emailInput;
        this.icon = icon;
        this.label = label;
        this.lockedOverlay = lockedOverlay;
        this.errorText = errorText;
    }

    /**
     * Delegates with the default DataBindingComponent.
     */
    public static UserEmailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserEmailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal returns the binding registered for fragment_user_email, which makes the
        // cast valid.
        return (UserEmailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_email, root, attachToRoot, component);
    }

}
