/*
 * Binds sale invoices into the same inbox row layout as PurchaseListAdapter and forwards a tap on
 * the row content to InboxItemListener.addSale with the invoice id. Each bind fills the customer
 * name, attachment icon, payment date, amount and a single category. A missing date, a zero amount
 * or a null category falls back to a red placeholder string.
 */
package at.gv.bmf.bmf2go.ui.inbox;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.model.SaleInvoiceHolder;
import at.gv.bmf.bmf2go.databinding.DetailsGridBinding;
import at.gv.bmf.bmf2go.storage.db.entity.CustomerEntity;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewHolder;

import java.util.Date;
import java.util.List;

public class SaleListAdapter  extends RecyclerView.Adapter<GalleryViewHolder<ViewDataBinding>> {

    private final List<SaleInvoiceHolder> items;
    private final InboxItemListener listener;

    SaleListAdapter(List<SaleInvoiceHolder> items, InboxItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Only reachable when getSaleInvoice() is non-null, because the click listener is set inside
     * that check.
     */
    private void onItemClick(SaleInvoiceHolder item, View view) {
        listener.addSale(item.getSaleInvoice().getId());
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder<ViewDataBinding> holder, int position) {
        if (items != null) {
            DetailsGridBinding binding = (DetailsGridBinding) holder.binding;
            final SaleInvoiceHolder item = items.get(position);

            // A missing customer hides the field entirely, unlike date, amount and category, which
            // show placeholders.
            CustomerEntity customerEntity = item.getCustomer();
            if (customerEntity != null) {
                binding.fieldTwo.setVisibility(View.VISIBLE);
                binding.fieldTwo.setText(customerEntity.getName());
            }else {
                binding.fieldTwo.setVisibility(View.GONE);
            }

            // Same > 0 rule as the fragment's gallery and PDF callbacks; INVISIBLE keeps the
            // icon's space.
            if (item.getAttachmentGroupId() > 0) {
                binding.iconOne.setVisibility(View.VISIBLE);
            }else {
                binding.iconOne.setVisibility(View.INVISIBLE);
            }

            if (item.getSaleInvoice() != null) {
                binding.contentLayout.setOnClickListener(v -> onItemClick(item, v));

                Date date = item.getSaleInvoice().getPaymentDate();
                if (date != null) {
                    binding.fieldThree.setText(FormatUtils.formatLongDate(date));
                    binding.fieldThree.setBackground(null);
                    binding.fieldThree.setTextColor(holder.itemView.getResources().getColor(R.color.earBlack, holder.itemView.getContext().getTheme()));
                }else {
                    binding.fieldThree.setText(holder.itemView.getResources().getString(R.string.placeholder_inbox_date));
                    binding.fieldThree.setTextColor(holder.itemView.getResources().getColor(R.color.earRed, holder.itemView.getContext().getTheme()));
                }

                // Reads getAmount here, where purchases read getTotalAmount; zero shows the amount
                // placeholder in red.
                long amount = item.getSaleInvoice().getAmount();
                if (amount != 0) {
                    binding.labelOne.setText(FormatUtils.formatCurrencySuperscript(amount));
                    binding.labelOne.setBackground(null);
                    binding.labelOne.setTextColor(holder.itemView.getResources().getColor(R.color.earBlack, holder.itemView.getContext().getTheme()));
                }else {
                    binding.labelOne.setText(holder.itemView.getResources().getString(R.string.placeholder_inbox_amount));
                    binding.labelOne.setTextColor(holder.itemView.getResources().getColor(R.color.earRed, holder.itemView.getContext().getTheme()));
                }
            }

            // A sale carries one category rather than one per line, so there is no loop here and
            // the footer is never touched.
            if (item.getCategory() != null) {
                binding.valueTwo.setText(item.getCategory().getName());
                binding.valueTwo.setBackground(null);
                binding.valueTwo.setTextColor(holder.itemView.getResources().getColor(R.color.earBlack, holder.itemView.getContext().getTheme()));
            }else {
                binding.valueTwo.setText(holder.itemView.getResources().getString(R.string.placeholder_inbox_category));
                binding.valueTwo.setTextColor(holder.itemView.getResources().getColor(R.color.earRed, holder.itemView.getContext().getTheme()));
            }
            // Applies the binding changes at once, so the recycled row shows this item's data.
            binding.executePendingBindings();
        }
    }

    @Override
    public GalleryViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return GalleryViewHolder.inflate(parent, R.layout.list_item_inbox);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, matching the null guard in onBindViewHolder.
        return items != null ? items.size() : 0;
    }
}
