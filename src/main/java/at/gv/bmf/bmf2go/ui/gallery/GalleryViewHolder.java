/*
 * Generic RecyclerView holder that keeps a data-binding object beside its root view.
 */
package at.gv.bmf.bmf2go.ui.gallery;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class GalleryViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public final T binding;

    public GalleryViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static <T extends ViewDataBinding> GalleryViewHolder<T> inflate(
            ViewGroup parent, int layout) {
        // Inflated without attaching, since RecyclerView adds item views to the parent itself.
        T viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false);
        return new GalleryViewHolder<>(viewBinding);
    }

}
