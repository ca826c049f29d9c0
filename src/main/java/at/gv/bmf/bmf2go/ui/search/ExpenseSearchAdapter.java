/*
 * Turns a list of journal entries into RecyclerView rows, picking one of three data-binding
 * layouts from each entry's line type. The view type from getItemViewType chooses the layout in
 * onCreateViewHolder, and onBindViewHolder casts the holder's binding back to the matching class
 * and fills it through one of three bind methods. Each bind method writes the entry's date,
 * journal id, amounts and deleted state into the views, and sets both visible and hidden states
 * because holders are reused between rows. Row clicks reach the SearchViewModel2 listener through
 * the binding variables, and setItems swaps in a new list and redraws everything.
 */
package at.gv.bmf.bmf2go.ui.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.JournalItemBinding2;
import at.gv.bmf.bmf2go.databinding.SearchResultBinding;
import at.gv.bmf.bmf2go.databinding.SearchResultBinding2;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.tools.DeductionTable;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.List;

public class ExpenseSearchAdapter extends RecyclerView.Adapter<BindingViewHolder<ViewDataBinding>> {
  private List<JournalEntity> items;
  /**
   * Passed to every row binding as its model, so item clicks go to this single listener.
   */
  private SearchViewModel2 listener;
  private Context context;

  ExpenseSearchAdapter(List<JournalEntity> items, SearchViewModel2 listener, Context context) {
    this.items = items;
    this.listener = listener;
    this.context = context;
  }

  /**
   * Fills the layout for line type 4. Amounts are held in hundredths: gross is amount with the
   * point moved two places, private is that gross times the private percentage, and the title
   * shows the remainder while labelFour shows the private share.
   */
  private void bindAssetItem(SearchResultBinding binding, JournalEntity entity) {
    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", FormatUtils.austrianLocale());

    // An empty description hides the whole container; the same rule appears in the other two bind
    // methods.
    if (entity.getDescription().length() == 0)
      binding.container.setVisibility(View.GONE);
    else
      binding.container.setVisibility(View.VISIBLE);
    binding.noteText.setText(sdf.format(entity.getDate()));
    binding.labelOne.setText(this.context.getString(R.string.label_journal_journal_id, Long.toString(entity.getJournalId())));

    // Example: amount 12345 becomes 123.45.
    BigDecimal grossAmount = (new BigDecimal(entity.getAmount()))
        .movePointLeft(2)
        .setScale(2, RoundingMode.HALF_DOWN);

    // Example: private percentage 40 gives 0.40 × 123.45 = 49.3800, which setScale(2, HALF_DOWN)
    // turns into 49.38.
    BigDecimal privateAmount = (new BigDecimal(entity.getPrivatePercentage()))
        .movePointLeft(2)
        .multiply(grossAmount)
        .setScale(2, RoundingMode.HALF_DOWN);

    binding.titleText.setTextColor(ContextCompat.getColor(this.context, R.color.earRed));
    binding.labelFour.setTextColor(ContextCompat.getColor(this.context, R.color.earRed));
    // Converts back to hundredths before subtracting: 12345 − 4938 = 7407, shown as 74.07.
    binding.titleText.setText(FormatUtils.formatCurrencySuperscript(entity.getAmount() - privateAmount.movePointRight(2).longValue()));
    binding.labelTwo.setText(this.context.getResources().getString(R.string.number_percentage, entity.getPrivatePercentage()));
    binding.labelFour.setText(FormatUtils.formatCurrencySuperscript(privateAmount.movePointRight(2).intValue()));

    // The attachment icon appears only for entries that have an attachment and are not deleted.
    if (entity.isHasAttachment() && !entity.isDeleted())
      binding.icon.setVisibility(View.VISIBLE);
    else
      binding.icon.setVisibility(View.GONE);

    int color;
    // Both branches set every view they touch, because a recycled holder may still carry the
    // visibility and colours of a previously bound row.
    if (entity.isDeleted()) {
      binding.arrowIcon.setVisibility(View.GONE);
      binding.labelOne.setVisibility(View.GONE);
      // For deleted rows the journal id moves from labelOne into payeeText, and categoryText shows
      // the deletion date.
      binding.payeeText.setText(this.context.getString(R.string.label_journal_journal_id, Long.toString(entity.getJournalId())));
      binding.payeeText.setVisibility(View.VISIBLE);
      binding.categoryText.setVisibility(View.VISIBLE);
      binding.categoryText.setText(this.context.getString(R.string.label_journal_deleted, sdf.format(entity.getDeleteDate())));
      color = R.color.earDark;
      binding.labelFour.setTextColor(ContextCompat.getColor(this.context, R.color.earDark));
      binding.labelTwo.setTextColor(ContextCompat.getColor(this.context, R.color.earDark));
      binding.labelThree.setTextColor(ContextCompat.getColor(this.context, R.color.earDark));
      binding.titleText.setTextColor(ContextCompat.getColor(this.context, R.color.earDark));
    } else {
      binding.arrowIcon.setVisibility(View.VISIBLE);
      binding.labelOne.setVisibility(View.VISIBLE);
      binding.payeeText.setVisibility(View.GONE);
      binding.categoryText.setVisibility(View.GONE);
      color = R.color.earBlack;
      binding.labelTwo.setTextColor(ContextCompat.getColor(this.context, R.color.earBlack));
      binding.labelThree.setTextColor(ContextCompat.getColor(this.context, R.color.earBlack));
    }

    // The shared colour is earDark for deleted rows and earBlack otherwise.
    binding.dateText.setTextColor(ContextCompat.getColor(this.context, color));
    binding.noteText.setTextColor(ContextCompat.getColor(this.context, color));
    // Applies the binding variables set in onBindViewHolder at once, so the row is complete before
    // it is measured and drawn.
    binding.executePendingBindings();
  }

  /**
   * Fills the layout for line type 2. The percentage shown is the share left after the private
   * part, and the title and amount come from a DeductionTable built on the entry's amount whenever
   * the private percentage is not zero.
   */
  private void bindLunchItem(JournalItemBinding2 binding, JournalEntity entry) {
    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", FormatUtils.austrianLocale());

    if (entry.getDescription().length() == 0)
      binding.container.setVisibility(View.GONE);
    else
      binding.container.setVisibility(View.VISIBLE);
    binding.dateText.setText(sdf.format(entry.getDate()));
    binding.journalIdText.setText(this.context.getString(R.string.label_journal_journal_id, Long.toString(entry.getJournalId())));

    binding.amountText.setTextColor(ContextCompat.getColor(this.context, R.color.earRed));
    binding.titleText.setTextColor(ContextCompat.getColor(this.context, R.color.earRed));
    binding.amountText.setText(FormatUtils.formatCurrencySuperscript(entry.getAmount()));
    // Example: private percentage 30 displays 70.
    Integer percentage = 100 - entry.getPrivatePercentage();
    binding.percentageText.setText(this.context.getResources().getString(R.string.number_percentage, percentage));

    // With no private share the title shows zero and the amount text keeps the full amount set
    // above.
    if (entry.getPrivatePercentage() == 0) {
      binding.titleText.setText(FormatUtils.formatCurrencySuperscript(0L));
    } else {
      // The table gets the entry's amount as its rate; its reduced value for argument 0 goes into
      // the title, and the amount text is overwritten with the amount minus that value.
      DeductionTable t = new DeductionTable();
      t.setRate(entry.getAmount());
      long diff = t.getReducedValue(0);
      binding.titleText.setText(FormatUtils.formatCurrencySuperscript(diff));
      binding.amountText.setText(FormatUtils.formatCurrencySuperscript(entry.getAmount() - diff));
    }

    if (entry.isHasAttachment() && !entry.isDeleted()) {
      binding.attachmentIcon.setVisibility(View.VISIBLE);
    } else
      binding.attachmentIcon.setVisibility(View.GONE);

    int color;
    // Deleted rows swap the labelled journal id for deletedJournalIdText and show the deletion
    // date; the else branch reverses each of these visibility changes for reused holders.
    if (entry.isDeleted()) {
      binding.journalIdLabel.setVisibility(View.GONE);
      binding.journalIdText.setVisibility(View.GONE);
      binding.deletedJournalIdText.setText(this.context.getString(R.string.label_journal_journal_id, Long.toString(entry.getJournalId())));
      binding.deletedJournalIdText.setVisibility(View.VISIBLE);
      binding.deletedText.setVisibility(View.VISIBLE);
      binding.deletedText.setText(this.context.getString(R.string.label_journal_deleted, sdf.format(entry.getDeleteDate())));
      color = R.color.earDark;
      binding.amountText.setTextColor(ContextCompat.getColor(this.context, R.color.earDark));
      binding.titleText.setTextColor(ContextCompat.getColor(this.context, R.color.earDark));
      binding.noteText.setTextColor(ContextCompat.getColor(this.context, R.color.earDark));
    } else {
      binding.journalIdLabel.setVisibility(View.VISIBLE);
      binding.journalIdText.setVisibility(View.VISIBLE);
      binding.deletedJournalIdText.setVisibility(View.GONE);
      binding.deletedText.setVisibility(View.GONE);
      color = R.color.earBlack;
      binding.noteText.setTextColor(ContextCompat.getColor(this.context, R.color.earBlack));
    }

    binding.percentageText.setTextColor(ContextCompat.getColor(this.context, color));
    binding.labelTwo.setTextColor(ContextCompat.getColor(this.context, color));
    binding.labelThree.setTextColor(ContextCompat.getColor(this.context, color));
    binding.dateText.setTextColor(ContextCompat.getColor(this.context, color));
    binding.executePendingBindings();
  }

  /**
   * Fills the default layout, used for every line type other than 2 and 4. The title shows the
   * amount, in red when a purchase invoice id is present and in green otherwise.
   */
  private void bindDefaultItem(SearchResultBinding2 binding, JournalEntity entity) {
    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", FormatUtils.austrianLocale());

    if (entity.getDescription().length() == 0)
      binding.footerLayout.setVisibility(View.GONE);
    else
      binding.footerLayout.setVisibility(View.VISIBLE);
    // amountText receives the formatted date in this layout, and footerText the journal id.
    binding.amountText.setText(sdf.format(entity.getDate()));
    binding.footerText.setText(this.context.getString(R.string.label_journal_journal_id, Long.toString(entity.getJournalId())));

    if (entity.getPurchaseInvoiceId() != null) {
      binding.titleText.setTextColor(ContextCompat.getColor(this.context, R.color.earRed));
      binding.titleText.setText(FormatUtils.formatCurrencySuperscript(entity.getAmount()));
    } else {
      binding.titleText.setTextColor(ContextCompat.getColor(this.context, R.color.earGreen));
    }

    // Runs in both cases, so the invoice check only changes the title's colour.
    binding.titleText.setText(FormatUtils.formatCurrencySuperscript(entity.getAmount()));

    if (entity.isHasAttachment() && !entity.isDeleted()) {
      binding.iconLeft.setVisibility(View.VISIBLE);
    } else {
      binding.iconLeft.setVisibility(View.GONE);
    }

    int color;
    // Deleted rows hide the right icon and footer, and show the journal id and deletion date in
    // accountText and categoryText instead.
    if (entity.isDeleted()) {
      binding.iconRight.setVisibility(View.GONE);
      binding.footerText.setVisibility(View.GONE);
      binding.accountText.setText(this.context.getString(R.string.label_journal_journal_id, Long.toString(entity.getJournalId())));
      binding.accountText.setVisibility(View.VISIBLE);
      binding.categoryText.setVisibility(View.VISIBLE);
      binding.categoryText.setText(this.context.getString(R.string.label_journal_deleted, sdf.format(entity.getDeleteDate())));
      color = R.color.earDark;
      binding.titleText.setTextColor(ContextCompat.getColor(this.context, R.color.earDark));
      binding.subtitleText.setTextColor(ContextCompat.getColor(this.context, R.color.earDark));
    } else {
      binding.iconRight.setVisibility(View.VISIBLE);
      binding.footerText.setVisibility(View.VISIBLE);
      binding.accountText.setVisibility(View.GONE);
      binding.categoryText.setVisibility(View.GONE);
      color = R.color.earBlack;
      binding.subtitleText.setTextColor(ContextCompat.getColor(this.context, R.color.earBlack));
    }

    binding.amountText.setTextColor(ContextCompat.getColor(this.context, color));
    binding.executePendingBindings();
  }

  /**
   * Maps line type 2 to view type 1 and line type 4 to view type 3; everything else, including a
   * null entry, gets 0. These numbers must match the cases in onCreateViewHolder.
   */
  @Override
  public int getItemViewType(int position) {
    JournalEntity entity = this.items.get(position);

    if (entity != null && entity.getLineType() == 2) {
      return 1;
    } else if (entity != null && entity.getLineType() == 4) {
      return 3;
    } else {
      return 0;
    }
  }

  /**
   * Dispatches on the same line types as getItemViewType and casts the holder's binding to the
   * class of the layout chosen for that type.
   */
  @Override
  public void onBindViewHolder(BindingViewHolder<ViewDataBinding> holder, int position) {
    try {
      JournalEntity item = this.items.get(position);

      // Each branch sets the entry, the listener and the row position as binding variables before
      // the bind method fills the remaining views.
      if (item.getLineType() == 2) {
        JournalItemBinding2 binding = (JournalItemBinding2) holder.binding;

        binding.setEntry(item);
        binding.setSearchModel(this.listener);
        binding.setIndex(position);
        bindLunchItem(binding, item);
      } else if (item.getLineType() == 3) {
        timber.log.Timber.d("Non-deducible lunch line. Do nothing!");
      } else if (item.getLineType() == 4) {
        SearchResultBinding assetBinding = (SearchResultBinding) holder.binding;

        assetBinding.setEntry(item);
        assetBinding.setSearchModel(this.listener);
        assetBinding.setIndex(position);
        bindAssetItem(assetBinding, item);
      } else {
        SearchResultBinding2 binding = (SearchResultBinding2) holder.binding;

        binding.setEntity(item);
        binding.setViewModel(this.listener);
        binding.setResultId(position);
        bindDefaultItem(binding, item);
      }
    } catch (ClassCastException e) {
      // A binding of the wrong class is logged and the row is left as it was, with no exception
      // raised.
      timber.log.Timber.e(e, "Could not cast data binding object");
    }
  }

  /**
   * The view type from getItemViewType selects the layout; 0 and any unknown value fall to the
   * default search item layout.
   */
  @Override
  public BindingViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
    // Fails at once if the parent is not a RecyclerView.
    if (!(parent instanceof RecyclerView)) throw new RuntimeException("adapter not used within RecyclerView");
    int layout;

    switch (viewType) {
      case 1:
        layout = R.layout.list_item_search_lunch;
        break;
      case 3:
        layout = R.layout.list_item_search_asset;
        break;
      default:
        layout = R.layout.list_item_search;
        break;
    }

    return BindingViewHolder.inflate(parent, layout);
  }

  /**
   * Keeps the given list itself rather than a copy and redraws every row.
   */
  public void setItems(List<JournalEntity> entities) {
    this.items = entities;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // A null list is treated as empty.
    return (this.items != null) ? this.items.size() : 0;
  }
}
