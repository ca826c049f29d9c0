/*
 * Turns a list of tax check results into cards with a message, a subtitle and one or two buttons,
 * chosen by TaxCheckType. Texts come from string resources. The missing-partner-income card also
 * inserts the stored partner name. The incomplete-child card reads the current value of the
 * children LiveData and lists each missing field. Button taps pass the card's holder to the
 * TaxCheckListener, and replaceItems swaps the whole list and redraws it.
 */
package at.gv.bmf.bmf2go.ui.tax;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.ButtonsBarBinding;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.tools.utils.FormValidator;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TaxCheckAdapter extends RecyclerView.Adapter<GalleryViewHolder<ViewDataBinding>>
{
    private Context context;

    /**
     * Only the current value is read while binding; the adapter does not observe this LiveData, so
     * changes to the children show up on the next bind.
     */
    private LiveData<List<ChildEntity>> children;

    private TaxCheckListener listener;

    private List<TaxCheckTypeHolder> taxChecks;

    /**
     * Read when a SOLE_EARNER_PARTNER_INCOME_NOT_SET card is bound; setPartnerName does not
     * redraw, so it should be set before the list is bound or refreshed.
     */
    private String partnerName;

    TaxCheckAdapter(List<TaxCheckTypeHolder> taxChecks, LiveData<List<ChildEntity>> children, TaxCheckListener listener, Context context)
    {
        this.taxChecks = taxChecks;
        this.children = children;
        this.listener = listener;
        this.context = context;
    }

    public void setPartnerName(String partnerName)
    {
        this.partnerName = partnerName;
    }

    private void onSecondaryAction(TaxCheckTypeHolder item, View view)
    {
        listener.onSecondaryAction(item);
    }

    private void onPrimaryAction(TaxCheckTypeHolder item, View view)
    {
        listener.onPrimaryAction(item);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder<ViewDataBinding> holder, int position)
    {
        if (taxChecks.size() > 0)
        {
            ButtonsBarBinding binding = (ButtonsBarBinding) holder.binding;
            TaxCheckTypeHolder item = taxChecks.get(position);

            // Each case sets the message, subtitle and button labels; cases with a single action
            // hide the primary button so only the secondary one remains.
            switch (item.getTaxCheckType())
            {
                case SINGLE_PARENT_WITH_PARTNER:
                    binding.message.setText(R.string.tax_check_singleparent_title);
                    binding.title.setText(R.string.tax_check_singleparent_subtitle);
                    binding.primaryButton.setVisibility(View.VISIBLE);
                    binding.primaryButton.setText(R.string.general_partner);
                    binding.secondaryButton.setText(R.string.general_single_parent);

                    break;

                case SINGLE_PARENT_NO_CHILDREN:
                    binding.message.setText(R.string.tax_check_singleparent_title);
                    binding.title.setText(R.string.tax_check_subtitle_no_child);
                    binding.primaryButton.setVisibility(View.VISIBLE);
                    binding.primaryButton.setText(R.string.tax_check_add_child);
                    binding.secondaryButton.setText(R.string.tax_check_not_singleparent);

                    break;

                case SOLE_EARNER_NO_CHILDREN:
                    binding.message.setText(R.string.tax_check_soleearner_title);
                    binding.title.setText(R.string.tax_check_subtitle_no_child);
                    binding.primaryButton.setVisibility(View.VISIBLE);
                    binding.primaryButton.setText(R.string.tax_check_add_child);
                    binding.secondaryButton.setText(R.string.tax_check_not_soleearner);

                    break;

                case SOLE_EARNER_PARTNER_INCOME_TOO_HIGH:
                    binding.message.setText(R.string.tax_check_soleearner_title);
                    binding.title.setText(R.string.tax_check_partner_income_too_high);
                    binding.primaryButton.setVisibility(View.VISIBLE);
                    binding.primaryButton.setText(R.string.general_sole_earner);
                    binding.secondaryButton.setText(R.string.general_partner);

                    break;

                case SOLE_EARNER_PARTNER_INCOME_NOT_SET:
                    binding.message.setText(R.string.tax_check_partner_income_title);
                    binding.title.setText(context.getString(R.string.tax_check_partner_income_subtitle, partnerName));
                    binding.primaryButton.setVisibility(View.GONE);
                    binding.secondaryButton.setText(R.string.general_partner);

                    break;

                case PARTNER_INCOME_NOT_SET:
                    binding.message.setText(R.string.tax_check_partner_income_title);
                    binding.title.setText(R.string.tax_check_partner_income_subtitle2);
                    binding.primaryButton.setVisibility(View.GONE);
                    binding.secondaryButton.setText(R.string.general_partner);

                    break;

                case CHILD_DATA_INCOMPLETE:
                    // A snapshot taken at bind time; it is null until the LiveData has received a
                    // value.
                    List<ChildEntity> children = this.children.getValue();

                    // Without children data or a child number the method returns here, before any
                    // click listener below is attached.
                    if (children != null && item.getChildNumber() != null)
                    {
                        // child numbers are 1-based
                        ChildEntity child = children.get(item.getChildNumber() - 1);
                        // The child number minus one is the list index, e.g. child number 2 reads
                        // element 1; a number above the list size would throw.
                        String title = context.getString(R.string.general_child_number_firstname, item.getChildNumber(), child.getFirstName());
                        List<String> missingFields = new ArrayList<>();

                        // Missing fields are collected in this order and joined with commas, e.g.
                        // a child with a valid first name and a birthday but no last name, social
                        // security number or family bonus yields last name, social security,
                        // family bonus.
                        if (!FormValidator.isNonBlankNonKind(child.getFirstName()))
                        {
                            missingFields.add(context.getString(R.string.first_name));
                        }

                        if (child.getLastName() == null || child.getLastName().isEmpty())
                        {
                            missingFields.add(context.getString(R.string.last_name));
                        }

                        if (child.getBirthday() == null)
                        {
                            missingFields.add(context.getString(R.string.birthday));
                        }

                        if (child.getSocialSecurityNumber() == null || child.getSocialSecurityNumber().isEmpty())
                        {
                            missingFields.add(context.getString(R.string.social_security));
                        }

                        if (child.getFamilyBonus() == null)
                        {
                            missingFields.add(context.getString(R.string.label_family_bonus));
                        }

                        String subtitle = context.getString(R.string.tax_check_child_data_subtitle, TextUtils.join(", ", missingFields));

                        binding.message.setText(title);
                        binding.title.setText(subtitle);
                        binding.primaryButton.setVisibility(View.GONE);
                        binding.secondaryButton.setText(title);
                    }
                    else
                    {
                        return;
                    }

                    break;

                case OTHER_INCOME_INCOMPLETE:
                    binding.message.setText(R.string.tax_check_other_income_title);
                    binding.title.setText(R.string.tax_check_other_income_subtitle);
                    binding.primaryButton.setVisibility(View.GONE);
                    binding.secondaryButton.setText(R.string.tax_check_other_income_button);

                    break;

                case DOCKETS_INCOMPLETE:
                    binding.message.setText(R.string.tax_check_dockets_title);
                    binding.title.setText(R.string.tax_check_dockets_subtitle);
                    binding.primaryButton.setVisibility(View.GONE);
                    binding.secondaryButton.setText(R.string.tax_check_dockets_button);

                    break;

                case HOME_OFFICE_INVALID:
                    binding.message.setText(R.string.tax_check_home_office_title);
                    binding.title.setText(R.string.tax_check_home_office_subtitle);
                    binding.primaryButton.setVisibility(View.GONE);
                    binding.secondaryButton.setText(R.string.tax_check_home_office_button);

                    break;

                case HOME_OFFICE_AND_WORKROOM_SET:
                    binding.message.setText(R.string.tax_check_home_office_work_room_title);
                    binding.title.setText(R.string.tax_check_home_office_work_room_subtitle);
                    binding.primaryButton.setVisibility(View.GONE);
                    binding.secondaryButton.setText(R.string.tax_check_home_office_work_room_button);

                    break;
            }

            // The primary listener is attached only while that button is shown.
            if (binding.primaryButton.getVisibility() == View.VISIBLE)
            {
                binding.primaryButton.setOnClickListener(view -> onSecondaryAction(item, view));
            }

            binding.secondaryButton.setOnClickListener(view -> onPrimaryAction(item, view));
            binding.executePendingBindings();
        }
    }

    @Override
    public GalleryViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int position)
    {
        return GalleryViewHolder.inflate(parent, R.layout.list_item_tax_check);
    }

    @Override
    public int getItemCount()
    {
        return taxChecks.size();
    }

    /**
     * Clears and refills the list given to the constructor, so that list must be mutable; an empty
     * argument leaves no cards.
     */
    void replaceItems(List<TaxCheckTypeHolder> checks)
    {
        taxChecks.clear();
        taxChecks.addAll(checks);
        notifyDataSetChanged();
    }
}
