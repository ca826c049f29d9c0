/*
 * Wraps the views of the fragment_export_private_package layout: a title, a package RecyclerView,
 * and an empty-state container with its text. It also carries one bound ExportViewModel. Unlike
 * the inflate-based bindings, it is obtained through bind, which attaches to a view tree that has
 * already been inflated.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;

public abstract class ExportPrivatePackageBinding extends ViewDataBinding {
    public final LinearLayout emptyContainer;

    public final TextView emptyText;

    public final RecyclerView packageList;

    public final TextView title;

    protected ExportViewModel mExportViewModel;

    /**
     * The parameter order (emptyText, packageList, emptyContainer, title) differs from the field
     * order, so callers must pass arguments in this sequence.
     */
    protected ExportPrivatePackageBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView emptyText, RecyclerView packageList,
            LinearLayout emptyContainer, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyContainer = emptyContainer;
        this.emptyText = emptyText;
        this.packageList = packageList;
        this.title = title;
    }

    public abstract void setExportViewModel(ExportViewModel exportViewModel);

    /**
     * Applies the default component to a view that the caller has already inflated from this
     * layout.
     */
    public static ExportPrivatePackageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExportPrivatePackageBinding bind(View view,
            Object component) {
        // The layout id passed to ViewDataBinding.bind selects this binding class, which is what
        // the cast relies on.
        return (ExportPrivatePackageBinding) ViewDataBinding.bind(component, view, R.layout.fragment_export_private_package);
    }

}
