/*
 * Wraps a generated data-binding object in a list view holder, so adapters reach each row's bound
 * views and variables through the binding field instead of looking up views by id.
 */
package at.gv.bmf.bmf2go.base.listener;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.tools.recycler.ItemViewHolder;

public class BindingViewHolder<T extends ViewDataBinding> extends ItemViewHolder {
    public final T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches item views itself; T is
     * inferred from the caller and is not checked against the layout here.
     */
    public static <T extends ViewDataBinding> BindingViewHolder<T> inflate(ViewGroup parent, @LayoutRes int itemLayout) {
        T binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), itemLayout, parent, false);
        return new BindingViewHolder<T>(binding);
    }

}
