/*
 * Feeds a sectioned RecyclerView of category entries: the headers list sets how many sections
 * exist and their titles, while sectionItems supplies the entities of each section by index. View
 * type -2 builds a header row and every other type an entry row, and each entry binding receives
 * the click listener plus its section, item and flat position. Selection is a single entity id;
 * setSelectedId redraws the rows of the old and the new id through notifyItemsWithId. Section
 * lists can be swapped at any time through setSectionItems, which redraws everything.
 */
package at.gv.bmf.bmf2go.base.listener;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.EntryRowBinding;
import at.gv.bmf.bmf2go.databinding.SingleTextBinding;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.tools.recycler.SectionedAdapter;

import java.util.List;

public class CategoryAdapter extends SectionedAdapter<BindingViewHolder<ViewDataBinding>> {
    private static final String TAG = "c";

    /**
     * Its size is the section count; a null list means no sections.
     */
    private List<String> headers;
    /**
     * Keyed by section index; a missing key or a null list counts as an empty section.
     */
    private SparseArray<List<CategoryEntity>> sectionItems;
    private ItemClickListener<CategoryEntity> listener;
    /**
     * Entity id of the highlighted row; -1 means nothing is selected.
     */
    private long selectedId = -1;

    public CategoryAdapter(List<String> headers, SparseArray<List<CategoryEntity>> sectionItems, ItemClickListener<CategoryEntity> listener) {
        this.headers = headers;
        this.sectionItems = sectionItems;
        this.listener = listener;
    }

    /**
     * Walks every item of every section and requests a rebind at the flat position of each entity
     * whose id matches, so an entity listed in two sections is refreshed in both. A
     * NullPointerException during the walk is logged and stops the remaining notifications.
     */
    private void notifyItemsWithId(long id) {
        try {
            for (int section = 0; section < getSectionCount(); section++) {
                for (int item = 0; item < getItemCountForSection(section); item++) {
                    if (getItemId(section, item) == id) {
                        notifyItemChanged(getFlatPosition(section, item));
                    }
                }
            }
        } catch (NullPointerException e) {
            timber.log.Timber.tag(TAG).e(e, "could not notify item changes; data inconsistencies need to be fixed");
        }
    }

    @Override
    public long getItemId(int section, int item) {
        // Returns -1 for a missing section or an out-of-range item instead of throwing.
        List<CategoryEntity> items = sectionItems.get(section);
        if (items != null && item >= 0 && item < items.size()) {
            return items.get(item).getId();
        }
        return -1;
    }

    /**
     * Both branches store the list and redraw the whole adapter; they differ only in the logged
     * message, which records whether the section key was new.
     */
    public void setSectionItems(@Nullable List<CategoryEntity> items, int section) {
        if (sectionItems.indexOfKey(section) < 0) {
            sectionItems.put(section, items);
            notifyDataSetChanged();
            timber.log.Timber.tag(TAG).i("notifyDataSetChanged for section: %s", section);
        } else {
            sectionItems.put(section, items);
            notifyDataSetChanged();
            timber.log.Timber.tag(TAG).i("notifySectionChanged for section: %s", section);
        }
    }

    @Override
    public void onBindFooterViewHolder(BindingViewHolder<ViewDataBinding> holder, int section) {
        // do nothing
    }

    @Override
    public void onBindHeaderViewHolder(BindingViewHolder<ViewDataBinding> holder, int section, boolean expanded) {
        try {
            String header = "";
            // A section without a matching header gets an empty title.
            if (section >= 0 && section < headers.size()) {
                header = headers.get(section);
            }
            // The header layout is expected to bind to SingleTextBinding; any other binding is
            // logged and the header stays unbound.
            SingleTextBinding binding = (SingleTextBinding) holder.binding;
            binding.setText(header);
            binding.executePendingBindings();
        } catch (ClassCastException e) {
            timber.log.Timber.tag(TAG).e(e, "Could not cast header data binding object");
        }
    }

    @Override
    public int getSectionCount() {
        return headers != null ? headers.size() : 0;
    }

    @Override
    public int getItemCountForSection(int section) {
        List<CategoryEntity> items = sectionItems.get(section);
        return (items != null) ? items.size() : 0;
    }

    @Override
    public void onBindItemViewHolder(BindingViewHolder<ViewDataBinding> holder, int section, int item, int position) {
        try {
            List<CategoryEntity> items = sectionItems.get(section);
            // A section with no list binds nothing, leaving the recycled row's previous content.
            if (items != null) {
                CategoryEntity itemData = items.get(item);
                EntryRowBinding binding = (EntryRowBinding) holder.binding;
                binding.setExpense(itemData);
                // The listener and the section, item and flat position go into the binding, whose
                // variable names match the onItemSelected parameters categoryId, typeId and
                // position.
                binding.setCategoryOption(listener);
                // Highlighted only when this entity's id equals selectedId, e.g. selectedId 7
                // marks just rows whose entity id is 7.
                binding.setSelected((selectedId == itemData.getId()) ? true : false);
                binding.setCategoryId(section);
                binding.setTypeId(item);
                binding.setPosition(position);
                // Visibility is set in both directions because holders are reused; an empty
                // description hides the title, a non-empty one shows it.
                if (!itemData.getDescription().equals("")) {
                    binding.titleText.setVisibility(View.VISIBLE);
                    String additionalText = itemData.getDescription();
                    binding.titleText.setText(additionalText);
                } else {
                    binding.titleText.setVisibility(View.GONE);
                }
                binding.executePendingBindings();
            }
        } catch (ClassCastException e) {
            timber.log.Timber.tag(TAG).e(e, "Could not cast header data binding object");
        }
    }

    @Override
    public BindingViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rejects any parent that is not a RecyclerView.
        if (!(parent instanceof RecyclerView)) {
            throw new RuntimeException("adapter not used within RecyclerView");
        }
        switch (viewType) {
            // header view type
            case -2:
                return BindingViewHolder.inflate(parent, R.layout.list_section);
            default:
                // Every view type other than -2 gets the category entry layout.
                return BindingViewHolder.inflate(parent, R.layout.list_item_category);
        }
    }

    /**
     * Refreshes the old selection first, then the new one, so both rows redraw; e.g. going from 3
     * to 7 rebinds rows with id 3 and then id 7, and a previous -1 skips the first pass.
     */
    public void setSelectedId(long selectedId) {
        if (this.selectedId > -1) {
            notifyItemsWithId(this.selectedId);
        }
        this.selectedId = selectedId;
        notifyItemsWithId(selectedId);
    }
}
