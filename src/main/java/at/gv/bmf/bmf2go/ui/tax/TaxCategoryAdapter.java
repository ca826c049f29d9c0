/*
 * Binds TaxHolder category entries into data-bound rows and shows each amount with superscript
 * currency formatting. A single expanded flag shows or hides the detail row of every item at once.
 * setExpanded and setCategories each redraw the whole list. Only enabled entries get the update
 * listener as view model and a label looked up by id; disabled ones get a null listener.
 */
package at.gv.bmf.bmf2go.ui.tax;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.ListItemTaxCategoryBinding;
import at.gv.bmf.bmf2go.data.local.model.TaxHolder;
import at.gv.bmf.bmf2go.tools.utils.CategoryLabels;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.pdf.BindingViewHolder;

import java.util.List;

public class TaxCategoryAdapter extends RecyclerView.Adapter<BindingViewHolder<ViewDataBinding>>
{
    private final EntryUpdateListener categoryListener;

    /**
     * setCategories clears and refills this same list, so it must be a mutable list shared with
     * the caller.
     */
    private List<TaxHolder> categories;
    private boolean expanded = false;

    TaxCategoryAdapter(List<TaxHolder> categories, EntryUpdateListener categoryListener)
    {
        this.categories = categories;
        this.categoryListener = categoryListener;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<ViewDataBinding> holder, int position)
    {
        if (categories != null && categories.get(position) != null)
        {
            TaxHolder item = categories.get(position);
            ListItemTaxCategoryBinding binding = (ListItemTaxCategoryBinding) holder.binding;
            binding.setName(String.valueOf(FormatUtils.formatCurrencySuperscript(item.getAmount())));
            binding.setCode(item.getCode());
            binding.setId(item.getId());
            binding.setPosition(position);
            binding.setDescription(item.getDescription());
            binding.setEnabled(item.isEnabled());

            // Applies the one shared flag to each row, so toggling it affects all items together.
            if (expanded)
            {
                binding.row.setVisibility(View.VISIBLE);
            }
            else
            {
                binding.row.setVisibility(View.GONE);
            }

            if (item.isEnabled())
            {
                binding.percentText.setVisibility(View.GONE);
                binding.setTaxCategoryViewModel(categoryListener);
                binding.amountText.setText(CategoryLabels.getLabelForCode(item.getId()));
            }
            else
            {
                // A disabled entry shows the percent text only when its amount is exactly zero.
                if (item.getAmount() == 0)
                {
                    binding.percentText.setVisibility(View.VISIBLE);
                }
                else
                {
                    binding.percentText.setVisibility(View.GONE);
                }

                // Clearing the view model stops a recycled row from keeping the listener it got
                // while showing an enabled entry.
                binding.setTaxCategoryViewModel(null);
            }

            binding.executePendingBindings();
        }
    }

    @Override
    public BindingViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int position)
    {
        return BindingViewHolder.create(parent, R.layout.list_item_tax_category);
    }

    public void setCategories(List<TaxHolder> categories)
    {
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    /**
     * Redraws every row because each bind reads the flag.
     */
    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return categories != null ? categories.size() : 0;
    }
}
