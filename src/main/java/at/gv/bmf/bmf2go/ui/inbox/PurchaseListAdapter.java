/*
 * Binds purchase invoices into inbox rows and forwards a tap on a row's content to
 * InboxItemListener.addPurchase with the invoice id. Each bind fills the supplier name, attachment
 * icon, payment date, total amount, the first line's category and a footer hint for asset lines. A
 * missing date, a zero amount or a null category shows a red placeholder string instead. The list
 * is held as given, and InboxFragment replaces the whole adapter on each emission.
 */
package at.gv.bmf.bmf2go.ui.inbox;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.model.PurchaseInvoiceHolder;
import at.gv.bmf.bmf2go.databinding.DetailsGridBinding;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.InvoiceLineEntity;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewHolder;

import java.util.Date;
import java.util.List;

public class PurchaseListAdapter extends RecyclerView.Adapter<GalleryViewHolder<ViewDataBinding>> {

    private final List<PurchaseInvoiceHolder> items;
    private final InboxItemListener listener;

    PurchaseListAdapter(List<PurchaseInvoiceHolder> items, InboxItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Only reachable when getPurchaseInvoice() is non-null, because the click listener is set
     * inside that check.
     */
    private void onItemClick(PurchaseInvoiceHolder item, View view) {
        listener.addPurchase(item.getPurchaseInvoice().getId());
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder<ViewDataBinding> holder, int position) {
        if (items != null) {
            DetailsGridBinding binding = (DetailsGridBinding) holder.binding;
            // The footer is hidden first because rows are recycled; the line loop below may show
            // it again.
            binding.footerText.setVisibility(View.GONE);
            final PurchaseInvoiceHolder item = items.get(position);

            if (item.getSupplier() != null) {
                binding.fieldTwo.setVisibility(View.VISIBLE);
                binding.fieldTwo.setText(item.getSupplier().getName());
            }else {
                binding.fieldTwo.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            if (item.getAttachmentGroupId() > 0) {
                binding.iconOne.setVisibility(View.VISIBLE);
            }else {
                binding.iconOne.setVisibility(View.INVISIBLE);
            }

            if (item.getPurchaseInvoice() != null) {
                binding.contentLayout.setOnClickListener(v -> onItemClick(item, v));

                Date date = item.getPurchaseInvoice().getPaymentDate();
                if (date != null) {
                    binding.fieldThree.setText(FormatUtils.formatLongDate(date));
                    binding.fieldThree.setTextColor(holder.itemView.getResources().getColor(R.color.earBlack, holder.itemView.getContext().getTheme()));
                    binding.fieldThree.setBackground(null);
                }else {
                    binding.fieldThree.setText(holder.itemView.getResources().getString(R.string.placeholder_inbox_date));
                    binding.fieldThree.setTextColor(holder.itemView.getResources().getColor(R.color.earRed, holder.itemView.getContext().getTheme()));
                }

                long amount = item.getPurchaseInvoice().getTotalAmount();
                // A zero total is treated as not entered and shows the amount placeholder in red.
                if (amount != 0) {
                    binding.labelOne.setText(FormatUtils.formatCurrencySuperscript(amount));
                    binding.labelOne.setTextColor(holder.itemView.getResources().getColor(R.color.earBlack, holder.itemView.getContext().getTheme()));
                    binding.labelOne.setBackground(null);
                }else {
                    binding.labelOne.setText(holder.itemView.getResources().getString(R.string.placeholder_inbox_amount));
                    binding.labelOne.setTextColor(holder.itemView.getResources().getColor(R.color.earRed, holder.itemView.getContext().getTheme()));
                }
            }

            // categories is indexed in step with invoiceLines, so it must have at least as many
            // entries. For asset categories, a line without a start date turns the footer on and
            // one with a start date turns it off, so the last asset line decides. For example,
            // lines [asset without start, asset with start] end with the footer hidden.
            if (item.getInvoiceLines() != null) {
                List<InvoiceLineEntity> invoiceLines = item.getInvoiceLines();
                List<CategoryEntity> categories = item.getCategories();
                for (int i = 0; i < invoiceLines.size(); i++) {
                    CategoryEntity categoryEntity = categories.get(i);
                    if (categoryEntity != null) {
                        if (categoryEntity.isAssetCategory()) {
                            if (invoiceLines.get(i).getStartDate() == null) {
                                binding.footerText.setVisibility(View.VISIBLE);
                                binding.footerText.setTextColor(holder.itemView.getResources().getColor(R.color.earRed, holder.itemView.getContext().getTheme()));
                            } else {
                                binding.footerText.setVisibility(View.GONE);
                            }
                        }
                    }
                    // valueTwo shows only the first line's category name.
                    if (i == 0 && categoryEntity != null) {
                        binding.valueTwo.setText(categoryEntity.getName());
                        binding.valueTwo.setBackground(null);
                        binding.valueTwo.setTextColor(holder.itemView.getResources().getColor(R.color.earBlack, holder.itemView.getContext().getTheme()));
                    }
                    // A null category at any index sets the category placeholder and stops the
                    // loop, skipping footer checks for later lines. For example, categories [A,
                    // null] end with the placeholder in valueTwo.
                    if (categoryEntity == null) {
                        binding.valueTwo.setText(holder.itemView.getResources().getString(R.string.placeholder_inbox_category));
                        binding.valueTwo.setTextColor(holder.itemView.getResources().getColor(R.color.earRed, holder.itemView.getContext().getTheme()));
                        break;
                    }
                }
            }
            // Applies the binding changes at once, so the recycled row is drawn with this item's
            // data.
            binding.executePendingBindings();
        }
    }

    @Override
    public GalleryViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same list_item_inbox layout as SaleListAdapter; onBindViewHolder casts its
        // binding to DetailsGridBinding.
        return GalleryViewHolder.inflate(parent, R.layout.list_item_inbox);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, matching the null guard in onBindViewHolder.
        return items != null ? items.size() : 0;
    }
}
