/*
 * Abstract binding for the welcome screen, which offers a login and a register button beside a
 * logo, a title and a divider. One View.OnClickListener, given through setClickListener, is kept
 * in clickListener for the subclass to bind. The static inflate methods inflate
 * fragment_welcome_new_or_existing and return the binding.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class WelcomeNewOrExistingBinding extends ViewDataBinding {
    /**
     * One listener object, null until setClickListener is called.
     */
    protected View.OnClickListener clickListener;

    public final Button buttonLogin;
    public final Button buttonRegister;
    public final View viewDivider;
    public final LinearLayout layoutContainer;
    public final ImageView imageLogo;
    public final ConstraintLayout constraintRoot;
    public final TextView textTitle;

    /**
     * Views arrive in a fixed order, and each is stored in the field of the same name.
     */
    protected WelcomeNewOrExistingBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button buttonLogin, Button buttonRegister, View viewDivider,
            LinearLayout layoutContainer, ImageView imageLogo, ConstraintLayout constraintRoot,
            TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLogin = buttonLogin;
        this.buttonRegister = buttonRegister;
        this.viewDivider = viewDivider;
        this.layoutContainer = layoutContainer;
        this.imageLogo = imageLogo;
        this.constraintRoot = constraintRoot;
        this.textTitle = textTitle;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    @NonNull
    public static WelcomeNewOrExistingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WelcomeNewOrExistingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Inflates fragment_welcome_new_or_existing and returns its binding. Passing a null parent
        // leaves the root's XML layout parameters unapplied.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_welcome_new_or_existing, parent, attachToParent, component);
    }
}
