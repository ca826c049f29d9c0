/*
 * Binds a list of OccupationGroupEntity rows into a RecyclerView and marks one of them as selected
 * by entity id. Each row is bound through a SelectionItemBinding with the ChildSelectionListener
 * set as its view model. The row whose id equals selectedId is shown selected, with its radio
 * button checked. setSelectedId rebinds the rows of the old and new id, while setSelectedPosition
 * rebinds rows by position. The list passed to the constructor is the same one that setItems
 * clears and refills.
 */
package at.gv.bmf.bmf2go.ui.coredata.user;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.SelectionItemBinding;
import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewHolder;

import java.util.List;

import timber.log.Timber;

public class FiscalYearAdapter extends RecyclerView.Adapter<GalleryViewHolder<ViewDataBinding>> {

    /**
     * Updated by notifyItemWithId and setSelectedPosition; binding itself decides selection only
     * from selectedId.
     */
    private int selectedPosition = -1;
    /**
     * Starts at 1, so a row with id 1 shows as selected until another id is set.
     */
    private long selectedId = 1L;
    private final List<OccupationGroupEntity> items;
    private final ChildSelectionListener listener;

    FiscalYearAdapter(List<OccupationGroupEntity> items, ChildSelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Out-of-range positions and null entities both map to -1.
        if (position < 0 || position >= items.size()) {
            return -1L;
        }
        OccupationGroupEntity fiscalYearEntity = items.get(position);
        return fiscalYearEntity != null ? fiscalYearEntity.getId() : -1L;
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder<ViewDataBinding> holder, final int position) {
        if (items != null) {
            SelectionItemBinding binding = (SelectionItemBinding) holder.binding;
            OccupationGroupEntity entity = items.get(position);
            binding.setViewModel(listener);
            binding.setEntity(entity);
            if (selectedId == (entity.getId())) {
                binding.setSelected(true);
                binding.radioButton.setChecked(true);
            } else {
                binding.setSelected(false);
                binding.radioButton.setChecked(false);
            }
            binding.setPosition(position);
            binding.executePendingBindings();
        }
    }

    @Override
    public GalleryViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return GalleryViewHolder.inflate(parent, R.layout.list_item_occupation_group);
    }

    /**
     * @param id Identifier for the item to select
     */
    void setSelectedId(long id) {
        // For example, moving from id 1 to id 5 rebinds the row with id 1 as unselected, then the
        // row with id 5 as selected, and selectedPosition ends at the last row matching 5.
        if(selectedId > -1L) {
            notifyItemWithId(selectedId);
        }
        selectedId = id;
        notifyItemWithId(selectedId);
    }

    void notifyItemWithId(long id) {
        try {
            // Every row with a matching id is refreshed, so duplicate ids are all rebound.
            for (int i = 0; i < getItemCount(); i++) {
                Timber.d("getItemId: "+i+", id: "+getItemId(i));
                if (getItemId(i) == id) {
                    Timber.d("notify Items changed: %s", i);
                    selectedPosition = i;
                    notifyItemChanged(i);
                }
            }
        } catch (NullPointerException e) {
            // A NullPointerException during the scan is logged instead of being rethrown.
            Timber.e(e, "could not notify item changes; data inconsistencies need to be fixed");
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        int old = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Both the old and the new position are rebound; refreshItem ignores positions outside the
        // list, such as -1.
        refreshItem(old);
        refreshItem(this.selectedPosition);
    }

    private void refreshItem(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            notifyItemChanged(position);
        }
    }

    public void setItems(List<OccupationGroupEntity> fiscalYears) {
        // Clears and refills the list given to the constructor instead of replacing it, then
        // rebinds every row.
        items.clear();
        items.addAll(fiscalYears);
        notifyDataSetChanged();
        Timber.i("notifyDataSetChanged for fiscalYears, #%s", items.size());
    }

}
