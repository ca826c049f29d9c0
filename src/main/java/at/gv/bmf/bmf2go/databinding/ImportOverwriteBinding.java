/*
 * Binds the fragment_import_overwrite layout: a message text, an overwrite button and an
 * apply-to-all checkbox inside a FrameLayout. No bound variables exist, so callers read the
 * checkbox and wire the button themselves after inflate has created the binding through
 * ViewDataBinding.inflateInternal.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class ImportOverwriteBinding extends ViewDataBinding {
    public final CheckBox applyAllCheckBox;
    public final FrameLayout container;
    public final TextView message;
    public final Button overwriteButton;

    /**
     * The parameter order (button, container, checkbox, message) differs from the field
     * declaration order, and callers must follow the parameter order.
     */
    protected ImportOverwriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button overwriteButton, FrameLayout container, CheckBox applyAllCheckBox, TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overwriteButton = overwriteButton;
        this.container = container;
        this.applyAllCheckBox = applyAllCheckBox;
        this.message = message;
    }

    /**
     * Delegates using the default DataBindingComponent.
     */
    public static ImportOverwriteBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImportOverwriteBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The cast relies on inflateInternal returning the binding that belongs to
        // fragment_import_overwrite.
        return (ImportOverwriteBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_import_overwrite, root, attachToRoot, component);
    }

}
