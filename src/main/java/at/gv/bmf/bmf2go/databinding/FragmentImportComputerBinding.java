/*
 * Exposes the two views of the fragment_import_computer layout: a Button and a FrameLayout named
 * progressContainer. It has no binding variables. The inflate pair fills in the default component
 * and casts the inflated binding to this type.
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

public abstract class FragmentImportComputerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.Button importButton;
    @NonNull
    public final android.widget.FrameLayout progressContainer;

    protected FragmentImportComputerBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button importButton
        , android.widget.FrameLayout progressContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.importButton = importButton;
        this.progressContainer = progressContainer;
    }

    @NonNull
    public static FragmentImportComputerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component; root may be null when attachToRoot
        // is false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentImportComputerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on fragment_import_computer producing a subclass of this binding.
        return (FragmentImportComputerBinding)inflateInternal(inflater, R.layout.fragment_import_computer, root, attachToRoot, component);
    }
}
