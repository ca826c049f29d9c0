/*
 * Shows a summary of a sale invoice held in SaleViewModel as rows for receipt, gross amount,
 * customer, category, payment date and description, plus a depreciation section for a selected
 * asset. onAttach requires the host context to implement AddSaleNavigationListener. onCreateView
 * inflates the binding, fetches the view model and lays out the rows. onActivityCreated sets the
 * toolbar and subscribes to the view model's LiveData, whose callbacks fill row subtitles and
 * toggle visibility, while row taps go to the navigation listener. The options menu saves through
 * updateSale with a tap debounce, or deletes after a confirmation dialog and then finishes the
 * activity.
 */
package at.gv.bmf.bmf2go.ui.invoice.sale;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.SaleOverviewBinding;
import at.gv.bmf.bmf2go.data.local.model.SaleInvoiceHolder;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.CustomerEntity;
import at.gv.bmf.bmf2go.tools.DepreciationCalculator;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SaleOverviewFragment extends ShareFragment {
    public static final String TAG = SaleOverviewFragment.class.getSimpleName();

    private SaleOverviewBinding binding;
    private SaleViewModel viewModel;
    private AddSaleNavigationListener navigationListener;

    /**
     * Starts false, so the delete action stays hidden until the asset-id LiveData emits; only
     * onCreateOptionsMenu reads it.
     */
    private boolean deleteVisible = false;
    /**
     * elapsedRealtime in milliseconds of the last accepted save tap; 0 means no save tap has been
     * accepted yet.
     */
    private long lastClickTime = 0;

    private void onDeprecateClick(View v) {
        navigationListener.onShowHelp();
    }

    private void onDeprecationChanged(int years, long percent) {
        navigationListener.onPrevious();
    }

    private void onReceiptClick(View v) {
        navigationListener.onOpenScanner();
    }

    private void onReceiptPreviewClick(View v) {
        navigationListener.onNext();
    }

    private void onGrossAmountClick(View v) {
        navigationListener.onDiscard();
    }

    private void onCustomerClick(View v) {
        navigationListener.onAddCustomerRequested();
    }

    private void onCategoryClick(View v) {
        navigationListener.onAttachmentAdded();
    }

    private void onPaymentDateClick(View v) {
        navigationListener.onCancel();
    }

    private void onDescriptionClick(View v) {
        navigationListener.onFinishDeprecation();
    }

    /**
     * After deleting, the toast is shown and the host activity is finished, so the user does not
     * stay on the overview of a deleted sale.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        viewModel.deleteSale();
        Toast.makeText(getContext(), R.string.toast_invoice_deleted, Toast.LENGTH_SHORT).show();
        requireActivity().finish();
    }

    /**
     * The bundle stays empty because the fragment reads all its data from the view model, not from
     * arguments.
     */
    public static SaleOverviewFragment newInstance() {
        SaleOverviewFragment fragment = new SaleOverviewFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reveals the header, row, divider and asset card even when no asset is selected; the card
     * text is filled only for a non-null asset.
     */
    private void showDeprecation() {
        binding.deprecationHeader.setVisibility(View.VISIBLE);
        binding.rowDeprecation.row.setVisibility(View.VISIBLE);
        binding.rowDeprecation.icon.setImageResource(R.drawable.ic_calendar_24dp);
        binding.rowDeprecation.titleText.setText(R.string.title_asset_deprecate);
        binding.rowDeprecation.setClickListener(this::onDeprecateClick);

        Date date = viewModel.getAcquisitionDate();
        binding.rowDeprecation.subtitleText.setText(FormatUtils.formatLongDate(date));

        binding.deprecationDivider.setVisibility(View.VISIBLE);
        binding.assetItem.itemFrame.setVisibility(View.VISIBLE);

        AssetEntity entity = viewModel.getSelectedAsset().getValue();
        DepreciationCalculator calculator = new DepreciationCalculator();

        // With no selected asset the card frame is visible but its texts and journal model are not
        // set.
        if (entity != null) {
            Date deprecateDate = entity.getDate();
            Calendar deprecateCal = Calendar.getInstance();
            deprecateCal.setTime(deprecateDate);
            int deprecateYear = deprecateCal.get(Calendar.YEAR);

            // A duration of 0 gets its own label and no end year is computed.
            if (entity.getDuration() == 0) {
                binding.assetItem.noteText.setText(R.string.label_deprecation_duration_zero);
            }
            else {
                // Example: an asset dated 2020 with duration 5 ends in 2024 when the calculator
                // reports full-year depreciation for 2020, because that year counts as the first
                // of the five; otherwise it ends in 2025.
                int endYear;
                if (calculator.isFullYearDeprecation(entity, deprecateYear)) {
                    endYear = deprecateYear + entity.getDuration() - 1;
                }
                else {
                    endYear = deprecateYear + entity.getDuration();
                }
                binding.assetItem.noteText.setText(getString(R.string.label_deprecation_duration, entity.getDuration(), endYear));
            }

            // %03d sets only a minimum width: id 7 prints as "007", while id 1234 stays "1234".
            binding.assetItem.titleText.setText(getString(R.string.label_asset_id, entity.getAssetYear(), String.format(Locale.getDefault(), "%03d", entity.getAssetId())));
            binding.assetItem.dateText.setVisibility(View.GONE);

            // The card is bound to the asset at position 0, and onDeprecationChanged is its change
            // callback.
            binding.assetItem.setJournalEntry(entity);
            binding.assetItem.setItemId(entity.getId());
            binding.assetItem.setItemPosition(0);
            binding.assetItem.setJournalModel(this::onDeprecationChanged);
        }
    }

    /**
     * The gross amount subtitle reads the view model amount as it is at this moment, and the
     * depreciation views start hidden. For that reason showDeprecation must run after this method,
     * or its changes are undone.
     */
    private void setupRows() {
        binding.rowReceipt.titleText.setText(R.string.label_invoice_receipt);
        binding.rowReceipt.setClickListener(this::onReceiptClick);
        binding.rowReceipt.receiptImage.setOnClickListener(this::onReceiptPreviewClick);

        binding.rowGrossAmount.icon.setImageResource(R.drawable.ic_currency_24dp);
        binding.rowGrossAmount.titleText.setText(R.string.label_gross_amount);
        binding.rowGrossAmount.subtitleText.setText(FormatUtils.formatAmount(viewModel.getAmount()));
        binding.rowGrossAmount.setClickListener(this::onGrossAmountClick);

        binding.rowCustomer.icon.setImageResource(R.drawable.ic_customer_24dp);
        binding.rowCustomer.titleText.setText(R.string.label_customer);
        binding.rowCustomer.setClickListener(this::onCustomerClick);

        binding.rowCategory.icon.setImageResource(R.drawable.ic_category_24dp);
        binding.rowCategory.titleText.setText(R.string.label_category);
        binding.rowCategory.setClickListener(this::onCategoryClick);

        binding.rowPaymentDate.icon.setImageResource(R.drawable.ic_calendar_24dp);
        binding.rowPaymentDate.titleText.setText(R.string.label_payment_date);
        binding.rowPaymentDate.setClickListener(this::onPaymentDateClick);

        binding.rowDescription.icon.setImageResource(R.drawable.ic_note);
        binding.rowDescription.titleText.setText(R.string.title_purchase_description);
        binding.rowDescription.subtitleText.setVisibility(View.GONE);
        binding.rowDescription.setClickListener(this::onDescriptionClick);
        // A single line with an end ellipsis keeps a long description from growing the row.
        binding.rowDescription.titleText.setSingleLine(true);
        binding.rowDescription.titleText.setEllipsize(TextUtils.TruncateAt.END);

        binding.rowDeprecation.row.setVisibility(View.GONE);
        binding.deprecationDivider.setVisibility(View.GONE);
        binding.assetItem.itemFrame.setVisibility(View.GONE);

        binding.deprecationHeader.setVisibility(View.GONE);
    }

    /**
     * Cancel has a null listener, so it only dismisses the dialog.
     */
    private void showDeleteDialog() {
        new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
            .setTitle(R.string.dialog_invoice_delete_existing_title)
            .setMessage(R.string.dialog_invoice_delete_existing_text)
            .setPositiveButton(R.string.btn_delete, this::onDeleteConfirmed)
            .setNegativeButton(R.string.btn_cancel, null)
            .show();
        }

    /**
     * Every observer is bound to the view lifecycle owner, so this needs a created view and stops
     * when the view is destroyed. LiveData delivers an already set value on subscription, so rows
     * fill at once if data is present.
     */
    private void observeViewModel() {
        viewModel.getAttachments().observe(getViewLifecycleOwner(), this::onReceiptsChanged);
        viewModel.getAttachmentImage().observe(getViewLifecycleOwner(), this::updateReceiptImage);
        viewModel.getPaymentDate().observe(getViewLifecycleOwner(), this::onPaymentDateChanged);
        viewModel.getDescription().observe(getViewLifecycleOwner(), this::onDescriptionChanged);
        viewModel.getSelectedCustomer().observe(getViewLifecycleOwner(), this::onCustomerChanged);
        viewModel.getSelectedAsset().observe(getViewLifecycleOwner(), this::onAssetChanged);
        viewModel.getSelectedCategory().observe(getViewLifecycleOwner(), this::onPurchaseChanged);

        viewModel.getCurrentState().observe(getViewLifecycleOwner(), this::onSaleLoaded);
        viewModel.getAssetId().observe(getViewLifecycleOwner(), this::onDeleteVisibilityChanged);
    }

    private void onImageReceiptClick(View v) {
        navigationListener.onOpenScanner();
    }

    private void onReceiptImagePreviewClick(View v) {
        navigationListener.onNext();
    }

    /**
     * The first attachment's file type decides the tap targets. For a PDF, the row click is
     * removed and the thumbnail opens the PDF preview; otherwise the row opens the scanner and the
     * thumbnail calls onNext. A null or empty list hides the counter but leaves earlier listeners
     * in place.
     */
    private void onReceiptsChanged(List<AttachmentEntity> receipts) {
        if (receipts != null && receipts.size() > 0) {
            boolean isPdf = AttachmentEntity.FileType.PDF.equals(receipts.get(0).getFileType());
            if (isPdf) {
                binding.rowReceipt.setClickListener(null);
                binding.rowReceipt.receiptImage.setOnClickListener(this::onPdfReceiptClick);
            }
            else {
                binding.rowReceipt.setClickListener(this::onImageReceiptClick);
                binding.rowReceipt.receiptImage.setOnClickListener(this::onReceiptImagePreviewClick);
            }

            if (receipts.size() > 1) {
                // Show the number of receipts when there is more than one
                binding.rowReceipt.countText.setText(String.format(Locale.getDefault(), "%d", receipts.size()));
                binding.rowReceipt.countText.setVisibility(View.VISIBLE);
            }
            else {
                binding.rowReceipt.countText.setVisibility(View.GONE);
            }
        }
        else {
            binding.rowReceipt.countText.setVisibility(View.GONE);
        }
    }

    /**
     * Non-null bytes are decoded into the thumbnail; null hides the thumbnail.
     */
    private void updateReceiptImage(byte[] image) {
        if (image != null) {
            binding.rowReceipt.receiptImage.setImageBitmap(ImageUtils.decodeBitmap(image));
            binding.rowReceipt.receiptImage.setVisibility(View.VISIBLE);
        }
        else {
            binding.rowReceipt.receiptImage.setVisibility(View.GONE);
        }
    }

    /**
     * A null date clears the subtitle so an earlier date does not linger.
     */
    private void onPaymentDateChanged(Date date) {
        if (date != null) {
            binding.rowPaymentDate.subtitleText.setText(FormatUtils.formatLongDate(date));
        }
        else {
            binding.rowPaymentDate.subtitleText.setText("");
        }
    }

    /**
     * A non-empty description replaces the title in normal case and regular style. Null or empty
     * restores the placeholder title in capitals with the dark style.
     */
    private void onDescriptionChanged(String description) {
        if (description != null && description.length() > 0) {
            binding.rowDescription.titleText.setText(description);
            binding.rowDescription.titleText.setAllCaps(false);
            binding.rowDescription.titleText.setTextAppearance(R.style.TextAppearance_AppTheme_OverView_ListItem);
        }
        else {
            binding.rowDescription.titleText.setText(R.string.title_purchase_description);
            binding.rowDescription.titleText.setAllCaps(true);
            binding.rowDescription.titleText.setTextAppearance(R.style.TextAppearance_AppTheme_OverView_ListItem_Dark);
        }
    }

    /**
     * A null customer clears the subtitle.
     */
    private void onCustomerChanged(CustomerEntity customer) {
        if (customer != null) {
            binding.rowCustomer.subtitleText.setText(customer.getName());
        }
        else {
            binding.rowCustomer.subtitleText.setText("");
        }
    }

    /**
     * Only a non-null asset changes the section; a null asset leaves it as it is.
     */
    private void onAssetChanged(AssetEntity asset) {
        if (asset != null) {
            showDeprecation();
        }
    }

    private void onPurchaseChanged(CategoryEntity category) {
        if (category != null) {
            // Any category other than ASSET_SALE_CATEGORY hides the four depreciation views. The
            // matching category does not show them itself; that happens in onAssetChanged or
            // onCreateView.
            if (category.getId() != AppConstants.ASSET_SALE_CATEGORY) {
                binding.deprecationHeader.setVisibility(View.GONE);
                binding.rowDeprecation.row.setVisibility(View.GONE);
                binding.deprecationDivider.setVisibility(View.GONE);
                binding.assetItem.itemFrame.setVisibility(View.GONE);
            }
            binding.rowCategory.subtitleText.setText(category.getName());
        }
        else {
            binding.rowCategory.subtitleText.setText("");
        }
    }

    /**
     * Takes effect only for the first non-null state while selection is unlocked. It disables
     * home, locks selection and copies amount and description into the view model. Later emissions
     * are ignored, so they do not reset those values.
     */
    private void onSaleLoaded(SaleInvoiceHolder sale) {
        if (sale != null && !viewModel.isSelectionLocked()) {
            navigationListener.setHomeEnabled(false);
            viewModel.setSelectionLocked(true);
            viewModel.setAmount(sale.getSaleInvoice().getAmount());
            viewModel.setDescription(sale.getSaleInvoice().getDescription());
            // Needed because setupRows wrote the subtitle from the amount before the sale was
            // loaded.
            binding.rowGrossAmount.subtitleText.setText(FormatUtils.formatAmount(viewModel.getAmount()));
        }
    }

    /**
     * The id is never inspected: any emission, null included, enables delete and makes the
     * activity rebuild its menu.
     */
    private void onDeleteVisibilityChanged(Long assetId) {
        deleteVisible = true;
        requireActivity().invalidateOptionsMenu();
    }

    private void onPdfReceiptClick(View v) {
        navigationListener.onOpenPdfPreview();
    }

    /**
     * Clearing first keeps items from being duplicated when the menu is rebuilt after
     * invalidateOptionsMenu; delete visibility then follows deleteVisible.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_add_sale_overview, menu);
        menu.findItem(R.id.action_delete).setVisible(deleteVisible);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SaleOverviewBinding.inflate(inflater, container, false);
        // The view model must be set before setupRows, which reads the amount from it.
        viewModel = AddSaleActivity.obtainViewModel(requireActivity());

        setupRows();
        // Covers a sale-category asset that is already selected when the view is built, since
        // observers are attached only later, in onActivityCreated.
        if (viewModel.isSaleCategory() && viewModel.getSelectedAsset().getValue() != null) {
            showDeprecation();
        }

        // Without this flag onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the detached host activity.
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Example: a save tap at 10,000 ms is accepted; one at 10,300 ms is 300 ms later and is
        // swallowed; one at 10,600 ms is 600 ms later and is accepted.
        int id = item.getItemId();
        if (id == R.id.action_save) {
            // Ignore repeated taps within half a second
            if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                return true;
            }
            // Only accepted taps move the window, so it is measured from the last save that ran.
            lastClickTime = SystemClock.elapsedRealtime();
            viewModel.updateSale();
        }
        else if (id == R.id.action_delete) {
            showDeleteDialog();
        }
        else {
            // Unhandled items such as home go to the superclass; handled ones return true as
            // consumed.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // navigationListener was set in onAttach, which runs earlier. Home is enabled here, and
        // onSaleLoaded may disable it again once the sale arrives.
        navigationListener.setToolbarTitle(R.string.title_sale_overview);
        navigationListener.setHomeEnabled(true);
        observeViewModel();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails right at attach with a
        // RuntimeException, not on the first tap.
        if (context instanceof AddSaleNavigationListener) {
            this.navigationListener = (AddSaleNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement AddSaleNavigationListener");
        }
    }
}
