/*
 * Shows the overview screen of a purchase invoice that is being added, built from a view model
 * shared with the host activity and kept current by LiveData observers and one data-binding
 * callback. onAttach must run first and store the navigation host. onCreateView then fetches the
 * view model and binds the default rows, and onActivityCreated registers the observers. Invoice
 * lines are drawn in one of two ways. With a single line, its values fill the fixed overview
 * sections. With more than one line, each line gets its own inflated block. Every row click
 * selects the line in the view model where needed and hands navigation to the host activity.
 */
package at.gv.bmf.bmf2go.ui.invoice.purchase;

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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Observable;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.data.local.model.PurchaseInvoiceHolder;
import at.gv.bmf.bmf2go.databinding.AddPurchaseOverviewBinding;
import at.gv.bmf.bmf2go.databinding.LayoutInvoiceLineBinding;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.InvoiceLineEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logging.Logger;

public class PurchaseOverviewFragment extends ShareFragment {

    //region CONSTANTS
    public static final String TAG = PurchaseOverviewFragment.class.getSimpleName();
    /**
     * Bundle key for the vertical scroll position, which is written in onSaveInstanceState and
     * read back in onActivityCreated.
     */
    private static final String PARAM_SCROLL_OFFSET = "paramScrollOffset";
    //endregion

    //region FIELDS
    private AddPurchaseOverviewBinding binding;
    /**
     * Activity-scoped view model, fetched in onCreateView. The observers registered in
     * onActivityCreated and every click handler depend on it already being set.
     */
    private PurchaseInvoiceViewModel viewModel;
    /**
     * Set in onAttach and cleared in onDetach. Handlers call it without a null check, so they only
     * work while the fragment is attached.
     */
    private AddPurchaseNavigationListener navigationListener;
    /**
     * Controls whether the delete menu item is visible and whether renderItems checks for an
     * operation-date mismatch. Only onHasItemsChanged sets it, and nothing in this class resets it
     * to false.
     */
    private boolean hasItems = false;
    /**
     * Time of the last accepted save tap, on the elapsedRealtime clock. Example: taps at 1000 and
     * 1300 ms leave the value at 1000, so the second is ignored, while a tap at 1600 ms is
     * accepted (600 ≥ 500).
     */
    private long lastActionTime = 0L;
    /**
     * Latest scroll offset. The scroll listener keeps it current and restoreScroll applies it when
     * lines are re-rendered without a new one being added.
     */
    private int scrollOffset = 0;
    /**
     * Reacts only while reduction is still disabled. It refreshes the amount text for the current
     * mode (the title total when split, the gross-amount row otherwise) and then enables
     * reduction, so later toggles skip this refresh. It is registered in setupViews and removed in
     * onDestroyView.
     */
    private Observable.OnPropertyChangedCallback splitChangeListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            Logger.log("Split changed! %b", viewModel.splitInvoice.get());
            if (!viewModel.isReductionEnabled()) {
                if (viewModel.splitInvoice.get()) {
                    binding.titleText.setText(FormatUtils.formatAmount(viewModel.getLineAmountSum()));
                } else {
                    binding.amountSection.subtitleText.setText(FormatUtils.formatAmount(viewModel.getCurrentAmount()));
                }
                viewModel.setReductionEnabled(true);
            }
        }
    };
    /**
     * Passed to the layout as its overview variable. When the binding calls onDone, the card that
     * renderItems shows for lines failing the GWG check is hidden.
     */
    private PurchaseStepCallback onHideListener = new PurchaseStepCallback() {
        @Override
        public void onDone() {
            binding.card.setVisibility(View.GONE);
        }
    };
    //endregion

    public static PurchaseOverviewFragment newInstance() {
        // Starts with an empty argument bundle; all state comes from the shared view model
        // instead.
        final PurchaseOverviewFragment fragment = new PurchaseOverviewFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    //region LIFECYCLE

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The scroll offset survives recreation only through the saved bundle. Without one it
        // keeps its field default of 0.
        if (savedInstanceState != null) {
            scrollOffset = savedInstanceState.getInt(PARAM_SCROLL_OFFSET, 0);
        }
        // Relies on onAttach having stored the host, which the lifecycle guarantees before this
        // point.
        navigationListener.setToolbarTitle(R.string.title_purchase_overview);
        navigationListener.setNavigationCloseIcon(true);
        // Every observer is tied to the view lifecycle, so callbacks stop when the view is
        // destroyed and never touch a stale binding.
        viewModel.getAttachments().observe(this.getViewLifecycleOwner(), attachments -> updateAttachments(attachments));
        viewModel.getAttachmentPreviewLive().observe(this.getViewLifecycleOwner(), bs -> showReceiptImage(bs));
        viewModel.getPaymentDateLive().observe(this.getViewLifecycleOwner(), date -> showPaymentDate(date));
        viewModel.getSelectedSupplierLive().observe(this.getViewLifecycleOwner(), supplierEntity -> showSupplier(supplierEntity));
        // Category names are looked up in the current categories value while rendering. When
        // categories arrive or change, the lines are therefore redrawn so their category labels
        // and asset or lunch panels appear.
        viewModel.getCategoriesLive().observe(this.getViewLifecycleOwner(), categoryEntities -> onItemsChanged(categoryEntities));
        viewModel.getSelectedCategoryLive().observe(this.getViewLifecycleOwner(), categoryEntity -> showCategory(categoryEntity));
        viewModel.getInvoiceLinesLive().observe(this.getViewLifecycleOwner(), items -> renderItems(items));
        // A non-null holder means an existing invoice was loaded, which switches the navigation
        // icon away from the close icon.
        viewModel.getInvoiceHolderLive().observe(this.getViewLifecycleOwner(),
                purchaseInvoiceHolder -> onInformationLoaded(purchaseInvoiceHolder));
        // Any emission, including null, marks the invoice as having items and rebuilds the options
        // menu.
        viewModel.getSelectedCategoryIdLive().observe(this.getViewLifecycleOwner(), categoryId -> onHasItemsChanged(categoryId));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the last offset reported by the scroll listener, so onActivityCreated can restore
        // it after recreation.
        outState.putInt(PARAM_SCROLL_OFFSET, scrollOffset);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AddPurchaseOverviewBinding.inflate(inflater, container, false);
        // The view model is scoped to the activity, so every purchase fragment sees the same
        // invoice state.
        viewModel = AddPurchaseActivity.obtainViewModel(requireActivity());
        binding.setPurchaseViewModel(viewModel);
        binding.setOverviewViewModel(onHideListener);
        // The line sum is recomputed before setupViews because setupViews shows getLineAmountSum
        // when the invoice is split.
        viewModel.recomputeLineSum();
        setupViews();
        setHasOptionsMenu(true);
        // Not retained, so the fragment and its binding are rebuilt on configuration changes and
        // only the saved scroll offset is carried over.
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host activity cannot handle navigation, instead of failing later on
        // the first click.
        if (!(context instanceof AddPurchaseNavigationListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement AddPurchaseNavigationListener");
        }
        this.navigationListener = (AddPurchaseNavigationListener) context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the detached activity. Handlers that run after this would throw a
        // NullPointerException.
        navigationListener = null;
    }

    //endregion

    //region METHODS

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first replaces any items already in the menu, so the overview menu is never
        // inflated twice.
        menu.clear();
        inflater.inflate(R.menu.menu_add_invoice_overview, menu);
        // The delete action stays hidden until hasItems is set. invalidateOptionsMenu in
        // onHasItemsChanged makes this method run again.
        menu.findItem(R.id.action_delete).setVisible(hasItems);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_save) {
            // Debounce: taps within 500 ms of the last accepted save are consumed without saving,
            // so a double tap cannot save the invoice twice.
            if (SystemClock.elapsedRealtime() - lastActionTime < 500) return true;
            lastActionTime = SystemClock.elapsedRealtime();
            viewModel.saveInvoice();
            return true;
        } else if (itemId == R.id.action_delete) {
            showDeleteInvoiceDialog();
            return true;
        }

        // Any other item, such as home navigation, is left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the visible amount each time the screen returns, so amounts edited in other
        // fragments of the same view model show up here.
        if (viewModel.splitInvoice.get()) {
            binding.titleText.setText(FormatUtils.formatAmount(viewModel.getLineAmountSum()));
        } else {
            binding.amountSection.subtitleText.setText(FormatUtils.formatAmount(viewModel.getCurrentAmount()));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view model outlives this view, and the callback writes to the binding. It must be
        // removed here, or it would hold on to a destroyed view.
        viewModel.splitInvoice.removeOnPropertyChangedCallback(splitChangeListener);
        viewModel.getPaymentDateLive().removeObservers(this);
        viewModel.getSelectedSupplierLive().removeObservers(this);
        viewModel.getSelectedCategoryLive().removeObservers(this);
        viewModel.getAttachments().removeObservers(this);
        viewModel.getAttachmentPreviewLive().removeObservers(this);
        viewModel.getInvoiceLinesLive().removeObservers(this);
        viewModel.getSelectedCategoryIdLive().removeObservers(this);
    }

    /**
     * Register Views for Triggering Actions
     */
    private void setupViews() {
        // The listener only records the offset. restoreScroll applies it later.
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                        onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        // Default labels and row listeners are bound first. updateAttachments and
        // onItemDeleteConfirmed replace some of these listeners later.
        bindHeaderLabels();
        if (viewModel.splitInvoice.get()) {
            binding.titleText.setText(FormatUtils.formatAmount(viewModel.getLineAmountSum()));
        } else {
            binding.amountSection.subtitleText.setText(FormatUtils.formatAmount(viewModel.getCurrentAmount()));
        }
        // Tapping the root layout appends a new invoice line in the view model and then opens the
        // purchase form.
        binding.rootLayout.setOnClickListener(this::onAddGrossClicked);
        // Registered once per created view and paired with the removal in onDestroyView.
        viewModel.splitInvoice.addOnPropertyChangedCallback(splitChangeListener);
    }

    /**
     * Installed on the category row by onItemDeleteConfirmed once the invoice is no longer split.
     * It navigates like onCategoryClicked.
     */
    private void onCategorySelected(View view) {
        navigationListener.showPreviewFragment();
    }

    private void onAddGrossClicked(View view) {
        // The line is added before navigating to the form.
        viewModel.addInvoiceLine();
        navigationListener.showPurchaseForm();
    }

    private void onCategoryClicked(View view) {
        navigationListener.showPreviewFragment();
    }

    private void onGrossAmountClicked(View view) {
        navigationListener.showPurchaseForm();
    }

    private void onPaymentDateClicked(View view) {
        navigationListener.showTaxFragment();
    }

    private void onSupplierClicked(View view) {
        navigationListener.showSupplierFragment();
    }

    private void onDescriptionClicked(View view) {
        navigationListener.showNoteFragment();
    }

    private void onAssetClicked(View view) {
        navigationListener.showDetails();
    }

    private void onAssetDateClicked(View view) {
        navigationListener.showDocumentFragment();
    }

    private void onReceiptPickClicked(View view) {
        navigationListener.checkCameraPermission();
    }

    private void onReceiptViewClicked(View view) {
        navigationListener.openGallery();
    }

    private void onPdfClicked(View view) {
        navigationListener.openPdfViewer();
    }

    private void onReceiptClicked(View view) {
        // Same target as onReceiptPickClicked. This is the default row action when there are no
        // attachments or no attachment list has been observed yet.
        navigationListener.checkCameraPermission();
    }

    private void onReceiptImageClicked(View view) {
        navigationListener.openGallery();
    }

    /**
     * Update the receipt click handling and the attachment count badge depending on the attachments
     */
    private void updateAttachments(List<AttachmentEntity> attachments) {
        // The first attachment decides the click behaviour for the whole footer. Null and empty
        // lists fall through to the else branch.
        if (attachments != null && attachments.size() > 0) {
            // For a PDF the row click is removed and tapping the preview opens the PDF viewer. For
            // other types the row picks a new receipt and the preview opens the gallery.
            if (AttachmentEntity.FileType.PDF.equals(attachments.get(0).getFileType())) {
                binding.footer.setClickListener(null);
                binding.footer.receiptImage.setOnClickListener((v) -> onPdfClicked(v));
            } else {
                binding.footer.setClickListener((v) -> onReceiptPickClicked(v));
                binding.footer.receiptImage.setOnClickListener((v) -> onReceiptViewClicked(v));
            }
            // The count badge appears only for two or more attachments. With three it shows "3";
            // with one it is hidden, since the preview already stands for it.
            if (attachments.size() > 1) {
                binding.footer.countText.setText(String.format(Locale.getDefault(), "%d", attachments.size()));
                binding.footer.countText.setVisibility(View.VISIBLE);
            } else {
                binding.footer.countText.setVisibility(View.GONE);
            }
        } else {
            // With no attachments the badge is hidden and the row click opens the receipt picker
            // again.
            binding.footer.setClickListener(this::onReceiptClicked);
            binding.footer.countText.setVisibility(View.GONE);
        }
    }

    private void showReceiptImage(byte[] bytes) {
        // A null preview hides the image view instead of leaving an old bitmap on screen.
        if (bytes != null) {
            binding.footer.receiptImage.setImageBitmap(ImageUtils.decodeBitmap(bytes));
            binding.footer.receiptImage.setVisibility(View.VISIBLE);
        } else {
            binding.footer.receiptImage.setVisibility(View.GONE);
        }
    }

    private void showDeleteInvoiceDialog() {
        // Asks for confirmation before deleting. Only the positive button acts; cancel just closes
        // the dialog.
        new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_invoice_delete_existing_title)
                .setMessage(R.string.dialog_invoice_delete_existing_text)
                .setPositiveButton(R.string.btn_delete, (dialog, which) ->
                        onInvoiceDeleteConfirmed(dialog, which))
                .setNegativeButton(R.string.btn_cancel, null).show();
    }

    private void restoreScroll(NestedScrollView scrollView) {
        Logger.log("restore scrollOffset: %d", scrollOffset);
        // Called inside scroll.post from renderItems, so the offset is applied after the rebuilt
        // lines are laid out.
        scrollView.setScrollY(scrollOffset);
    }

    private void onInvoiceDeleteConfirmed(DialogInterface dialog, int which) {
        // Calls persistHeader, shows the deleted toast and finishes the host activity, which ends
        // the whole add-purchase flow.
        viewModel.persistHeader();
        Toast.makeText(getContext(), R.string.toast_invoice_deleted, Toast.LENGTH_SHORT).show();
        requireActivity().finish();
    }
    //endregion

    //region CALLBACK LISTENER

    /**
     * Bind all labels, icons and row click listeners
     */
    private void bindHeaderLabels() {

        // Bind Attachments
        binding.footer.titleText.setText(R.string.label_invoice_receipt);
        // Default footer behaviour: the row picks a receipt and the image opens the gallery.
        // updateAttachments replaces both once attachments are observed.
        binding.footer.setClickListener(this::onReceiptClicked);
        binding.footer.receiptImage.setOnClickListener(this::onReceiptImageClicked);

        // The row bound as priceSection shows the supplier. The rows below likewise show payment
        // date (noteSection), gross amount (amountSection), category (discountSection) and
        // description (totalSection).
        binding.priceSection.icon.setImageResource(R.drawable.ic_supplier_24dp);
        binding.priceSection.titleText.setText(R.string.label_supplier);
        binding.priceSection.setClickListener(this::onSupplierClicked);

        // Bind Payment Date
        binding.noteSection.icon.setImageResource(R.drawable.ic_calendar_24dp);
        binding.noteSection.titleText.setText(R.string.label_payment_date);
        binding.noteSection.setClickListener(this::onPaymentDateClicked);

        // Bind Gross Amount
        binding.amountSection.icon.setImageResource(R.drawable.ic_currency_24dp);
        binding.amountSection.titleText.setText(R.string.label_gross_amount);
        binding.amountSection.setClickListener(this::onGrossAmountClicked);

        // Bind Category
        binding.discountSection.icon.setImageResource(R.drawable.ic_category_24dp);
        binding.discountSection.titleText.setText(R.string.label_category);
        binding.discountSection.setClickListener(this::onCategoryClicked);

        binding.totalSection.icon.setImageResource(R.drawable.ic_note);
        binding.totalSection.titleText.setText(R.string.title_purchase_description);
        // The description row is the last fixed row, so its separator is hidden. Long descriptions
        // are cut to one line with an ellipsis.
        binding.totalSection.separator.setVisibility(View.GONE);
        binding.totalSection.setClickListener(this::onDescriptionClicked);
        binding.totalSection.titleText.setSingleLine(true);
        binding.totalSection.titleText.setEllipsize(TextUtils.TruncateAt.END);
        // Visibility Set to Gone for Toggle
        binding.itemsSection.container.setVisibility(View.GONE);
        // The asset panel, the lunch panel and the operation-date row start hidden.
        // showAssetFields and showLunchFields reveal them only for a single line of the matching
        // category.
        binding.chart.container.setVisibility(View.GONE);
        binding.nameSection.row.setVisibility(View.GONE);
    }

    private void bindLunchItem(LayoutInvoiceLineBinding binding, InvoiceLineEntity item, int index) {
        // Rendering a lunch line also marks lunch as selected in the view model, so drawing the
        // list changes view-model state.
        viewModel.setLunchSelected(true);
        binding.priceView.separator.setVisibility(View.GONE);
        binding.amountInput.container.setVisibility(View.GONE);
        binding.totalView.row.setVisibility(View.GONE);
        binding.unitSpinner.container.setVisibility(View.VISIBLE);

        // Splits the line amount into a deductible and a non-deductible part. Example: an amount
        // of 12345 becomes 123.45. A private percentage of 50 gives 0.50 × 123.45 = 61.725, which
        // HALF_DOWN rounds to 61.72. The net part is 123.45 − 61.72 = 61.73, and the values passed
        // on are 6173 and 6172.
        BigDecimal totalValue = new BigDecimal(item.getAmount()).movePointLeft(2).setScale(2, RoundingMode.HALF_DOWN);
        BigDecimal subTotal = new BigDecimal(item.getPrivatePercentage()).movePointLeft(2).multiply(totalValue).setScale(2, RoundingMode.HALF_DOWN);
        BigDecimal netValue = new BigDecimal(item.getAmount()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).subtract(subTotal);

        binding.unitSpinner.netValue.setText(FormatUtils.formatCurrencySuperscript(netValue.movePointRight(2).intValue()));
        // The deductible share is derived as 100 minus the private percentage, so a private share
        // of 30 is shown as 70 with a percent sign appended.
        binding.unitSpinner.percentageValue.setText(String.format(Locale.getDefault(), "%s%s",
                getString(R.string.label_lunch_percentage_value,
                        100 - item.getPrivatePercentage()), getString(R.string.percentage)));
        binding.unitSpinner.privateValue.setText(FormatUtils.formatCurrencySuperscript(subTotal.movePointRight(2).intValue()));
        binding.unitSpinner.label.setText(R.string.label_lunch_not_deductible);
        binding.unitSpinner.details.setText(item.getDetails());
        // The position captured for this block is passed on, so the click selects exactly this
        // line before the payment fragment opens.
        binding.unitSpinner.container.setOnClickListener(v -> onNoteClicked(index, v));
    }

    /**
     * Uses the same amount split as bindLunchItem, but fills the asset panel of the line block and
     * also shows the private percentage and the depreciation duration.
     */
    private void bindAssetItem(LayoutInvoiceLineBinding binding, InvoiceLineEntity item, int index) {
        binding.priceView.separator.setVisibility(View.GONE);
        binding.amountInput.container.setVisibility(View.VISIBLE);
        binding.unitSpinner.container.setVisibility(View.GONE);

        BigDecimal totalValue = new BigDecimal(item.getAmount()).movePointLeft(2).setScale(2, RoundingMode.HALF_DOWN);
        BigDecimal subTotal = new BigDecimal(item.getPrivatePercentage()).movePointLeft(2).multiply(totalValue).setScale(2, RoundingMode.HALF_DOWN);
        BigDecimal netValue = new BigDecimal(item.getAmount()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).subtract(subTotal);

        binding.amountInput.netValue.setText(FormatUtils.formatCurrencySuperscript(netValue.movePointRight(2).intValue()));
        binding.amountInput.percentageValue.setText(String.format(Locale.getDefault(), "%s%s",
                getString(R.string.label_asset_percentage_value,
                        100 - item.getPrivatePercentage()), getString(R.string.percentage)));
        binding.amountInput.privateValue.setText(FormatUtils.formatCurrencySuperscript(subTotal.movePointRight(2).intValue()));
        binding.amountInput.privatePercentageValue.setText(String.format(Locale.getDefault(), "%s%s",
                getString(R.string.label_asset_private_percentage_value,
                        item.getPrivatePercentage()), getString(R.string.percentage)));
        binding.amountInput.details.setText(item.getDetails());
        binding.amountInput.durationValue.setText(getString(R.string.label_asset_duration_year_value,
                item.getAssetDuration()));
        binding.amountInput.container.setOnClickListener(v -> onItemEditClicked(index, v));

        Date assetDate = item.getStartDate();

        // The operation-date row is shown only when the operation date differs from the payment
        // date. A missing start date shows an empty subtitle, and tapping the row selects this
        // line and opens the document fragment.
        if (viewModel.isOperationDateEqualsPayment()) {
            binding.totalView.row.setVisibility(View.GONE);
        } else {
            binding.totalView.row.setVisibility(View.VISIBLE);
            binding.totalView.titleText.setText(R.string.title_purchase_operation_date);

            if (assetDate != null) {
                binding.totalView.subtitleText.setText(FormatUtils.formatLongDate(assetDate));
            } else {
                binding.totalView.subtitleText.setText("");
            }
            binding.totalView.icon.setImageResource(R.drawable.ic_calendar_24dp);
            binding.totalView.setClickListener(v -> onItemDateClicked(index, v));
        }
    }

    /**
     * Render the adjusted List to the Members of the ViewLayout
     */
    private void renderItems(List<InvoiceLineEntity> invoiceLineEntities) {
        final NestedScrollView scroll = binding.scrollView;
        final LinearLayout layout = binding.summarySection;
        // The child count is taken before the children are removed. It is compared after
        // rebuilding to tell whether a line was added.
        final int viewCount = layout.getChildCount();

        // Every call rebuilds all line blocks from scratch, so the list always matches the latest
        // invoice lines.
        layout.removeAllViewsInLayout();
        // Make sure, things are consistent
        if (hasItems) {
            // The operation-date consistency check runs only once items exist, as signalled by
            // onHasItemsChanged.
            viewModel.checkOperationDateMismatch();
        }
        // The hint card is shown when the lines fail isGwgFeasible. It is hidden when they pass or
        // when onHideListener dismisses it.
        if (!viewModel.isGwgFeasible(invoiceLineEntities)) {
            binding.card.setVisibility(View.VISIBLE);
        } else {
            binding.card.setVisibility(View.GONE);
        }
        // With two or more lines each gets its own block. A single line, an empty list or null
        // uses the fixed overview sections instead.
        if (invoiceLineEntities != null && invoiceLineEntities.size() > 1) {
            viewModel.recomputeLineSum();
            for (int index = 0; index < invoiceLineEntities.size(); index++) {
                // The loop index is copied into a final local so the click lambdas below can
                // capture it.
                final int position = index;
                InvoiceLineEntity item = invoiceLineEntities.get(index);
                Logger.log(item.toString());
                // Inflating with attachToRoot true adds the block to the layout at once. That is
                // what makes the child count grow for the new-line scroll check below.
                LayoutInvoiceLineBinding childBinding =
                        LayoutInvoiceLineBinding.inflate(getLayoutInflater(), layout, true);
                childBinding.deleteButton.countText
                        .setText(getString(R.string.invoice_overview_amount, (index + 1)));
                childBinding.deleteButton.button
                        .setOnClickListener(v -> onItemDeleteClicked(position, v));

                childBinding.nameView.icon.setImageResource(R.drawable.ic_currency_24dp);
                childBinding.nameView.titleText.setText(R.string.label_gross_amount);
                childBinding.nameView.subtitleText.setText(FormatUtils.formatAmount(item.getAmount()));
                childBinding.nameView.setClickListener(v -> onItemGrossClicked(position, v));

                childBinding.priceView.icon.setImageResource(R.drawable.ic_category_24dp);
                childBinding.priceView.titleText.setText(R.string.label_category);
                childBinding.priceView.setClickListener(v -> onItemCategoryClicked(position, v));

                childBinding.taxView.icon.setImageResource(R.drawable.ic_note);
                childBinding.taxView.titleText.setText(R.string.title_purchase_description);
                childBinding.taxView.separator.setVisibility(View.GONE);
                childBinding.taxView.setClickListener(v -> onItemDescriptionClicked(position, v));
                childBinding.taxView.titleText.setSingleLine(true);
                childBinding.taxView.titleText.setEllipsize(TextUtils.TruncateAt.END);

                // A non-empty description is shown in the normal style. Otherwise the placeholder
                // label is shown in caps with the dark style.
                if (item.getLineDescription().length() > 0) {
                    childBinding.taxView.titleText.setText(item.getLineDescription());
                    childBinding.taxView.titleText.setAllCaps(false);
                    childBinding.taxView.titleText.setTextAppearance(R.style.TextAppearance_AppTheme_OverView_ListItem);
                } else {
                    childBinding.taxView.titleText.setText(R.string.title_purchase_description);
                    childBinding.taxView.titleText.setAllCaps(true);
                    childBinding.taxView.titleText.setTextAppearance(R.style.TextAppearance_AppTheme_OverView_ListItem_Dark);
                }

                Long categoryId = item.getCategoryId();
                Logger.log("categoryId: %d", categoryId);
                // The category is found by a linear scan of the current categories value. If
                // categories are not loaded yet, the block keeps a blank category and no extra
                // panel, until onItemsChanged redraws it.
                if (categoryId != null) {
                    List<CategoryEntity> categoryEntities = viewModel.getCategoriesLive().getValue();
                    if (categoryEntities != null) {
                        for (CategoryEntity categoryEntity : categoryEntities) {
                            if (categoryEntity.getId() == categoryId.longValue()) {
                                childBinding.priceView.subtitleText.setText(categoryEntity.getName());
                                // The asset check comes before the lunch id check. A category that
                                // matches both is drawn as an asset.
                                if (categoryEntity.isAssetCategory()) {
                                    bindAssetItem(childBinding, item, index);
                                } else if (categoryEntity.getId() == AppConstants.BUSINESS_LUNCH_CATEGORY_ID.longValue()) {
                                    bindLunchItem(childBinding, item, index);
                                } else {
                                    // A plain category shows the category separator and hides the
                                    // asset panel, the lunch panel and the date row.
                                    childBinding.priceView.separator.setVisibility(View.VISIBLE);
                                    childBinding.amountInput.container.setVisibility(View.GONE);
                                    childBinding.unitSpinner.container.setVisibility(View.GONE);
                                    childBinding.totalView.row.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    // Without a category only the date row is hidden. The asset and lunch panels
                    // keep whatever visibility the inflated layout gives them.
                    childBinding.totalView.row.setVisibility(View.GONE);
                }
            }
            // Scroll to a newly added element, otherwise restore the previous offset
            if (viewCount < layout.getChildCount()) {
                scroll.post(() ->
                        scroll.scrollBy(0, scroll.getChildAt(scroll.getChildCount() - 1).getBottom()
                                + layout.getPaddingBottom() - scroll.getHeight() - scroll.getScrollY()));
            } else {
                scroll.post(() ->
                        restoreScroll(scroll));
            }
            // In the multi-line case the title shows the sum of all line amounts.
            binding.titleText.setText(FormatUtils.formatAmount(viewModel.getLineAmountSum()));
        } else {
            // Single or no line -> go back to top
            scroll.post(() -> {
                // The layout is requested again before scrolling to 0, because the removed blocks
                // change the content height.
                layout.requestLayout();
                scroll.setScrollY(0);
            });
            // An empty or null list stops after the scroll reset, so the overview sections keep
            // their previous texts.
            if (invoiceLineEntities != null && !invoiceLineEntities.isEmpty()) {
                InvoiceLineEntity item = invoiceLineEntities.get(0);
                viewModel.recomputeLineSum();
                binding.amountSection.subtitleText.setText(FormatUtils.formatAmount(viewModel.getLineAmountSum()));
                if (viewModel.getCurrentLineName().length() > 0) {
                    binding.totalSection.titleText.setText(viewModel.getCurrentLineName());
                } else {
                    binding.totalSection.titleText.setText(R.string.title_purchase_description);
                }
                Long categoryId = item.getCategoryId();
                Logger.log("categoryId: %d", categoryId);
                // The category label is cleared before the lookup, so a stale name does not remain
                // when the id has no match.
                binding.discountSection.subtitleText.setText("");
                if (categoryId != null) {
                    List<CategoryEntity> categoryEntities = viewModel.getCategoriesLive().getValue();
                    if (categoryEntities != null) {
                        for (CategoryEntity categoryEntity : categoryEntities) {
                            if (categoryEntity.getId() == categoryId.longValue()) {
                                // The matched name is also passed to the view model as the
                                // category search text.
                                viewModel.onCategorySearchChanged(categoryEntity.getName());
                                binding.discountSection.subtitleText.setText(categoryEntity.getName());

                                // These are two independent checks rather than else-if, so a
                                // category that is both an asset and the lunch id opens both
                                // panels in this order.
                                if (categoryEntity.isAssetCategory()) {
                                    showAssetFields(item);
                                }
                                if (categoryId.equals(AppConstants.BUSINESS_LUNCH_CATEGORY_ID)) {
                                    showLunchFields(item);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void showPaymentDate(Date paymentDate) {
        if (paymentDate != null) {
            binding.noteSection.subtitleText.setText(FormatUtils.formatLongDate(paymentDate));
        } else {
            binding.noteSection.subtitleText.setText("");
        }
    }

    private void showSupplier(SupplierEntity supplier) {
        if (supplier != null) {
            binding.priceSection.subtitleText.setText(supplier.getName());
        } else {
            binding.priceSection.subtitleText.setText("");
        }
    }

    private void showCategory(CategoryEntity category) {
        // When not split, the selected category name is shown. When split, the label is cleared
        // unless the category is the lunch id, whose label comes from renderItems. A null category
        // leaves the text unchanged.
        if (category != null && !viewModel.splitInvoice.get()) {
            binding.discountSection.subtitleText.setText(category.getName());
        } else if (category != null && category.getId() != PurchaseInvoiceViewModel.LUNCH_CATEGORY_ID) {
            binding.discountSection.subtitleText.setText("");
        }
    }

    private void showLunchFields(InvoiceLineEntity item) {
        Logger.log("Lunch UI elements are prepared!");
        // Replaces the category subtitle with the business lunch title and hides the asset panel
        // and the date row, so only the lunch breakdown shows.
        binding.discountSection.separator.setVisibility(View.GONE);
        binding.chart.container.setVisibility(View.VISIBLE);
        binding.discountSection.subtitleText.setText(R.string.title_purchase_business_lunch);
        // Calculate Data
        BigDecimal grossValue = new BigDecimal(item.getAmount()).movePointLeft(2).setScale(2, RoundingMode.HALF_DOWN);
        BigDecimal notDeductible = new BigDecimal(item.getPrivatePercentage()).movePointLeft(2).multiply(grossValue).setScale(2, RoundingMode.HALF_DOWN);

        BigDecimal netValue = new BigDecimal(item.getAmount()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).subtract(notDeductible);
        binding.chart.netValue.setText(FormatUtils.formatCurrencySuperscript(netValue.movePointRight(2).intValue()));
        binding.chart.percentageValue.setText(String.format(Locale.getDefault(), "%s%s", getString(R.string.label_lunch_percentage_value, 100 - item.getPrivatePercentage()), getString(R.string.percentage)));
        binding.chart.privateValue.setText(FormatUtils.formatCurrencySuperscript(notDeductible.movePointRight(2).intValue()));
        binding.chart.label.setText(R.string.label_lunch_not_deductible);
        binding.chart.details.setText(item.getDetails());
        // The panel has no stored index, so onLunchRowClicked looks up the lunch line when tapped.
        binding.chart.container.setOnClickListener(this::onLunchRowClicked);

        // Visibility
        binding.itemsSection.container.setVisibility(View.GONE);
        binding.nameSection.row.setVisibility(View.GONE);
    }

    /**
     * Select the line at the given index and open its details
     */
    private void onItemEditClicked(int index, View view) {
        // Each per-line handler selects the line by its rendered position first and then
        // navigates.
        viewModel.selectInvoiceLine(index);
        navigationListener.showDetails();
    }

    private void onItemDateClicked(int index, View view) {
        viewModel.selectInvoiceLine(index);
        navigationListener.showDocumentFragment();
    }

    private void onNoteClicked(int index, View view) {
        viewModel.selectInvoiceLine(index);
        navigationListener.showPaymentFragment();
    }

    private void onLunchRowClicked(View view) {
        // A negative index means no lunch line was found, and then the click does nothing.
        int index = viewModel.findLunchLineIndex();
        if (index >= 0) {
            viewModel.selectInvoiceLine(index);
            navigationListener.showDateFragment();
        }
    }

    private void onItemGrossClicked(int index, View view) {
        viewModel.selectInvoiceLine(index);
        navigationListener.showPurchaseForm();
    }

    private void onItemCategoryClicked(int index, View view) {
        viewModel.selectInvoiceLine(index);
        navigationListener.showPreviewFragment();
    }

    private void onItemDescriptionClicked(int index, View view) {
        viewModel.selectInvoiceLine(index);
        navigationListener.showNoteFragment();
    }

    private void onItemDeleteClicked(int index, View view) {
        showDeleteItemDialog(index);
    }

    /**
     * Single-line counterpart of bindAssetItem. It fills the fixed asset panel, shows the
     * operation-date row only when that date differs from the payment date, and hides the lunch
     * panel.
     */
    private void showAssetFields(InvoiceLineEntity item) {
        Logger.log("Asset UI elements are prepared!");
        binding.discountSection.separator.setVisibility(View.GONE);
        binding.itemsSection.container.setVisibility(View.VISIBLE);
        BigDecimal grossValue = new BigDecimal(item.getAmount()).movePointLeft(2).setScale(2, RoundingMode.HALF_DOWN);
        BigDecimal notDeductible = new BigDecimal(item.getPrivatePercentage()).movePointLeft(2).multiply(grossValue).setScale(2, RoundingMode.HALF_DOWN);

        BigDecimal netValue = new BigDecimal(item.getAmount()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).subtract(notDeductible);
        binding.itemsSection.netValue.setText(FormatUtils.formatCurrencySuperscript(netValue.movePointRight(2).intValue()));
        binding.itemsSection.percentageValue.setText(String.format(Locale.getDefault(), "%s%s", getString(R.string.label_asset_percentage_value, 100 - item.getPrivatePercentage()), getString(R.string.percentage)));
        binding.itemsSection.privateValue.setText(FormatUtils.formatCurrencySuperscript(notDeductible.movePointRight(2).intValue()));
        binding.itemsSection.privatePercentageValue.setText(String.format(Locale.getDefault(), "%s%s", getString(R.string.label_asset_private_percentage_value, item.getPrivatePercentage()), getString(R.string.percentage)));
        binding.itemsSection.details.setText(item.getDetails());
        binding.itemsSection.durationValue.setText(getString(R.string.label_asset_duration_year_value, item.getAssetDuration()));
        binding.itemsSection.container.setOnClickListener(this::onAssetClicked);

        Date startDate = item.getStartDate();

        if (viewModel.isOperationDateEqualsPayment()) {
            binding.nameSection.row.setVisibility(View.GONE);
        } else {
            binding.nameSection.row.setVisibility(View.VISIBLE);
            binding.nameSection.titleText.setText(R.string.title_purchase_operation_date);

            if (startDate != null) {
                binding.nameSection.subtitleText.setText(FormatUtils.formatLongDate(startDate));
            } else {
                binding.nameSection.subtitleText.setText("");
            }
            binding.nameSection.icon.setImageResource(R.drawable.ic_calendar_24dp);
            binding.nameSection.setClickListener(this::onAssetDateClicked);
        }
        binding.chart.container.setVisibility(View.GONE);
    }

    private void onHasItemsChanged(Long categoryId) {
        // The emitted id is ignored; any emission marks the invoice as having items.
        // invalidateOptionsMenu rebuilds the menu so the delete action shows.
        hasItems = true;
        requireActivity().invalidateOptionsMenu();
    }

    private void showDeleteItemDialog(int index) {
        // The index is captured when the dialog is built, and only the positive button deletes
        // that line.
        new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_invoice_delete_title)
                .setPositiveButton(R.string.btn_delete, (dialog, which) ->
                        onItemDeleteConfirmed(index, dialog, which))
                .setNegativeButton(R.string.btn_cancel, null).show();
    }

    private void onInformationLoaded(PurchaseInvoiceHolder informationHolder) {
        if (informationHolder != null) {
            // A loaded holder switches the navigation icon, passing false where onActivityCreated
            // passed true.
            navigationListener.setNavigationCloseIcon(false);
            Logger.log("Information Holder loaded!");
        }
    }

    private void onItemsChanged(List<CategoryEntity> categoryEntities) {
        // The category list itself is unused. The current invoice lines are rendered again so they
        // pick up the new category data.
        renderItems(viewModel.getInvoiceLinesLive().getValue());
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only the vertical position is kept; the horizontal values are ignored.
        this.scrollOffset = scrollY;
    }

    private void onItemDeleteConfirmed(int index, DialogInterface dialog, int which) {
        // The line is deleted in the view model, and the title total is then updated from the
        // recomputed sum.
        viewModel.deleteInvoiceLine(index);
        binding.titleText.setText(FormatUtils.formatAmount(viewModel.getLineAmountSum()));
        // If the deletion leaves the invoice no longer split, the gross-amount row shows the
        // remaining sum and the category row switches to onCategorySelected.
        if (!viewModel.splitInvoice.get()) {
            binding.amountSection.subtitleText.setText(FormatUtils.formatAmount(viewModel.getLineAmountSum()));
            binding.discountSection.setClickListener(this::onCategorySelected);
        }
    }
    //endregion
}
