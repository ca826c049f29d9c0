/*
 * Shows ChildEntity items grouped into titled sections in a RecyclerView and highlights one
 * selected item by id. Titles come from a list, and items sit in a SparseArray keyed by section
 * index. The SectionedAdapter base maps each section and child pair to an absolute adapter
 * position. setItems replaces one section and redraws everything, while setSelectedItemId redraws
 * only the rows whose id matches the old or new selection.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.listener.BindingViewHolder;
import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.databinding.IndexedItemBinding;
import at.gv.bmf.bmf2go.databinding.SingleTextBinding;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.tools.adapter.SectionedAdapter;

import java.util.List;

import timber.log.Timber;

public class ExpenseSectionAdapter extends SectionedAdapter<BindingViewHolder<ViewDataBinding>> {
    private static final String TAG = "m6";

    /**
     * Section index mapped to its items; a missing key counts as an empty section.
     */
    private SparseArray<List<ChildEntity>> itemsBySection;

    private List<String> sectionTitles;

    private ItemClickListener<ChildEntity> clickListener;

    /**
     * -1 means nothing is selected.
     */
    private long selectedItemId = -1;

    public ExpenseSectionAdapter(
            List<String> titles,
            SparseArray<List<ChildEntity>> suppliersPerNation,
            ItemClickListener<ChildEntity> clickListener) {
        this.sectionTitles = titles;
        this.itemsBySection = suppliersPerNation;
        this.clickListener = clickListener;
    }

    /**
     * Walks every child of every section and notifies each absolute position whose id matches, so
     * an id present in several sections updates all of its rows. A NullPointerException during the
     * walk is logged, not rethrown.
     */
    private void notifyItemsWithId(long id) {
        try {
            for (int g = 0; g < getSectionCount(); g++) {
                for (int c = 0; c < getChildCount(g); c++) {
                    if (getChildId(g, c) == id) {
                        int i = getAbsolutePosition(g, c);
                        notifyItemChanged(i);
                    }
                }
            }
        } catch (NullPointerException e) {
            Timber.tag(TAG).e(e, "could not notify item changes; data inconsistencies need to be fixed");
        }
    }

    @Override
    public long getChildId(int g, int c) {
        List<ChildEntity> items = itemsBySection.get(g);
        if (items != null) {
            if (c >= 0 && c < items.size()) {
                return items.get(c).getId();
            }
        }
        return -1;
    }

    /**
     * Replaces the whole list for one section and then redraws every row, not just that section.
     */
    public void setItems(List<ChildEntity> values, int groupIndex) {
        itemsBySection.put(groupIndex, values);
        notifyDataSetChanged();
    }

    @Override
    public void onBindSectionPlaceholder(BindingViewHolder<ViewDataBinding> holder, int g) {
    }

    @Override
    public void bindHeader(BindingViewHolder<ViewDataBinding> holder, int g, boolean isCollapsed) {
        try {
            // A section index outside the title list gets an empty title; a holder whose binding
            // is not a SingleTextBinding is logged and left unbound.
            String title = g >= 0 && g < sectionTitles.size() ? sectionTitles.get(g) : "";
            SingleTextBinding binding = (SingleTextBinding) holder.binding;
            binding.setText(title);
            binding.executePendingBindings();
        } catch (ClassCastException e) {
            Timber.tag(TAG).e(e, "Could not cast header data binding object");
        }
    }

    @Override
    public int getSectionCount() {
        return sectionTitles != null ? sectionTitles.size() : 0;
    }

    @Override
    public void bindChild(BindingViewHolder<ViewDataBinding> holder, int g, int c, int i) {
        try {
            List<ChildEntity> items = itemsBySection.get(g);
            if (items != null) {
                ChildEntity item = items.get(c);
                IndexedItemBinding binding = (IndexedItemBinding) holder.binding;
                binding.setItem(item);
                binding.setModel(clickListener);
                binding.setSelected(selectedItemId == item.getId());
                binding.setEndIndex(g);
                binding.setStartIndex(c);
                binding.setIndex(i);
                binding.executePendingBindings();
            }
        } catch (ClassCastException e) {
            Timber.tag(TAG).e(e, "Could not cast header data binding object");
        }
    }

    @Override
    public int getChildCount(int groupIndex) {
        List<ChildEntity> items = itemsBySection.get(groupIndex);
        return items != null ? items.size() : 0;
    }

    @Override
    public BindingViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup p, int vt) {
        // Any parent other than a RecyclerView ends in a RuntimeException.
        if (p instanceof RecyclerView) {
            // view type -2 is a section header
            int layoutResId = vt != -2 ? R.layout.list_item_child : R.layout.list_section;
            return BindingViewHolder.inflate(p, layoutResId);
        }

        throw new RuntimeException("adapter not used within RecyclerView");
    }

    /**
     * Redraws the previous selection (only when one was set, i.e. greater than -1) and then the
     * new one. Example: changing from 5 to 9 redraws the rows with id 5, then those with id 9.
     */
    public void setSelectedItemId(long selected) {
        if (selectedItemId > -1) {
            // notify previous selected item
            notifyItemsWithId(selectedItemId);
        }

        selectedItemId = selected;

        // notify currently selected item
        notifyItemsWithId(selectedItemId);
    }
}
