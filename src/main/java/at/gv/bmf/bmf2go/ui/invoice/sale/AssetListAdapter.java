/*
 * Shows asset entities as selectable RecyclerView rows. Each row is bound into JournalItemBinding7
 * with a title made of the asset year and a zero-padded asset id, plus a note on how long the
 * asset is depreciated. DepreciationCalculator supplies that note's depreciation end date and
 * whether the acquisition year counts as a full depreciation year. The selection is held as a row
 * position: setSelectedAssetId maps an entity id to that position through getItemId and refreshes
 * the rows that lose and gain the highlight. replaceAssets refills the list given to the
 * constructor in place, so that list must be mutable.
 */
package at.gv.bmf.bmf2go.ui.invoice.sale;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.JournalItemBinding7;
import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.tools.DepreciationCalculator;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewHolder;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class AssetListAdapter extends RecyclerView.Adapter<GalleryViewHolder<ViewDataBinding>> {

    private final List<AssetEntity> assets;
    private final OnMonthClickListener listener;
    /**
     * Row index of the highlighted asset, or NO_POSITION when nothing is selected.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private final Context context;

    AssetListAdapter(final Context context, final List<AssetEntity> assets, OnMonthClickListener listener) {
        this.context = context;
        this.assets = assets;
        this.listener = listener;
    }

    /**
     * Refreshes a row only when its index lies inside the current list, so NO_POSITION (-1) or a
     * stale index past the end is ignored.
     */
    private void notifyItemSafely(int oldPosition) {
        if (this.assets != null && oldPosition >= 0 && oldPosition < this.assets.size()) {
            notifyItemChanged(oldPosition);
        }
    }

    /**
     * Clears and refills the list held since construction rather than swapping the reference, then
     * redraws every row.
     */
    public void replaceAssets(final List<AssetEntity> assets) {
        this.assets.clear();
        this.assets.addAll(assets);
        notifyDataSetChanged();
        Timber.i("notifyDataSetChanged for fiscalYears, #%s", this.assets.size());
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder<ViewDataBinding> holder, int position) {
        final List<AssetEntity> assets = this.assets;

        if (assets != null) {
            // This cast holds only because onCreateViewHolder inflates a layout whose binding
            // class is JournalItemBinding7.
            final JournalItemBinding7 binding = (JournalItemBinding7) holder.binding;
            final AssetEntity item = assets.get(position);

            binding.setJournalModel(listener);
            binding.setItemPosition(position);

            binding.setSelected(selectedPosition == position);
            binding.setItemId(item.getId());

            DepreciationCalculator calculator = new DepreciationCalculator();

            final Date date = item.getDate();

            final Calendar c = Calendar.getInstance();
            c.setTime(date);

            // A duration of 0 gets a fixed text and skips the end-date calculation.
            if (item.getDuration() == 0) {
                binding.noteText.setText(R.string.label_deprecation_duration_zero);
            } else {

                Calendar c_end = GregorianCalendar.getInstance();

                c_end.setTime(calculator.getDepreciationEndDate(item));

                // When the end year is four above the acquisition year, a full first year gives a
                // count of 5 because both years are included, and a partial first year gives 4.
                // The plural string is used when the duration exceeds 1, and the single string
                // otherwise.
                if (item.getDuration() > 1 && calculator.isFullYearDeprecation(item, c.get(Calendar.YEAR))) {
                    binding.noteText.setText(context.getString(R.string.label_deprecation_duration, c_end.get(Calendar.YEAR) - c.get(Calendar.YEAR) + 1, c_end.get(Calendar.YEAR)));
                } else {
                    if (calculator.isFullYearDeprecation(item, c.get(Calendar.YEAR))) {
                        binding.noteText.setText(context.getString(R.string.label_deprecation_duration_single, c_end.get(Calendar.YEAR) - c.get(Calendar.YEAR) + 1, c_end.get(Calendar.YEAR)));
                    } else {
                        if (item.getDuration() > 1) {
                            binding.noteText.setText(context.getString(R.string.label_deprecation_duration, c_end.get(Calendar.YEAR) - c.get(Calendar.YEAR), c_end.get(Calendar.YEAR)));
                        } else {
                            binding.noteText.setText(context.getString(R.string.label_deprecation_duration_single, c_end.get(Calendar.YEAR) - c.get(Calendar.YEAR), c_end.get(Calendar.YEAR)));
                        }
                    }
                }
            }

            // The asset id is padded to three digits, so 7 becomes 007 while 1234 stays 1234.
            // Asset rows hide the date field.
            binding.titleText.setText(context.getString(R.string.label_asset_id, item.getAssetYear(), String.format(Locale.getDefault(), "%03d", item.getAssetId())));
            binding.dateText.setVisibility(View.GONE);
            binding.setJournalEntry(item);
            binding.executePendingBindings();
        }
    }

    @Override
    public GalleryViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return GalleryViewHolder.inflate(parent, R.layout.list_item_asset_list);
    }

    /**
     * Scans every row for the id, and if several rows match, the last one stays selected. An id of
     * -1 clears the selection, while an id that matches no row leaves the previous selection
     * unchanged. The old and new positions are then refreshed, and the range check skips -1.
     */
    public void setSelectedAssetId(final long assetId) {
        final int oldPosition = this.selectedPosition;
        int position = RecyclerView.NO_POSITION;

        for (int i = 0; i < getItemCount(); i++) {
            if (getItemId(i) == assetId) {
                position = i;
                this.selectedPosition = position;
                notifyItemChanged(this.selectedPosition);
            }
        }
        if (assetId == -1) {
            this.selectedPosition = RecyclerView.NO_POSITION;
        }

        notifyItemSafely(oldPosition);
        notifyItemSafely(this.selectedPosition);
    }

    @Override
    public int getItemCount() {
        if (this.assets != null) {
            return this.assets.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the entity's database id, which setSelectedAssetId compares against; a null entry
     * yields NO_ID.
     */
    @Override
    public long getItemId(int position) {
        final AssetEntity asset = this.assets.get(position);

        if (asset == null || position < 0 || position >= this.assets.size()) {
            return RecyclerView.NO_ID;
        }
        return asset.getId();
    }
}
