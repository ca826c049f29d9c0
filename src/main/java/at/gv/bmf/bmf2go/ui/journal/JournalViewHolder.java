/*
 * Holds a data binding per list row and inflates row layouts for the journal adapter.
 */
package at.gv.bmf.bmf2go.ui.journal;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.tools.adapter.ItemViewHolder;

public class JournalViewHolder<T extends ViewDataBinding> extends ItemViewHolder {
    public final T binding;

    public JournalViewHolder(T viewBinding) {
        super(viewBinding.getRoot());
        binding = viewBinding;
    }

    /**
     * Inflates without attaching, since RecyclerView adds the view itself; the cast to T is
     * unchecked, so a wrong type fails only where the binding is used.
     */
    public static <T extends ViewDataBinding> JournalViewHolder<T> create(ViewGroup parent, int layoutId) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new JournalViewHolder<T>(((T)binding));
    }
}
