/*
 * Shows the assets held by the shared SaleViewModel as a list so one can be picked as the asset
 * being sold. The host activity must implement AddSaleNavigationListener, otherwise onAttach
 * throws. onCreateView gets the activity-scoped view model and builds the list adapter;
 * onActivityCreated then sets the toolbar and starts observing the asset list and the selected
 * asset for the view's lifetime. A row tap goes to selectAssetById, and the resulting selection
 * comes back through the observer to mark the row and show the icon. The continue action picks the
 * next step from the selection and readiness.
 */
package at.gv.bmf.bmf2go.ui.invoice.sale;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.BaseFragment;
import at.gv.bmf.bmf2go.databinding.AddSaleAssetSaleBinding;
import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

/**
 * Presents the screen to select the asset that is sold.
 */
public class AssetSelectFragment extends BaseFragment {

    public static final String TAG = AssetSelectFragment.class.getSimpleName();

    private AddSaleAssetSaleBinding binding;
    private AddSaleNavigationListener navigationListener;
    private SaleViewModel viewModel;
    private AssetListAdapter adapter;

    /**
     * Only the group id is used; the row index is ignored.
     */
    private final OnMonthClickListener selectionListener = (idx, assetGroupId) -> {
        viewModel.selectAssetById(assetGroupId);
    };

    /**
     * A null list empties the adapter without changing visibility; an empty list hides the list
     * and shows the title text instead.
     */
    private void updateAssetList(List assets) {
        if (assets != null) {
            if (assets.size() == 0) {
                binding.itemList.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.VISIBLE);
            } else {
                binding.itemList.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.GONE);
            }
            adapter.replaceAssets(assets);
        } else {
            adapter.replaceAssets(new ArrayList<>());
        }
    }

    /**
     * -1 is the adapter's "no selection" id; the icon is visible only while an asset is selected.
     */
    private void updateSelectedAsset(AssetEntity selectedAsset) {
        Timber.d("update selected asset");
        if (selectedAsset != null) {
            adapter.setSelectedAssetId(selectedAsset.getId());
            binding.iconImage.setVisibility(View.VISIBLE);
        } else {
            adapter.setSelectedAssetId(-1L);
            binding.iconImage.setVisibility(View.GONE);
        }
    }

    /**
     * Create a new instance of this fragment
     */
    public static AssetSelectFragment newInstance() {
        // The fragment takes no arguments; the bundle stays empty.
        AssetSelectFragment fragment = new AssetSelectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For this fragment we attach different menu layout
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes the items already in the menu, so only menu_add_invoice shows.
        menu.clear();
        inflater.inflate(R.menu.menu_add_invoice, menu);
    }

    /**
     * Initialize the view and obtain viewModel
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        binding = AddSaleAssetSaleBinding.inflate(inflater, container, false);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        // Throws when the fragment is not attached, because the view model is scoped to the
        // activity.
        Objects.requireNonNull(activity);
        viewModel = AddSaleActivity.obtainViewModel(activity);
        binding.setViewModel(viewModel);

        // set list adapter
        adapter = new AssetListAdapter(getContext(), new ArrayList<>(),
                this.selectionListener);
        binding.itemList.setAdapter(adapter);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.itemList.setLayoutManager(layoutManager);

        setHasOptionsMenu(true);
        // The fragment is rebuilt with the activity; its state lives in the view model.
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the observers that onActivityCreated registered.
        viewModel.getAssets().removeObservers(this);
        viewModel.getSelectedAsset().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the detached activity; callbacks after this point would throw.
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_continue) {

            // With an asset selected, continue goes to the depreciation date step; with none
            // selected, it goes to the overview once ready and to the description step otherwise.
            if (viewModel.getSelectedAsset().getValue() != null) {
                navigationListener.onShowHelp();
            } else if (viewModel.isReady()) {
                navigationListener.onSaveAndContinue();
            } else {
                navigationListener.onFinishDeprecation();
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // navigationListener was set in onAttach, which runs earlier in the lifecycle.
        navigationListener.setToolbarTitle(R.string.title_sale_asset_sale);
        navigationListener.setHomeEnabled(false);

        // Tied to the view lifecycle, so observers stop with the view and a rebuilt view registers
        // fresh ones.
        viewModel.getAssets().observe(getViewLifecycleOwner(), this::updateAssetList);
        viewModel.getSelectedAsset().observe(getViewLifecycleOwner(), this::updateSelectedAsset);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here, at attach time.
        if (context instanceof AddSaleNavigationListener) {
            navigationListener = (AddSaleNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement AddSaleNavigationListener");
        }
    }
}
