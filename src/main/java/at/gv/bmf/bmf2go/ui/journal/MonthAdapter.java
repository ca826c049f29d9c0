/*
 * Shows a list of month titles, binding each row to its title, position, the current fiscal year,
 * a selected flag and the click listener. At most one row is selected, tracked by
 * selectedPosition. setSelectedPosition and clearSelection refresh only the previous and the new
 * row, while setFiscalYear refreshes every row.
 */
package at.gv.bmf.bmf2go.ui.journal;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.JournalEntryBinding4;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewHolder;

import java.util.List;

public class MonthAdapter extends RecyclerView.Adapter<GalleryViewHolder<ViewDataBinding>> {
    /**
     * NO_POSITION means no row is selected.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private final List<String> months;
    private final OnMonthClickListener clickListener;
    private FiscalYearEntity fiscalYear;

    private static final String LOG_TAG = MonthAdapter.class.getSimpleName();

    public MonthAdapter(Context context, List<String> months, FiscalYearEntity fiscalYearEntity, OnMonthClickListener listener) {
        this.months = months;
        this.fiscalYear = fiscalYearEntity;
        clickListener = listener;
    }

    /**
     * Ignores NO_POSITION and positions past the list, so clearing a selection redraws just the
     * old row.
     */
    private void refreshItem(int position) {
        if((months != null) && (position >= 0) && (position < months.size())) notifyItemChanged(position);
    }

    /**
     * Every row shows the fiscal year, so all rows are rebound.
     */
    public void setFiscalYear(FiscalYearEntity fiscalYearEntity) {
        fiscalYear = fiscalYearEntity;
        notifyDataSetChanged();
        timber.log.Timber.tag(LOG_TAG).i("notifyDataSetChanged for fiscalYear%s", fiscalYear.toString());
    }

    public void clearSelection() {
        int oldPosition = selectedPosition;
        selectedPosition = RecyclerView.NO_POSITION;
        refreshItem(oldPosition);
        refreshItem(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder<ViewDataBinding> gvh, int position) {
        if(months != null) {
            // The month row layout must bind to JournalEntryBinding4, or this cast throws.
            JournalEntryBinding4 binding = (JournalEntryBinding4) gvh.binding;

            binding.setPosition(position);
            binding.setTitle(months.get(position));
            binding.setEntity(fiscalYear);
            binding.setSelected((position == selectedPosition) ? Boolean.TRUE : Boolean.FALSE);
            binding.setHandler(clickListener);
            binding.executePendingBindings();
        }
    }

    @NonNull
    @Override
    public GalleryViewHolder<ViewDataBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return GalleryViewHolder.inflate(parent, R.layout.list_item_month);
    }

    /**
     * Stores the new selection and then redraws the old and the new row so only one shows as
     * selected; passing the current position redraws that row twice.
     */
    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        selectedPosition = position;
        refreshItem(oldPosition);
        refreshItem(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return ((months != null) ? months.size() : 0);
    }
}
