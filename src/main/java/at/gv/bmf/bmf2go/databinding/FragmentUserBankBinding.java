/*
 * Exposes the views of the fragment_user_bank layout: an icon, a label, a locked overlay and an
 * input with a clear control. It has no binding variables. The inflate pair supplies the default
 * component and casts the inflated binding, and the constructor only stores the four views after
 * the base ViewDataBinding setup.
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

public abstract class FragmentUserBankBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final at.gv.bmf.bmf2go.views.LockedOverlay lockedOverlay;
    @NonNull
    public final at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear inputField;

    protected FragmentUserBankBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView labelText
        , at.gv.bmf.bmf2go.views.LockedOverlay lockedOverlay
        , at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear inputField
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.labelText = labelText;
        this.lockedOverlay = lockedOverlay;
        this.inputField = inputField;
    }

    @NonNull
    public static FragmentUserBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Defaults the component through DataBindingUtil so callers pass only inflater, parent and
        // attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentUserBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when fragment_user_bank maps to a subclass of this binding.
        return (FragmentUserBankBinding)inflateInternal(inflater, R.layout.fragment_user_bank, root, attachToRoot, component);
    }
}
