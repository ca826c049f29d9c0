/*
 * Backs a horizontal list of fiscal-year rows, binding each FiscalYearEntity into a
 * JournalDetailBinding with its position, an expanded flag and the shared click listener. Two
 * lists are kept: years holds every year, and filteredYears holds the rows shown, which the Filter
 * narrows to one year number. Selection is tracked both as a row position (selectedIndex) and as
 * an entity id (selectedYearId). selectYear starts from the id and finds the position through
 * getItemId, while setSelectedIndex starts from the position and derives the id. Rows take their
 * expanded state from the id, while getSelectedYear reads by position.
 */
package at.gv.bmf.bmf2go.ui.journal;

import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.JournalDetailBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewHolder;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * This adapter shows a list of all available fiscal years to select from.
 */
public class FiscalYearAdapter extends RecyclerView.Adapter<GalleryViewHolder<ViewDataBinding>> implements Filterable {
    private static final String TAG = FiscalYearAdapter.class.getSimpleName();
    private List<FiscalYearEntity> filteredYears;
    /**
     * Unfiltered source list; updateYears clears and refills this same instance, and the filter
     * reads from it.
     */
    private final List<FiscalYearEntity> years;
    private final OnMonthClickListener listener;
    /**
     * Position of the selected row in filteredYears, -1 when nothing is selected.
     */
    private int selectedIndex = -1;
    /**
     * Entity id of the selected year, -1 when none; onBindViewHolder compares it with each row's
     * id to set the expanded state.
     */
    private long selectedYearId = -1;

    public FiscalYearAdapter(List<FiscalYearEntity> years, OnMonthClickListener listener) {
        this.years = years;
        this.filteredYears = years;
        this.listener = listener;
    }

    private void notifyItemsWithId(long id) {
        try {
            for (int i = 0; i < getItemCount(); i++) {
                Timber.tag(TAG).d("getItemId: " + i + ", id: " + getItemId(
                        i));
                // Ids come from getItemId(), which gives -1 for a null entry. selectedIndex ends on the
                // last position whose id matches, and is left unchanged when none does.
                if (getItemId(i) == id) {
                    Timber.tag(TAG).d("notify Items changed: %s", i);
                    selectedIndex = i;
                    notifyItemChanged(i);
                }
            }
        } catch (NullPointerException e) {
            Timber.tag(TAG)
                    .e(
                            e,
                            "could not notify item changes; data inconsistencies need to be fixed");
        }
    }

    private void notifyItemIfValid(int index) {
        if (years == null || index < 0 || index >= years.size()) {
            return;
        }
        notifyItemChanged(index);
    }

    /**
     * Copies the new elements into years but points filteredYears at the caller's list, so any
     * filter in effect is dropped and all rows rebind.
     */
    public void updateYears(List<FiscalYearEntity> years) {
        this.years.clear();
        this.years.addAll(years);
        this.filteredYears = years;
        notifyDataSetChanged();
        Timber.tag(TAG).i("notifyDataSetChanged for fiscalYears, #%s", this.years.size());
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public FiscalYearEntity getSelectedYear() {
        FiscalYearEntity element = null;
        // An index of -1 or one out of range yields null instead of throwing.
        if (selectedIndex >= 0 && selectedIndex < filteredYears.size()) {
            element = filteredYears.get(selectedIndex);
        }
        return element;
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder<ViewDataBinding> holder, final int position) {
        if (filteredYears != null) {
            final JournalDetailBinding binding = (JournalDetailBinding) holder.binding;
            binding.setCount(position);
            binding.setReceipt(filteredYears.get(position));
            binding.setExpanded(selectedYearId == filteredYears.get(position).getId());
            binding.setDetail(listener);
            binding.executePendingBindings();
        }
    }

    @Override
    public GalleryViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return GalleryViewHolder
                .inflate(parent, R.layout.list_item_year);
    }

    /**
     * Rebinds the rows of the old id first so they collapse, then the rows of the new id so they
     * expand; the second pass also moves selectedIndex to the matching row. The first pass is
     * skipped while the id is still -1, meaning nothing was selected.
     */
    public void selectYear(long yearId) {
        Timber.tag(TAG).d("Select Year");
        if (this.selectedYearId > -1) {
            this.notifyItemsWithId(this.selectedYearId);
        }
        this.selectedYearId = yearId;
        this.notifyItemsWithId(this.selectedYearId);
    }

    public void setSelectedIndex(int i) {
        int oldSelectedIndex = selectedIndex;
        selectedIndex = i;
        // Example: with three rows, setSelectedIndex(1) stores row 1's id and rebinds the
        // previously selected row and row 1. setSelectedIndex(5) stores id -1, and only the old
        // row rebinds.
        selectedYearId = i >= 0 && i < filteredYears.size() ? getItemId(selectedIndex) : -1L;
        this.notifyItemIfValid(oldSelectedIndex);
        this.notifyItemIfValid(selectedIndex);
    }

    @Override
    public int getItemCount() {
        return filteredYears != null ? filteredYears.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<FiscalYearEntity> resultList;
                // A null or empty constraint restores the full list. Otherwise the text must be a
                // whole number, since Integer.parseInt throws NumberFormatException on anything
                // else, and only years equal to it are kept; for example, "2023" keeps each entity
                // whose getYear() is 2023.
                if (constraint == null || constraint.toString().isEmpty()) {
                    resultList = years;
                } else {
                    // years is the unfiltered original year list
                    int searchYear = Integer.parseInt(constraint.toString());
                    List<FiscalYearEntity> filteredList = new ArrayList<>();
                    for (FiscalYearEntity year : years) {
                        if (year.getYear() == searchYear) {
                            filteredList.add(year);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResult = new FilterResults();
                filterResult.values = resultList;
                return filterResult;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The Filter framework calls this on the main thread after performFiltering, so
                // swapping the list and notifying happen on the UI thread.
                filteredYears = (ArrayList<FiscalYearEntity>) results.values;
                notifyDataSetChanged();

            }
        };
    }

    @Override
    public long getItemId(int position) {
        // Returns the entity's own id rather than the position, or -1 for a null entry;
        // notifyItemsWithId and setSelectedIndex rely on it to map between ids and rows.
        FiscalYearEntity year = filteredYears.get(position);
        return year != null && position >= 0 && position < filteredYears.size() ? year.getId() :-1;
    }
}
