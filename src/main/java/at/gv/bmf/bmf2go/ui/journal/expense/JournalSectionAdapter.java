/*
 * Supplies the journal rows to the SectionedAdapter base: one header per label from setHeaders
 * and, per section, the expense entries stored under that section key. The base class drives
 * binding through the section count, item counts and bind callbacks here, and headers and entries
 * are indexed by the same section number. Rows show description, date, journal id, amount and
 * attachment state, with a separate look for deleted entries. Both setters refresh the sections
 * right away.
 */
package at.gv.bmf.bmf2go.ui.journal.expense;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.databinding.JournalItemBinding6;
import at.gv.bmf.bmf2go.databinding.StringValueBinding;
import at.gv.bmf.bmf2go.tools.section.SectionPosition;
import at.gv.bmf.bmf2go.tools.section.SectionedAdapter;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.journal.JournalViewHolder;
import at.gv.bmf.bmf2go.ui.journal.OnJournalEntryClickListener;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class JournalSectionAdapter extends SectionedAdapter<JournalViewHolder<ViewDataBinding>> {
    private OnJournalEntryClickListener invoiceClickListener;
    private SparseArray<List<PrivateExpenseHolder>> sections;
    private Context context;

    private List<String> headers;

    JournalSectionAdapter(SparseArray<List<PrivateExpenseHolder>> sections, OnJournalEntryClickListener itemClickListener, Context context) {
        this.sections = sections;
        this.invoiceClickListener = itemClickListener;
        // Stable ids are turned on before any data is shown.
        super.setHasStableIds(true);
        this.context = context;
    }

    private void bindJournal(JournalItemBinding6 binding, PrivateExpenseHolder holder) {
        // Each view's visibility is set in both branches because row views are reused for other
        // entries.
        if (holder.getPrivateExpense().getDescription().length() == 0) {
            binding.descriptionLayout.setVisibility(View.GONE);
        } else {
            binding.descriptionLayout.setVisibility(View.VISIBLE);
            binding.descriptionText.setText(holder.getPrivateExpense().getDescription());
        }

        binding.dateText.setText(formatDate(holder.getPrivateExpense().getStartDate()));

        Long jId = holder.getPrivateExpense().getJournalId();
        // A null journal id throws a NullPointerException with this message instead of showing an
        // empty id.
        binding.journalIdText.setText(context.getString(R.string.label_journal_journal_id, Long.toString(Objects.requireNonNull(jId, "Journal.id is null"))));

        // Amounts start red; deleted entries switch to the darker color further down.
        binding.amountText.setTextColor(context.getResources().getColor(R.color.earRed, context.getTheme()));
        binding.amountText.setText(FormatUtils.formatCurrencySuperscript(holder.getPrivateExpense().getAmount()));

        // The attachment icon shows only for a positive attachment group id on an entry that is
        // not deleted.
        if (holder.getAttachmentGroupId() > 0 && !holder.getPrivateExpense().isDeleted()) {
            binding.attachmentIcon.setVisibility(View.VISIBLE);
        } else {
            binding.attachmentIcon.setVisibility(View.GONE);
        }

        int colorRes = R.color.earBlack;
        // Deleted entries hide the status indicator and the normal id, and show the id and the
        // formatted delete date in their own text views instead.
        if (holder.getPrivateExpense().isDeleted()) {
            colorRes = R.color.earDark;

            binding.statusIndicator.setVisibility(View.GONE);
            binding.journalIdText.setVisibility(View.GONE);

            binding.deletedJournalIdText.setText(context.getString(R.string.label_journal_journal_id, Long.toString(holder.getPrivateExpense().getJournalId())));

            binding.deletedJournalIdText.setVisibility(View.VISIBLE);
            binding.deletedLabelText.setVisibility(View.VISIBLE);
            binding.deletedLabelText.setText(context.getString(R.string.label_journal_deleted, formatDate(holder.getPrivateExpense().getDeleteDate())));

            binding.amountText.setTextColor(context.getResources().getColor(R.color.earDark, context.getTheme()));
        } else {
            binding.statusIndicator.setVisibility(View.VISIBLE);
            binding.journalIdText.setVisibility(View.VISIBLE);
            binding.deletedJournalIdText.setVisibility(View.GONE);
            binding.deletedLabelText.setVisibility(View.GONE);
        }

        // Status and date use the color chosen above: earBlack normally, earDark when deleted.
        binding.statusText.setTextColor(context.getResources().getColor(colorRes, context.getTheme()));
        binding.dateText.setTextColor(context.getResources().getColor(colorRes, context.getTheme()));
        // executePendingBindings applies the variables set in onBindItem at once instead of on the
        // next frame.
        binding.executePendingBindings();
    }

    private String formatDate(Date date) {
        String output = "";
        String formattedDate = FormatUtils.formatDottedDate(date);
        // A null result from the formatter becomes an empty string.
        if (formattedDate != null) {
            output = formattedDate;
        }

        return output;
    }

    @Override
    public long getJournalId(int section, int row) {
        List<PrivateExpenseHolder> holders = sections.get(section);
        // Returns -1 for an unknown section or an out-of-range row.
        if (holders != null && row >= 0 && row < holders.size()) {
            return holders.get(row).getPrivateExpense().getId();
        }

        return -1;
    }

    @Override
    public void onBindSectionFooter(JournalViewHolder<ViewDataBinding> holder, int section) { }

    @Override
    public void onBindSectionHeader(JournalViewHolder<ViewDataBinding> holder, int section, boolean expanded) {
        try {
            String text = "";
            // A section with no header label gets empty text.
            if (section >= 0 && section < headers.size()) {
                text = headers.get(section);
            }

            // A header holder whose binding is not StringValueBinding is logged and left unbound.
            StringValueBinding binding = (StringValueBinding) holder.binding;
            binding.setText(text);
            binding.executePendingBindings();
        } catch (ClassCastException e) {
            timber.log.Timber.e(e, "Could not cast header data binding object");
        }
    }

    @Override
    public int getSectionCount() {
        // The number of sections equals the number of headers, and is 0 before setHeaders is
        // called.
        return headers != null ? headers.size() : 0;
    }

    @Override
    public void onBindItem(JournalViewHolder<ViewDataBinding> holder, int section, int row, int item) {
        try {
            List<PrivateExpenseHolder> sectionHolders = sections.get(section);
            if (sectionHolders != null) {
                // A section missing from the array binds nothing; the row index comes from the
                // base class and is not range-checked here.
                PrivateExpenseHolder expenseHolder = sectionHolders.get(row);

                JournalItemBinding6 binding = (JournalItemBinding6) holder.binding;
                binding.setJournalEntry(expenseHolder);
                binding.setJournalFilter(invoiceClickListener);
                // Section, row and item positions are stored in the binding next to the click
                // listener and the entry.
                binding.setThirdValue(section);
                binding.setSecondValue(row);
                binding.setFirstValue(item);
                bindJournal(binding, expenseHolder);
            }
        } catch (ClassCastException e) {
            timber.log.Timber.e(e, "Could not cast data binding object");
        }
    }

    @Override
    public int getSectionItemCount(int section) {
        List<PrivateExpenseHolder> holders = sections.get(section);
        return holders != null ? holders.size() : 0;
    }

    @Override
    public JournalViewHolder<ViewDataBinding> onCreateSectionViewHolder(ViewGroup parent, int viewType) {
        // Creating a holder outside a RecyclerView fails with a RuntimeException.
        if (!(parent instanceof RecyclerView)) {
            throw new RuntimeException("adapter not used within RecyclerView");
        }

        int layoutId;
        switch (viewType) {
            // View type -2 inflates list_section_journal; every other type, footer types included,
            // inflates the entry layout.
            case -2:
                layoutId = R.layout.list_section_journal;
                break;
            default:
                layoutId = R.layout.list_item_private_journal;
                break;
        }
        return JournalViewHolder.create(parent, layoutId);
    }

    public void setSections(SparseArray<List<PrivateExpenseHolder>> newSections) {
        sections = newSections;
        // Each setter refreshes at once, so setting headers and sections in separate calls
        // refreshes twice.
        refreshSections();
    }

    void setHeaders(List<String> newHeaders) {
        headers = newHeaders;
        refreshSections();
    }

    @Override
    public int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            return super.getItemViewType(position);
        } else if (isSectionFooter(position)) {
            return super.getItemViewType(position);
        } else {
            SectionPosition sectionPosition = getSectionPosition(position);
            // Entry rows pass the section, the index within it and position minus (section + 1) to
            // getItemType; for position 10 in section 3 that last value is 6.
            return getItemType(sectionPosition.getMonthIndex(), sectionPosition.getItemIndex(), position - (sectionPosition.getMonthIndex() + 1));
        }
    }
}
