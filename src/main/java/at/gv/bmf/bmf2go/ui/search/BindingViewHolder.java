/*
 * Wraps a data-binding object in a RecyclerView holder, so adapters reach typed views through the
 * public binding field rather than through lookups on the item view.
 */
package at.gv.bmf.bmf2go.ui.search;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
  public final T binding;

  public BindingViewHolder(T binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  public static <T extends ViewDataBinding> BindingViewHolder<T> inflate(ViewGroup parent, int resId) {
    // Passes false for attaching because RecyclerView adds the returned item view to the parent
    // itself; the parent is still needed so the layout's parameters resolve.
    T binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), resId, parent, false);
    return new BindingViewHolder<>(binding);
  }
}
