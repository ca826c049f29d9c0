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

/**
 * Step of the asset flow where the description is entered. User edits are forwarded to the view
 * model as they are typed.
 */
public class AssetDescriptionFragment extends ShareFragment {

    public static final String TAG = AssetDescriptionFragment.class.getSimpleName();

    private AssetNavigationListener listener;

    private FragmentAssetDescriptionBinding binding;

    private AssetViewModel viewModel;

    /**
     * The watcher is attached in V0 and removed in Q0, so text changes outside that window never
     * reach the view model.
     */
    private final SuppressibleTextWatcher descriptionWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(final CharSequence text) {
            viewModel.onDescriptionChanged(text.toString());
        }
    };

    public static AssetDescriptionFragment newInstance() {
        final AssetDescriptionFragment fragment = new AssetDescriptionFragment();
        final Bundle args = new Bundle();
        fragment.H1(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentAssetDescriptionBinding.inflate(inflater, container, false);

        // When u() returns null, the view is returned without a view model and without the menu
        // calls.
        if (u() != null) {
            viewModel = AssetActivity.obtainViewModel(u());
            binding.setViewModel(viewModel);
            I1(true);
            P1(false);
        }
        return binding.D();
    }

    @Override
    public void I0() {
        super.I0();
        listener = null;
    }

    @Override
    public boolean O0(final MenuItem item) {
        if (item.getItemId() == R.id.action_continue) {
            // The continue target depends on isInitialized: invoice input when true, the history
            // step otherwise.
            if (viewModel.isInitialized()) {
                listener.openInvoiceInput();
            } else {
                listener.openHistory();
            }
            return true;
        } else {
            return super.O0(item);
        }
    }

    @Override
    public void Q0() {
        super.Q0();
        // Removing the watcher here pairs with adding it in V0, so it is never registered twice.
        binding.descriptionInput.removeTextChangedListener(descriptionWatcher);

        KeyboardHelper.hideKeyboard(u(), e0());
    }

    @Override
    public void V0() {
        super.V0();
        // Suppression is reset on every re-attach, so the first user edit afterwards is forwarded.
        descriptionWatcher.setSuppressNext(false);
        binding.descriptionInput.addTextChangedListener(descriptionWatcher);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void u0(final Bundle savedInstanceState) {
        super.u0(savedInstanceState);

        binding.descriptionInput.setText(viewModel.getAssetDescription());
        listener.setTitle(R.string.title_purchase_asset_description);
        listener.setHomeButtonVisible(false);
    }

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
