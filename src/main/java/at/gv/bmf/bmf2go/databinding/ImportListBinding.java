/*
 * Exposes the RecyclerView, empty-state view and empty-state text of the fragment_import_list
 * layout. No variables are declared, so callers fill the list and toggle the empty view
 * themselves. Instances come from inflate, which delegates to ViewDataBinding.inflateInternal with
 * that layout id.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;

public abstract class ImportListBinding extends ViewDataBinding {

    public final RecyclerView list;

    /**
     * Empty-state container, with emptyText as its message; callers switch between it and list.
     */
    public final View emptyView;

    public final TextView emptyText;

    protected ImportListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView list, View emptyView, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.emptyView = emptyView;
        this.emptyText = emptyText;
    }

    /**
     * Delegates with DataBindingUtil's default component, so callers need not pass one.
     */
    public static ImportListBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.fragment_import_list into root, attaching only if attachToRoot is true.
     */
    @Deprecated
    public static ImportListBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        return ViewDataBinding.<ImportListBinding>inflateInternal(inflater, R.layout.fragment_import_list, root, attachToRoot, component);
    }
}
