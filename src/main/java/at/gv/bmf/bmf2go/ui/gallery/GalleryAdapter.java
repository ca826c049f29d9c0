/*
 * Displays image byte arrays as rounded thumbnails and marks one selected position with an
 * overlay. Each bind decodes the bytes through ImageUtils and hands the position and click
 * listener to the item binding. setSelectedPosition redraws only the previously and newly selected
 * rows. The list passed in is kept by reference, so changes to it need a notify call.
 */
package at.gv.bmf.bmf2go.ui.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.GalleryItemBinding;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryViewHolder<ViewDataBinding>> {

    private final Context context;
    private final List<byte[]> items;
    private final int cornerRadius;
    private final OnItemClickListener listener;

    /**
     * NO_POSITION means nothing is selected.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    GalleryAdapter(Context context, List<byte[]> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_corner);
    }

    /**
     * Skips NO_POSITION and out-of-range values, so the first selection, whose old position is
     * NO_POSITION, redraws only the new row.
     */
    private void refreshItem(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            notifyItemChanged(position);
        }
    }


    @Override
    public void onBindViewHolder(GalleryViewHolder<ViewDataBinding> holder, int position) {
        if (items != null) {
            RoundedBitmapDrawable drawable = ImageUtils.createRoundedDrawableFromBytes(
                    context.getResources(), items.get(position), cornerRadius);

            // The cast requires the inflated item layout to produce a GalleryItemBinding.
            GalleryItemBinding binding = (GalleryItemBinding) holder.binding;
            binding.thumbnail.setImageDrawable(drawable);
            binding.setPosition(position);
            // INVISIBLE keeps the overlay's space, so selected and unselected rows lay out the
            // same.
            binding.selectionOverlay.setVisibility(position == selectedPosition
                    ? View.VISIBLE : View.INVISIBLE);
            binding.setViewModel(listener);
            // Applies the binding now, so a recycled row does not briefly show the previous image
            // or overlay state.
            binding.executePendingBindings();
        }
    }

    @Override
    public GalleryViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return GalleryViewHolder.inflate(parent, R.layout.gallery_item_horizontal);
    }

    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        selectedPosition = position;

        refreshItem(oldPosition);
        refreshItem(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

}
