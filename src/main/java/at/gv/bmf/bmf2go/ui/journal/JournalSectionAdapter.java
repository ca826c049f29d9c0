/*
 * Feeds a sectioned RecyclerView with journal entries: sections maps a section index to its
 * entries, sectionTitles gives one header text per section, and the section count follows the
 * title list. getItemViewType picks a view type from each entry's line type, and
 * onCreateViewHolder inflates the matching layout. onBindChildViewHolder then casts the holder's
 * binding to the same class and hands it to one of three bind helpers. Each helper fills in the
 * date, the journal id, money amounts in cents, icons and colours, and shows a deleted entry with
 * its deletion date in a dimmed colour. Callers replace data through setSection, setSections or
 * setSectionTitles, and each of these refreshes the whole list.
 */
package at.gv.bmf.bmf2go.ui.journal;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.JournalDetailBinding2;
import at.gv.bmf.bmf2go.databinding.JournalEntryBinding;
import at.gv.bmf.bmf2go.databinding.JournalEntryBinding2;
import at.gv.bmf.bmf2go.databinding.StringValueBinding;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.tools.DeductionTable;
import at.gv.bmf.bmf2go.tools.adapter.SectionPosition;
import at.gv.bmf.bmf2go.tools.adapter.SectionedAdapter;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.List;

public class JournalSectionAdapter extends SectionedAdapter<JournalViewHolder<ViewDataBinding>> {

    /**
     * Header texts by section index; while this is null the adapter reports zero sections, even if
     * sections holds entries.
     */
    private List<String> sectionTitles;
    /**
     * Entries keyed by section index; a key with no list counts as an empty section whose children
     * have no id.
     */
    private SparseArray<List<JournalEntity>> sections;
    /**
     * Handed to each child binding as its view model or detail model.
     */
    private OnJournalEntryClickListener listener;
    /**
     * Used for string resources and theme colours in the bind helpers.
     */
    private Context context;

    JournalSectionAdapter(SparseArray<List<JournalEntity>> section, OnJournalEntryClickListener itemListener, Context journalContext) {
        sections = section;
        listener = itemListener;
        // Ids come from getChildId, so entity ids must not repeat across sections, as RecyclerView
        // requires of stable ids.
        super.setHasStableIds(true);
        context = journalContext;
    }

    /**
     * Binds an entry shown with the asset layout, splitting the amount into the private share and
     * the rest.
     */
    private void bindJournalItem(JournalDetailBinding2 binding, JournalEntity entity) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", FormatUtils.austrianLocale());

        // Both branches set visibility because a recycled view keeps whatever the previous entity
        // left on it.
        if (entity.getDescription().length() == 0) {
            binding.detailContainer.setVisibility(View.GONE);
        } else {
            binding.detailContainer.setVisibility(View.VISIBLE);
        }

        binding.firstDetail.setText(sdf.format(entity.getDate()));

        binding.amountText.setText(context.getString(R.string.label_journal_journal_id, Long.toString(entity.getJournalId())));

        // The amount is in cents: 12345 becomes 123.45. The next line takes privatePercentage
        // percent of that, rounded HALF_DOWN: 20 percent gives 24.6900, kept as 24.69, while 50
        // percent of 10.05 gives 5.0250, which rounds down to 5.02.
        BigDecimal brutto = (new BigDecimal(entity.getAmount())).movePointLeft(2).setScale(2, RoundingMode.HALF_DOWN);
        BigDecimal tax = (new BigDecimal(entity.getPrivatePercentage())).movePointLeft(2).multiply(brutto).setScale(2, RoundingMode.HALF_DOWN);

        // Title and note start red; the deleted branch below overrides both with the dark colour.
        binding.titleText.setTextColor(context.getResources().getColor(R.color.earRed, context.getTheme()));
        binding.noteText.setTextColor(context.getResources().getColor(R.color.earRed, context.getTheme()));

        // The title shows the amount minus that share in cents, so 12345 minus 2469 gives 9876,
        // and the note below shows 2469.
        binding.titleText.setText(FormatUtils.formatCurrencySuperscript(entity.getAmount() - tax.movePointRight(2).longValue()));
        binding.taxText.setText(entity.getPrivatePercentage() + context.getResources().getString(R.string.percentage));
        binding.noteText.setText(FormatUtils.formatCurrencySuperscript(tax.movePointRight(2).intValue()));

        // The attachment icon shows only for entries that are not deleted.
        if (entity.isHasAttachment() && !entity.isDeleted()) {
            binding.firstIcon.setVisibility(View.VISIBLE);
        } else {
            binding.firstIcon.setVisibility(View.GONE);
        }

        int textColor;
        // A deleted entry hides secondIcon and amountText, moves the journal id to thirdDetail,
        // shows the deletion date in secondDetail and dims every amount text.
        if (entity.isDeleted()) {
            binding.secondIcon.setVisibility(View.GONE);
            binding.amountText.setVisibility(View.GONE);

            binding.thirdDetail.setText(context.getString(R.string.label_journal_journal_id, Long.toString(entity.getJournalId())));
            binding.thirdDetail.setVisibility(View.VISIBLE);

            binding.secondDetail.setVisibility(View.VISIBLE);
            binding.secondDetail.setText(context.getString(R.string.label_journal_deleted, sdf.format(entity.getDeleteDate())));

            textColor = R.color.earDark;
            binding.noteText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
            binding.taxText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
            binding.totalText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
            binding.titleText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
        } else {
            binding.secondIcon.setVisibility(View.VISIBLE);
            binding.amountText.setVisibility(View.VISIBLE);

            binding.thirdDetail.setVisibility(View.GONE);
            binding.secondDetail.setVisibility(View.GONE);

            // Only tax and total are reset here; title and note keep the red set above.
            textColor = R.color.earBlack;
            binding.taxText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
            binding.totalText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
        }
        // These two texts get the colour chosen in whichever branch ran.
        binding.labelText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
        binding.firstDetail.setTextColor(context.getResources().getColor(textColor, context.getTheme()));


        // Runs pending binding expressions now instead of on the next frame, so the row is
        // complete before RecyclerView measures it.
        binding.executePendingBindings();
    }

    /**
     * Binds an entry shown with the lunch layout: the title shows the deductible part and the
     * subtitle the remainder, next to the deductible percentage.
     */
    private void bindDeducibleItem(JournalEntryBinding2 binding, JournalEntity entity) {

        SimpleDateFormat sdf;

        sdf = new SimpleDateFormat("dd.MM.yyyy", FormatUtils.austrianLocale());

        if (entity.getDescription().length() == 0) {
            binding.container.setVisibility(View.GONE);
        } else {
            binding.container.setVisibility(View.VISIBLE);
        }

        binding.tagText.setText(sdf.format(entity.getDate()));

        binding.footerText.setText(context.getString(R.string.label_journal_journal_id, Long.toString(entity.getJournalId())));

        binding.subtitleText.setTextColor(context.getResources().getColor(R.color.earRed, context.getTheme()));
        binding.titleText.setTextColor(context.getResources().getColor(R.color.earRed, context.getTheme()));
        // The subtitle starts as the full amount; the branch below replaces it unless
        // privatePercentage is 0.
        binding.subtitleText.setText(FormatUtils.formatCurrencySuperscript(entity.getAmount()));

        // The deductible share is the complement of the private share: 30 percent private shows 70
        // followed by the percent sign.
        Integer deducible = (100 - entity.getPrivatePercentage());
        binding.dateText.setText(context.getResources().getString(R.string.label_journal_deducible_percentage,deducible)+context.getResources().getString(R.string.percentage));

        // With no private share the title reads 0 and the subtitle keeps the full amount.
        if (entity.getPrivatePercentage() == 0) {
            binding.titleText.setText(FormatUtils.formatCurrencySuperscript(0L));
        } else {
            // Otherwise DeductionTable, given the amount as its rate, yields the value for the
            // title, and the subtitle shows what is left of the amount.
            DeductionTable deductionTable = new DeductionTable();
            deductionTable.setRate(entity.getAmount());
            long deductibleValue = deductionTable.getReducedValue(0);
            binding.titleText.setText(FormatUtils.formatCurrencySuperscript(deductibleValue));
            binding.subtitleText.setText(FormatUtils.formatCurrencySuperscript(entity.getAmount() - deductibleValue));
        }

        if (entity.isHasAttachment() && !entity.isDeleted()) {
            binding.iconLeft.setVisibility(View.VISIBLE);
        } else {
            binding.iconLeft.setVisibility(View.GONE);
        }

        int textColor;
        // A deleted entry shows the id in accountText and the deletion date in categoryText, and
        // dims subtitle, title and amount.
        if (entity.isDeleted()) {
            binding.iconRight.setVisibility(View.GONE);
            binding.footerText.setVisibility(View.GONE);

            binding.accountText.setText(context.getString(R.string.label_journal_journal_id, Long.toString(entity.getJournalId())));
            binding.accountText.setVisibility(View.VISIBLE);

            binding.categoryText.setVisibility(View.VISIBLE);
            binding.categoryText.setText(context.getString(R.string.label_journal_deleted, sdf.format(entity.getDeleteDate())));
            textColor = R.color.earDark;
            binding.subtitleText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
            binding.titleText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
            binding.amountText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));

        } else {
            binding.iconRight.setVisibility(View.VISIBLE);
            binding.footerText.setVisibility(View.VISIBLE);

            binding.accountText.setVisibility(View.GONE);
            binding.categoryText.setVisibility(View.GONE);
            // For an entry that is not deleted, subtitle and title keep the red set above.
            textColor = R.color.earBlack;
            binding.amountText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
        }

        binding.dateText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));

        binding.timeText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
        binding.balanceText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
        binding.tagText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));

        binding.executePendingBindings();
    }

    /**
     * Binds an entry shown with the plain layout; the colour of its amount tells whether it has a
     * purchase invoice.
     */
    private void bindPlainItem(JournalEntryBinding binding, JournalEntity entity) {
        SimpleDateFormat sdf;

        sdf = new SimpleDateFormat("dd.MM.yyyy", FormatUtils.austrianLocale());

        if (entity.getDescription().length() == 0) {
            binding.container.setVisibility(View.GONE);
        } else {
            binding.container.setVisibility(View.VISIBLE);
        }

        binding.noteText.setText(sdf.format(entity.getDate()));

        binding.valueText.setText(context.getString(R.string.label_journal_journal_id, Long.toString(entity.getJournalId())));

        // Entries with a purchase invoice id are red and all others green.
        if (entity.getPurchaseInvoiceId() != null) {
            binding.titleText.setTextColor(context.getResources().getColor(R.color.earRed, context.getTheme()));
            binding.titleText.setText(FormatUtils.formatCurrencySuperscript(entity.getAmount()));
        } else {
            binding.titleText.setTextColor(context.getResources().getColor(R.color.earGreen, context.getTheme()));
        }

        // Both cases show the full amount in cents.
        binding.titleText.setText(FormatUtils.formatCurrencySuperscript(entity.getAmount()));

        if (entity.isHasAttachment() && !entity.isDeleted()) {
            binding.icon.setVisibility(View.VISIBLE);
        } else {
            binding.icon.setVisibility(View.GONE);
        }

        int textColor;
        // A deleted entry dims the title over the red or green, shows the id in payeeText and
        // shows the deletion date in categoryText.
        if (entity.isDeleted()) {
            binding.arrowIcon.setVisibility(View.GONE);
            binding.valueText.setVisibility(View.GONE);
            binding.payeeText.setText(context.getString(R.string.label_journal_journal_id, Long.toString(entity.getJournalId())));
            binding.payeeText.setVisibility(View.VISIBLE);
            binding.categoryText.setVisibility(View.VISIBLE);
            binding.categoryText.setText(context.getString(R.string.label_journal_deleted, sdf.format(entity.getDeleteDate())));
            textColor = R.color.earDark;
            binding.titleText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
        } else {
            binding.arrowIcon.setVisibility(View.VISIBLE);
            binding.valueText.setVisibility(View.VISIBLE);
            binding.payeeText.setVisibility(View.GONE);
            binding.categoryText.setVisibility(View.GONE);
            textColor = R.color.earBlack;
        }

        binding.dateText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));
        binding.noteText.setTextColor(context.getResources().getColor(textColor, context.getTheme()));

        binding.executePendingBindings();
    }

    /**
     * Stable id of a child: the entity id, or NO_ID when the section is absent or count is outside
     * its list, for example count 3 in a list of 3.
     */
    @Override
    public long getChildId(int total, int count) {
        List<JournalEntity> section = sections.get(total);
        if ((section != null) && (count >= 0) && (count < section.size()))
        return section.get(count).getId();
        else
            return RecyclerView.NO_ID;
    }

    /**
     * Stores the list under the section index whether or not that key already existed; both paths
     * refresh the whole list and differ only in the log text.
     */
    public void setSection(List<JournalEntity> section, int total) {
        if (sections.indexOfKey(total) < 0) {
            sections.put(total, section);
            notifyDataSetChanged();
            timber.log.Timber.i("notifyDataSetChanged for section: %s", total);
        } else {
            sections.put(total, section);
            notifyDataSetChanged();
            timber.log.Timber.i("notifySectionChanged for section: %s", total);
        }
    }

    /**
     * The section count follows the titles, not the keys in sections.
     */
    @Override
    public int getSectionCount() {
        return ((sectionTitles != null) ? sectionTitles.size() : 0);
    }

    /**
     * A missing section has zero children.
     */
    @Override
    public int getChildCount(int total) {
        List<JournalEntity> section = sections.get(total);
        return ((section != null) ? section.size() : 0);
    }

    /**
     * The header text is the title at the section index, or empty when the index is outside the
     * list.
     */
    @Override
    public void onBindHeaderViewHolder(JournalViewHolder<ViewDataBinding> holder, int total, boolean expanded) {
    try {
        String title = "";
        if ((total >= 0) && (total < sectionTitles.size())) title = sectionTitles.get(total);
        // The header layout must bind to StringValueBinding; otherwise the cast fails, the error
        // is logged and the header stays unbound.
        StringValueBinding binding = (StringValueBinding) holder.binding;

        binding.setText(title);
        binding.executePendingBindings();
    } catch (ClassCastException ex) {
        timber.log.Timber.e(ex,"Could not cast header data binding object");
    }
    }

    @Override
    public void onBindFooterViewHolder(JournalViewHolder<ViewDataBinding> holder, int total) {
    }

    /**
     * Casts the holder's binding to the class of the layout that getItemViewType chose for the
     * same line type; a mismatch is caught and logged. Section, index and adapter position are
     * also stored in the binding.
     */
    @Override
    public void onBindChildViewHolder(JournalViewHolder<ViewDataBinding> holder, int total, int count, int position) {
        try {
            List<JournalEntity> section = sections.get(total);

            if(section != null) {
                JournalEntity entity = section.get(count);

                // line type 2 is shown with the lunch layout, 4 with the asset layout
                if (entity.getLineType() == 2) {
                    JournalEntryBinding2 binding = (JournalEntryBinding2) holder.binding;

                    binding.setEntity(entity);
                    binding.setViewModel(listener);
                    binding.setColorId(total);
                    binding.setCategoryId(count);
                    binding.setTypeId(position);

                bindDeducibleItem(binding, entity);
                } else if (entity.getLineType() == 3) {
                    // Line type 3 binds nothing, so the holder keeps its views as inflated or as
                    // last bound.
                    timber.log.Timber.d("Non-deducible lunch line. Do nothing!");
                } else if (entity.getLineType() == 4) {

                    JournalDetailBinding2 binding = (JournalDetailBinding2) holder.binding;

                    binding.setJournalDetail(entity);
                    binding.setDetailModel(listener);
                    binding.setStatusCode(total);
                    binding.setCategoryId(count);
                    binding.setDisplayMode(position);

                    bindJournalItem(binding, entity);
                } else {
                    JournalEntryBinding binding = (JournalEntryBinding) holder.binding;

                    binding.setEntry(entity);
                    binding.setViewModel(listener);
                    binding.setTotal(total);
                    binding.setCount(count);
                    binding.setPosition(position);

                    bindPlainItem(binding, entity);
                }
            }
        } catch (ClassCastException ex) {
            timber.log.Timber.e(ex,"Could not cast data binding object");
        }
    }

    @Override
    public JournalViewHolder<ViewDataBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (parent instanceof RecyclerView) {
            int layout;
            switch (viewType) {
                case -2:
                    layout = R.layout.list_section_journal;
                    break;
                case 1:
                    layout = R.layout.list_item_journal_lunch;
                    break;
                case 3:
                    layout = R.layout.list_item_journal_asset;
                    break;
                default:
                    layout = R.layout.list_item_journal;
                    break;
            }
            return JournalViewHolder.create(parent, layout);
        } else {
            // Inflation needs a RecyclerView parent; any other ViewGroup throws.
            throw new RuntimeException("adapter not used within RecyclerView");
        }
    }

    /**
     * Replaces all entries at once; the titles are kept, so the section count does not change.
     */
    public void setSections(SparseArray<List<JournalEntity>> journal) {
        sections = journal;
        notifyDataSetChanged();
    }

    /**
     * Replacing the titles changes the section count.
     */
    public void setSectionTitles(List<String> titles) {
        sectionTitles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers and footers keep the view types of the base class.
        if(isHeader(position)) {
            return super.getItemViewType(position);
        } else if(isFooter(position)) {
            return super.getItemViewType(position);
        } else {
            // Maps the adapter position to a section and an index within it to read the entity.
            SectionPosition sectionPosition = getRelativePosition(position);
            List<JournalEntity> children = sections.get(sectionPosition.getSection());
            JournalEntity journal = children.get(sectionPosition.getPosition());

            // Line type 2 maps to view type 1 and line type 4 maps to 3, matching
            // onCreateViewHolder.
            if((journal != null) && (journal.getLineType() == 2)) {
                return 1;
            } else if((journal != null) && (journal.getLineType() == 4)) {
                return 3;
            } else {
                // Other entries defer to the base class; the last argument subtracts one row per
                // header up to this section, so adapter position 5 in section 1 passes 3.
                return getChildItemViewType(sectionPosition.getSection(), sectionPosition.getPosition(), position - (sectionPosition.getSection() + 1));
            }
        }
    }
}
