/*
 * Binds a list of private expense holders into inbox rows. Each row shows an attachment marker, a
 * date, an amount and a category. It also shows red hints for data still missing, such as an asset
 * name, supplier, child, business percentage or duration. For duration-type categories, the date
 * and amount come from the fiscal year and a depreciation calculation instead of the stored start
 * date and amount. Tapping a row passes the expense id to the InboxItemListener; the list is held
 * by reference as given.
 */
package at.gv.bmf.bmf2go.ui.inbox;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.databinding.DetailsGridBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.tools.DepreciationCalculator;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import at.gv.bmf.bmf2go.tools.utils.DepreciationUtils;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.PrivateCategoryTypes;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewHolder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Intended for Recycler views.
 */
class InboxAdapter
        extends RecyclerView.Adapter<GalleryViewHolder<ViewDataBinding>> {

    /**
     * May be null; getItemCount then reports 0 and onBindViewHolder binds nothing.
     */
    private final List<PrivateExpenseHolder> items;

    private final InboxItemListener itemActions;

    InboxAdapter(List<PrivateExpenseHolder> items, InboxItemListener itemActions) {
        this.items = items;
        this.itemActions = itemActions;
    }

    /**
     * A child counts as set only when childId is neither null nor 0; a null entity has none.
     */
    private boolean hasChild(PrivateExpenseEntity entity) {
        if (entity == null) {
            return false;
        }
        return entity.getChildId() != null && entity.getChildId() != 0L;
    }

    /**
     * For duration-type categories, the amount is the depreciation for the holder's fiscal year,
     * computed from amount, start date, business percentage and duration. If any of those or the
     * fiscal year is missing, null is returned and the row shows the amount placeholder. Other
     * categories use the stored amount.
     */
    private Integer calculateAmount(PrivateExpenseHolder expenseHolder) {
        PrivateExpenseEntity expenseEntity = expenseHolder.getPrivateExpense();
        int amount;
        if (expenseEntity.getCategoryId() != null &&
                DepreciationUtils.isDurationType(expenseEntity.getCategoryId())) {
            FiscalYearEntity fiscalYearEntity = expenseHolder.getFiscalYearEntity();
            if (expenseEntity.getBusinessPercentage() == null ||
                    expenseEntity.getDuration() == null ||
                    expenseEntity.getStartDate() == null ||
                    fiscalYearEntity == null) {
                return null;
            }
            amount = new DepreciationCalculator(true).calculateNewAssetDeprecation(expenseEntity.getAmount(),
                    expenseEntity.getStartDate(), null,
                    expenseEntity.getBusinessPercentage(),
                    expenseEntity.getDuration(), fiscalYearEntity);
        } else {
            amount = expenseEntity.getAmount();
        }
        return amount;
    }

    /**
     * Duration-type categories are dated on the last day of December of the fiscal year (for year
     * Y, the last day of December Y), or null without a fiscal year; other categories use the
     * stored start date. A null result makes the row show the red date placeholder.
     */
    private Date resolveDate(PrivateExpenseHolder expenseHolder) {
        PrivateExpenseEntity expenseEntity = expenseHolder.getPrivateExpense();
        Date date;
        if (expenseEntity.getCategoryId() != null &&
                DepreciationUtils.isDurationType(expenseEntity.getCategoryId())) {
            FiscalYearEntity fiscalYearEntity = expenseHolder.getFiscalYearEntity();
            date = fiscalYearEntity != null
                    ? DateUtils.lastDayOfMonthDate(fiscalYearEntity.getYear(), Calendar.DECEMBER)
                    : null;
        } else {
            date = expenseEntity.getStartDate();
        }
        return date;
    }

    /**
     * Passes only the private expense id to addExpense.
     */
    private void onDetailsClick(PrivateExpenseHolder expense, View v) {
        itemActions.addExpense(expense.getPrivateExpense().getId());
    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder<ViewDataBinding> holder, final int position) {
        if (items != null) {
            final DetailsGridBinding binding = (DetailsGridBinding) holder.binding;
            PrivateExpenseHolder expense = items.get(position);

            // A positive attachment group id shows the first icon. INVISIBLE rather than GONE
            // keeps its space, so the row layout does not shift.
            if (expense.getAttachmentGroupId() > 0) {
                binding.iconOne.setVisibility(View.VISIBLE);
            } else {
                binding.iconOne.setVisibility(View.INVISIBLE);
            }

            // The click handler, date and amount are bound only when the holder has a private
            // expense.
            if (expense.getPrivateExpense() != null) {
                binding.contentLayout.setOnClickListener(v -> onDetailsClick(expense, v));
                Date date = resolveDate(expense);
                if (date != null) {
                    binding.fieldThree.setText(FormatUtils.formatLongDate(date));
                    binding.fieldThree.setTextColor(holder.itemView.getResources()
                            .getColor(R.color.earBlack, holder.itemView.getContext().getTheme()));
                } else {
                    binding.fieldThree.setText(holder.itemView.getResources()
                            .getString(R.string.placeholder_inbox_date));
                    binding.fieldThree.setTextColor(holder.itemView.getResources()
                            .getColor(R.color.earRed, holder.itemView.getContext().getTheme()));
                }

                Integer amount = calculateAmount(expense);
                // Zero is treated like null: a depreciation that works out to 0 also gives the red
                // amount placeholder.
                if (amount == null || amount == 0) {
                    binding.labelOne.setText(holder.itemView.getResources()
                            .getString(R.string.placeholder_inbox_amount));
                    binding.labelOne.setTextColor(holder.itemView.getResources()
                            .getColor(R.color.earRed, holder.itemView.getContext().getTheme()));
                } else {
                    binding.labelOne.setText(FormatUtils.formatCurrencySuperscript(amount));
                    binding.labelOne.setTextColor(holder.itemView.getResources()
                            .getColor(R.color.earBlack, holder.itemView.getContext().getTheme()));
                }
            }

            // Without a category, the row shows the red category placeholder.
            if (expense.getCategory() != null) {
                binding.valueTwo.setText(expense.getCategory().getName());
                binding.valueTwo.setTextColor(holder.itemView.getResources()
                        .getColor(R.color.earBlack, holder.itemView.getContext().getTheme()));
            } else {
                binding.valueTwo.setText(holder.itemView.getResources()
                        .getString(R.string.placeholder_inbox_category));
                binding.valueTwo.setTextColor(holder.itemView.getResources()
                        .getColor(R.color.earRed, holder.itemView.getContext().getTheme()));
            }

            // Flagged categories with empty details get the missing-asset-name hint. Every hint
            // below is set to GONE in its other branch, because rows are recycled and would
            // otherwise keep hints from earlier items.
            if (PrivateCategoryTypes.isCategoryFlagged(expense.getCategory())
                    && expense.getPrivateExpense().getDetails().isEmpty()) {
                binding.labelThree.setVisibility(View.VISIBLE);
                binding.labelThree.setText(R.string.placeholder_inbox_asset_name_missing);
                binding.labelThree.setTextColor(holder.itemView.getResources()
                        .getColor(R.color.earRed, holder.itemView.getContext().getTheme()));
            } else {
                binding.labelThree.setVisibility(View.GONE);
            }
            // Flagged categories without a supplier id get the missing-supplier hint.
            if (PrivateCategoryTypes.isCategoryFlagged(expense.getCategory())
                    && expense.getPrivateExpense().getSupplierId() == null) {
                binding.labelTwo.setVisibility(View.VISIBLE);
                binding.labelTwo.setText(R.string.placeholder_inbox_asset_supplier_missing);
                binding.labelTwo.setTextColor(holder.itemView.getResources()
                        .getColor(R.color.earRed, holder.itemView.getContext().getTheme()));
            } else {
                binding.labelTwo.setVisibility(View.GONE);
            }

            // Extraordinary-child categories whose expense has no child (a null or 0 id) get the
            // missing-child hint.
            if (PrivateCategoryTypes.isExtraordinaryChild(expense.getCategory())
                    && !hasChild(expense.getPrivateExpense())) {
                binding.fieldOne.setVisibility(View.VISIBLE);
                binding.fieldOne.setText(R.string.placeholder_inbox_child_missing);
                binding.fieldOne.setTextColor(holder.itemView.getResources().getColor(R.color.earRed,
                        null));
            } else {
                binding.fieldOne.setVisibility(View.GONE);
            }

            Integer percentage = expense.getPrivateExpense().getBusinessPercentage();
            // Income-related categories with a null or 0 business percentage get the
            // missing-percentage hint.
            if (PrivateCategoryTypes.isIncomeRelated(expense.getCategory())
                    && (percentage == null || percentage == 0)) {
                binding.valueOne.setVisibility(View.VISIBLE);
                binding.valueOne.setText(R.string.placeholder_inbox_business_percentage_missing);
                binding.valueOne.setTextColor(holder.itemView.getResources().getColor(R.color.earRed,
                        null));
            } else {
                binding.valueOne.setVisibility(View.GONE);
            }

            // The duration hint and the supplier name are shown only for flagged categories that
            // have a private expense.
            if (PrivateCategoryTypes.isCategoryFlagged(expense.getCategory())
                    && expense.getPrivateExpense() != null) {
                if (expense.getPrivateExpense().getDuration() == null) {
                    binding.fieldFour.setVisibility(View.VISIBLE);
                    binding.fieldFour.setText(R.string.placeholder_inbox_duration_missing);
                    binding.fieldFour.setTextColor(holder.itemView.getResources().getColor(R.color.earRed,
                            null));
                } else {
                    binding.fieldFour.setVisibility(View.GONE);
                }

                // The supplier name appears only when a supplier entity is attached, independent
                // of the supplier-id check above.
                if (expense.getSupplier() != null) {
                    binding.fieldTwo.setVisibility(View.VISIBLE);
                    binding.fieldTwo.setText(expense.getSupplier().getName());
                } else {
                    binding.fieldTwo.setVisibility(View.GONE);
                }
            } else {
                binding.fieldFour.setVisibility(View.GONE);
                binding.fieldTwo.setVisibility(View.GONE);
            }

            // Applies pending data-binding changes now, so the row is complete before it is drawn
            // rather than on the next frame.
            binding.executePendingBindings();
        }
    }

    @Override
    public GalleryViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        return GalleryViewHolder.inflate(parent, R.layout.list_item_inbox);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
