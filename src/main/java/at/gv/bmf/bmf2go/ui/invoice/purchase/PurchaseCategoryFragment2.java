/*
 * Runs the lunch step of the add-purchase flow, where the user picks one of two lunch options
 * shown as radio buttons. Each click writes 0 or 1 to the activity-scoped PurchaseInvoiceViewModel
 * through setLunchReduction and then rebuilds the options menu. Because the menu is rebuilt,
 * onPrepareOptionsMenu runs again and enables the continue item only once isLunchSelected is true.
 * onAttach must store the navigation listener before onActivityCreated uses it, and onDetach
 * clears it again. Continue opens the payment step.
 */
package at.gv.bmf.bmf2go.ui.invoice.purchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.LunchChooserBinding;

public class PurchaseCategoryFragment2 extends ShareFragment {
    private static final String TAG = PurchaseCategoryFragment2.class.getSimpleName();
    public static final String NAME = PurchaseCategoryFragment2.class.getSimpleName();

    private PurchaseInvoiceViewModel viewModel;
    private AddPurchaseNavigationListener navigationListener;
    private LunchChooserBinding binding;

    public PurchaseCategoryFragment2() {
    }

    //region public API
    public static PurchaseCategoryFragment2 newInstance() {
        // The arguments Bundle is empty, and nothing in the fragment reads from it.
        PurchaseCategoryFragment2 fragment = new PurchaseCategoryFragment2();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    //endregion
    //region private API
    private void refreshOptionsMenu() {
        // Skipped when getActivity() returns null. Otherwise the menu is rebuilt so the continue item
        // follows the new selection.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    private void onFirstOptionClicked(View v) {
        // The first option stores reduction 0. The view model is shared across steps, so the
        // choice is kept after leaving this screen.
        viewModel.setLunchReduction(0);
        // The two radio buttons sit in separate bindings, so both are set here by hand to keep
        // only one checked.
        binding.firstOption.radioButton.setChecked(true);
        binding.secondOption.radioButton.setChecked(false);
        // This runs after setLunchReduction, so onPrepareOptionsMenu reads the new selection.
        refreshOptionsMenu();
    }

    private void onSecondOptionClicked(View v) {
        viewModel.setLunchReduction(1);
        binding.secondOption.radioButton.setChecked(true);
        binding.firstOption.radioButton.setChecked(false);
        refreshOptionsMenu();
    }

    //endregion
    //region lifecycle methods
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Any items already in the menu are dropped, so the shared menu_add_invoice items are not
        // added twice.
        menu.clear();
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // navigationListener is non-null here because onAttach runs earlier and throws if the host
        // lacks the interface.
        navigationListener.setToolbarTitle(R.string.title_purchase_category);
        navigationListener.setNavigationCloseIcon(false);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        binding = LunchChooserBinding.inflate(inflater, container, false);
        // The view model is obtained from the activity, so every step of the flow reads and writes
        // the same state.
        viewModel = AddPurchaseActivity.obtainViewModel(getActivity());
        binding.setChooser(viewModel);

        // This is called each time the view is built, before the stored selection is restored
        // below.
        viewModel.setLunchBaseAmount();

        binding.firstOption.subtitleText.setText(R.string.label_lunch1_title);
        binding.firstOption.titleText.setText(R.string.label_lunch1_text);
        binding.firstOption.setClickListener(this::onFirstOptionClicked);

        binding.secondOption.subtitleText.setText(R.string.label_lunch2_title);
        binding.secondOption.titleText.setText(R.string.label_lunch2_text);
        binding.secondOption.setClickListener(this::onSecondOptionClicked);

        // The radio state is restored from the view model. A selected, full reduction checks the
        // second option, any other selected lunch checks the first, and no selection leaves both
        // unchecked.
        if (viewModel.isLunchSelected() && viewModel.isLunchReductionFull()) {
            binding.secondOption.radioButton.setChecked(true);
        } else if (viewModel.isLunchSelected()) {
            binding.firstOption.radioButton.setChecked(true);
        }

        setHasOptionsMenu(true);
        setRetainInstance(false);

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == R.id.action_continue) {
            navigationListener.showPaymentFragment();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.action_continue);
        // Continue stays disabled until one of the two options has been picked.
        menuItem.setEnabled(viewModel.isLunchSelected());
    }

    //endregion
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement AddPurchaseNavigationListener fail at attach time with a
        // RuntimeException.
        if (context instanceof AddPurchaseNavigationListener) {
            this.navigationListener = (AddPurchaseNavigationListener) context;
        } else {
            throw new RuntimeException(
                context.toString() + " must implement AddPurchaseNavigationListener");
        }
    }
}
