/*
 * Binds one card per child record into a RecyclerView. Each card shows the child's name, social
 * security number, birthday, alimony months and amounts, allowance months, family bonus share,
 * residence, disability and diet through a tax detail binding. updateChildren replaces the child
 * list and the tax-check map, then redraws every card. updateCategories only swaps the per-child
 * category lists, which are read during the next bind, when one category row per TaxHolder stored
 * under the child's id is inflated into a container inside the card. Taps reach the two listeners
 * that the bindings receive as view models.
 */
package at.gv.bmf.bmf2go.ui.tax;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.ListItemTaxCategoryBinding;
import at.gv.bmf.bmf2go.databinding.TaxDetailBinding;
import at.gv.bmf.bmf2go.data.local.model.TaxHolder;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.tools.utils.CategoryLabels;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the list of children
 */

public class ChildAdapter extends RecyclerView.Adapter<GalleryViewHolder<ViewDataBinding>>
{
    /**
     * Tax checks per child, keyed by the 1-based child number (position + 1), so the card at
     * position 0 looks up key 1; only the presence of a key matters, and it decides whether the
     * status icon is shown.
     */
    private final Map<Integer, List<TaxCheckTypeHolder>> checksByChild;
    /**
     * The list handed to the constructor is cleared and refilled in place by updateChildren, so
     * the caller's list changes with it and must be mutable.
     */
    private final List<ChildEntity> children;
    private final ItemDeleteListener childListener;
    private final EntryUpdateListener categoryListener;
    /**
     * Category rows per child, keyed by the child entity id rather than by list position.
     */
    private final Map<Long, List<TaxHolder>> categoriesByChild;

    private Context context;

    /**
     * The lint suppression covers the HashMap with Integer keys created below.
     */
    @SuppressLint("UseSparseArrays")
    ChildAdapter(Context context,
            List<ChildEntity> children,
            ItemDeleteListener childListener,
            EntryUpdateListener categoryListener)
    {
        this.context = context;
        this.children = children;
        this.checksByChild = new HashMap<>();
        this.childListener = childListener;
        this.categoryListener = categoryListener;
        this.categoriesByChild = new HashMap<>();
    }

    /**
     * Both collections are cleared before refilling, so passing null for either argument leaves
     * that collection empty rather than keeping the old data; the whole list is redrawn
     * afterwards.
     */
    public void updateChildren(List<ChildEntity> children, Map<Integer, List<TaxCheckTypeHolder>> checksByChild)
    {
        this.children.clear();

        if (children != null)
        {
            this.children.addAll(children);
        }

        this.checksByChild.clear();

        if (checksByChild != null)
        {
            this.checksByChild.putAll(checksByChild);
        }

        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(GalleryViewHolder<ViewDataBinding> holder, int position)
    {
        // Skips binding when the list has been emptied.
        if (children.size() > 0)
        {
            TaxDetailBinding binding = (TaxDetailBinding) holder.binding;
            ChildEntity item = children.get(position);
            binding.setTaxEntry(item);
            binding.setTaxViewModel(childListener);

            // The title shows a 1-based number, e.g. the card at position 2 is titled as child 3.
            binding.textChildTitle.setText(this.context.getString(R.string.title_child_list, position + 1));

            // The footer is made visible first because the last branch below hides it when no name
            // is present, and a recycled holder may still carry that hidden state.
            binding.layoutFooter.setVisibility(View.VISIBLE);
            // Name choice: two non-empty names give the full label with first and last name;
            // exactly one gives the partial label with that name; none hides the footer.
            if (item.getLastName() != null && item.getLastName()
                    .length() > 0 && !item.getFirstName()
                    .isEmpty())
            {
                binding.textLabel.setText(this.context.getString(R.string.label_tax_user_name_full, item.getFirstName(), item.getLastName()));
            }
            else if (!item.getFirstName()
                    .isEmpty())
            {
                binding.textLabel.setText(this.context.getString(R.string.label_tax_user_name_partial, item.getFirstName()));
            }
            else if (item.getLastName() != null && item.getLastName()
                    .length() > 0)
            {
                binding.textLabel.setText(this.context.getString(R.string.label_tax_user_name_partial, item.getLastName()));
            }
            else
            {
                binding.layoutFooter.setVisibility(View.GONE);
            }

            // checks are keyed by the 1-based child number
            if (checksByChild.containsKey(position + 1))
            {
                binding.imageStatusSecond.setVisibility(View.VISIBLE);
            }
            else
            {
                binding.imageStatusSecond.setVisibility(View.INVISIBLE);
            }

            // Each optional field sets both its visibility and its text, so a recycled card does
            // not keep a value from the child it showed before.
            if (item.getSocialSecurityNumber() != null && !item.getSocialSecurityNumber()
                    .isEmpty())
            {
                binding.textSecondRight.setVisibility(View.VISIBLE);
                binding.textSecondRight.setText(this.context.getString(R.string.title_coredata_socialsecurity, item.getSocialSecurityNumber()));
            }
            else
            {
                binding.textSecondRight.setVisibility(View.GONE);
            }

            if (item.getBirthday() != null)
            {
                binding.textDate.setVisibility(View.VISIBLE);
                binding.textDate.setText(this.context.getString(R.string.title_coredata_birthday, FormatUtils.formatDottedDate(item.getBirthday())));
            }
            else
            {
                binding.textDate.setVisibility(View.GONE);
            }

            // With alimony on, the title shows a month range read from the month label array by
            // index; unless both months are stored, indexes 0 and 11 are used, the first and
            // twelfth labels of that array.
            if (item.isAlimony())
            {
                if (item.getStartMonth() != null && item.getEndMonth() != null)
                {
                    binding.textTitle.setText(this.context.getString(
                            R.string.tax_alimony_months,
                            context.getResources()
                                    .getStringArray(R.array.mcv_monthLabels)[item.getStartMonth()],
                            context.getResources()
                                    .getStringArray(R.array.mcv_monthLabels)[item.getEndMonth()]));
                }
                else
                {
                    binding.textTitle.setText(this.context.getString(
                            R.string.tax_alimony_months,
                            context.getResources()
                                    .getStringArray(R.array.mcv_monthLabels)[0],
                            context.getResources()
                                    .getStringArray(R.array.mcv_monthLabels)[11]));
                }

                // Each amount is formatted by FormatUtils.formatCurrencySuperscript and inserted
                // into its own string template.
                if (item.getYearlyAlimony() != null)
                {
                    CharSequence yearly = FormatUtils.formatCurrencySuperscript(item.getYearlyAlimony());
                    binding.textFourthRight.setText(this.context.getString(R.string.tax_alimony_yearly, yearly));
                }

                if (item.getMonthlyAlimony() != null)
                {
                    CharSequence monthly = FormatUtils.formatCurrencySuperscript(item.getMonthlyAlimony());
                    binding.textNote.setText(this.context.getString(R.string.tax_alimony_monthly, monthly));
                }

                binding.textFourthRight.setVisibility(View.VISIBLE);
                binding.textNote.setVisibility(View.VISIBLE);
            }
            else
            {
                binding.textTitle.setText(this.context.getString(R.string.label_switch_alimony_off));
                binding.textFourthRight.setVisibility(View.GONE);
                binding.textNote.setVisibility(View.GONE);
            }

            String value;

            // The allowance text uses the same start and end months as the alimony title, with the
            // same fallback to indexes 0 and 11 when either month is missing.
            if (item.isAllowance())
            {
                if (item.getStartMonth() != null && item.getEndMonth() != null)
                {
                    value = this.context.getString(
                            R.string.tax_allowance_months,
                            context.getResources()
                                    .getStringArray(R.array.mcv_monthLabels)[item.getStartMonth()],
                            context.getResources()
                                    .getStringArray(R.array.mcv_monthLabels)[item.getEndMonth()]);
                }
                else
                {
                    value = this.context.getString(
                            R.string.tax_allowance_months,
                            context.getResources()
                                    .getStringArray(R.array.mcv_monthLabels)[0],
                            context.getResources()
                                    .getStringArray(R.array.mcv_monthLabels)[11]);
                }
            }
            else
            {
                value = this.context.getString(R.string.label_allowance_tax);
            }

            binding.textAmount.setText(value);

            String taxFreeAmount;

            // Family bonus percentage: 100 gives the full bonus label, 50 the half label, and any
            // other value or null the no-bonus label.
            if (item.getFamilyBonus() != null)
            {
                switch (item.getFamilyBonus())
                {
                    case 100:
                        taxFreeAmount =
                                this.context.getString(R.string.title_coredata_bonus, context.getString(R.string.child_tax_bonus));
                        break;
                    case 50:
                        taxFreeAmount =
                                this.context.getString(R.string.title_coredata_bonus, context.getString(R.string.child_tax_bonus_half));
                        break;
                    default:
                        taxFreeAmount = this.context.getString(R.string.title_coredata_bonus, context.getString(R.string.child_tax_bonus_no));
                }
            }
            else
            {
                taxFreeAmount = this.context.getString(R.string.title_coredata_bonus, context.getString(R.string.child_tax_bonus_no));
            }

            binding.textStatus.setText(taxFreeAmount);

            if (item.isResidenceAT())
            {
                binding.textFirstRight.setText(R.string.residence_value_austria);
            }
            else
            {
                binding.textFirstRight.setText(R.string.residence_value_abroad);
            }

            // A degree above zero shows the degree; the diet line appears only from degree 25
            // upward with a diet type set, e.g. degree 30 with TYPE_Z shows the Z diet label while
            // degree 20 hides the line.
            if (item.getDisabilityDegree() > 0)
            {
                binding.textSubvalue.setText(this.context.getString(R.string.label_tax_disability, item.getDisabilityDegree()));

                if (item.getDisabilityDegree() >= 25 && item.getDietType() != null)
                {
                    binding.textValue.setVisibility(View.VISIBLE);

                    switch (item.getDietType())
                    {
                        case TYPE_M:
                            binding.textValue.setText(this.context.getString(R.string.title_diet, context.getString(R.string.child_diet_m)));
                            break;

                        case TYPE_Z:
                            binding.textValue.setText(this.context.getString(R.string.title_diet, context.getString(R.string.child_diet_z)));
                            break;

                        case TYPE_G:
                            binding.textValue.setText(this.context.getString(R.string.title_diet, context.getString(R.string.child_diet_g)));
                            break;

                        default:
                            binding.textValue.setText(this.context.getString(R.string.title_diet, context.getString(R.string.child_diet_no)));
                    }
                }
                else
                {
                    binding.textValue.setVisibility(View.GONE);
                }
            }
            else
            {
                binding.textSubvalue.setText(R.string.label_tax_no_disability);
                binding.textValue.setVisibility(View.GONE);
            }

            // Looked up by child id; null means updateCategories has supplied no list for this
            // child.
            List<TaxHolder> categories = categoriesByChild.get(item.getId());

            if (categories != null)
            {
                // Clearing the container first keeps rows from piling up when a recycled card is
                // bound again.
                binding.layoutRowOne.removeAllViews();

                for (TaxHolder taxEntry : categories)
                {
                    ListItemTaxCategoryBinding catBinding = ListItemTaxCategoryBinding.inflate(LayoutInflater.from(context));
                    catBinding.setName(String.valueOf(FormatUtils.formatCurrencySuperscript(taxEntry.getAmount())));
                    catBinding.setCode(taxEntry.getCode());
                    catBinding.setId(taxEntry.getId());
                    // Each row carries the card position and, for enabled entries, the parent
                    // child id, so the category listener can tell which child a tap belongs to.
                    catBinding.setPosition(position);
                    catBinding.setDescription(taxEntry.getDescription());
                    catBinding.setEnabled(taxEntry.isEnabled());

                    // Enabled entries get the listener and a label looked up by category id;
                    // disabled entries show the percent text only when their amount is zero.
                    if (taxEntry.isEnabled())
                    {
                        catBinding.percentText.setVisibility(View.GONE);
                        catBinding.setTaxCategoryViewModel(categoryListener);
                        catBinding.amountText.setText(CategoryLabels.getLabelForCode(taxEntry.getId()));
                        catBinding.setParentId(item.getId());
                    }
                    else
                    {
                        if (taxEntry.getAmount() == 0)
                        {
                            catBinding.percentText.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            catBinding.percentText.setVisibility(View.GONE);
                        }
                    }

                    binding.layoutRowOne.addView(catBinding.getRoot());
                }
            }

            // Pushes pending data binding values onto the views now, so the card is complete
            // before the RecyclerView measures it.
            binding.executePendingBindings();
        }
    }

    /**
     * The second argument is the view type; every card uses the same layout.
     */
    @Override
    public GalleryViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int position)
    {
        return GalleryViewHolder.inflate(parent, R.layout.list_item_tax_child);
    }

    @Override
    public int getItemCount()
    {
        return children.size();
    }

    /**
     * Does not notify the adapter, so the new lists appear only when cards are rebound, for
     * instance after a following updateChildren call; the argument must not be null, since putAll
     * would throw on it.
     */
    public void updateCategories(Map<Long, List<TaxHolder>> bcHoldersMap)
    {
        this.categoriesByChild.clear();
        this.categoriesByChild.putAll(bcHoldersMap);
    }
}
