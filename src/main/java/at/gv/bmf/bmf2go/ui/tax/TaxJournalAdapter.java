package at.gv.bmf.bmf2go.ui.tax;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.TaxEntryBinding;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.tools.AmountCalculator;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.pdf.BindingViewHolder;

import java.util.List;

/**
 * Rows for the private expense entries of one category: date, the amount counted for the category
 * (the same sum the fragment shows as total) and the journal id. A tap passes the entry id on.
 */
public class TaxJournalAdapter extends RecyclerView.Adapter<BindingViewHolder<TaxEntryBinding>>
{
    private final Context context;
    private final ItemSelectListener listener;

    private List<PrivateExpenseEntity> entries;
    private PrivateCategoryEntity category;

    TaxJournalAdapter(Context context, List<PrivateExpenseEntity> entries, ItemSelectListener listener)
    {
        this.context = context;
        this.entries = entries;
        this.listener = listener;
    }

    @Override
    public BindingViewHolder<TaxEntryBinding> onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return BindingViewHolder.create(parent, R.layout.list_item_tax_journal);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<TaxEntryBinding> holder, int position)
    {
        PrivateExpenseEntity entry = entries.get(position);
        TaxEntryBinding binding = holder.binding;

        String date = FormatUtils.formatDottedDate(entry.getCreated());
        binding.valueText.setText(date != null ? date : "");
        binding.titleText.setText(FormatUtils.formatCurrencySuperscript(
                AmountCalculator.calculateForCategory(entry.getAmount(), entry.getReimbursement(), entry.getBusinessPercentage(), category)));
        // Entries not yet booked have no journal id.
        if (entry.getJournalId() != null)
        {
            binding.footerText.setText(context.getString(R.string.label_journal_journal_id, Long.toString(entry.getJournalId())));
        }
        else
        {
            binding.footerText.setText(entry.getDescription());
        }

        binding.setEntity(entry);
        binding.setTaxViewModel(listener);
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount()
    {
        return entries != null ? entries.size() : 0;
    }

    /**
     * The category decides which share of each amount counts.
     */
    public void setCategory(PrivateCategoryEntity category)
    {
        this.category = category;
    }

    /**
     * Takes the entries to show; the caller refreshes the list with notifyDataSetChanged.
     */
    public void setFiscalYears(List<PrivateExpenseEntity> entries)
    {
        this.entries = entries;
    }
}
