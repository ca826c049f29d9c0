/*
 * Holds the state of a purchase-invoice entry form and turns it into a saved invoice with its
 * lines and journal entries. Setting selectedCategoryId makes invoiceHolder load a stored invoice.
 * That holder then feeds the line list, payment date, supplier and attachment group through
 * MediatorLiveData sources. Form setters write into currentLine, which in most paths is the same
 * object as one element of invoiceLines, so edits show up in the list without a new list.
 * saveInvoice derives the total and completeness and inserts through the DAO; when the insert
 * emits an id, onSaveResult writes journal entries and fires saveTrigger. saveInvoice reads
 * lineAmountSum as it stands, and only recomputeLineSum and deleteInvoiceLine change it.
 */
package at.gv.bmf.bmf2go.ui.invoice.purchase;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.PurchaseInvoiceHolder;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.InvoiceLineEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PurchaseInvoiceEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.tools.DeductionTable;
import at.gv.bmf.bmf2go.tools.TaxCalculator;
import at.gv.bmf.bmf2go.tools.livedata.SingleLiveEvent2;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class PurchaseInvoiceViewModel extends ViewModel {

    private static final String TAG = "c3";

    /**
     * filterCategoriesByQuery drops this category id from search results. With an empty query the
     * full list passes through applyCategoryFilter or onCategoryQueryChanged unfiltered, so the
     * category is still shown then.
     */
    public static final long EXCLUDED_CATEGORY_ID = AppConstants.THIRTY_FOUR;
    /**
     * isAddingLine and isEditingLine are opposite modes switched together by startAddingLine and
     * startEditingLine; the model only stores them for the view.
     */
    private boolean isAddingLine = false;
    private boolean customFlag = false;
    private boolean isEditingLine = false;
    /**
     * Raised by setTaxAmount so that getDisplayAmount shows the tax calculator's base instead of
     * the line amount; setTotalAmount, addInvoiceLine and selectInvoiceLine lower it again.
     */
    private boolean taxAmountOverride = false;

    /**
     * A line with this category id counts as a lunch line: loading it sets lunchSelected, journal
     * entries for it get line type 2, and the lunch lookups below test for it.
     */
    public static final long LUNCH_CATEGORY_ID = AppConstants.THIRTY_THREE;
    public final ObservableField<Boolean> loading = new ObservableField<>();
    public final ObservableField<Boolean> savingState = new ObservableField<>();
    /**
     * Only resetNewLine writes this flag in this class, setting it back to false for each new
     * line.
     */
    public final ObservableBoolean splitEnabled = new ObservableBoolean(false);

    private final BookkeepingDao repository;
    private final AttachmentService attachmentRepository;
    private final PreferenceStore2 lunchController;

    private final TaxCalculator taxCalculator;

    /**
     * These three values are published only by setNetAmount, one gross amount per rate from the
     * shared taxCalculator.
     */
    private final MutableLiveData<Integer> twentyPercentTax = new MutableLiveData<>();
    private final MutableLiveData<Integer> tenPercentTax = new MutableLiveData<>();
    private final MutableLiveData<Integer> thirteenPercentTax = new MutableLiveData<>();
    /**
     * Plain text copy of the supplier for getSupplierName, updated by typing, selecting, clearing
     * and loading, separately from selectedSupplier.
     */
    private String supplierName = "";

    /**
     * Both supplier searches switchMap on this query and matchSupplierByQuery re-reads it, so each
     * new value starts new DAO queries.
     */
    private final MutableLiveData<String> supplierQuery = new MutableLiveData<>();
    /**
     * Loaded invoice for the id in selectedCategoryId; it has no value until setLunchCategoryId
     * supplies an id, so a fresh form works without a holder.
     */
    private final LiveData<PurchaseInvoiceHolder> invoiceHolder;
    private final LiveData<List<SupplierEntity>> suppliers;
    /**
     * Written by the search results, by a loaded holder and by selectSupplier; whichever of these
     * runs last decides the value.
     */
    private final MediatorLiveData<SupplierEntity> selectedSupplier = new MediatorLiveData<>();

    /**
     * Set by setPaymentDate and clearPaymentDate; the constructor lowers it again after applying
     * its own default date.
     */
    private boolean paymentDateSet = false;

    /**
     * Payment date truncated to midnight local time, or null after clearPaymentDate; a loaded
     * invoice overwrites it through applyPaymentDate.
     */
    private final MediatorLiveData<Date> paymentDate = new MediatorLiveData<>();
    /**
     * Text of the category field. categorySearch carries the same text as LiveData, but
     * selectCategory and selectInvoiceLine update only this field.
     */
    private String categoryQuery = "";
    private final MutableLiveData<String> categorySearch = new MutableLiveData<>();

    private final MediatorLiveData<CategoryEntity> selectedCategory = new MediatorLiveData<>();
    private final LiveData<List<CategoryEntity>> categories;
    /**
     * Category list filtered by the search text. selectedCategory listens to it, so each new
     * result list re-runs the exact-name match in matchCategoryByQuery.
     */
    private final MediatorLiveData<List<CategoryEntity>> categoryResults = new MediatorLiveData<>();
    /**
     * Comes from a loaded holder or from setAttachmentGroupId; attachments and the preview follow
     * it through switchMap.
     */
    private final MediatorLiveData<Long> attachmentGroupId = new MediatorLiveData<>();
    private final LiveData<List<AttachmentEntity>> attachments;
    private final LiveData<byte[]> attachmentPreview;
    public final ObservableBoolean splitInvoice = new ObservableBoolean(false);

    /**
     * Starts with one empty line and is replaced when a holder loads. Several methods change the
     * list in place and then set the same instance again so observers are notified.
     */
    private MediatorLiveData<List<InvoiceLineEntity>> invoiceLines = new MediatorLiveData<>();
    private InvoiceLineEntity currentLine = new InvoiceLineEntity();
    private final MutableLiveData<Long> selectedCategoryId = new MutableLiveData<>();
    /**
     * Raised when a lunch line loads or a lunch reduction is set, and lowered by resetLunch or
     * setLunchSelected.
     */
    private boolean lunchSelected = false;
    private final LiveData<List<SupplierEntity>> lunchSuppliers;
    private final DeductionTable lunchCalculator;
    private boolean reductionEnabled = false;
    /**
     * Reduction mode from setLunchReduction. resetLunch stores 2, isLunchReductionFull tests for
     * 1, and mode 0 also sets the private percentage to 50.
     */
    private int lunchReduction;
    private int lineAmountSum;
    /**
     * Decides in saveInvoice whether anything is written at all. Most form setters raise it, and
     * setInputChanged lets the caller set it either way.
     */
    private boolean inputChanged = false;
    /**
     * While true, saveInvoice gives every asset-category line the payment date as its start date.
     */
    private boolean operationDateEqualsPayment = true;

    /**
     * Receives the completeness flag after each save attempt and also serves as the mediator that
     * waits for the insert to return an id.
     */
    private final SingleLiveEvent2<Boolean> saveTrigger = new SingleLiveEvent2<>();

    /**
     * Sources that other parts read (invoiceHolder, suppliers, categories) are assigned before the
     * observe methods that register them. attachments is assigned before
     * createAttachmentPreviewSource, which switchMaps on that field.
     */
    public PurchaseInvoiceViewModel(BookkeepingDao repository,
            AttachmentService attachmentRepository,
            PreferenceStore2 lunchController
    ) {
        this.repository = repository;
        this.attachmentRepository = attachmentRepository;
        this.lunchController = lunchController;
        this.taxCalculator = new TaxCalculator();
        this.lunchCalculator = new DeductionTable();

        invoiceHolder = Transformations.switchMap(selectedCategoryId,
                repository::observePurchaseInvoice
        );

        suppliers = createSupplierSource();
        lunchSuppliers = createLunchSupplierSource();
        observeSupplier();
        // Category list from the DAO call observeContacts(false); it backs the search results, the
        // top categories and every asset-category check.
        categories = repository.observeContacts(false);
        observeSources();
        observeCategorySelection();
        // Empty queries start the supplier search over all suppliers, start the type 3 list for
        // lunch suppliers and leave the category results as the plain category list.
        supplierQuery.setValue("");
        categorySearch.setValue("");
        // The first line in the list is currentLine itself, so edits to the form land directly in
        // the list.
        List<InvoiceLineEntity> lines = new ArrayList<>();
        lines.add(this.currentLine);
        invoiceLines.setValue(lines);
        observeLines();

        // The default payment date is today at midnight; paymentDateSet is lowered again right
        // after.
        setPaymentDate(new Date());

        observePaymentDate();
        paymentDateSet = false;

        observeAttachmentGroup();
        attachments = Transformations.switchMap(attachmentGroupId, repository::observeAttachmentsById);
        attachmentPreview = createAttachmentPreviewSource();
    }

    /**
     * Copies a loaded invoice's payment date. A stored null goes through clearPaymentDate, which
     * also raises inputChanged, so loading such an invoice counts as a change.
     */
    private void applyPaymentDate(PurchaseInvoiceHolder holder) {
        if (holder == null) {
            return;
        }
        PurchaseInvoiceEntity purchaseInvoiceEntity = holder.getPurchaseInvoice();
        if (purchaseInvoiceEntity.getPaymentDate() == null) {
            clearPaymentDate();
        } else {
            paymentDate.setValue(purchaseInvoiceEntity.getPaymentDate());
        }
    }

    /**
     * Selects the first category whose name equals the search text, ignoring case in the default
     * locale; for example, 'rent' selects 'Rent' but not 'Rental'. With no match or no text the
     * selection is cleared, but setValue is skipped when nothing is selected.
     */
    private void matchCategoryByQuery(List<CategoryEntity> categoryEntities) {
        String query = categorySearch.getValue();
        if (categoryEntities != null && query != null && query.length() > 0) {
            for (CategoryEntity category : categoryEntities) {
                if (category.getName().toLowerCase(Locale.getDefault())
                        .equals(query.toLowerCase(Locale.getDefault()))) {
                    selectedCategory.setValue(category);
                    return;
                }
            }
        }
        if (selectedCategory.getValue() != null) {
            selectedCategory.setValue(null);
        }
    }

    /**
     * A null result list is ignored and an empty query clears the selection. Otherwise an exact
     * name match, ignoring case, is selected. With no match, a new SupplierEntity built from the
     * query is selected; for example, typing 'corner shop' with no such stored supplier yields new
     * SupplierEntity("corner shop").
     */
    private void matchSupplierByQuery(List<SupplierEntity> supplierEntities) {
        String query = supplierQuery.getValue();
        if (supplierEntities == null) {
            return;
        }
        if (query == null || query.length() <= 0) {
            Timber.tag(TAG).d("Reset supplier");
            selectedSupplier.setValue(null);
            return;
        }
        for (SupplierEntity supplier : supplierEntities) {
            if (supplier.getName().toLowerCase(Locale.getDefault())
                    .equals(query.toLowerCase(Locale.getDefault()))) {
                selectedSupplier.setValue(supplier);
                return;
            }
        }
        selectedSupplier.setValue(new SupplierEntity(query));
    }

    /**
     * Writing supplierQuery restarts the supplier search; when it emits, matchSupplierByQuery
     * selects again by that name.
     */
    private void applyHolderSupplier(PurchaseInvoiceHolder holder) {
        if (holder == null) {
            return;
        }
        SupplierEntity supplierEntity = holder.getSupplier();
        if (supplierEntity != null) {
            Timber.tag(TAG).d("Selected supplier from holder %s", supplierEntity);
            supplierQuery.setValue(supplierEntity.getName());
            supplierName = supplierEntity.getName();
            selectedSupplier.setValue(supplierEntity);
        } else {
            supplierName = "";
        }
    }

    /**
     * Runs when the category list itself changes and filters with the stored categoryQuery.
     */
    private void applyCategoryFilter(List<CategoryEntity> categoryEntities) {
        if (categoryQuery.length() > 0) {
            categoryResults.setValue(filterCategoriesByQuery(categoryQuery, categoryEntities));
        } else {
            categoryResults.setValue(categoryEntities);
        }
    }

    /**
     * The emitted query only decides whether to filter; the filter text is the categoryQuery
     * field. Both match when text arrives through onCategorySearchChanged, which sets the two
     * together.
     */
    private void onCategoryQueryChanged(String query) {
        if (query != null && query.length() > 0) {
            categoryResults.setValue(
                    filterCategoriesByQuery(categoryQuery, categories.getValue())
            );
        } else {
            categoryResults.setValue(categories.getValue());
        }
    }

    /**
     * A non-empty query searches suppliers by name; an empty one lists all suppliers.
     */
    private LiveData<List<SupplierEntity>> searchSuppliers(String query) {
        if (query.length() > 0) {
            return repository.observeSuppliersByName(query);
        } else {
            return repository.observeAllSuppliers();
        }
    }

    /**
     * Lunch suppliers are listed only while the supplier query is empty; any typed text yields an
     * empty list.
     */
    private LiveData<List<SupplierEntity>> searchLunchSuppliers(String query) {
        if (query.length() > 0) {
            MutableLiveData<List<SupplierEntity>> emptyResult = new MutableLiveData<>();
            emptyResult.setValue(new ArrayList<>());
            return emptyResult;
        } else {
            return repository.observeSuppliersOfType(3);
        }
    }

    /**
     * Only the first attachment's thumbnail is loaded. With no attachments, a LiveData holding
     * null is returned so the preview clears.
     */
    private LiveData<byte[]> loadAttachmentPreview(List<AttachmentEntity> attachmentEntities) {
        if (attachmentEntities != null && !attachmentEntities.isEmpty()) {
            return attachmentRepository.loadBytesAsync(
                    attachmentEntities.get(0).getThumbnailPath()
            );
        }
        MutableLiveData<byte[]> emptyResult = new MutableLiveData<>();
        emptyResult.setValue(null);
        return emptyResult;
    }

    /**
     * Runs when the insert LiveData emits. The id is copied onto the invoice first because
     * submitInvoiceLines uses invoice.getId() as the purchase invoice id. An incomplete invoice
     * instead passes an empty entry list for that id. The source is removed afterwards so that
     * later emissions of the same LiveData do not repeat this work.
     */
    private void onSaveResult(
            PurchaseInvoiceEntity invoice,
            boolean complete,
            List<InvoiceLineEntity> lines,
            SupplierEntity supplier,
            CategoryEntity submittedCategory,
            LiveData<Long> savedInvoiceId,
            Long id
    ) {
        if (id != null) {
            invoice.setId(id);
            if (complete) {
                submitInvoiceLines(invoice, lines, supplier, submittedCategory);
            } else {
                repository.observeFilteredEntries(new ArrayList<>(), id, false);
            }
        }
        saveTrigger.setValue(complete);
        saveTrigger.removeSource(savedInvoiceId);
    }

    private void observeSources() {
        categoryResults.addSource(categories, this::applyCategoryFilter);
        categoryResults.addSource(categorySearch, this::onCategoryQueryChanged);
    }

    private LiveData<List<SupplierEntity>> createSupplierSource() {
        return Transformations.switchMap(supplierQuery, this::searchSuppliers);
    }

    /**
     * The old line object stays in invoiceLines with its edits; only currentLine is replaced by a
     * fresh entity and the category state is cleared.
     */
    private void resetNewLine() {
        categoryQuery = "";
        categorySearch.setValue(categoryQuery);
        selectedCategory.setValue(null);
        this.currentLine = new InvoiceLineEntity();
        splitEnabled.set(false);
    }

    /**
     * checkLunchPresence calls this when no line carries the lunch category any more.
     */
    private void resetLunch() {
        Timber.tag(TAG).d("Reset lunch");
        this.lunchSelected = false;
        this.lunchReduction = 2;
    }

    private LiveData<List<SupplierEntity>> createLunchSupplierSource() {
        return Transformations.switchMap(supplierQuery, this::searchLunchSuppliers);
    }

    /**
     * Keeps categories whose name, description or tags contain the trimmed query, ignoring case,
     * and always skips EXCLUDED_CATEGORY_ID. For example, ' tax ' becomes 'tax' and matches a
     * description 'Taxes paid'. A null list yields an empty list.
     */
    private List<CategoryEntity> filterCategoriesByQuery(
            String query,
            List<CategoryEntity> categoryEntities
    ) {
        List<CategoryEntity> filteredCategories = new ArrayList<>();
        if (categoryEntities != null) {
            for (CategoryEntity categoryEntity : categoryEntities) {
                if (categoryEntity.getId() != EXCLUDED_CATEGORY_ID) {
                    if (categoryEntity.getName().toLowerCase(Locale.getDefault())
                            .contains(query.toLowerCase(Locale.getDefault()).trim())
                            || categoryEntity.getDescription().toLowerCase(Locale.getDefault())
                            .contains(query.toLowerCase(Locale.getDefault()).trim())
                            || categoryEntity.getTags().toLowerCase(Locale.getDefault())
                            .contains(query.toLowerCase(Locale.getDefault()).trim())) {
                        filteredCategories.add(categoryEntity);
                    }
                }
            }
        }
        return filteredCategories;
    }

    private LiveData<byte[]> createAttachmentPreviewSource() {
        return Transformations.switchMap(
                this.attachments,
                this::loadAttachmentPreview
        );
    }

    private void observeAttachmentGroup() {
        attachmentGroupId.addSource(invoiceHolder, this::updateAttachmentGroup);
    }

    /**
     * Only lines whose category is an asset category lose their start date; other lines keep
     * theirs.
     */
    private void clearPaymentDateOnLines() {
        if (invoiceLines.getValue() != null) {
            for (InvoiceLineEntity currentIterLine : invoiceLines.getValue()) {
                if (currentIterLine.getCategoryId() != null) {
                    boolean result = hasFlaggedCategory(currentIterLine.getCategoryId());
                    if (result) {
                        currentIterLine.setStartDate(null);
                    }
                }
            }
        }
    }

    /**
     * Looks the id up in the current category list and reports whether that category is an asset
     * category; returns false while categories has no value.
     */
    private boolean hasFlaggedCategory(Long categoryId) {
        List<CategoryEntity> localCategories = categories.getValue();
        if (localCategories != null) {
            for (CategoryEntity categoryEntity : localCategories) {
                if ((categoryEntity.getId() == categoryId) && categoryEntity.isAssetCategory()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies the current payment date, which may be null, onto the start date of asset-category
     * lines only.
     */
    private void applyPaymentDateToLines() {
        if (invoiceLines.getValue() != null) {
            for (InvoiceLineEntity currentIterLine : invoiceLines.getValue()) {
                if (currentIterLine.getCategoryId() != null) {
                    boolean result = hasFlaggedCategory(currentIterLine.getCategoryId());
                    if (result) {
                        currentIterLine.setStartDate(paymentDate.getValue());
                    }
                }
            }
        }
    }

    /**
     * invoiceHolder feeds several mediators. Each listener here and below updates one piece of
     * form state when a stored invoice loads.
     */
    private void observeLines() {
        invoiceLines.addSource(invoiceHolder, this::loadLines);
    }

    private void observePaymentDate() {
        paymentDate.addSource(invoiceHolder, this::applyPaymentDate);
    }

    private void observeCategorySelection() {
        // Registered after observeSources so that categoryResults already has its own sources.
        selectedCategory.addSource(categoryResults, this::matchCategoryByQuery);
    }

    private void observeSupplier() {
        selectedSupplier.addSource(suppliers, this::matchSupplierByQuery);
        selectedSupplier.addSource(invoiceHolder, this::applyHolderSupplier);
    }

    /**
     * If any line still has the lunch category, the lunch state is left as it is; otherwise it is
     * reset. Nothing happens while the list is null.
     */
    private void checkLunchPresence() {
        if (invoiceLines.getValue() != null) {
            for (InvoiceLineEntity line : invoiceLines.getValue()) {
                if (line.getCategoryId() != null && line.getCategoryId().equals(
                        LUNCH_CATEGORY_ID)) {
                    Timber.tag(TAG).d("Lunch BackupStatus ok: %d", line.getAmount());
                    return;
                }
            }
            resetLunch();
        }
    }

    /**
     * Builds journal entries from a template entity holding date, counterparty, invoice id and
     * attachment flag. Split invoices get one copy of the template per line; a single line uses
     * the template itself. A null or empty list produces no entries but still writes the empty
     * list when the invoice has an id.
     */
    private void submitInvoiceLines(
            PurchaseInvoiceEntity invoice,
            List<InvoiceLineEntity> invoiceLines,
            SupplierEntity supplier,
            CategoryEntity submittedCategory
    ) {
        final List<JournalEntity> entries = new ArrayList<>();
        JournalEntity selectedCategoryJournalEntity = new JournalEntity();
        if (invoice.getPaymentDate() != null) {
            selectedCategoryJournalEntity.setDate(invoice.getPaymentDate());
        }
        if (supplier != null) {
            selectedCategoryJournalEntity.setCounterParty(supplier.getName());
        }
        selectedCategoryJournalEntity.setTag("");
        selectedCategoryJournalEntity.setDeleted(false);
        selectedCategoryJournalEntity.setPurchaseInvoiceId(invoice.getId());
        if (invoice.getAttachmentCount() > 0) {
            selectedCategoryJournalEntity.setHasAttachment(true);
        }
        // In the split case each entry's amount comes from its own line, not from the invoice
        // total.
        if (invoiceLines != null && invoiceLines.size() > 1) {
            selectedCategoryJournalEntity.setSplit(true);
            for (InvoiceLineEntity invoiceLine : invoiceLines) {
                JournalEntity journalEntity = new JournalEntity(selectedCategoryJournalEntity);
                journalEntity.setAmount(invoiceLine.getAmount());
                journalEntity.setDescription(invoiceLine.getLineDescription());
                Long lineCategoryId = null;
                if (invoiceLine.getCategoryId() != null) {
                    lineCategoryId = invoiceLine.getCategoryId();
                }
                final List<CategoryEntity> localCategories = categories.getValue();
                if (localCategories != null) {
                    for (CategoryEntity categoryEntity : localCategories) {
                        if (lineCategoryId != null && categoryEntity.getId() == lineCategoryId) {
                            journalEntity.setCategory(categoryEntity.getName());
                            // Asset lines get type 4 and lunch lines type 2, each with the line's
                            // private percentage; lunch entries also copy the line details.
                            if (categoryEntity.isAssetCategory()) {
                                journalEntity.setLineType(4);
                                journalEntity.setPrivatePercentage(
                                        invoiceLine.getPrivatePercentage()
                                );
                            }
                            if (categoryEntity.getId() == LUNCH_CATEGORY_ID) {
                                journalEntity.setLineType(2);
                                journalEntity.setDetails(invoiceLine.getDetails());
                                journalEntity.setPrivatePercentage(
                                        invoiceLine.getPrivatePercentage()
                                );
                            }
                            // Stops at the first category with the matching id.
                            break;
                        }
                    }
                }
                journalEntity.setInvoiceLineId(invoiceLine.getId());
                entries.add(journalEntity);
            }
        } else if (invoiceLines != null && invoiceLines.size() == 1) {
            InvoiceLineEntity invoiceLine = invoiceLines.get(0);
            // A single line uses the invoice total, which saveInvoice took from lineAmountSum,
            // plus the category that saveInvoice resolved.
            selectedCategoryJournalEntity.setAmount(invoice.getTotalAmount());
            selectedCategoryJournalEntity.setDescription(invoiceLine.getLineDescription());
            if (submittedCategory != null) {
                selectedCategoryJournalEntity.setCategory(submittedCategory.getName());
                if (submittedCategory.isAssetCategory()) {
                    selectedCategoryJournalEntity.setLineType(4);
                    selectedCategoryJournalEntity.setPrivatePercentage(
                            invoiceLine.getPrivatePercentage()
                    );
                }
                if (submittedCategory.getId() == LUNCH_CATEGORY_ID) {
                    selectedCategoryJournalEntity.setLineType(2);
                    selectedCategoryJournalEntity.setDetails(invoiceLine.getDetails());
                    selectedCategoryJournalEntity.setPrivatePercentage(
                            invoiceLine.getPrivatePercentage()
                    );
                }
            }
            selectedCategoryJournalEntity.setInvoiceLineId(invoiceLine.getId());
            selectedCategoryJournalEntity.setSplit(false);
            entries.add(selectedCategoryJournalEntity);
        }

        // Entries are written only when the invoice carries an id.
        if (selectedCategoryJournalEntity.getPurchaseInvoiceId() != null) {
            repository.observeFilteredEntries(
                    entries,
                    selectedCategoryJournalEntity.getPurchaseInvoiceId(),
                    false
            );
        }
    }

    /**
     * Ignores a null holder so a missing invoice does not reset the attachment group.
     */
    private void updateAttachmentGroup(PurchaseInvoiceHolder holder) {
        if (holder == null) {
            return;
        }
        Timber.tag(TAG).d("AttachmentGroupId %d", holder.getAttachmentGroupId());
        attachmentGroupId.setValue(holder.getAttachmentGroupId());
    }

    /**
     * A null or empty holder yields an empty list, not the one-line starting list, and currentLine
     * keeps pointing at its old object. Otherwise currentLine becomes the last stored line and
     * every line is copied into a new list. splitInvoice is raised when there is more than one
     * line, and lunch lines set lunchSelected and give their amount to the deduction table.
     */
    private void loadLines(PurchaseInvoiceHolder holder) {
        final List<InvoiceLineEntity> lines = new ArrayList<>();
        if (holder != null && holder.getInvoiceLines() != null
                && holder.getInvoiceLines().size() > 0) {
            this.currentLine = holder.getInvoiceLines().get(holder.getInvoiceLines().size() - 1);
            for (InvoiceLineEntity line : holder.getInvoiceLines()) {
                if (line.getCategoryId() != null && line.getCategoryId() == LUNCH_CATEGORY_ID) {
                    this.lunchSelected = true;
                    // The rate comes from the lunch line's amount, and the input is marked as
                    // changed, so loading a lunch invoice counts as a change.
                    inputChanged = true;
                    lunchCalculator.setRate(line.getAmount());
                }
                if (holder.getInvoiceLines().size() > 1) {
                    Timber.tag(TAG).d("Loaded invoice is splitInvoice");
                    splitInvoice.set(true);
                }
                lines.add(line);
            }
        }
        this.invoiceLines.setValue(lines);
    }

    public int getCurrentAmount() {
        return currentLine.getAmount();
    }

    public void setSplitInvoice(boolean state) {
        this.splitInvoice.set(state);
    }

    public String getDescription() {
        return currentLine.getDetails();
    }

    /**
     * Sets the line to the gross amount for the chosen rate. setTotalAmount lowers
     * taxAmountOverride, so the flag is raised only after that call.
     */
    void setTaxAmount(TaxCalculator.Taxes tax) {
        this.inputChanged = true;
        Timber.tag(TAG).d("setTaxAmount: %d", taxCalculator.getAmountFor(tax));
        setTotalAmount(taxCalculator.getAmountFor(tax));
        this.taxAmountOverride = true;
    }

    public int getAssetDuration() {
        return currentLine.getAssetDuration();
    }

    /**
     * Empty text stores duration 1; other text goes through Integer.parseInt, which throws
     * NumberFormatException for non-numeric input.
     */
    public void setAssetDuration(CharSequence text) {
        inputChanged = true;
        Timber.tag(TAG).d("Changed assetDuration: %s", text.toString());
        if (!text.toString().isEmpty()) {
            currentLine.setAssetDuration(Integer.parseInt(text.toString()));
        } else {
            currentLine.setAssetDuration(1);
        }
    }

    public void onAssetNameChanged(CharSequence text) {
        inputChanged = true;
        Timber.tag(TAG).d("Changed assetDescription: %s", text.toString());
        currentLine.setDetails(text.toString());
    }

    public void onDescriptionChanged(CharSequence text) {
        inputChanged = true;
        Timber.tag(TAG).i("descriptionChanged");
        currentLine.setLineDescription(text.toString());
    }

    /**
     * Adds the amounts of all lines into lineAmountSum; for example, lines of 1200 and 800 give
     * 2000, and an empty list gives 0.
     */
    public void recomputeLineSum() {
        this.lineAmountSum = 0;
        List<InvoiceLineEntity> lines = this.invoiceLines.getValue();
        if (lines != null && !lines.isEmpty()) {
            for (InvoiceLineEntity line : lines) {
                this.lineAmountSum += line.getAmount();
            }
        }
    }

    /**
     * Returns false when any line in category AppConstants.NINE has an amount above 40000; for
     * example, 40000 passes and 40001 fails. A null list passes.
     */
    public boolean isGwgFeasible(List<InvoiceLineEntity> invoiceLines) {
        Timber.tag(TAG).d("check gwg feasible");
        if (invoiceLines != null) {
            for (InvoiceLineEntity line : invoiceLines) {
                if (line.getCategoryId() != null && line.getCategoryId().equals(
                        AppConstants.NINE) && line.getAmount() > 40000) {
                    return false;
                }
            }
        }
        return true;
    }

    boolean isLunchAvailable() {
        return this.lunchController.isWifiOnly();
    }

    void finishLunch() {
        this.lunchController.deleteAll();
    }

    /**
     * Truncates the date to midnight in the default time zone, so 14:35:10 becomes 00:00:00 of the
     * same day. setOperationDate truncates the same way, which lets checkOperationDateMismatch
     * compare the two dates with equals. The date must not be null, since its toString is logged
     * first.
     */
    public void setPaymentDate(Date date) {
        Timber.tag(TAG).d("SetPaymentDate: %s", date.toString());
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        this.paymentDate.setValue(calendar.getTime());
        this.paymentDateSet = true;
    }

    /**
     * Uses the same midnight truncation as setPaymentDate, but writes currentLine's start date and
     * raises inputChanged.
     */
    public void setOperationDate(Date date) {
        inputChanged = true;
        Timber.tag(TAG).d("SetOperationDate: %s", date.toString());
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        this.currentLine.setStartDate(calendar.getTime());
    }

    public void clearOperationDate() {
        inputChanged = true;
        Timber.tag(TAG).d("UnsetOperationDate!");
        this.currentLine.setStartDate(null);
    }

    /**
     * Unlike setPaymentDate, this raises inputChanged.
     */
    public void clearPaymentDate() {
        inputChanged = true;
        Timber.tag(TAG).d("UnsetPaymentDate!");
        this.paymentDate.setValue(null);
        this.paymentDateSet = true;
    }

    public ObservableBoolean getSplitInvoiceLive() {
        return splitInvoice;
    }

    public boolean isInputChanged() {
        return inputChanged;
    }

    public void setInputChanged(boolean set) {
        this.inputChanged = set;
    }

    /**
     * Besides storing the flag, it copies or clears the start dates of asset-category lines right
     * away.
     */
    public void setOperationDateEqualsPayment(boolean set) {
        Timber.tag(TAG).d("setOperationDateEqualsPayment: %b", set);
        this.operationDateEqualsPayment = set;
        if (set) {
            applyPaymentDateToLines();
        } else {
            clearPaymentDateOnLines();
        }
    }

    void setAttachmentGroupId(long attachmentGroupId) {
        Timber.tag(TAG).d("setAttachmentGroupId: %d", attachmentGroupId);
        this.attachmentGroupId.setValue(attachmentGroupId);
    }

    /**
     * Lowers the flag when any asset-category line's start date differs from the payment date,
     * including one being null and the other set. It never raises the flag again.
     */
    public void checkOperationDateMismatch() {
        List<InvoiceLineEntity> lines = this.invoiceLines.getValue();
        if (lines != null) {
            for (InvoiceLineEntity line : lines) {
                if (line.getCategoryId() != null) {
                    if (hasFlaggedCategory(line.getCategoryId())) {
                        if (!Objects.equals(line.getStartDate(), paymentDate.getValue())) {
                            Timber.tag(TAG).d("setOperationDateEqualsPayment!");
                            this.operationDateEqualsPayment = false;
                        }
                    }
                }
            }
        }
    }

    public boolean isOperationDateEqualsPayment() {
        return operationDateEqualsPayment;
    }

    /**
     * True for a nonzero amount, or for a category id that is neither null nor 0.
     */
    public boolean hasAmountOrCategory() {
        return (currentLine.getAmount() != 0)
                || (currentLine.getCategoryId() != null && currentLine.getCategoryId() != 0L);
    }

    /**
     * resetNewLine runs first so that the appended object is the fresh line. The same list
     * instance is then set again to notify observers, after the form switches to editing mode and
     * the invoice is marked split.
     */
    public void addInvoiceLine() {
        inputChanged = true;
        Timber.tag(TAG).i("addInvoiceLine");
        resetNewLine();
        List<InvoiceLineEntity> lines = this.invoiceLines.getValue();
        if (lines == null) {
            lines = new ArrayList<>();
        }
        lines.add(this.currentLine);
        Timber.tag(TAG).d("currentLine: categoryId: %d", this.currentLine.getCategoryId());
        taxAmountOverride = false;
        startEditingLine();
        setSplitInvoice(true);
        this.invoiceLines.setValue(lines);
    }

    public boolean isReductionEnabled() {
        return reductionEnabled;
    }

    void refreshLunch() {
        this.lunchController.commitChanges();
    }

    public void setReductionEnabled(boolean set) {
        this.reductionEnabled = set;
    }

    /**
     * True as soon as one line has an asset category; lines without a category are skipped.
     */
    public boolean hasFlaggedLine() {
        List<InvoiceLineEntity> lines = this.invoiceLines.getValue();
        if (lines != null) {
            for (InvoiceLineEntity line : lines) {
                Long categoryId = line.getCategoryId();
                if (categoryId != null) {
                    final boolean result = hasFlaggedCategory(categoryId);
                    if (result) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isLunchValid() {
        return isLunchSelected() && hasLunchLine();
    }

    /**
     * Clears the text, the selection and currentLine's category id together and raises
     * inputChanged.
     */
    public void clearSelectedCategory() {
        categoryQuery = "";
        inputChanged = true;
        categorySearch.setValue(categoryQuery);
        selectedCategory.setValue(null);
        currentLine.setCategoryId(null);
    }

    /**
     * The id set here makes invoiceHolder load that stored invoice, and saveInvoice reuses it as
     * the invoice id.
     */
    public void setLunchCategoryId(long categoryId) {
        selectedCategoryId.setValue(categoryId);
    }

    /**
     * The empty query makes matchSupplierByQuery clear selectedSupplier once the search emits.
     */
    public void clearSupplier() {
        Timber.tag(TAG).d("Clear selected supplier!");
        inputChanged = true;
        supplierName = "";
        supplierQuery.setValue(supplierName);
    }

    /**
     * A null value clears the selection but leaves supplierName as it was.
     */
    public void selectSupplier(SupplierEntity value) {
        inputChanged = true;
        Timber.tag(TAG).d("Set selected supplier");
        if (value != null) {
            supplierName = value.getName();
        }
        selectedSupplier.setValue(value);
    }

    public boolean isLunchReductionFull() {
        return this.lunchReduction == 1;
    }

    /**
     * Empty text stores 0; other text goes through Integer.parseInt.
     */
    public void onPrivatePercentageChanged(CharSequence text) {
        inputChanged = true;
        Timber.tag(TAG).d("Changed privatePercentage: %s", text.toString());
        if (text.length() != 0) {
            currentLine.setPrivatePercentage(Integer.parseInt(text.toString()));
        } else {
            currentLine.setPrivatePercentage(0);
        }
    }

    public LiveData<Long> getAttachmentGroupIdLive() {
        return attachmentGroupId;
    }

    public void setLunchSelected(boolean isLunchSelected) {
        lunchSelected = isLunchSelected;
    }

    /**
     * Backed by customFlag, which only setItemsShown changes.
     */
    public boolean isItemsShown() {
        return customFlag;
    }

    public void setItemsShown(boolean flag) {
        customFlag = flag;
    }

    public boolean isAddingLine() {
        return isAddingLine;
    }

    public void startAddingLine() {
        isAddingLine = true;
        isEditingLine = false;
    }

    public void persistHeader() {
        PurchaseInvoiceHolder currHolder = invoiceHolder.getValue();
        if (currHolder != null) {
            PurchaseInvoiceEntity invoice = currHolder.getPurchaseInvoice();
            repository.deletePurchaseInvoice(invoice);
        }
    }

    public boolean isEditingLine() {
        return isEditingLine;
    }

    public void startEditingLine() {
        isAddingLine = false;
        isEditingLine = true;
    }

    /**
     * Positions at or past the end are ignored. The removed line's amount is taken off
     * lineAmountSum. When one line remains the invoice stops being split and that line's category
     * is selected again. The lookup searches categoryResults, so a category hidden by the current
     * search text is not selected again.
     */
    public void deleteInvoiceLine(int position) {
        inputChanged = true;
        Timber.tag(TAG).d("Delete invoice line %d", position);
        List<InvoiceLineEntity> invoiceLines = this.invoiceLines.getValue();
        if (invoiceLines != null && invoiceLines.size() > position) {
            lineAmountSum -= invoiceLines.get(position).getAmount();
            invoiceLines.remove(position);
            if (invoiceLines.size() == 1) {
                setSplitInvoice(false);
                InvoiceLineEntity line = invoiceLines.get(0);
                if (line != null) {
                    Long categoryId = null;
                    if (line.getCategoryId() != null) {
                        categoryId = line.getCategoryId();
                    }
                    final List<CategoryEntity> localCategories = categoryResults.getValue();
                    if (localCategories != null) {
                        for (CategoryEntity categoryEntity : localCategories) {
                            if (categoryId != null && (categoryEntity.getId() == categoryId)) {
                                selectedCategory.setValue(categoryEntity);
                                break;
                            }
                        }
                    }
                }
            }
            this.invoiceLines.setValue(invoiceLines);
        }
    }

    /**
     * Never removes the only remaining line.
     */
    public void deleteLastInvoiceLine() {
        inputChanged = true;
        Timber.tag(TAG).d("Delete last invoice line");
        List<InvoiceLineEntity> invoiceLines = this.invoiceLines.getValue();
        if (invoiceLines != null && invoiceLines.size() > 1) {
            deleteInvoiceLine(invoiceLines.size() - 1);
        }
    }

    /**
     * Uses the current line's amount as the deduction table's rate.
     */
    void setLunchBaseAmount() {
        inputChanged = true;
        Timber.tag(TAG).d("SetBaseAmount of LunchCalculator to %d", currentLine.getAmount());
        lunchCalculator.setRate(currentLine.getAmount());
    }

    /**
     * Lowers taxAmountOverride, so getDisplayAmount shows this amount again.
     */
    public void setTotalAmount(int total) {
        inputChanged = true;
        Timber.tag(TAG).d("setTotalAmount: %d", total);
        currentLine.setAmount(total);
        this.taxAmountOverride = false;
    }

    public LiveData<List<InvoiceLineEntity>> getInvoiceLinesLive() {
        return invoiceLines;
    }

    public LiveData<PurchaseInvoiceHolder> getInvoiceHolderLive() {
        return invoiceHolder;
    }

    public int getLineAmountSum() {
        return lineAmountSum;
    }

    public String getCurrentLineName() {
        return currentLine.getLineDescription();
    }

    public Date getOperationDate() {
        return currentLine.getStartDate();
    }

    public String getAssetName() {
        return currentLine.getDetails();
    }

    public LiveData<Date> getPaymentDateLive() {
        return paymentDate;
    }

    public int getPrivatePercentage() {
        return currentLine.getPrivatePercentage();
    }

    public MutableLiveData<Long> getSelectedCategoryIdLive() {
        return selectedCategoryId;
    }

    /**
     * For example, after setNetAmount(1000) and setTaxAmount(TWENTY), this returns the calculator
     * base of 1000 rather than the gross line amount.
     */
    int getDisplayAmount() {
        return this.taxAmountOverride ? taxCalculator.getBaseAmount() : currentLine.getAmount();
    }

    public LiveData<Integer> getTwentyPercentTaxLive() {
        return twentyPercentTax;
    }

    public LiveData<Integer> getTenPercentTaxLive() {
        return tenPercentTax;
    }

    public LiveData<Integer> getThirteenPercentTaxLive() {
        return thirteenPercentTax;
    }

    public LiveData<Boolean> getSaveTrigger() {
        return saveTrigger;
    }

    public String getCategoryQuery() {
        return categoryQuery;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public boolean isLunchSelected() {
        return lunchSelected;
    }

    public LiveData<CategoryEntity> getSelectedCategoryLive() {
        return selectedCategory;
    }

    /**
     * The supplier step's binding shows its clear and search icons while this holds a supplier.
     */
    public LiveData<SupplierEntity> getSupplier() {
        return selectedSupplier;
    }

    /**
     * The payment date step's button removes the chosen date.
     */
    public void onChangeDateClick() {
        clearPaymentDate();
    }

    public LiveData<SupplierEntity> getSelectedSupplierLive() {
        return selectedSupplier;
    }

    /**
     * False while no category is selected.
     */
    public boolean isSelectedCategoryFlagged() {
        final CategoryEntity localCategory = selectedCategory.getValue();
        if (localCategory != null) {
            return localCategory.isAssetCategory();
        }
        return false;
    }

    public LiveData<List<CategoryEntity>> getCategoryResultsLive() {
        return categoryResults;
    }

    /**
     * True only when the selected category has the lunch category id.
     */
    public boolean isSelectedCategoryLunch() {
        final CategoryEntity localCategory = selectedCategory.getValue();
        if (localCategory != null) {
            return localCategory.getId() == LUNCH_CATEGORY_ID;
        }
        return false;
    }

    public void onLunchDetailsChanged(CharSequence text) {
        inputChanged = true;
        Timber.tag(TAG).i("lunchDetailsChanged");
        currentLine.setDetails(text.toString());
    }

    /**
     * A position past the end starts a fresh line that is not added to the list. Otherwise that
     * line object itself becomes currentLine. The search has no break, so the last category with
     * the id wins. With no match, categoryQuery stays empty and selectedCategory keeps its old
     * value.
     */
    public void selectInvoiceLine(int position) {
        final List<InvoiceLineEntity> lines = invoiceLines.getValue();
        if (lines != null && lines.size() > position) {
            InvoiceLineEntity line = this.invoiceLines.getValue().get(position);
            currentLine = line;
            this.taxAmountOverride = false;
            Long categoryId = null;
            if (line.getCategoryId() != null) {
                categoryId = line.getCategoryId();
            }
            final List<CategoryEntity> localCategories = categoryResults.getValue();
            categoryQuery = "";
            if (localCategories != null) {
                for (CategoryEntity categoryEntity : localCategories) {
                    if (categoryId != null && (categoryEntity.getId() == categoryId)) {
                        selectedCategory.setValue(categoryEntity);
                        categoryQuery = categoryEntity.getName();
                    }
                }
            }
        } else {
            this.currentLine = new InvoiceLineEntity();
        }
    }

    public LiveData<List<SupplierEntity>> getSupplierResultsLive() {
        return suppliers;
    }

    /**
     * Returns up to three categories with the highest usage count; for example, counts 5, 9, 1 and
     * 7 give 9, 7 and 5. Sorting works on a copy, so the list held by categories keeps its order.
     */
    public List<CategoryEntity> getTopCategories() {
        if (this.categories.getValue() != null) {
            List<CategoryEntity> copyList = new ArrayList<>(this.categories.getValue());
            Collections.sort(copyList, (o1, o2) -> Integer.compare(o2.getUsageCount(), o1.getUsageCount()));
            return copyList.subList(0, Math.min(3, copyList.size()));
        }
        return new ArrayList<>();
    }

    public LiveData<List<SupplierEntity>> getLunchSuppliersLive() {
        return lunchSuppliers;
    }

    public void saveInvoice() {
        List<InvoiceLineEntity> invoiceLines = this.invoiceLines.getValue();
        SupplierEntity supplierEntity = this.selectedSupplier.getValue();
        // Without lines nothing happens, and saveTrigger does not emit either.
        if (invoiceLines == null || invoiceLines.size() <= 0) {
            return;
        }

        // The form counts as editing only when selectedCategoryId has an id and a holder is
        // loaded; then the loaded entity is updated instead of a new one.
        PurchaseInvoiceEntity invoice = (selectedCategoryId.getValue() != null && invoiceHolder.getValue() != null)
                ? invoiceHolder.getValue().getPurchaseInvoice() : new PurchaseInvoiceEntity();

        invoice.setTotalAmount(lineAmountSum);
        invoice.setPaymentDate(paymentDate.getValue());
        boolean isSplit = invoiceLines.size() > 1;
        invoice.setSplit(isSplit);
        if (attachments.getValue() != null) {
            invoice.setAttachmentCount(attachments.getValue().size());
        }
        // The first flag ends true only when every line has a category. The second turns false
        // when an asset-category line still has no start date after the payment date may have been
        // copied onto it.
        boolean flaggedCategoryWithOperationDateFound = true;
        boolean flaggedCategoryWithDateFound = true;
        for (InvoiceLineEntity currentIterLine : invoiceLines) {
            if (currentIterLine.getCategoryId() != null) {
                boolean flagged = this.hasFlaggedCategory(currentIterLine.getCategoryId());
                if (flagged) {
                    // With the dates tied, the payment date is copied before the check, so a set
                    // payment date satisfies it.
                    if (operationDateEqualsPayment) {
                        currentIterLine.setStartDate(paymentDate.getValue());
                    }
                    if (currentIterLine.getStartDate() == null) {
                        flaggedCategoryWithOperationDateFound = false;
                    }
                }
            }
            if (flaggedCategoryWithDateFound && currentIterLine.getCategoryId() != null) {
                flaggedCategoryWithDateFound = true;
            } else {
                flaggedCategoryWithDateFound = false;
            }
        }
        // Complete means a nonzero total, a payment date, a category on every line and a start
        // date on every asset line. For example, two categorised lines that sum to 0 are
        // incomplete.
        boolean isComplete = (lineAmountSum != 0)
                && (paymentDate.getValue() != null)
                && (flaggedCategoryWithDateFound)
                && (flaggedCategoryWithOperationDateFound);
        invoice.setComplete(isComplete);
        if (this.selectedCategoryId.getValue() != null) {
            invoice.setId(this.selectedCategoryId.getValue());
        }

        CategoryEntity submittedCategory = null;
        // submittedCategory is resolved only for a single line that has a category.
        if (invoiceLines.size() == 1 && flaggedCategoryWithDateFound) {
            Long categoryId = invoiceLines.get(0).getCategoryId();
            if (categoryId != null) {
                final List<CategoryEntity> localCategories = categories.getValue();
                if (localCategories != null) {
                    for (CategoryEntity categoryEntity : localCategories) {
                        if ((categoryEntity.getId() == categoryId)) {
                            submittedCategory = categoryEntity;
                            break;
                        }
                    }
                }
            }
        }

        Timber.tag(TAG).d("InputChange: %b", this.inputChanged);
        // Without changes nothing is written, and the completeness just computed is emitted
        // directly.
        if (this.inputChanged) {
            final CategoryEntity finalSubmittedCategory = submittedCategory;
            final boolean finalComplete = isComplete;
            // insertPurchase returns a LiveData of the new id; saveTrigger observes it, and
            // onSaveResult finishes the save.
            final LiveData<Long> savedInvoiceId = repository.insertPurchase(
                    invoice,
                    invoiceLines,
                    supplierEntity,
                    attachments.getValue()
            );
            saveTrigger.addSource(
                    savedInvoiceId,
                    id -> onSaveResult(
                            invoice,
                            finalComplete,
                            invoiceLines,
                            supplierEntity,
                            finalSubmittedCategory,
                            savedInvoiceId,
                            id
                    )
            );
        } else {
            saveTrigger.setValue(isComplete);
        }
    }

    public LiveData<byte[]> getAttachmentPreviewLive() {
        return attachmentPreview;
    }

    public LiveData<List<AttachmentEntity>> getAttachments() {
        return attachments;
    }

    /**
     * Sets both the field and the LiveData so onCategoryQueryChanged filters with the new text;
     * unlike most setters it leaves inputChanged alone.
     */
    public void onCategorySearchChanged(CharSequence text) {
        Timber.tag(TAG).i("searchCategoryChanged");
        categoryQuery = text.toString();
        categorySearch.setValue(text.toString());
    }

    /**
     * Updates the displayed name and restarts both supplier searches through supplierQuery.
     */
    public void onSupplierSearchChanged(CharSequence text) {
        inputChanged = true;
        Timber.tag(TAG).i("searchSupplierChanged");
        supplierName = text.toString();
        supplierQuery.setValue(text.toString());
    }

    /**
     * The calculator keeps this base, which getDisplayAmount and setTaxAmount later rely on.
     */
    void setNetAmount(int value) {
        inputChanged = true;
        Timber.tag(TAG).d("setNetAmount");
        taxCalculator.setBase(value);
        twentyPercentTax.setValue(taxCalculator.getAmountFor(TaxCalculator.Taxes.TWENTY));
        tenPercentTax.setValue(taxCalculator.getAmountFor(TaxCalculator.Taxes.TEN));
        thirteenPercentTax.setValue(taxCalculator.getAmountFor(TaxCalculator.Taxes.THIRTEEN));
    }

    /**
     * A null value only clears selectedCategory, and currentLine keeps its category id. A real
     * category is stored on currentLine, and then checkLunchPresence resets lunch state when no
     * line has the lunch category any more.
     */
    public void selectCategory(CategoryEntity value) {
        inputChanged = true;
        Timber.tag(TAG).d("Set selected category");
        if (value != null) {
            categoryQuery = value.getName();
            selectedCategory.setValue(value);
            currentLine.setCategoryId(value.getId());
            checkLunchPresence();
        } else {
            selectedCategory.setValue(null);
        }
    }

    public LiveData<List<CategoryEntity>> getCategoriesLive() {
        return categories;
    }

    public boolean hasLunchLine() {
        Timber.tag(TAG).d("Current CategoryId: %d, LunchCategoryid: %d", currentLine.getCategoryId(),
                LUNCH_CATEGORY_ID
        );
        List<InvoiceLineEntity> invoiceLines = this.invoiceLines.getValue();
        boolean lunchLineFound = false;
        if (invoiceLines != null) {
            for (InvoiceLineEntity line : invoiceLines) {
                if (line.getCategoryId() != null && line.getCategoryId().equals(LUNCH_CATEGORY_ID) && lunchLineFound) {
                    return true;
                }
                if (line.getCategoryId() != null && line.getCategoryId().equals(LUNCH_CATEGORY_ID)) {
                    lunchLineFound = true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the index of the first lunch line, or -1 when there is none or the list is null.
     */
    public int findLunchLineIndex() {
        List<InvoiceLineEntity> invoiceLines = this.invoiceLines.getValue();
        if (invoiceLines != null) {
            for (int i = 0; i < invoiceLines.size(); i++) {
                InvoiceLineEntity line = invoiceLines.get(i);
                if (line.getCategoryId() != null && line.getCategoryId()
                        .equals(LUNCH_CATEGORY_ID)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Commits the typed text: an exact name match, ignoring case, goes through selectCategory. No
     * match, an empty query or categories without a value clear the category.
     */
    public void applyCategoryQuery() {
        if (categoryQuery == null || categoryQuery.length() <= 0 || categories.getValue() == null) {
            Timber.d("Reset category");
            clearSelectedCategory();
            return;
        }

        for (CategoryEntity category : categories.getValue()) {
            if (category.getName().toLowerCase(Locale.getDefault())
                    .equals(categoryQuery.toLowerCase(Locale.getDefault()))) {
                Timber.d("Set category: %s", category.toString());
                selectCategory(category);
                return;
            }
        }
        Timber.d("Reset category");
        clearSelectedCategory();
    }

    /**
     * Mode 0 sets the current line's private percentage to 50 and any other mode sets 0; lunch is
     * marked selected either way. The log only reports the table's reduced value for the mode.
     */
    void setLunchReduction(int reduction) {
        inputChanged = true;
        Timber.tag(TAG).d("setLunchReduction: %d", lunchCalculator.getReducedValue(reduction));

        this.lunchReduction = reduction;
        if (reduction == 0) {
            this.currentLine.setPrivatePercentage(50);
        } else {
            this.currentLine.setPrivatePercentage(0);
        }

        this.lunchSelected = true;
    }
}
