/*
 * Keeps the selection state of a sectioned export list: section lists keyed by section index,
 * header titles, and live sets of selected items, selected section indices and selected fiscal
 * years. The header titles set the section count, and the year of each header is read by stripping
 * every non-digit from its title. Clicking a header toggles the whole section, moving its items
 * into or out of the selected items and reporting the change to the callback. Subclasses call
 * updateSectionSelection and deselectSection to keep header checkmarks in line with year and item
 * choices, and every setter ends in refreshItems.
 */
package at.gv.bmf.bmf2go.ui.export.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.databinding.CheckboxRowBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.section.SectionedAdapter;
import at.gv.bmf.bmf2go.ui.export.ExportCallback;
import at.gv.bmf.bmf2go.ui.journal.JournalViewHolder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Base adapter for the export list; keeps track of the selected sections, items and fiscal years.
 *
 * @param <T> item type
 */
public abstract class BaseExportAdapter<T> extends SectionedAdapter<JournalViewHolder<ViewDataBinding>> {
    /**
     * Keyed by section index; an index may have no list, and getItemCount then reports zero rows.
     */
    private SparseArray<List<T>> sections;
    /**
     * Decides how many sections exist; stays null until setHeaders, so the list shows no sections
     * before that.
     */
    private List<String> headers;
    private ExportCallback<T> callback;
    private Set<T> selectedItems = new HashSet<>();
    /**
     * Holds header indices whose checkbox is shown as checked; onBindHeader reads it on every
     * bind.
     */
    private Set<Integer> selectedSections = new HashSet<>();
    private Set<FiscalYearEntity> selectedYears = new HashSet<>();

    protected Context context;

    BaseExportAdapter(SparseArray<List<T>> sections, ExportCallback<T> callback, Context context) {
        this.sections = sections;
        this.callback = callback;
        // Stable ids let RecyclerView match rows to items across refreshItems calls, which needs
        // getItemId to give each item a fixed id.
        setHasStableIds(true);
        this.context = context;
    }

    public SparseArray<List<T>> getSections() {
        return sections;
    }

    public ExportCallback<T> getCallback() {
        return callback;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getSectionCount() {
        return headers != null ? headers.size() : 0;
    }

    @Override
    public int getItemCount(int section) {
        List<T> list = sections.get(section);
        return list != null ? list.size() : 0;
    }

    /**
     * Returns the live set rather than a copy, so subclasses change the selection directly through
     * it.
     */
    public Set<T> getSelectedItems() {
        return selectedItems;
    }

    public Set<FiscalYearEntity> getSelectedYears() {
        return selectedYears;
    }

    /**
     * checked is true when the year was selected and is now being cleared: each header whose
     * digits equal the year has its index removed, and when checked is false it is added, so
     * header checkmarks follow toggleFiscalYear.
     */
    protected void updateSectionSelection(FiscalYearEntity fiscalYearEntity, boolean checked) {
        for (int i = 0; i < headers.size(); i++) {
            // Keeps only digits, so a title "Year 2023" gives 2023; a title with no digit makes
            // parseInt throw NumberFormatException.
            int number = Integer.parseInt(headers.get(i).replaceAll("[^0-9]", ""));
            if (fiscalYearEntity.getYear() == (number)) {
                if (checked) {
                    selectedSections.remove(i);
                } else {
                    selectedSections.add(i);
                }
            }
        }
    }

    protected void deselectSection(int section) {
        // Removes through the iterator while looping, which avoids
        // ConcurrentModificationException; the section is redrawn only if it was marked.
        Iterator<Integer> iterator = selectedSections.iterator();
        while (iterator.hasNext()) {
            Integer integer = iterator.next();
            if (integer == section) {
                notifySectionChanged((int) integer);
                iterator.remove();
            }
        }
    }

    /**
     * Flips a whole section: deselecting drops its items and every selected year whose calendar
     * year equals number, while selecting adds its items but does not add a year.
     */
    private void toggleSection(int section, int number) {
        if (selectedSections.contains(section)) {
            // deselect year
            selectedSections.remove(section);
            getCallback().onSelected(section);
            if (getSections().get(section) != null)
                getSelectedItems().removeAll(getSections().get(section));
            Iterator<FiscalYearEntity> iterator = selectedYears.iterator();
            while (iterator.hasNext()) {
                FiscalYearEntity year = iterator.next();

                if (year.getYear() == number)
                    iterator.remove();
            }

        } else {
            // select year
            selectedSections.add(section);
            Timber.d(selectedSections.toString());
            getCallback().onIndexChanged(section);
            if (getSections().get(section) != null)
                getSelectedItems().addAll(getSections().get(section));
        }
        // The section is redrawn first, then refreshItems updates the rest so item checkboxes
        // match the changed sets.
        notifySectionChanged(section);
        refreshItems();
    }

    /**
     * Bound to the row layout; a row click leaves the checkbox untouched, so its state is inverted
     * by hand before the section is toggled.
     */
    private void onSectionCheckChanged(CheckboxRowBinding headerItemBinding, int section, int number, View view) {
        boolean checked = !headerItemBinding.checkBox.isChecked();
        Timber.d("Checked: %s", checked);
        headerItemBinding.checkBox.setChecked(checked);
        toggleSection(section, number);

    }

    /**
     * Bound to the checkbox, which has already flipped its own state when the click arrives, so
     * only the section toggle is left.
     */
    private void onSectionRowClick(int section, int number, View view) {
        toggleSection(section, number);
    }

    @Override
    public int getItemViewType(int section) {


        return super.getItemViewType(section);
    }

    @Override
    public void onBindHeader(JournalViewHolder<ViewDataBinding> holder, final int section, boolean expanded) {
        try {

            // An index outside the header list gets an empty title.
            String headerTitle = (section >= 0 && section < headers.size()) ? headers.get(section) : "";

            final CheckboxRowBinding headerItemBinding = (CheckboxRowBinding) holder.binding;
            headerItemBinding.setTitle(headerTitle);
            int number = Integer.parseInt(headerTitle.replaceAll("[^0-9]", ""));
            Timber.d("Section " + section + ", selected Sections: " + selectedSections.toString());
            // Set on every bind because a recycled header view still shows the previous section's
            // state.
            if (selectedSections.contains(section)) {
                headerItemBinding.checkBox.setChecked(true);
            } else {
                headerItemBinding.checkBox.setChecked(false);
            }
            // Listeners are set again on each bind so they capture this section and number, not
            // those of the view's earlier use.
            headerItemBinding.rowLayout.setOnClickListener(view -> onSectionCheckChanged(headerItemBinding, section, number, view));
            headerItemBinding.checkBox.setOnClickListener((view) -> onSectionRowClick(section, number, view));
            headerItemBinding.executePendingBindings();

        } catch (ClassCastException e) {
            // Only a failed cast is caught; that header is left without title, state or listeners.
            Timber.e(e, "Could not cast header data binding object");
        }
    }

    /**
     * Set of items for one section.
     *
     * @param items items of that section to be set
     * @param index section index
     */
    public void setSectionItems(List<T> items, int index) {
        // Both branches store the list and refresh. They differ only in the message passed to
        // Timber.f.
        if (sections.indexOfKey(index) < 0) {
            // A negative indexOfKey means no list is stored under this key yet; put adds it here
            // and replaces an existing list in the other branch.
            sections.put(index, items);
            refreshItems();
            Timber.i("notifyDataSetChanged for section: %s", index);
        } else {
            sections.put(index, items);
            refreshItems();
            Timber.i("notifySectionChanged for section: %s", index);
        }
    }

    /**
     * Set adapter's section data, will update UI
     *
     * @param sections section data
     */
    void setSections(SparseArray<List<T>> sections) {
        // Replaces the whole map; entries already in the selected sets are not touched.
        this.sections = sections;
        refreshItems();
    }

    void setHeaders(List<String> headers) {
        this.headers = headers;
        refreshItems();
    }
}
