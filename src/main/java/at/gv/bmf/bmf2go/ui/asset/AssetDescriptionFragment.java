/*
 * Edits the description text of the asset held in the shared AssetViewModel. onActivityCreated
 * fills the input from getAssetDescription(). The text watcher forwards user edits to
 * onDescriptionChanged only while the fragment is resumed. The continue menu action goes on to
 * invoice input when the view model reports isInitialized(), and to the history step otherwise.
 */
package at.gv.bmf.bmf2go.ui.asset;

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
import at.gv.bmf.bmf2go.databinding.FragmentAssetDescriptionBinding;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

public class AssetDescriptionFragment extends ShareFragment {

    public static final String TAG = AssetDescriptionFragment.class.getSimpleName();

    private AssetNavigationListener listener;

    private FragmentAssetDescriptionBinding binding;

    private AssetViewModel viewModel;

    /**
     * The watcher is attached in onResume and removed in onPause, so text changes outside that window never
     * reach the view model.
     */
    private final SuppressibleTextWatcher descriptionWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(final CharSequence text) {
            viewModel.onDescriptionChanged(text.toString());
        }
    };

    /**
     * The arguments are an empty Bundle; all state comes from the activity-scoped view model.
     */
    public static AssetDescriptionFragment newInstance() {
        final AssetDescriptionFragment fragment = new AssetDescriptionFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        // The menu is cleared first so only the items of menu_add_invoice, including the continue
        // action, are shown.
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentAssetDescriptionBinding.inflate(inflater, container, false);

        // When getActivity() returns null, the view is returned without a view model and without the menu
        // calls.
        if (getActivity() != null) {
            viewModel = AssetActivity.obtainViewModel(getActivity());
            binding.setViewModel(viewModel);
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Which screen follows depends only on viewModel.isInitialized(); both branches consume
        // the click by returning true.
        if (item.getItemId() == R.id.action_continue) {
            if (viewModel.isInitialized()) {
                listener.openInvoiceInput();
            } else {
                listener.openHistory();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the watcher here pairs with adding it in onResume, so it is never registered twice.
        binding.descriptionInput.removeTextChangedListener(descriptionWatcher);

        // The keyboard is hidden on every pause so it does not stay open over the next screen.
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The watcher's suppress flag is reset to false before it is attached.
        descriptionWatcher.setSuppressNext(false);
        binding.descriptionInput.addTextChangedListener(descriptionWatcher);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The watcher is not attached yet at this point (that happens in onResume), so filling the
        // field from the view model does not send the same text back through onDescriptionChanged.
        binding.descriptionInput.setText(viewModel.getAssetDescription());
        listener.setTitle(R.string.title_purchase_asset_description);
        listener.setHomeButtonVisible(false);
    }

    /**
     * A host that does not implement AssetNavigationListener makes attaching throw, so listener is
     * set whenever the later callbacks run.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof AssetNavigationListener) {
            listener = (AssetNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement AssetNavigationListener");
        }
    }
}
