/*
 * Feeds a sectioned RecyclerView of private expense categories. Section titles come from one list,
 * and each section's entries come from a SparseArray keyed by section index. The section count
 * follows the titles, while item counts and ids come from the array, so a section with no stored
 * list shows a header and no items. The selected category is tracked by id, and changing it
 * refreshes the rows with the old and the new id. A year, when set, changes how some descriptions
 * are shown at bind time.
 */
package at.gv.bmf.bmf2go.ui.invoice.expense;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.listener.BindingViewHolder;
import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.databinding.PrivateCategoryItemBinding;
import at.gv.bmf.bmf2go.databinding.SingleTextBinding;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.tools.adapter.SectionedAdapter;
import at.gv.bmf.bmf2go.tools.utils.DepreciationUtils;

import java.util.List;

import timber.log.Timber;

public class ExpenseCategoryAdapter extends SectionedAdapter<BindingViewHolder<ViewDataBinding>>
{
    private static final String TAG = "n6";
    private Integer year;
    /**
     * -1 means nothing is selected; onBindItem compares each category id against this value.
     */
    private long selectedId = -1L;
    private List<String> sectionTitles;
    private SparseArray<List<PrivateCategoryEntity>> sections;
    private ItemClickListener<PrivateCategoryEntity> listener;

    ExpenseCategoryAdapter(List<String> sectionTitles, SparseArray<List<PrivateCategoryEntity>> sections, ItemClickListener<PrivateCategoryEntity> listener)
    {
        super();
        this.sectionTitles = sectionTitles;
        this.sections = sections;
        this.listener = listener;
    }

    /**
     * Notifies every item whose id matches the given one.
     */
    private void notifyItemsWithId(long id) {
        // Positions come from the base class's getItemPosition, and a category listed in several
        // sections is refreshed in each. A NullPointerException ends the scan quietly, leaving
        // later matches unrefreshed.
        try {
            for (int s = 0; s < getSectionCount(); ++s) {
                for (int i = 0; i < getItemCount(s); ++i) {
                    if (getItemId(s, i) == id) {
                        notifyItemChanged(getItemPosition(s, i));
                    }
                }
            }
        }
        catch (NullPointerException e) {
            // ignored
        }
    }

    @Override
    public long getItemId(int section, int position)
    {
        // Returns -1 for an unknown section or a position outside its list, for example position 3
        // of a two-item section.
        long itemId = -1L;
        List<PrivateCategoryEntity> list = sections.get(section);
        if (list != null && position >= 0 && position < list.size())
        {
            itemId = list.get(position).getId();
        }
        return itemId;
    }

    /**
     * New items to load
     *
     * @param items           list of items
     * @param sectionPosition position of this section
     */
    public void setSectionItems(List<PrivateCategoryEntity> items, int sectionPosition)
    {
        // Both branches store the list under the key and refresh the whole adapter; only the log
        // message tells a new section from a replaced one.
        int oldIndex = sections.indexOfKey(sectionPosition);
        if (oldIndex < 0)
        {
            sections.put(sectionPosition, items);
            notifyDataSetChanged();
            Timber.tag(TAG).i("notifyDataSetChanged for section: %s", sectionPosition);
        }
        else
        {
            sections.put(sectionPosition, items);
            notifyDataSetChanged();
            Timber.tag(TAG).i("notifySectionChanged for section: %s", sectionPosition);

        }
    }

    @Override
    public void onBindSectionFooter(BindingViewHolder<ViewDataBinding> holder, int section)
    {

    }

    @Override
    public void onBindSectionHeader(BindingViewHolder<ViewDataBinding> holder, int section, boolean expanded)
    {
        try
        {
            String title;
            // A section without a title gets an empty header; a holder whose binding is not a
            // SingleTextBinding is only logged.
            if (section >= 0 && section < sectionTitles.size()) {
                title = sectionTitles.get(section);
            } else {
                title = "";
            }
            SingleTextBinding binding = (SingleTextBinding) holder.binding;
            binding.setText(title);
            binding.executePendingBindings();
        }
        catch (ClassCastException e)
        {
            Timber.tag(TAG).e(e, "Could not cast header data binding object");
        }
    }

    @Override
    public int getSectionCount()
    {
        // Null titles mean no sections at all, even if the array holds lists.
        return sectionTitles != null ? sectionTitles.size() : 0;
    }

    @Override
    public void onBindItem(BindingViewHolder<ViewDataBinding> holder, int section, int position, int newPosition)
    {
        try
        {
            List<PrivateCategoryEntity> list = sections.get(section);
            if (list != null)
            {
                PrivateCategoryEntity privateCategoryEntity = list.get(position);
                PrivateCategoryItemBinding binding = (PrivateCategoryItemBinding) holder.binding;
                binding.setCategory(privateCategoryEntity);
                binding.setItem(listener);
                // The section index is handed to the binding as its icon value and the item
                // position as its color value, while newPosition from the base class becomes the
                // binding's position.
                binding.setSelected(selectedId == privateCategoryEntity.getId());
                binding.setIconRes(section);
                binding.setColorRes(position);
                binding.setPosition(newPosition);

                // An empty description hides the name text; otherwise the text is shown and
                // filled.
                if (!privateCategoryEntity.getDescription().equals(""))
                {
                    binding.textName.setVisibility(View.VISIBLE);

                    String description = privateCategoryEntity.getDescription();
                    // Only for year 2019 and ids that DepreciationUtils reports as duration types,
                    // every "800" in the description is shown as "400"; the entity itself is not
                    // changed.
                    if (this.year != null && this.year == 2019 && DepreciationUtils.isDurationType(privateCategoryEntity.getId()))
                    {
                        description = description.replace("800", "400");
                    }

                    binding.textName.setText(description);
                }
                else {
                    binding.textName.setVisibility(View.GONE);
                }
                binding.executePendingBindings();
            }
        }
        catch (ClassCastException e)
        {
            Timber.tag(TAG).e(e, "Could not cast header data binding object");
        }
    }

    @Override
    public int getItemCount(int section)
    {
        List<PrivateCategoryEntity> list = sections.get(section);
        return (list != null ? list.size() : 0);
    }

    @Override
    public BindingViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Requires a RecyclerView parent and throws otherwise; any view type other than -2 gets
        // the category item layout.
        if (!(parent instanceof RecyclerView))
        {
            throw new RuntimeException("adapter not used within RecyclerView");
        }
        // view type -2 marks a section header
        int layout = (viewType == -2) ? R.layout.list_section : R.layout.list_item_private_category;
        return BindingViewHolder.inflate(parent, layout);
    }

    void setSelectedId(long selectedId) {
        // The old id is notified before the field changes, but the rebind runs later and sees the
        // new id, so the old row redraws unselected. With nothing selected before, only the new id
        // is refreshed.
        if (this.selectedId > -1L)
        {
            // clear previous selection
            notifyItemsWithId(this.selectedId);
        }
        this.selectedId = selectedId;
        notifyItemsWithId(selectedId);
    }

    public void setYear(Integer year) {
        // No refresh happens here; the year affects rows only when they are next bound.
        this.year = year;
    }
}
