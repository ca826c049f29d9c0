/*
 * Abstract binding for the impressum screen, holding a title and a body text view. The static
 * inflate methods inflate fragment_impressum and return the binding, through which callers reach
 * the two texts.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class ImpressumBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView bodyText;

    protected ImpressumBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, TextView bodyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.bodyText = bodyText;
    }

    @NonNull
    public static ImpressumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates to the four-argument form with DataBindingUtil's default component, so both
        // entry points produce the same binding.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ImpressumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Returns the binding tied to the inflated view. With attachToParent false, the caller
        // must add the root to a container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_impressum, parent, attachToParent, component);
    }
}
