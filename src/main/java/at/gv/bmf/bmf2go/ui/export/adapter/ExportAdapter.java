/*
 * Binds journal entries of a sectioned export list to row layouts chosen by line type and turns
 * row and checkbox clicks into changes of the selection sets kept by BaseExportAdapter.
 * getItemViewType maps line type 2 to view type 1 and line type 4 to view type 2,
 * onCreateViewHolder inflates the matching layout, and onBindItem casts the binding by the same
 * line type before a bind method sets text, colours, visibility and listeners. Selecting an item
 * adds it and calls onUpdated; deselecting removes it, calls onLoaded and clears its year and
 * section marks. toggleFiscalYear selects or clears every item of one fiscal year.
 */
package at.gv.bmf.bmf2go.ui.export.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.ExportItemBinding;
import at.gv.bmf.bmf2go.databinding.ExportItemBinding2;
import at.gv.bmf.bmf2go.databinding.ExportItemBinding4;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.tools.DeductionTable;
import at.gv.bmf.bmf2go.tools.section.SectionPosition;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.export.ExportCallback;
import at.gv.bmf.bmf2go.ui.journal.JournalViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Row ids come from the journal entity id, and line type 3 rows keep their place in the list but
 * are hidden when bound.
 */
public class ExportAdapter extends BaseExportAdapter<JournalEntity> {

    ExportAdapter(SparseArray<List<JournalEntity>> sections, ExportCallback<JournalEntity> callback, Context context) {
        super(sections, callback, context);
    }

    @Override
    public JournalViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating a row needs a RecyclerView parent; any other parent fails at once with a
        // RuntimeException.
        if (!(parent instanceof RecyclerView)) {
            throw new RuntimeException("adapter not used within RecyclerView");
        }

        int layout;
        // -2 gets the section layout, 1 and 2 come from getItemViewType for line types 2 and 4,
        // and every other type, line type 3 rows included, gets the default layout.
        switch (viewType) {
            case -2: {
                layout = R.layout.list_section_export;
                break;
            }
            case 1: {
                layout = R.layout.list_item_export_lunch;
                break;
            }
            case 2: {
                layout = R.layout.list_item_export_asset;
                break;
            }
            default: {
                layout = R.layout.list_item_export;
                break;
            }
        }

        return JournalViewHolder.create(parent, layout);
    }

    /**
     * Footers are given no content.
     */
    @Override
    public void onBindFooter(JournalViewHolder<ViewDataBinding> holder, int section) {

    }

    @Override
    public void onBindItem(JournalViewHolder<ViewDataBinding> holder, int section, int position, int totalItemsCount) {
        try {
            List<JournalEntity> test = getSections().get(section);

            // A section with no stored list binds nothing for this row.
            if (test != null) {
                JournalEntity journalEntity = test.get(position);

                ViewDataBinding binding;
                // Visibility is reset first because a recycled view may still be hidden from an
                // earlier line type 3 row.
                holder.binding.getRoot().setVisibility(View.VISIBLE);
                if (journalEntity.getLineType() == 2) {
                    // The cast must match the layout chosen for view type 1; a mismatch is caught
                    // below, logged and leaves the row unbound.
                    final ExportItemBinding4 itemBinding = (ExportItemBinding4) holder.binding;
                    binding = itemBinding;
                    bindLunchItem(itemBinding, journalEntity, section, position, totalItemsCount);
                } else if (journalEntity.getLineType() == 3) {
                    // Line type 3 rows are hidden and return before any binding or listener is set on the view.
                    holder.binding.getRoot().setVisibility(View.GONE);
                    Timber.d("Non-deducible lunch line. Do nothing!");
                    // neither bind nor process
                    return;
                } else if (journalEntity.getLineType() == 4) {
                    final ExportItemBinding itemBinding = (ExportItemBinding) holder.binding;
                    binding = itemBinding;
                    bindAssetItem(itemBinding, journalEntity, section, position, totalItemsCount);
                } else {
                    final ExportItemBinding2 itemBinding = (ExportItemBinding2) holder.binding;
                    binding = itemBinding;
                    bindItem(itemBinding, journalEntity, section, position, totalItemsCount);
                }
                // Runs the pending binding updates now, so the row is drawn with this entity's
                // values instead of waiting for the next frame.
                binding.executePendingBindings();

            }


        } catch (ClassCastException e) {
            Timber.e(e, "Could not cast data binding object");
        }
    }


    @Override
    public long getItemId(int section, int position) {
        // Missing sections and out-of-range positions give -1; otherwise the entity id, which
        // backs the stable ids.
        List<JournalEntity> items = getSections().get(section);
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position).getId();
        } else {
            return -1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer positions keep the view types of the base class.
        if (isHeaderPosition(position))
            return super.getItemViewType(position);
        if (isFooterPosition(position)) {
            return super.getItemViewType(position);
        } else {

            SectionPosition sectionPosition = getSectionPosition(position);

            // Expects a list to be stored for the section that getSectionPosition reports.
            JournalEntity entity = getSections().get(sectionPosition.getSection()).get(
                    sectionPosition.getPosition());

            if (entity != null && entity.getLineType() == 2) {
                return 1;
            } else if (entity != null && entity.getLineType() == 4) {
                return 2;
            } else {
                // Other line types fall back to getChildViewType with the flat position minus
                // section + 1, e.g. flat position 7 in section 2 gives 4.
                return getChildViewType(sectionPosition.getSection(), sectionPosition.getPosition(), position - (sectionPosition.getSection() + 1));
            }
        }

    }

    /**
     * Fills an asset row: the amount, the private share of it and the remainder, with colours,
     * deleted state, checkbox and listeners.
     */
    private void bindAssetItem(final ExportItemBinding assetItemBinding, JournalEntity journalEntity,
                               int section, int position, int totalItemsCount) {
        assetItemBinding.setInvoice(journalEntity);
        assetItemBinding.setViewModel(getCallback());
        // The binding's position, quantity and amount variables receive the section, the row index
        // and the total count, in that order.
        assetItemBinding.setPosition(section);
        assetItemBinding.setQuantity(position);
        assetItemBinding.setAmount(totalItemsCount);

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", FormatUtils.austrianLocale());
        assetItemBinding.dateView.setText(sdf.format(journalEntity.getDate()));
        assetItemBinding.noteView.setText(getContext().getString(R.string.label_journal_journal_id, Long.toString(journalEntity.getJournalId())));

        // The stored amount is in hundredths: 12345 becomes 123.45 with two decimals, and
        // HALF_DOWN rounds an exact half toward zero.
        BigDecimal value = (new BigDecimal(journalEntity.getAmount()))
                .movePointLeft(2).setScale(2, RoundingMode.HALF_DOWN);

        // The private share is the percentage times the value: 30 gives 0.30 × 123.45 = 37.035,
        // which HALF_DOWN rounds to 37.03.
        BigDecimal balance = (new BigDecimal(journalEntity.getPrivatePercentage()))
                .movePointLeft(2).multiply(value).setScale(2, RoundingMode.HALF_DOWN);

        // Amount and balance start red; the deleted branch below turns them earDark, so this must
        // run before that branch.
        assetItemBinding.amountView.setTextColor(context.getResources().getColor(R.color.earRed, context.getTheme()));
        assetItemBinding.balanceView.setTextColor(context.getResources().getColor(R.color.earRed, context.getTheme()));


        // Shows the stored amount minus the private share back in hundredths: 12345 − 3703 = 8642.
        assetItemBinding.amountView.setText(FormatUtils.formatCurrencySuperscript(
                journalEntity.getAmount() - balance.movePointRight(2).longValue()));
        assetItemBinding.percentageView.setText(String.format(Locale.getDefault(), "%d%s", journalEntity.getPrivatePercentage(),
                getContext().getResources().getString(R.string.percentage)));
        // The private share alone, 3703 in the example, is passed on as an int.
        assetItemBinding.balanceView.setText(FormatUtils.formatCurrencySuperscript(balance.movePointRight(2).intValue()));


        // The attachment icon shows only for entries that are not deleted.
        if (journalEntity.isHasAttachment() && !journalEntity.isDeleted()) {
            assetItemBinding.iconView.setVisibility(View.VISIBLE);
        } else {
            assetItemBinding.iconView.setVisibility(View.GONE);
        }
        int textColor;
        // Deleted rows swap the arrow and note for a label with the journal id and a status line
        // with the deletion date, and their texts are greyed to earDark.
        if (journalEntity.isDeleted()) {
            assetItemBinding.arrowView.setVisibility(View.GONE);
            assetItemBinding.noteView.setVisibility(View.GONE);

            assetItemBinding.labelView.setText(getContext().getString(R.string.label_journal_journal_id, Long.toString(journalEntity.getJournalId())));
            assetItemBinding.labelView.setVisibility(View.VISIBLE);
            assetItemBinding.statusView.setVisibility(View.VISIBLE);
            // Deleted entries need a delete date here, since it is passed to the formatter.
            assetItemBinding.statusView.setText(getContext().getString(R.string.label_journal_deleted, sdf.format(journalEntity.getDeleteDate())));

            assetItemBinding.balanceView.setTextColor(context.getResources().getColor(R.color.earDark, context.getTheme()));
            assetItemBinding.percentageView.setTextColor(context.getResources().getColor(R.color.earDark, context.getTheme()));

            assetItemBinding.subtitleView.setTextColor(context.getResources().getColor(R.color.earDark, context.getTheme()));
            assetItemBinding.amountView.setTextColor(context.getResources().getColor(R.color.earDark, context.getTheme()));
            textColor = R.color.earDark;

        } else {
            assetItemBinding.arrowView.setVisibility(View.VISIBLE);
            assetItemBinding.noteView.setVisibility(View.VISIBLE);

            assetItemBinding.labelView.setVisibility(View.GONE);
            assetItemBinding.statusView.setVisibility(View.GONE);

            assetItemBinding.percentageView.setTextColor(context.getResources().getColor(R.color.earBlack, context.getTheme()));
            assetItemBinding.subtitleView.setTextColor(context.getResources().getColor(R.color.earBlack, context.getTheme()));
            textColor = R.color.earBlack;

        }
        // Title and date take the colour picked by the branch above.
        assetItemBinding.titleView.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
        assetItemBinding.dateView.setTextColor(context.getResources().getColor(textColor, context.getTheme()));

        // Set on every bind because a recycled view still shows the checkbox state of its previous
        // item.
        if (getSelectedItems().contains(journalEntity)) {
            assetItemBinding.checkBox.setChecked(true);
        } else {
            assetItemBinding.checkBox.setChecked(false);
        }
        // Listeners are replaced on each bind so they refer to this entity and section, not to the
        // view's earlier item.
        assetItemBinding.rowLayout.setOnClickListener(view -> onAssetRowClick(assetItemBinding, journalEntity, section, view));
        assetItemBinding.checkBox.setOnClickListener((view) -> onAssetCheckChanged(assetItemBinding, journalEntity, section, view));
    }


    /**
     * Fills a plain row: the date goes into amountView and the amount into titleView, coloured red
     * when the entry has a purchase invoice id and green otherwise.
     */
    private void bindItem(final ExportItemBinding2 itemBinding, JournalEntity journalEntity,
                          int section, int position, int totalItemsCount) {
        itemBinding.setInvoice(journalEntity);
        itemBinding.setViewModel(getCallback());
        itemBinding.setPosition(section);
        itemBinding.setQuantity(position);
        itemBinding.setAmount(totalItemsCount);

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", FormatUtils.austrianLocale());
        itemBinding.amountView.setText(sdf.format(journalEntity.getDate()));
        itemBinding.noteView.setText(getContext().getString(R.string.label_journal_journal_id, Long.toString(journalEntity.getJournalId())));
        if (journalEntity.getPurchaseInvoiceId() != null) {
            itemBinding.titleView.setTextColor(context.getResources().getColor(R.color.earRed, context.getTheme()));
            itemBinding.titleView.setText(FormatUtils.formatCurrencySuperscript(journalEntity.getAmount()));
        } else {
            itemBinding.titleView.setTextColor(context.getResources().getColor(R.color.earGreen, context.getTheme()));
        }
        itemBinding.titleView.setText(FormatUtils.formatCurrencySuperscript(journalEntity.getAmount()));


        if (journalEntity.isHasAttachment() && !journalEntity.isDeleted()) {
            itemBinding.iconView.setVisibility(View.VISIBLE);
        } else {
            itemBinding.iconView.setVisibility(View.GONE);
        }
        int textColor;
        // Deleted rows get the id label and deletion status, and earDark overrides the red or
        // green chosen for the title above.
        if (journalEntity.isDeleted()) {
            itemBinding.arrowView.setVisibility(View.GONE);
            itemBinding.noteView.setVisibility(View.GONE);

            itemBinding.labelView.setText(getContext().getString(R.string.label_journal_journal_id, Long.toString(journalEntity.getJournalId())));
            itemBinding.labelView.setVisibility(View.VISIBLE);
            itemBinding.statusView.setVisibility(View.VISIBLE);
            itemBinding.statusView.setText(getContext().getString(R.string.label_journal_deleted, sdf.format(journalEntity.getDeleteDate())));
            itemBinding.titleView.setTextColor(context.getResources().getColor(R.color.earDark, context.getTheme()));
            itemBinding.subtitleView.setTextColor(context.getResources().getColor(R.color.earDark, context.getTheme()));
            textColor = R.color.earDark;

        } else {
            itemBinding.arrowView.setVisibility(View.VISIBLE);
            itemBinding.noteView.setVisibility(View.VISIBLE);

            itemBinding.labelView.setVisibility(View.GONE);
            itemBinding.statusView.setVisibility(View.GONE);

            itemBinding.subtitleView.setTextColor(context.getResources().getColor(R.color.earBlack, context.getTheme()));
            textColor = R.color.earBlack;

        }

        // The date text takes the colour picked by the deleted check.
        itemBinding.amountView.setTextColor(context.getResources().getColor(textColor, context.getTheme()));

        if (getSelectedItems().contains(journalEntity)) {
            itemBinding.checkBox.setChecked(true);
        } else {
            itemBinding.checkBox.setChecked(false);
        }
        itemBinding.rowLayout.setOnClickListener(view -> onItemRowClick(itemBinding, journalEntity, section, view));
        itemBinding.checkBox.setOnClickListener((view) -> onItemCheckChanged(itemBinding, journalEntity, section, view));
    }

    /**
     * Fills a lunch row: the deducible percentage, the amount split by DeductionTable, deleted
     * state, checkbox and listeners.
     */
    private void bindLunchItem(ExportItemBinding4 itemBinding, JournalEntity journalEntity,
                               int section, int position, int totalItemsCount) {
        itemBinding.setEntity(journalEntity);
        itemBinding.setOptions(getCallback());
        // The binding's index, total and quantity variables receive the section, the row index and
        // the total count, in that order.
        itemBinding.setIndex(section);
        itemBinding.setTotal(position);
        itemBinding.setQuantity(totalItemsCount);


        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", FormatUtils.austrianLocale());
        itemBinding.labelText2.setText(sdf.format(journalEntity.getDate()));
        itemBinding.labelText5.setText(getContext().getString(R.string.label_journal_journal_id, Long.toString(journalEntity.getJournalId())));

        // Amount and title start red; the deleted branch below turns both earDark.
        itemBinding.amountText.setTextColor(context.getResources().getColor(R.color.earRed, context.getTheme()));
        itemBinding.titleText.setTextColor(context.getResources().getColor(R.color.earRed, context.getTheme()));
        itemBinding.amountText.setText(FormatUtils.formatCurrencySuperscript(journalEntity.getAmount()));


        // The deducible part is what the private percentage leaves, e.g. 30 gives 70.
        Integer subtraction = (100 - journalEntity.getPrivatePercentage());

        itemBinding.statusText.setText(String.format(Locale.getDefault(), "%s%s",
                getContext().getResources().getString(R.string.label_journal_deducible_percentage, subtraction),
                getContext().getResources().getString(R.string.percentage)));

        // With no private share the title shows 0 and amountText keeps the full amount set above.
        if (journalEntity.getPrivatePercentage() == 0) {

            itemBinding.titleText.setText(FormatUtils.formatCurrencySuperscript(0L));
        } else {
            // Otherwise DeductionTable, given the amount as its rate, supplies v for the title,
            // and amountText shows the rest, the amount minus v.
            DeductionTable table = new DeductionTable();
            table.setRate(journalEntity.getAmount());
            long v = table.getReducedValue(0);
            itemBinding.titleText.setText(FormatUtils.formatCurrencySuperscript(v));
            itemBinding.amountText.setText(FormatUtils.formatCurrencySuperscript(journalEntity.getAmount() - v));

        }
        if (journalEntity.isHasAttachment() && !journalEntity.isDeleted()) {
            itemBinding.icon1.setVisibility(View.VISIBLE);
        } else {
            itemBinding.icon1.setVisibility(View.GONE);
        }
        int textColor;
        // Deleted rows hide one icon and the id text, show the id label and deletion status, and
        // turn amount, title and balance earDark.
        if (journalEntity.isDeleted()) {
            itemBinding.icon2.setVisibility(View.GONE);
            itemBinding.labelText5.setVisibility(View.GONE);
            itemBinding.labelText4.setText(getContext().getString(R.string.label_journal_journal_id, Long.toString(journalEntity.getJournalId())));
            itemBinding.labelText4.setVisibility(View.VISIBLE);
            itemBinding.labelText3.setVisibility(View.VISIBLE);
            itemBinding.labelText3.setText(getContext().getString(R.string.label_journal_deleted, sdf.format(journalEntity.getDeleteDate())));
            itemBinding.amountText.setTextColor(context.getResources().getColor(R.color.earDark, context.getTheme()));
            itemBinding.titleText.setTextColor(context.getResources().getColor(R.color.earDark, context.getTheme()));
            itemBinding.balanceText.setTextColor(context.getResources().getColor(R.color.earDark, context.getTheme()));
            textColor = R.color.earDark;
        } else {
            itemBinding.icon2.setVisibility(View.VISIBLE);
            itemBinding.labelText5.setVisibility(View.VISIBLE);
            itemBinding.labelText4.setVisibility(View.GONE);
            itemBinding.labelText3.setVisibility(View.GONE);
            itemBinding.balanceText.setTextColor(context.getResources().getColor(R.color.earBlack, context.getTheme()));
            textColor = R.color.earBlack;
        }
        // Status, note, date and the date label take the colour picked by the deleted check.
        itemBinding.statusText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
        itemBinding.noteText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
        itemBinding.dateText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
        itemBinding.labelText2.setTextColor(context.getResources().getColor(textColor, context.getTheme()));


        // Set on every bind because a recycled view still shows the checkbox state of its previous
        // item.
        if (getSelectedItems().contains(journalEntity)) {
            itemBinding.checkBox.setChecked(true);
        } else {
            itemBinding.checkBox.setChecked(false);
        }

        // Listeners are replaced on each bind so they refer to this entity and section.
        itemBinding.rowLayout.setOnClickListener(view -> onLunchRowClick(itemBinding, journalEntity, section, view));
        itemBinding.checkBox.setOnClickListener((view) -> onLunchCheckChanged(itemBinding, journalEntity, section, view));


    }


    /**
     * Bound to the row layout: a row click leaves the checkbox untouched, so its state is read,
     * inverted and written back before the selection changes.
     */
    private void onLunchRowClick(ExportItemBinding4 itemBinding4, JournalEntity journalEntity, int section, View view) {
        boolean checked = !itemBinding4.checkBox.isChecked();
        Timber.d("Checked: %s", checked);
        CheckBox checkBox = itemBinding4.checkBox;
        if (checked) {
            checkBox.setChecked(true);
            // Selecting adds the entry and calls onUpdated; it does not mark the entry's year or
            // section.
            super.getSelectedItems().add(journalEntity);
            super.getCallback().onUpdated(journalEntity);
        } else {
            checkBox.setChecked(false);
            super.getSelectedItems().remove(journalEntity);
            // Deselecting removes the entry and calls onLoaded.
            super.getCallback().onLoaded(journalEntity);

            // Also drops every selected year whose id equals the entry's fiscal year id, so that
            // year no longer counts as fully chosen.
            Iterator<FiscalYearEntity> iterator2 = super.getSelectedYears().iterator();

            while (iterator2.hasNext()) {
                FiscalYearEntity year2 = iterator2.next();
                if (year2.getId() == journalEntity.getFiscalYearId()) {
                    iterator2.remove();
                }
            }

            // Unmarks the section header too, redrawing it only if it was marked.
            super.deselectSection(section);
        }
    }

    /**
     * Bound to the checkbox, which has already toggled itself when the click arrives, so its
     * current state is the new choice.
     */
    private void onLunchCheckChanged(ExportItemBinding4 itemBinding4, JournalEntity journalEntity, int section, View view) {
        boolean checked = itemBinding4.checkBox.isChecked();
        Timber.d("Checked: %s", checked);
        if (checked) {
            super.getSelectedItems().add(journalEntity);
            super.getCallback().onUpdated(journalEntity);
        } else {
            super.getSelectedItems().remove(journalEntity);
            super.getCallback().onLoaded(journalEntity);
            Iterator<FiscalYearEntity> iterator2 = super.getSelectedYears().iterator();

            while (iterator2.hasNext()) {
                FiscalYearEntity year2 = iterator2.next();
                if (year2.getId() == journalEntity.getFiscalYearId()) {
                    iterator2.remove();
                }
            }

            super.deselectSection(section);
        }
    }

    /**
     * Same flow as onLunchRowClick, for asset rows: state inverted by hand, then the entry added
     * or removed.
     */
    private void onAssetRowClick(ExportItemBinding itemBinding4, JournalEntity journalEntity, int section, View view) {
        boolean checked = !itemBinding4.checkBox.isChecked();
        Timber.d("Checked: %s", checked);
        CheckBox checkBox = itemBinding4.checkBox;
        if (checked) {
            checkBox.setChecked(true);
            super.getSelectedItems().add(journalEntity);
            super.getCallback().onUpdated(journalEntity);
        } else {
            checkBox.setChecked(false);
            super.getSelectedItems().remove(journalEntity);
            super.getCallback().onLoaded(journalEntity);
            Iterator<FiscalYearEntity> iterator2 = super.getSelectedYears().iterator();

            while (iterator2.hasNext()) {
                FiscalYearEntity year2 = iterator2.next();
                if (year2.getId() == journalEntity.getFiscalYearId()) {
                    iterator2.remove();
                }
            }

            super.deselectSection(section);
        }
    }

    /**
     * Same flow as onLunchCheckChanged, for asset rows: the checkbox state is already the new one.
     */
    private void onAssetCheckChanged(ExportItemBinding itemBinding4, JournalEntity journalEntity, int section, View view) {
        boolean checked = itemBinding4.checkBox.isChecked();
        Timber.d("Checked: %s", checked);
        if (checked) {
            super.getSelectedItems().add(journalEntity);
            super.getCallback().onUpdated(journalEntity);
        } else {
            super.getSelectedItems().remove(journalEntity);
            super.getCallback().onLoaded(journalEntity);
            Iterator<FiscalYearEntity> iterator2 = super.getSelectedYears().iterator();

            while (iterator2.hasNext()) {
                FiscalYearEntity year2 = iterator2.next();
                if (year2.getId() == journalEntity.getFiscalYearId()) {
                    iterator2.remove();
                }
            }

            super.deselectSection(section);
        }
    }

    /**
     * Same flow as onLunchRowClick, for plain rows.
     */
    private void onItemRowClick(ExportItemBinding2 itemBinding4, JournalEntity journalEntity, int section, View view) {
        boolean checked = !itemBinding4.checkBox.isChecked();
        Timber.d("Checked: %s", checked);
        CheckBox checkBox = itemBinding4.checkBox;
        if (checked) {
            checkBox.setChecked(true);
            super.getSelectedItems().add(journalEntity);
            super.getCallback().onUpdated(journalEntity);
        } else {
            checkBox.setChecked(false);
            super.getSelectedItems().remove(journalEntity);
            super.getCallback().onLoaded(journalEntity);

            Iterator<FiscalYearEntity> iterator2 = super.getSelectedYears().iterator();

            while (iterator2.hasNext()) {
                FiscalYearEntity year2 = iterator2.next();
                if (year2.getId() == journalEntity.getFiscalYearId()) {
                    iterator2.remove();
                }
            }

            super.deselectSection(section);
        }
    }

    /**
     * Same flow as onLunchCheckChanged, for plain rows.
     */
    private void onItemCheckChanged(ExportItemBinding2 itemBinding4, JournalEntity journalEntity, int section, View view) {
        boolean checked = itemBinding4.checkBox.isChecked();
        Timber.d("Checked: %s", checked);
        if (checked) {
            super.getSelectedItems().add(journalEntity);
            super.getCallback().onUpdated(journalEntity);
        } else {
            super.getSelectedItems().remove(journalEntity);
            super.getCallback().onLoaded(journalEntity);
            Iterator<FiscalYearEntity> iterator2 = super.getSelectedYears().iterator();

            while (iterator2.hasNext()) {
                FiscalYearEntity year2 = iterator2.next();
                if (year2.getId() == journalEntity.getFiscalYearId()) {
                    iterator2.remove();
                }
            }

            super.deselectSection(section);
        }
    }

    /**
     * Selects or clears a whole fiscal year: header marks follow the calendar year in the header
     * titles, while items are matched by fiscal year id. A null year does nothing.
     */
    public void toggleFiscalYear(FiscalYearEntity year) {
        if (year != null) {
            // The years sit in a HashSet, so this check uses FiscalYearEntity's equals and
            // hashCode.
            if (super.getSelectedYears().contains(year)) {

                // true clears the header indices whose digits equal this year.
                updateSectionSelection(year, true);
                super.getSelectedYears().remove(year);

                // Removes through the iterator so the set can be changed while looping; only items
                // with this fiscal year id go.
                Iterator<JournalEntity> iterator = super.getSelectedItems().iterator();
                while (iterator.hasNext()) {
                    JournalEntity journal = iterator.next();
                    if (journal.getFiscalYearId() == year.getId())
                        iterator.remove();
                }

            } else {
                updateSectionSelection(year, false);
                super.getSelectedYears().add(year);
                // Walks every stored list by valueAt, so matching items in any section are added,
                // not only those under this year's header.
                for (int i = 0; i < super.getSections().size(); i++) {


                    List<JournalEntity> journals = super.getSections().valueAt(i);

                    for (JournalEntity journal : journals) {
                        if (journal.getFiscalYearId() == year.getId()) {
                            super.getSelectedItems().add(journal);
                        }
                    }

                }

            }
            // One refresh after all set changes redraws every checkbox at once.
            refreshItems();
        }
    }


}
