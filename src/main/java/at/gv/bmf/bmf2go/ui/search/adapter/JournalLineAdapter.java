/*
 * Binds PrivateExpenseHolder items into rows of list_item_search_private through the generated
 * SearchResultBinding4. Each row receives its item, the shared click listener and its position as
 * binding variables, so the layout can report taps. Whether the row and its sub-views are shown is
 * worked out from the item on every bind. setItems replaces the list and notifies, and a null list
 * counts as zero rows.
 */
package at.gv.bmf.bmf2go.ui.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.SearchResultBinding4;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.search.BindingViewHolder;
import at.gv.bmf.bmf2go.ui.search.SearchViewModel2;

import java.util.List;

public class JournalLineAdapter extends RecyclerView.Adapter<BindingViewHolder<ViewDataBinding>> {

    /**
     * Held by reference: setItems swaps in the caller's list rather than filling this one.
     */
    private List<PrivateExpenseHolder> items;
    private Context context;
    private SearchViewModel2 listener;

    public JournalLineAdapter(List<PrivateExpenseHolder> items,  SearchViewModel2 listener, Context context) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<ViewDataBinding> holder, int i) {
        try {
            PrivateExpenseHolder holderItem = items.get(i);
            SearchResultBinding4 binding = (SearchResultBinding4) holder.binding;
            binding.setResult(holderItem);
            binding.setFilter(listener);
            // The position is bound as count, so the layout's click handling can pass it back to
            // the listener with the uid.
            binding.setCount(i);

            // A row with id 0 still takes up a position but is collapsed with GONE.
            if (holderItem.getPrivateExpense().getId() == 0) {
                binding.rootLayout.setVisibility(View.GONE);
            } else {
                binding.rootLayout.setVisibility(View.VISIBLE);
            }

            java.util.Date journal_date = holderItem.getPrivateExpense().getStartDate();
            binding.detailView.setText(FormatUtils.formatDottedDate(journal_date));

            // The badge and the name are shown or hidden together, depending only on whether a
            // supplier is attached.
            if (holderItem.getSupplier() != null) {
                binding.badgeView.setVisibility(View.VISIBLE);
                binding.nameView.setVisibility(View.VISIBLE);
            } else {
                binding.badgeView.setVisibility(View.GONE);
                binding.nameView.setVisibility(View.GONE);
            }

            // Set only when a journal id exists. For example, id 42 becomes "42" and is put into
            // label_journal_journal_id.
            if (holderItem.getPrivateExpense().getJournalId() != null) {
                String ident = Long.toString(holderItem.getPrivateExpense().getJournalId());
                binding.countView.setText(context.getString(R.string.label_journal_journal_id, ident));
            }

            CharSequence amount = FormatUtils.formatCurrencySuperscript(holderItem.getPrivateExpense().getAmount());
            binding.titleView.setText(amount);

            // show icon if necessary
            if (holderItem.getPrivateExpense().getAttachmentCount() > 0) {
                binding.iconView.setVisibility(View.VISIBLE);
            } else {
                binding.iconView.setVisibility(View.GONE);
            }

            // Applies the bound variables at once, so the row is complete before it is drawn
            // rather than on the next frame.
            binding.executePendingBindings();
        } catch (java.lang.ClassCastException ex) {
            timber.log.Timber.e(ex, "Could not cast data binding object");
        }
    }

    @NonNull
    @Override
    public BindingViewHolder<ViewDataBinding> onCreateViewHolder(@NonNull ViewGroup viewGroup,
            int i) {
        // Inflating through BindingViewHolder needs a RecyclerView parent, and any other parent
        // gets a RuntimeException.
        if (viewGroup instanceof RecyclerView) {
            return BindingViewHolder.inflate(viewGroup, R.layout.list_item_search_private);
        } else {
            throw new RuntimeException("adapter not used within RecyclerView");
        }
    }

    public void setItems(List<PrivateExpenseHolder> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0 instead of a NullPointerException.
        return items != null ? items.size() : 0;
    }
}
