/*
 * Feeds a sectioned customer list. The headers list supplies both the number of sections and their
 * titles, and a sparse array maps each section index to its customers. Each customer row binds the
 * customer, the click listener and its section, position and view type, and is highlighted when
 * its id equals selectedId. Because the selection is kept by id rather than by position,
 * setSelectedId scans every section through notifyItemIdChanged and converts matches to flat
 * adapter positions with getFlatPosition. setSectionItems replaces one section's list and redraws
 * everything.
 */
package at.gv.bmf.bmf2go.ui.invoice.sale;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.listener.BindingViewHolder;
import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.databinding.CategoryItemBinding2;
import at.gv.bmf.bmf2go.databinding.SingleTextBinding;
import at.gv.bmf.bmf2go.storage.db.entity.CustomerEntity;
import at.gv.bmf.bmf2go.tools.adapter.SectionedAdapter;

import java.util.List;

import timber.log.Timber;

public class CustomerListAdapter extends SectionedAdapter<BindingViewHolder<ViewDataBinding>> {
    private List<String> headers;
    private SparseArray<List<CustomerEntity>> itemsBySection;
    private ItemClickListener<CustomerEntity> selectionListener;
    private long selectedId = RecyclerView.NO_ID;
    private static final String TAG = "x1";

    CustomerListAdapter(final List<String> headers,
                        final SparseArray<List<CustomerEntity>> items,
                        final ItemClickListener<CustomerEntity> selectionListener) {
        this.headers = headers;
        this.itemsBySection = items;
        this.selectionListener = selectionListener;
    }

    /**
     * Refreshes every row whose id matches, so duplicate ids are all redrawn. A
     * NullPointerException during the scan is logged and ends the scan, leaving the remaining rows
     * unrefreshed.
     */
    private void notifyItemIdChanged(final long itemId) {
        try {
            for (int section = 0; section < getSectionCount(); ++section) {
                for (int item = 0; item < getItemCountInSection(section); ++item) {
                    if (getChildItemId(section, item) == itemId) {
                        notifyItemChanged(getFlatPosition(section, item));
                    }
                }
            }
        } catch (final NullPointerException e) {
            Timber.tag(TAG).e(e, "could not notify item changes; data inconsistencies need to be fixed");
        }
    }

    @Override
    public long getChildItemId(int section, int position) {
        final List<CustomerEntity> items = itemsBySection.get(section);
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position).getId();
        }
        return RecyclerView.NO_ID;
    }

    public void setSectionItems(List<CustomerEntity> items, int index) {
        itemsBySection.put(index, items);
        notifyDataSetChanged();
    }

    @Override
    public void bindEmptySection(BindingViewHolder<ViewDataBinding> holder, int section) {

    }


    @Override
    public void bindHeader(BindingViewHolder<ViewDataBinding> holder, int section, boolean expanded) {

        try {
            String headerValue = "";
            // A section with no header entry is titled with an empty string.
            if (section >= 0 && section < this.headers.size()) {
                headerValue = this.headers.get(section);
            }
            SingleTextBinding binding = (SingleTextBinding) holder.binding;
            binding.setText(headerValue);
            binding.executePendingBindings();

        } catch (final ClassCastException e) {
            Timber.e(e, CustomerListAdapter.TAG, "Could not cast header data binding object");
        }
    }

    @Override
    public int getSectionCount() {
        if (this.headers != null) {
            return this.headers.size();
        } else {
            return 0;
        }
    }

    @Override
    public BindingViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type -2 inflates the section header layout, and every other type inflates a
        // customer row. Any parent other than a RecyclerView is rejected with an exception.
        if (parent instanceof RecyclerView) {
            return BindingViewHolder.inflate(parent, viewType != -2 ? R.layout.list_item_customer : R.layout.list_section);
        } else {
            throw new RuntimeException("adapter not used within RecyclerView");
        }
    }

    @Override
    public void bindItem(BindingViewHolder<ViewDataBinding> holder, int section, int position, int viewType) {

        try {
            List<CustomerEntity> sourceData = this.itemsBySection.get(section);
            // Sections without a list bind nothing. The section, position and view type are passed
            // to the binding together with the listener.
            if (sourceData != null) {
                CustomerEntity item = sourceData.get(position);
                CategoryItemBinding2 binding = (CategoryItemBinding2) holder.binding;
                binding.setCustomer(item);
                binding.setListener(this.selectionListener);
                binding.setSelected(this.selectedId == item.getId());
                binding.setSection(section);
                binding.setPosition(position);
                binding.setViewType(viewType);
                binding.executePendingBindings();
            }
        } catch (final ClassCastException e) {
            Timber.e(e, CustomerListAdapter.TAG, "Could not cast header data binding object");
        }


    }


    @Override
    public int getItemCountInSection(int section) {
        List<CustomerEntity> sourceData = this.itemsBySection.get(section);
        if (sourceData != null) {
            return sourceData.size();
        }
        return 0;
    }

    /**
     * The previous id is refreshed only when it is above -1, so nothing is redrawn for the NO_ID
     * start value. The new id is always scanned for, and passing NO_ID removes the old highlight
     * without adding a new one.
     */
    void setSelectedId(long id) {
        long oldId = this.selectedId;

        if (oldId > -1) {
            this.notifyItemIdChanged(oldId);
        }

        this.selectedId = id;
        this.notifyItemIdChanged(id);
    }
}
