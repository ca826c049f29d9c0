/*
 * Lets the user enter the private-use percentage of an asset and passes each edit, as a string, to
 * the AssetViewModel shared through AssetActivity. onActivityCreated seeds the field from the view
 * model and limits input to 0..100. The text watcher is attached in onResume and removed in
 * onPause, so seeding happens before any watcher is attached and does not echo back into the
 * model. The continue menu item hands navigation back to the host activity through
 * AssetNavigationListener.
 */
package at.gv.bmf.bmf2go.ui.asset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.AssetPrivatePercentageBinding;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.IntRangeInputFilter;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

public class AssetPrivateShareFragment extends ShareFragment {
    public static final String TAG = AssetPrivateShareFragment.class.getSimpleName();

    private AssetViewModel viewModel;
    private AssetPrivatePercentageBinding binding;
    private AssetNavigationListener navigationListener;

    public static AssetPrivateShareFragment newInstance() {
        AssetPrivateShareFragment fragment = new AssetPrivateShareFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Create the menu
        menu.clear();
        // Menu items from the activity or other fragments are cleared first, so only this screen's
        // entries show.
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialize view binding
        binding = AssetPrivatePercentageBinding.inflate(inflater, container, false);

        // Retrieve the view model from the calling activity
        viewModel = AssetActivity.obtainViewModel(getActivity());

        // Connect the binding with the view model
        binding.setViewModel(viewModel);

        // Menu
        setHasOptionsMenu(true);
        // The fragment is not retained; on recreation it fetches the view model from the activity
        // again.
        setRetainInstance(false);

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach stops the fragment from holding the activity after it is
        // gone.
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_continue: {
                // isInitialized true goes to the invoice input; false continues the wizard at the
                // purchase screen.
                if (viewModel.isInitialized()) {
                    navigationListener.openInvoiceInput();
                } else {
                    // Continue with wizard
                    navigationListener.openPurchase();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Removing the watcher here pairs with adding it in onResume, so it is never attached
        // twice.
        super.onPause();

        // Detach text watcher from input field
        binding.percentageInput.removeTextChangedListener(textWatcher);

        // Hide soft keyboard
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The suppress flag is reset each time, before the watcher is attached again.
        textWatcher.setSuppressNext(false);

        // Attach text change listener to EditText
        binding.percentageInput.addTextChangedListener(textWatcher);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Initialize input field with value
        if (viewModel.getPrivateShare() != 0) {
            binding.percentageInput.setText(Integer.toString(viewModel.getPrivateShare()));
        }

        // Limit the input to the range 0 to 100
        binding.percentageInput.setFilters(new InputFilter[]{new IntRangeInputFilter("0", "100")});

        // navigationListener was bound in onAttach and is non-null here.
        navigationListener.setTitle(R.string.title_purchase_private);
        navigationListener.setHomeButtonVisible(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AssetNavigationListener) {
            navigationListener = (AssetNavigationListener) context;
        } else {
            // A host that does not implement AssetNavigationListener fails on attach, before any
            // menu or lifecycle code could use the listener.
            throw new RuntimeException(context.toString() +
                    " must implement AssetNavigationListener");
        }
    }

    private final SuppressibleTextWatcher textWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(final CharSequence s) {
            // The raw text is passed on unparsed, including an empty string when the field is
            // cleared; conversion is left to setPrivatePercentage.
            viewModel.setPrivatePercentage(s.toString());
        }
    };
}
