/*
 * Shows suppliers in titled sections for SectionedAdapter, backed by a SparseArray of supplier
 * lists keyed by section index and a list of section titles whose size gives the section count.
 * Callers replace a whole section with setItems, which redraws the full list. One supplier id can
 * be marked selected; setSelectedId refreshes the old and the new row by scanning every section
 * for matching ids. Each bound row gets the ItemClickListener, so taps go straight to the caller.
 */
package at.gv.bmf.bmf2go.ui.invoice.purchase;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.listener.BindingViewHolder;
import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.databinding.FormFieldBinding;
import at.gv.bmf.bmf2go.databinding.SingleTextBinding;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.tools.adapter.SectionedAdapter;

import java.util.List;

import timber.log.Timber;

/**
 * Custom sectioned recycler view adapter displaying a set of supplier items per section.
 */

public class SupplierAdapter extends SectionedAdapter<BindingViewHolder<ViewDataBinding>> {

    private static final String TAG = "d3";

    /**
     * The SparseArray passed in is stored as given, so setItems writes into the caller's map.
     */
    private SparseArray<List<SupplierEntity>> itemsByGroup;
    private List<String> titles;
    private ItemClickListener<SupplierEntity> listener;

    /**
     * -1 means no supplier is selected.
     */
    private long selectedId = -1;

    public SupplierAdapter(List<String> titles, SparseArray<List<SupplierEntity>> itemsByGroup, ItemClickListener<SupplierEntity> listener) {
        this.titles = titles;
        this.itemsByGroup = itemsByGroup;
        this.listener = listener;
    }

    @Override
    public long getItemId(int groupIndex, int adapterIndex) {
        List<SupplierEntity> data = itemsByGroup.get(groupIndex);
        if (data != null && adapterIndex >= 0 && adapterIndex < data.size()) {
            return data.get(adapterIndex).getId();
        }
        return -1;
    }

    public void setItems(List<SupplierEntity> items, int groupIndex) {
        // notifyDataSetChanged rebinds every row, so one section update also redraws headers and
        // the other section.
        itemsByGroup.put(groupIndex, items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindSectionPlaceholder(BindingViewHolder<ViewDataBinding> b, int groupIndex) {
    }

    @Override
    public void bindHeader(final BindingViewHolder<ViewDataBinding> b,
                           int groupIndex, boolean isExpanded) {
        try {
            // A section index without a title gets an empty header text.
            String str = "";
            if (groupIndex >= 0 && groupIndex < titles.size()){
                str = titles.get(groupIndex);
            }

            // A holder whose binding is not a SingleTextBinding is logged and left unbound.
            SingleTextBinding binding = (SingleTextBinding) b.binding;
            binding.setText(str);
            binding.executePendingBindings();
        } catch (ClassCastException e) {
            Timber.tag(TAG).e(e, "Could not cast header data binding object");
        }
    }

    @Override
    public int getGroupCount() {
        if (titles != null) {
            return titles.size();
        }
        return 0;
    }

    @Override
    public void bindChild(final BindingViewHolder<ViewDataBinding> b, int groupIndex, int childIndex, int totalInGroup) {
        try {
            List<SupplierEntity> data = itemsByGroup.get(groupIndex);
            // A section with no list stored binds nothing.
            if (data != null) {
                SupplierEntity item = data.get(childIndex);
                FormFieldBinding binding = (FormFieldBinding) b.binding;
                binding.setProduct(item);
                binding.setHandler(listener);
                // display selected
                binding.setFlag(selectedId == item.getId());
                // setTotal receives the section index, setIndex the child index and setCount the
                // section size.
                binding.setTotal(groupIndex);
                binding.setIndex(childIndex);
                binding.setCount(totalInGroup);
                binding.executePendingBindings();
            }
        } catch (ClassCastException e) {
            Timber.tag(TAG).e(e, "Could not cast header data binding object");
        }
    }

    @Override
    public int getChildCount(int groupIndex) {
        List<SupplierEntity> data = itemsByGroup.get(groupIndex);
        return data != null ? data.size() : 0;
    }

    @Override
    public BindingViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation requires a RecyclerView parent; any other parent throws.
        if (!(parent instanceof RecyclerView)) {
            throw new RuntimeException("adapter not used within RecyclerView");
        }

        // view type -2 is a section header
        int layout = viewType != -2 ? R.layout.list_item_supplier : R.layout.list_section;

        return BindingViewHolder.inflate(parent, layout);
    }

    public void setSelectedId(long id) {
        // refresh the previously selected item
        if (selectedId > -1) {
            notifyItemById(selectedId);
        }
        selectedId = id;
        notifyItemById(id);
    }

    private void notifyItemById(long id) {
        try {
            // Every section is scanned, so a supplier listed in two sections has both rows
            // refreshed.
            for (int i = 0; i < getGroupCount(); i++) {
                for (int j = 0; j < getChildCount(i); j++) {
                    long childId = getItemId(i, j);
                    if (childId == id) {
                        // getAbsolutePosition converts the section and child index into the flat
                        // adapter position that notifyItemChanged needs.
                        notifyItemChanged(getAbsolutePosition(i, j));
                    }
                }
            }
        } catch (NullPointerException e) {
            Timber.tag(TAG).e(e, "could not notify item changes; data inconsistencies need to be fixed");
        }
    }
}
