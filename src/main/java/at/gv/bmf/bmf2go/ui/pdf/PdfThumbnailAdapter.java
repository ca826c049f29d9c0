/*
 * Shows pre-rendered page bitmaps as a row of thumbnails and marks the selected page by showing
 * its divider. setSelectedPosition redraws only the old row and the new row. Each row passes taps
 * to the shared OnPageClickListener through its binding.
 */
package at.gv.bmf.bmf2go.ui.pdf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.PdfPageBinding;

import java.util.List;

public class PdfThumbnailAdapter extends RecyclerView.Adapter<BindingViewHolder<ViewDataBinding>> {
    private final Context context;
    private final OnPageClickListener clickListener;
    private final List<Bitmap> bitmaps;
    /**
     * -1 means no page is selected yet; notifyPositionChanged ignores that value.
     */
    private int selectedPosition = -1;

    PdfThumbnailAdapter(Context context, List<Bitmap> bitmaps, OnPageClickListener listener) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.clickListener = listener;
    }

    private void notifyPositionChanged(int position) {
        // Positions out of range, such as -1 or any value at or past the list size, are dropped
        // rather than notified.
        if (bitmaps != null && (position >= 0 && position < bitmaps.size())) {
            notifyItemChanged(position);
        }
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<ViewDataBinding> viewHolder, int position) {
        // A null bitmap skips binding, so a recycled row keeps whatever it showed before.
        if (bitmaps != null && bitmaps.get(position) != null) {
            // The cast relies on every row having been created by onCreateViewHolder from the same
            // layout.
            PdfPageBinding binding = (PdfPageBinding) viewHolder.binding;
            Resources res = context.getResources();
            binding.thumbnail.setImageDrawable(new BitmapDrawable(res, bitmaps.get(position)));
            binding.setPosition(position);
            binding.divider.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
            binding.setPage(clickListener);
            // This applies the binding variables now, so the row shows its current state before it
            // is drawn.
            binding.executePendingBindings();
        }
    }

    @Override
    public BindingViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup viewGroup, int i) {
        return BindingViewHolder.create(viewGroup, R.layout.pdf_item_horizontal);
    }

    public void setSelectedPosition(int position) {
        int lastSelectedPosition = selectedPosition;
        selectedPosition = position;
        // For example, moving the selection from 2 to 5 redraws row 2 to hide its divider and row
        // 5 to show it.
        notifyPositionChanged(lastSelectedPosition);
        notifyPositionChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return bitmaps != null ? bitmaps.size() : 0;
    }
}
