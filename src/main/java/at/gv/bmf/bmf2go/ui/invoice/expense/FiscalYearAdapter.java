/*
 * Lists fiscal years in a RecyclerView with a single radio-style selection tracked by entity id.
 * The adapter keeps the list it was given and refills that same list in setFiscalYears. Each row
 * binding gets the selection listener, the entity and its position.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.FragmentExpenseBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewHolder;

import java.util.List;

import timber.log.Timber;

public class FiscalYearAdapter extends RecyclerView.Adapter<GalleryViewHolder<ViewDataBinding>> {

    /**
     * Set during notifyItemWithId to the index of the last matching id, which after setSelectedId
     * is the new selection if that id is in the list.
     */
    private int selectedPosition = -1;
    private long selectedId = -1L;
    private final List<FiscalYearEntity> fiscalYears;
    private final OnFiscalYearSelectedListener listener;

    FiscalYearAdapter(List<FiscalYearEntity> fiscalYears, OnFiscalYearSelectedListener onItemClickListener) {
        this.fiscalYears = fiscalYears;
        listener = onItemClickListener;
    }

    private void notifyItemWithId(long id) {
        try {
            // Every index is checked, so duplicate ids are all refreshed; a NullPointerException
            // stops the scan and is logged.
            for (int i = 0; i < getItemCount(); i++) {
                Timber.d("getItemId: " + i + ", id: " + getItemId(i));
                if (getItemId(i) == id) {
                    Timber.d("notify Items changed: %s", i);
                    selectedPosition = i;
                    notifyItemChanged(i);
                }
            }
        }
        catch (NullPointerException e) {
            Timber.e(e, "could not notify item changes; data inconsistencies need to be fixed");
        }
    }

    @Override
    public GalleryViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return GalleryViewHolder.inflate(parent, R.layout.list_item_deprecation);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder<ViewDataBinding> holder, int position) {
        if (fiscalYears != null) {
            FragmentExpenseBinding binding = (FragmentExpenseBinding)holder.binding;
            FiscalYearEntity fiscalYearEntityEntity = fiscalYears.get(position);
            binding.setExpenseItem(listener);
            binding.setEntity(fiscalYearEntityEntity);
            // Both branches set the radio button explicitly, so a recycled row never keeps the
            // check from the year it showed before.
            if (selectedId == fiscalYearEntityEntity.getId()) {
                binding.setSelected(true);
                binding.radioButton.setChecked(true);
            }
            else {
                binding.setSelected(false);
                binding.radioButton.setChecked(false);
            }
            binding.setPosition(position);
            binding.executePendingBindings();
        }
    }

    @Override
    public long getItemId(int position) {
        // Out-of-range positions and null entries give -1, the same value used for no selection.
        long id = -1L;

        if (position >= 0 && position < fiscalYears.size()) {
            FiscalYearEntity fiscalYear = fiscalYears.get(position);
            if (fiscalYear != null) {
                id = fiscalYear.getId();
            }
        }

        return id;
    }

    @Override
    public int getItemCount() {
        return fiscalYears != null ? fiscalYears.size() : 0;
    }

    void setSelectedId(long id) {
        // Refreshing the old row first makes it rebind unselected, because the later rebind sees
        // the new id.
        if (selectedId > -1L)
        {
            // clear previous selection
            notifyItemWithId(selectedId);
        }
        selectedId = id;
        notifyItemWithId(id);
    }

    public void setFiscalYears(List<FiscalYearEntity> fiscalYears) {
        // Copies into the list passed to the constructor, so that list must be mutable and must
        // not be the argument itself, which clear would empty before copying.
        this.fiscalYears.clear();
        this.fiscalYears.addAll(fiscalYears);
        notifyDataSetChanged();
        Timber.i("notifyDataSetChanged for fiscalYears, #%s", this.fiscalYears.size());
    }
}
