/*
 * Abstract binding for the user home-office form section, with a title, a locked overlay and a
 * switch. A subclass implements setUser to supply the form view model held in the user field. The
 * static inflate methods inflate fragment_user_home_office and return the binding.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class UserHomeOfficeBinding extends ViewDataBinding {
    /**
     * Null until setUser is called.
     */
    protected UserFormViewModel user;

    public final TextView title;
    public final LockedOverlay lockedOverlay;
    public final Switch homeOfficeSwitch;

    protected UserHomeOfficeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView title, LockedOverlay lockedOverlay, Switch homeOfficeSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.lockedOverlay = lockedOverlay;
        this.homeOfficeSwitch = homeOfficeSwitch;
    }

    public abstract void setUser(UserFormViewModel user);

    @NonNull
    public static UserHomeOfficeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplies DataBindingUtil's default component, so callers need only the inflater, the
        // parent and the attach flag.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserHomeOfficeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Returns the binding for the inflated layout. With attachToParent false, the root is not
        // added to parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_home_office, parent, attachToParent, component);
    }
}
