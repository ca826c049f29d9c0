/*
 * Runs the lunch-details text step of the add-purchase flow. The input is filled from getAssetName
 * in onActivityCreated, before onResume registers the text watcher, so the initial text is not
 * reported. Later edits go to onLunchDetailsChanged. The watcher is registered only between
 * onResume and onPause. Continue opens the overview while a line is being added, and the note step
 * otherwise.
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
import at.gv.bmf.bmf2go.databinding.PurchaseLunchDetailBinding;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

public class PurchaseLunchDetailsFragment extends ShareFragment {

    private static final String TAG = PurchaseLunchDetailsFragment.class.getSimpleName();
    public static final String NAME = PurchaseLunchDetailsFragment.class.getSimpleName();
    private PurchaseInvoiceViewModel viewModel;
    private PurchaseLunchDetailBinding binding;
    private AddPurchaseNavigationListener navigationListener;

    //region listener
    private final SuppressibleTextWatcher textWatcher = new SuppressibleTextWatcher() {
        // Edits to mInput arrive here. onResume calls setSuppressNext(false) before it registers
        // the watcher.
        @Override
        public void onTextEdited(CharSequence text) {
            // The full current text is passed on each edit.
            viewModel.onLunchDetailsChanged(text.toString());
        }

    };

    //endregion
    public PurchaseLunchDetailsFragment() {
    }

    //region public API
    public static PurchaseLunchDetailsFragment newInstance() {
        PurchaseLunchDetailsFragment fragment = new PurchaseLunchDetailsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The watcher is not registered yet at this point, so filling mInput does not call
        // onLunchDetailsChanged.
        binding.mInput.setText(viewModel.getAssetName());
        navigationListener.setToolbarTitle(R.string.title_purchase_lunch_details);
        navigationListener.setNavigationCloseIcon(false);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        binding = PurchaseLunchDetailBinding.inflate(inflater, container, false);
        // The view model is obtained from the activity, so the details are written into state
        // shared by every purchase step.
        viewModel = AddPurchaseActivity.obtainViewModel(getActivity());
        binding.setViewModel(viewModel);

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
            // While a line is being added, continue returns to the overview. Otherwise the note
            // step comes next.
            if (viewModel.isAddingLine()) {
                navigationListener.showOverview();
            } else {
                navigationListener.showNoteFragment();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed here and added again in onResume, so the watcher is never registered twice on mInput.
        binding.mInput.removeTextChangedListener(textWatcher);
        // The keyboard is hidden whenever the step pauses.
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Suppression is reset before the watcher is registered, so the next edit is reported.
        textWatcher.setSuppressNext(false);
        binding.mInput.addTextChangedListener(textWatcher);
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
