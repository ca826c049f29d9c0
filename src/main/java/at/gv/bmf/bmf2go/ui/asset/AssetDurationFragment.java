/*
 * Edits the duration of the asset in the shared AssetViewModel through a numeric text field.
 * onActivityCreated seeds the field from the view model, or from the selected category's default
 * when the stored duration is 0. It locks the field when the category's id equals
 * AppConstants.NINE. While the fragment is resumed, a text watcher forwards edits to
 * onDurationChanged. The continue action leads to invoice input when the view model is
 * initialized, and to the usage step otherwise.
 */
package at.gv.bmf.bmf2go.ui.asset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.AssetDurationBinding;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

public class AssetDurationFragment extends ShareFragment {

    private static final String TAG = AssetDurationFragment.class.getSimpleName();
    public static final String TAG_PUBLIC = AssetDurationFragment.class.getSimpleName();

    private AssetNavigationListener listener;

    private AssetDurationBinding binding;
    private AssetViewModel viewModel;

    /**
     * Attached only between onResume and onPause, like the description watcher.
     */
    private final SuppressibleTextWatcher durationWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(final CharSequence text) {
            viewModel.onDurationChanged(text.toString());
        }
    };

    /**
     * The arguments Bundle is empty; the data lives in the activity-scoped view model.
     */
    public static AssetDurationFragment newInstance() {
        final AssetDurationFragment fragment = new AssetDurationFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        // Uses the same menu resource as the description step, so continue is handled below by
        // R.id.action_continue.
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = AssetDurationBinding.inflate(inflater, container, false);

        // When getActivity() is null, the view is returned without a view model and without the
        // menu setup.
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
        if (item.getItemId() == R.id.action_continue) {
            // Which step follows depends only on isInitialized(); both branches consume the click.
            if (viewModel.isInitialized()) {
                listener.openInvoiceInput();
            } else {
                listener.openUsage();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the add in onResume, so the watcher is never registered twice.
        binding.inputField.removeTextChangedListener(durationWatcher);

        // The keyboard is hidden on each pause so it does not cover the following screen.
        KeyboardHelper.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The suppress flag is reset to false each time before the watcher is attached.
        durationWatcher.setSuppressNext(false);
        binding.inputField.addTextChangedListener(durationWatcher);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final int assetDuration = viewModel.getAssetDuration();
        // getValue() may be null before a category has been chosen; both checks below handle that
        // case.
        final CategoryEntity category = viewModel.getSelectedCategory().getValue();
        // A stored duration of 0 with a category present takes the category default: for example,
        // a default of 5 puts "5" in the field and calls onDurationChanged("5"). The view model is
        // updated directly because the watcher is only attached in onResume and would not see this
        // setText.
        if (assetDuration == 0 && category != null) {
            binding.inputField.setText(Integer.toString(category.getAssetDuration()));
            viewModel.onDurationChanged(Integer.toString(category.getAssetDuration()));
        } else {
            // Otherwise the stored value is shown as it is, which is "0" when no category is
            // selected.
            binding.inputField.setText(Integer.toString(assetDuration));
        }

        // the duration of this category is fixed and cannot be edited
        if (category != null && category.getId() == AppConstants.NINE.longValue()) {
            binding.inputField.setFocusable(false);
            binding.inputField.setEnabled(false);
            binding.inputField.setCursorVisible(false);
            binding.inputField.setInputType(InputType.TYPE_NULL);
            binding.inputField.setFocusableInTouchMode(false);
            binding.hintText.setVisibility(View.GONE);
        } else {
            // The else branch sets every one of those properties explicitly, giving a focusable
            // field with a digits-only keyboard and a visible hint.
            binding.inputField.setFocusable(true);
            binding.inputField.setEnabled(true);
            binding.inputField.setCursorVisible(true);
            binding.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
            binding.inputField.setFocusableInTouchMode(true);
            binding.hintText.setVisibility(View.VISIBLE);
        }
        listener.setTitle(R.string.title_purchase_asset_duration);
        listener.setHomeButtonVisible(false);
    }

    /**
     * A host that does not implement AssetNavigationListener makes attaching throw, so listener is
     * set for the later callbacks.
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
