/*
 * Shows private expenses in month sections of an export list and keeps the selected entries and
 * selected fiscal years in sets held by the base adapter. onBindItemViewHolder looks up an entry
 * by section and index, and bindExpenseItem fills the row, styles deleted entries differently and
 * wires the click handlers. A row or checkbox click adds or removes one entry and reports it to
 * the ExportCallback through onUpdated or onLoaded. Deselecting an entry also drops its fiscal
 * year from the selected years. toggleFiscalYear selects or clears every entry of one fiscal year
 * at once and then redraws the whole list.
 */
package at.gv.bmf.bmf2go.ui.export.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.databinding.ExportItemBinding3;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.section.SectionPosition;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.export.ExportCallback;
import at.gv.bmf.bmf2go.ui.journal.JournalViewHolder;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class ExportInvoiceAdapter extends ExportSectionAdapter<PrivateExpenseHolder> {

    /**
     * The SparseArray maps a section index to its entries; getItemId, toggleFiscalYear and
     * onBindItemViewHolder all read it back through getSections().
     */
    ExportInvoiceAdapter(SparseArray<List<PrivateExpenseHolder>> privateExpenses, ExportCallback<PrivateExpenseHolder> exportCallback, Context context) {
        super(privateExpenses, exportCallback, context);
    }

    /**
     * Binds the private expense item to the UI.
     *
     * @param binding the item binding
     * @param item    the item that is shown
     * @param section the section of the item
     */
    private void bindExpenseItem(ExportItemBinding3 binding, PrivateExpenseHolder item, int section) {

        // handle counter party
        if (item.getSupplier() == null) {
            // Without a supplier the whole supplier row is hidden, so getName() is only called
            // when a supplier exists.
            binding.supplierLayout.setVisibility(View.GONE);
        } else {
            binding.supplierLayout.setVisibility(View.VISIBLE);
            binding.supplierText.setText(item.getSupplier().getName());
        }

        // handle purchase date
        binding.dateText.setText(FormatUtils.formatDottedDate(item.getPrivateExpense().getDate()));

        // handle journal id
        Long x = Objects.requireNonNull(item.getPrivateExpense().getJournalId(), "Journal.id is null").longValue();
        // x comes from the requireNonNull above, which throws a NullPointerException with the
        // message "Journal.id is null" when the expense has no journal id, so no row is bound for
        // such an entry.
        binding.journalIdText.setText(super.getContext().getString(R.string.label_journal_journal_id, Long.toString(x)));

        // handle invoice amount
        int colorRed = context.getResources().getColor(R.color.earRed, context.getTheme());
        // Red is the default amount colour; the deleted branch below overrides it with the dark
        // colour, so these two settings must stay in this order.
        binding.amountText.setTextColor(colorRed);
        binding.amountText.setText(FormatUtils.formatCurrencySuperscript(item.getPrivateExpense().getAmount()));

        // handle attachment ready
        if (item.getPrivateExpense().getAttachmentCount() > 0 && !item.getPrivateExpense().isDeleted()) {
            // The icon shows only when the expense has at least one attachment and is not deleted,
            // so a deleted expense with attachments still hides it.
            binding.attachmentIcon.setVisibility(View.VISIBLE);
        } else {
            binding.attachmentIcon.setVisibility(View.GONE);
        }

        // handle deleted entries
        int newColor;
        // newColor is set in both branches and reused for the date text after the if: deleted rows
        // get a dark date and description, active rows a black one. Every visibility is set in
        // both branches because a recycled row keeps the state of the entry it showed before.
        if (item.getPrivateExpense().isDeleted()) {

            // show, hide
            binding.detailsLayout.setVisibility(View.GONE);
            binding.journalIdText.setVisibility(View.GONE);
            // Deleted rows show the journal id in a separate view, formatted with the same string
            // resource as active rows.
            binding.deletedJournalIdText.setText(super.getContext().getString(R.string.label_journal_journal_id, Long.toString(item.getPrivateExpense()
                                                                                                        .getJournalId())));
            binding.deletedJournalIdText.setVisibility(View.VISIBLE);
            binding.deletedText.setVisibility(View.VISIBLE);

            // date
            binding.deletedText.setText(super.getContext()
                           .getString(R.string.label_journal_deleted, FormatUtils.formatDottedDate(item.getPrivateExpense()
                                                                                                        .getDeleteDate())));

            // amount
            newColor = context.getResources().getColor(R.color.earDark, context.getTheme());
            binding.amountText.setTextColor(newColor);


            // text
            newColor = context.getResources().getColor(R.color.earDark, context.getTheme());
            binding.descriptionText.setTextColor(newColor);
        } else {
            // show, hide
            binding.detailsLayout.setVisibility(View.VISIBLE);
            binding.journalIdText.setVisibility(View.VISIBLE);
            binding.deletedJournalIdText.setVisibility(View.GONE);
            binding.deletedText.setVisibility(View.GONE);

            // text
            newColor = context.getResources().getColor(R.color.earBlack, context.getTheme());
            binding.descriptionText.setTextColor(newColor);
        }

        // date
        binding.dateText.setTextColor(newColor);

        // handle selection
        if (super.getSelectedItems().contains(item)) {
            // The checkbox state comes from the shared selectedItems collection, not from the
            // view, so a recycled row shows the selection of the entry it now holds.
            binding.checkBox.setChecked(true);
        } else {
            binding.checkBox.setChecked(false);
        }

        // set selection handler
        binding.container.setOnClickListener(v -> onContainerClicked(binding, item, section, v));
        // Listeners are set on every bind because the lambdas capture this item and section, and a
        // recycled view must not act on the entry it held before.
        binding.checkBox.setOnClickListener(v -> onCheckBoxClicked(binding, item, section, v));

        // Applies the values set on the binding in onBindItemViewHolder right away instead of on
        // the next frame.
        binding.executePendingBindings();
    }

    private void onContainerClicked(ExportItemBinding3 binding, PrivateExpenseHolder item, int section, View v) {

        // A tap on the row does not toggle the checkbox itself, so the new state is the inverse of
        // its current one and is set by hand.
        boolean isChecked = !binding.checkBox.isChecked();
        Timber.d("Checked: %s", isChecked);
        if (isChecked) {
            binding.checkBox.setChecked(true);
            super.getSelectedItems().add(item);
            super.getCallback().onUpdated(item);
        } else {
            binding.checkBox.setChecked(false);
            super.getSelectedItems().remove(item);
            super.getCallback().onLoaded(item);

            // remove fiscal year
            Iterator<FiscalYearEntity> iterator = super.getSelectedFiscalYears().iterator();
            // Deselecting one entry means its fiscal year is no longer fully selected, so every
            // selected year whose id equals the entry's fiscal year id is removed before the
            // section header is refreshed.
            while (iterator.hasNext()) {
                if (iterator.next().getId() == item.getPrivateExpense().getFiscalYearId()) {
                    iterator.remove();
                }
            }

            super.updateSectionHeader(section);
        }
    }

    private void onCheckBoxClicked(ExportItemBinding3 binding, PrivateExpenseHolder item, int section, View v) {

        // Unlike onContainerClicked, the checkbox has already toggled itself when this runs, so
        // its current state is the new one.
        boolean isChecked = binding.checkBox.isChecked();
        Timber.d("Checked: %s", isChecked);
        if (isChecked) {
            super.getSelectedItems().add(item);
            super.getCallback().onUpdated(item);
        } else {
            super.getSelectedItems().remove(item);
            super.getCallback().onLoaded(item);

            // remove fiscal year
            Iterator<FiscalYearEntity> iterator = super.getSelectedFiscalYears().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getId() == item.getPrivateExpense().getFiscalYearId()) {
                    iterator.remove();
                }
            }

            super.updateSectionHeader(section);
        }
    }

    @Override
    public long getItemId(int section, int itemIndex) {
        // Uses the private expense id as the stable item id, and returns NO_ID when the section is
        // absent or itemIndex lies outside 0 to size - 1.
        List<PrivateExpenseHolder> privateExpenseList = super.getSections().get(section);
        if (privateExpenseList != null && itemIndex >= 0 && itemIndex < privateExpenseList.size()) {
            return privateExpenseList.get(itemIndex)
                                  .getPrivateExpense()
                                  .getId();
        }

        return RecyclerView.NO_ID;
    }

    @Override
    public int getItemViewType(int position) {

        if (isHeader(position)) {
            // header
            return super.getItemViewType(position);
        } else if (isFooter(position)) {
            // footer
            return super.getItemViewType(position);
        } else {
            // item within its section
            SectionPosition sectionPosition = getSectionPosition(position);

            // The last argument removes one header for each section up to and including this one;
            // position 9 in section 2 gives 9 - 3 = 6.
            return getSectionItemViewType(sectionPosition.getSection(), sectionPosition.getRelativePosition(), position - (sectionPosition.getSection() + 1));
        }
    }

    public void toggleFiscalYear(FiscalYearEntity item) {
        // A null year is ignored and nothing is redrawn.
        if (item != null) {

            // handle selection
            if (super.getSelectedFiscalYears()
                      .contains(item)) {
                // Already selected: the year is deselected and every selected entry of that year
                // is dropped. updateSectionSelection is called while the year is still in the set.
                updateSectionSelection(item, true);
                super.getSelectedFiscalYears().remove(item);

                // remove journal entries
                Iterator<PrivateExpenseHolder> iterator = super.getSelectedItems().iterator();
                while (iterator.hasNext()) {
                    PrivateExpenseHolder current = iterator.next();
                    if (current.getPrivateExpense().getFiscalYearId() == item.getId()) {
                        iterator.remove();
                    }
                }
            } else {
                // Not yet selected: every entry of the year in any section is added. valueAt walks
                // the SparseArray by storage index, so gaps in the section keys do not matter.
                updateSectionSelection(item, false);
                super.getSelectedFiscalYears().add(item);

                // add journal entries
                for (int i = 0; i < super.getSections().size(); i++) {
                    List<PrivateExpenseHolder> list = super.getSections().valueAt(i);
                    for (PrivateExpenseHolder entry : list) {
                        if (entry.getPrivateExpense().getFiscalYearId() == item.getId()) {
                            super.getSelectedItems().add(entry);
                        }
                    }
                }
            }

            // Entries of one year can lie in many sections, so the whole list is redrawn to update
            // all checkboxes.
            notifyDataSetChanged();
        }
    }

    @Override
    public JournalViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup container, int viewType) {
        // JournalViewHolder.create is only reached with a RecyclerView parent; any other parent
        // throws.
        if (!(container instanceof RecyclerView)) {
            throw new RuntimeException("adapter not used within RecyclerView");
        }

        // view type -2 is a section header
        return JournalViewHolder.create(container, viewType == -2 ? R.layout.list_section_export : R.layout.list_item_export_expense);
    }

    @Override
    public void onBindHeaderViewHolder(JournalViewHolder<ViewDataBinding> holder, int position) {
    }

    @Override
    public void onBindItemViewHolder(JournalViewHolder<ViewDataBinding> holder, int section, int itemIndex, int position) {
        try {
            // A section without a list binds nothing. A holder whose binding is not an
            // ExportItemBinding3, such as one built from the header layout, ends in the
            // ClassCastException branch and is only logged.
            List<PrivateExpenseHolder> entries = super.getSections().get(section);
            if (entries != null) {
                PrivateExpenseHolder item = entries.get(itemIndex);

                ExportItemBinding3 binding = (ExportItemBinding3) holder.binding;

                binding.setItem(item);
                binding.setCallback(super.getCallback());
                binding.setSection(section);
                binding.setItemIndex(itemIndex);
                binding.setPosition(position);

                bindExpenseItem(binding, item, section);
            }
        } catch (ClassCastException e) {
            Timber.e(e, "Could not cast data binding object");
        }
    }
}
