/*
 * Shows the private expense entries of one category, with the category name in the host's title
 * and a summed amount below the list. Once the activity is created, the fragment observes the
 * shared TaxReturnViewModel. A category update stores that category and starts observing its
 * entries, while the children LiveData and each reload trigger also deliver entry lists. Each list
 * is filtered by the cached id, summed and handed to the adapter. Tapping an entry forwards its id
 * to the hosting activity, which must implement TaxActionListener.
 */
package at.gv.bmf.bmf2go.ui.tax;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentTaxJournalBinding;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.tools.AmountCalculator;
import at.gv.bmf.bmf2go.tools.utils.CategoryLabels;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class TaxJournalFragment extends ShareFragment
{
    public static final String TAG = TaxJournalFragment.class.getSimpleName();

    private TaxActionListener navigationListener;

    private Long categoryId;
    private PrivateCategoryEntity privateCategory;
    private FragmentTaxJournalBinding binding;
    private TaxReturnViewModel taxReturnViewModel;
    private TaxJournalAdapter adapter;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // The host must implement the listener, otherwise attaching fails at once with a
        // RuntimeException.
        if (context instanceof TaxActionListener)
        {
            navigationListener = (TaxActionListener) context;
        }
        else
        {
            throw new RuntimeException(context.toString() + " must implement TaxReturnNavigationListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_tax_journal, parent, false);

        // The binding is created on the first view creation only and kept in the field afterwards.
        if (binding == null)
        {
            binding = FragmentTaxJournalBinding.bind(view);
        }

        // The view model is taken from the activity, so it is shared with the other screens of
        // that activity.
        taxReturnViewModel = TaxReturnActivity.obtainViewModel(requireActivity());

        binding.yearText.setText(taxReturnViewModel.getCalcReference());
        binding.emptyText.setText(taxReturnViewModel.getRequestToken());

        adapter = new TaxJournalAdapter(requireContext(), new ArrayList<>(), this::openEntry);
        binding.entryList.setAdapter(adapter);
        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.entryList.setLayoutManager(linearLayoutManagerVertical);

        setHasOptionsMenu(true);
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Dropped when the fragment leaves its host; it is set again only in onAttach.
        navigationListener = null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // navigationListener was set in onAttach, which runs before this callback.
        navigationListener.onToggleChanged(false);
        // Observers are tied to the view lifecycle owner, so they stop once the view is destroyed.
        taxReturnViewModel.getPrivateCategory().observe(getViewLifecycleOwner(), this::showCategory);
        taxReturnViewModel.getChildren().observe(getViewLifecycleOwner(), this::showEntries);
        taxReturnViewModel.getReloadTrigger().observe(getViewLifecycleOwner(), this::reloadEntries);
    }

    private void showCategory(PrivateCategoryEntity category)
    {
        if (category != null)
        {
            navigationListener.onTextChanged(category.getName());
            adapter.setCategory(category);
            binding.totalText.setText(requireActivity().getString(R.string.form_type, CategoryLabels.getLabelForCode(category.getId())));

            // Both fields are stored before entries load, because reloadEntries needs categoryId
            // and updateTotal needs privateCategory.
            categoryId = category.getId();
            privateCategory = category;
            taxReturnViewModel.getChildrenFor(categoryId).observe(getViewLifecycleOwner(), this::showEntries);
        }
    }


    private void reloadEntries(Boolean trigger)
    {
        // Until showCategory has run there is no category, so the trigger is ignored.
        if (categoryId != null)
        {
            taxReturnViewModel.getChildrenFor(categoryId).observe(getViewLifecycleOwner(), this::showEntries);
        }
    }

    private void openEntry(long entryId)
    {
        navigationListener.onJournalSelected(entryId);
    }

    public static TaxJournalFragment newInstance()
    {
        TaxJournalFragment fragment = new TaxJournalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    private void showEntries(List<PrivateExpenseEntity> entries)
    {
        if (entries == null)
        {
            return;
        }

        List<PrivateExpenseEntity> items = new ArrayList<>();

        // With a cached id, only entries whose reference id equals it are kept, e.g. with cached
        // id 7 and entries referencing 7, 3 and null, only the first remains; without a cached id
        // every entry is shown.
        if (taxReturnViewModel.getCachedId() != null)
        {
            for (PrivateExpenseEntity entry : entries)
            {
                if (entry.getReferenceId() != null && entry.getReferenceId()
                        .equals(taxReturnViewModel.getCachedId()))
                {
                    items.add(entry);
                }
            }
        }
        else
        {
            items.addAll(entries);
        }

        // The total is computed from the filtered list, so it matches the rows shown.
        updateTotal(items);
        adapter.setFiscalYears(items);
        adapter.notifyDataSetChanged();
    }

    private void updateTotal(List<PrivateExpenseEntity> items)
    {
        int total = 0;

        for (PrivateExpenseEntity item : items)
        {
            // AmountCalculator combines each entry's amount, reimbursement and business percentage
            // for the current category, and the results are added up.
            total += AmountCalculator.calculateForCategory(item.getAmount(),
                    item.getReimbursement(),
                    item.getBusinessPercentage(),
                    privateCategory);
        }

        binding.emptyText.setText(String.valueOf(FormatUtils.formatCurrencySuperscript(total)));
    }
}
