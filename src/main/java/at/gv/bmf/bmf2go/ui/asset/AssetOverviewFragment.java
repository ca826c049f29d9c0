/*
 * Shows a summary of one asset from the shared AssetViewModel and offers saving, deleting,
 * deprecating or reactivating it. onCreateView binds the view model and calls applyThemeColors,
 * which styles the detail rows and wires their click handlers depending on whether the asset has a
 * delete date. onActivityCreated fills every value and subscribes to the supplier and category
 * LiveData. It also computes the private share amount and writes the resulting asset net value
 * back into the view model, so it changes shared state each time it runs. Menu actions, dialogs
 * and row clicks all route back to the host through AssetNavigationListener, and the scroll
 * position is kept in saved instance state.
 */
package at.gv.bmf.bmf2go.ui.asset;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.AssetOverviewBinding;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class AssetOverviewFragment extends ShareFragment {
    public static final String TAG = AssetOverviewFragment.class.getSimpleName();

    private AssetViewModel viewModel;
    private AssetOverviewBinding binding;

    private AssetNavigationListener navigationListener;

    /**
     * Last vertical scroll position reported by the scroll view, saved under "paramScrollOffset"
     * and restored in onActivityCreated.
     */
    private int scrollOffset = 0;

    public static AssetOverviewFragment newInstance() {
        AssetOverviewFragment fragment = new AssetOverviewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Create the menu
        menu.clear();
        inflater.inflate(R.menu.menu_add_invoice_overview, menu);

        // The delete item is only visible for already persisted assets, which are not deprecated yet
        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        // The menu callback reads viewModel, so it relies on onCreateView having set it. For
        // example, id 12 with no delete date shows the item, while id 0 or any delete date hides
        // it.
        boolean itemVisible = viewModel.getCurrentAsset().getAssetEntity().getId() != 0 && viewModel.getCurrentAsset().getAssetEntity().getDeleteDate() == null;
        deleteItem.setVisible(itemVisible);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialize view binding
        binding = AssetOverviewBinding.bind(inflater.inflate(R.layout.fragment_asset_overview, container, false));
        if (getActivity() != null) {
            // Retrieve the view model from the calling activity
            viewModel = AssetActivity.obtainViewModel(getActivity());

            // Connect the binding with the view model
            binding.setViewModel(viewModel);

            // The close button only hides the banner in the current view; onActivityCreated
            // decides its visibility again whenever the view is rebuilt.
            binding.warningCloseButton.setOnClickListener(this::hideBanner);

            // This must run after viewModel is set, because applyThemeColors reads the asset's
            // delete date to choose styles and click handlers.
            applyThemeColors();

            // Menu
            setHasOptionsMenu(true);
            setRetainInstance(false);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.getSelectedSupplier().removeObservers(this);
        viewModel.getSelectedCategory().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save: {
                // An incomplete asset is not saved. Instead a long toast is shown: the generic
                // "not complete" text, or the negative-value text when the net amount is below
                // zero, such as -500.
                if (viewModel.isAssetComplete()) {
                    // The view model is prepared before the host is told the asset is saved, so
                    // the host sees the prepared state.
                    viewModel.prepareAssetForSave();
                    navigationListener.onAssetSaved();
                } else {
                    int message = R.string.toast_asset_not_complete;
                    if(viewModel.getNetAmount()<0) {
                        message = R.string.toast_asset_negative_value;
                    }
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                }
                return true;
            }
            case R.id.action_delete: {
                // Deletion happens only after the user confirms in the dialog; see
                // onDeleteConfirmed.
                showDeleteDialog();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("paramScrollOffset", scrollOffset);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(savedInstanceState != null) {
            // A default of 0 covers a bundle that has no saved offset.
            scrollOffset = savedInstanceState.getInt("paramScrollOffset", 0);
        }

        binding.nameValue.setText(viewModel.getCurrentAsset().getAssetEntity().getDescription());
        binding.amountValue.setText(FormatUtils.formatCurrencySuperscript(viewModel.getNetAmount()));

        // Subscribe to the ViewModel's observables
        viewModel.getSelectedSupplier().observe(getViewLifecycleOwner(), this::updateInvoice);
        viewModel.getSelectedCategory().observe(getViewLifecycleOwner(), this::updateAssetName);

        if (viewModel.getCurrentAsset().getAssetEntity().getAssetId() != 0) {
            // This is an existing asset, deprecation options are available
            binding.deprecationContainer.setVisibility(View.VISIBLE);


            // Inside an existing asset, the delete date chooses between two modes: with a date,
            // the button reactivates and the date info is shown; without one, the button
            // deprecates and the info is hidden.
            if (viewModel.getCurrentAsset().getAssetEntity().getDeleteDate() != null) {
                // Show reactivate option
                binding.deprecationButton.setText(R.string.label_asset_overview_reactivate);
                binding.deprecationButton.setOnClickListener(this::onReactivateClick);

                // Set short description text
                binding.deprecationText.setText(R.string.asset_overview_reactivate_text);

                // Show the deprecation info text
                binding.deprecationInfo.setVisibility(View.VISIBLE);

                // Set the deprecation date text in the info text
                Date deprecateDate = viewModel.getCurrentAsset().getAssetEntity().getDeleteDate();
                // The delete date is shown as day.month.year in FormatUtils' Austrian locale and
                // placed into the asset_overview_deprecate_date string.
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", FormatUtils.austrianLocale());
                String dateText = getString(R.string.asset_overview_deprecate_date, sdf.format(deprecateDate));
                binding.deprecationDate.setText(dateText);
            } else {
                // Show deprecate option
                binding.deprecationButton.setText(R.string.label_asset_overview_deprecate);
                binding.deprecationButton.setOnClickListener(this::onDeprecateClick);

                // Set short description text
                binding.deprecationText.setText(R.string.asset_overview_deprecate_text);

                // Hide the deprecation info text
                binding.deprecationInfo.setVisibility(View.GONE);
            }
            // These two views are made visible for every existing asset; the isDeleted check below
            // can hide them again.
            binding.deprecationText.setVisibility(View.VISIBLE);
            binding.deprecationButton.setVisibility(View.VISIBLE);
        } else {
            // This is a new asset, deprecation options are hidden
            binding.deprecationContainer.setVisibility(View.GONE);
            binding.deprecationButton.setVisibility(View.GONE);
        }
        // When isGwgFeasible is false the warning banner is shown, and otherwise it is hidden.
        if (!viewModel.isGwgFeasible()) {
            // Warn the user about a long term asset
            binding.warningBanner.setVisibility(View.VISIBLE);
        } else {
            binding.warningBanner.setVisibility(View.GONE);
        }

        // Hide the deprecation options for deleted assets
        if (viewModel.getCurrentAsset().getAssetEntity().isDeleted()) {
            binding.deprecationText.setVisibility(View.GONE);
            binding.deprecationButton.setVisibility(View.GONE);
        }

        // Compute the depreciations etc.
        BigDecimal value = new BigDecimal(viewModel.getNetAmount()).movePointLeft(2).setScale(2, RoundingMode.HALF_DOWN);
        // The private share is a whole percentage. With a share of 20 and a value of 1234.56, the
        // product is 0.20 × 1234.56 = 246.912, which rounds HALF_DOWN to 246.91. HALF_DOWN sends
        // an exact half down, so 0.125 becomes 0.12.
        BigDecimal privateValue = new BigDecimal(viewModel.getPrivateShare()).movePointLeft(2).multiply(value).setScale(2, RoundingMode.HALF_DOWN);
        // The private amount goes back to hundredths (246.91 becomes 24691) and is subtracted from
        // the raw net amount: 123456 − 24691 = 98765 is stored as the asset net value. This runs
        // on every onActivityCreated.
        viewModel.setAssetNetValue(viewModel.getNetAmount() - privateValue.movePointRight(2).intValue());
        // The percentage sign comes from a separate string resource appended after the formatted
        // label.
        binding.privateLabel.setText(getString(R.string.label_asset_overview_private, viewModel.getPrivateShare()) + getString(R.string.percentage));
        binding.privateValue.setText(FormatUtils.formatCurrencySuperscript(privateValue.movePointRight(2).intValue()));
        binding.assetValue.setText(FormatUtils.formatCurrencySuperscript(viewModel.getCurrentAsset().getAssetEntity().getAmount()));
        // operationDate may be null; the block at the end of this method guards against that case
        // with its own null check.
        Date operationDate = viewModel.getOperationDate().getValue();
        binding.dateValue.setText(FormatUtils.formatLongDate(operationDate));
        binding.durationValue.setText(getString(R.string.label_asset_duration_year_value, viewModel.getCurrentAsset().getAssetEntity().getDuration()));
        // Without a tax year, both the start and end labels fall back to the current calendar
        // year.
        if (viewModel.getTaxYear() != null) {
            binding.startValueLabel.setText(getString(R.string.label_asset_overview_asset_value, viewModel.getTaxYear().getYear()));
        } else {
            Calendar fallback = GregorianCalendar.getInstance();
            binding.startValueLabel.setText(getString(R.string.label_asset_overview_asset_value, fallback.get(Calendar.YEAR)));
        }
        binding.startValue.setText(FormatUtils.formatCurrencySuperscript(viewModel.getEffectiveNetAmount()));
        if (viewModel.getTaxYear() != null) {
            binding.endValueLabel.setText(getString(R.string.label_asset_overview_asset_value_end, viewModel.getTaxYear().getYear()));
        } else {
            Calendar fallback = GregorianCalendar.getInstance();
            binding.endValueLabel.setText(getString(R.string.label_asset_overview_asset_value_end, fallback.get(Calendar.YEAR)));
        }
        binding.endValue.setText(FormatUtils.formatCurrencySuperscript(viewModel.calculateFirstYearDepreciation()));
        binding.yearDepreciation.setText(FormatUtils.formatCurrencySuperscript(viewModel.calculateDepreciationForYear()));
        // The asset id is zero-padded to three digits: 7 becomes "007", and 1234 stays "1234".
        binding.assetId.setText(requireActivity().getString(R.string.label_asset_id,
                viewModel.getCurrentAsset().getAssetEntity().getAssetYear(),
                String.format(Locale.getDefault(), "%03d", viewModel.getCurrentAsset().getAssetEntity().getAssetId())));

        // calculateAnnualDepreciation returns a Date. Only its year is shown, and only when the
        // duration is positive and the asset is not deleted; otherwise depreciationYear keeps its
        // current text.
        Calendar assetCalendar = GregorianCalendar.getInstance();
        assetCalendar.setTime(viewModel.calculateAnnualDepreciation());
        if (viewModel.getCurrentAsset().getAssetEntity().getDuration() > 0 && !viewModel.getCurrentAsset().getAssetEntity().isDeleted()) {
            binding.depreciationYear.setText(String.valueOf(assetCalendar.get(Calendar.YEAR)));
        }

        // onAttach has already bound navigationListener, so the title and the home button can be
        // set here.
        navigationListener.setTitle(R.string.title_asset);
        navigationListener.setHomeButtonVisible(false);

        // Compute values
        Calendar machineCal = GregorianCalendar.getInstance();
        if (operationDate != null) {
            machineCal.setTime(operationDate);
        }
        machineCal.set(Calendar.MILLISECOND, 0);
        machineCal.set(Calendar.SECOND, 0);
        machineCal.set(Calendar.MINUTE, 0);
        machineCal.set(Calendar.HOUR_OF_DAY, 0);
        int year = machineCal.get(Calendar.YEAR) + viewModel.getCurrentAsset().getAssetEntity().getDuration();
        machineCal.set(Calendar.YEAR, year);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AssetNavigationListener) {
            navigationListener = (AssetNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement AssetNavigationListener");
        }
    }

    /**
     * The cancel button has no listener and just dismisses the dialog. Only the positive button
     * leads to onDeleteConfirmed.
     */
    private void showDeleteDialog() {
        new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_asset_delete_title)
                .setMessage(R.string.dialog_asset_delete_text)
                .setPositiveButton(R.string.btn_delete, (dialog, which) -> {
                    onDeleteConfirmed(dialog, which);
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    private void onDeleteConfirmed(DialogInterface dialogInterface, int i) {
        // After deleting, the host is notified through onAssetSaved, the same callback used after
        // saving and reactivating.
        viewModel.deleteAsset();
        Toast.makeText(getContext(), R.string.toast_asset_deleted, Toast.LENGTH_SHORT).show();

        navigationListener.onAssetSaved();
    }

    private void showReactivateDialog() {
        new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_asset_reactivate_title)
                .setMessage(R.string.dialog_asset_reactivate_text)
                .setPositiveButton(R.string.btn_reactivate, (dialog, which) -> {
                    onReactivateConfirmed(dialog, which);
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    private void onReactivateConfirmed(DialogInterface dialogInterface, int i) {
        // Reactivation is carried out by viewModel.saveAsset(), and then the host is notified the
        // same way as after a save.
        viewModel.saveAsset();
        Toast.makeText(getContext(), R.string.toast_asset_reactivated, Toast.LENGTH_SHORT).show();

        navigationListener.onAssetSaved();
    }

    /**
     * A null category is ignored, so the field keeps its previous text.
     */
    private void updateAssetName(CategoryEntity category) {
        if (category != null) {
            binding.categoryValue.setText(category.getName());
        }
    }

    /**
     * A null supplier is ignored, so the field keeps its previous text.
     */
    private void updateInvoice(SupplierEntity supplierEntity) {
        if (supplierEntity != null) {
            binding.supplierValue.setText(supplierEntity.getName());
        }
    }

    /**
     * Only the vertical position is stored; this handler is registered in applyThemeColors.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        scrollOffset = scrollY;
    }

    private void hideBanner(View v) {
        binding.warningBanner.setVisibility(View.GONE);
    }

    /**
     * Each row handler forwards to a single AssetNavigationListener method. The depreciation row
     * opens usage, and the usage row opens the purchase input.
     */
    private void onDeprecateClick(View view) {
        navigationListener.openDeprecate();
    }

    private void onOpenDepreciationClick(View view) {
        navigationListener.openUsage();
    }

    private void onReactivateClick(View view) {
        this.showReactivateDialog();
    }

    private void onOpenDetailsClick(View v) {
        navigationListener.openDetails();
    }

    private void onOpenPrivateClick(View v) {
        navigationListener.openPrivateUse();
    }

    private void onOpenPurchaseClick(View v) {
        navigationListener.openPurchase();
    }

    private void onOpenUsageClick(View v) {
        navigationListener.openPurchaseInput();
    }

    private void onOpenStatusClick(View v) {
        navigationListener.openStatus();
    }

    private void onOpenHistoryClick(View v) {
        navigationListener.openHistory();
    }

    /**
     * Besides colours and text styles, this decides whether the rows can be tapped. With no delete
     * date, the rows get the black tint, the normal style and all seven click handlers. With a
     * delete date, they get the dark tint and style and no row handlers, so the rows cannot be
     * opened.
     */
    private void applyThemeColors() {
        // The cast picks NestedScrollView's own scroll listener type for the method reference,
        // instead of View's listener type.
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
        if (viewModel.getCurrentAsset().getAssetEntity().getDeleteDate() == null) {
            // Apply click listener for asset detail views and set accordingly colors and text styles
            binding.nameIcon.setColorFilter(requireContext().getColor(R.color.earBlack));
            binding.nameLabel.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem);
            binding.nameValue.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem);

            binding.amountIcon.setColorFilter(requireContext().getColor(R.color.earBlack));
            binding.amountLabel.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem);
            binding.amountValue.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem);

            binding.supplierIcon.setColorFilter(requireContext().getColor(R.color.earBlack));
            binding.supplierLabel.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem);
            binding.supplierValue.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem);

            binding.categoryIcon.setColorFilter(requireContext().getColor(R.color.earBlack));
            binding.categoryLabel.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem);
            binding.categoryValue.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem);

            binding.privateIcon.setColorFilter(requireContext().getColor(R.color.earBlack));
            binding.privateLabel.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem);
            binding.privateValue.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem);

            binding.dateIcon.setColorFilter(requireContext().getColor(R.color.earBlack));
            binding.dateLabel.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem);
            binding.dateValue.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem);

            binding.durationIcon.setColorFilter(requireContext().getColor(R.color.earBlack));
            binding.durationLabel.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem);
            binding.durationValue.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem);

            binding.detailsRow.setOnClickListener(this::onOpenDetailsClick);
            binding.privateRow.setOnClickListener(this::onOpenPrivateClick);
            binding.purchaseRow.setOnClickListener(this::onOpenPurchaseClick);
            binding.usageRow.setOnClickListener(this::onOpenUsageClick);
            binding.depreciationRow.setOnClickListener(this::onOpenDepreciationClick);
            binding.statusRow.setOnClickListener(this::onOpenStatusClick);
            binding.historyRow.setOnClickListener(this::onOpenHistoryClick);
        } else {
            binding.nameIcon.setColorFilter(requireContext().getColor(R.color.earDark));
            binding.nameLabel.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem_Dark);
            binding.nameValue.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem_Dark);

            binding.amountIcon.setColorFilter(requireContext().getColor(R.color.earDark));
            binding.amountLabel.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem_Dark);
            binding.amountValue.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem_Dark);

            binding.supplierIcon.setColorFilter(requireContext().getColor(R.color.earDark));
            binding.supplierLabel.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem_Dark);
            binding.supplierValue.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem_Dark);

            binding.categoryIcon.setColorFilter(requireContext().getColor(R.color.earDark));
            binding.categoryLabel.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem_Dark);
            binding.categoryValue.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem_Dark);

            binding.privateIcon.setColorFilter(requireContext().getColor(R.color.earDark));
            binding.privateLabel.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem_Dark);
            binding.privateValue.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem_Dark);

            binding.dateIcon.setColorFilter(requireContext().getColor(R.color.earDark));
            binding.dateLabel.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem_Dark);
            binding.dateValue.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem_Dark);

            binding.durationIcon.setColorFilter(requireContext().getColor(R.color.earDark));
            binding.durationLabel.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem_Dark);
            binding.durationValue.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem_Dark);
        }
    }
}
