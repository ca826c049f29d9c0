/*
 * Holds the editing state of one sale invoice and saves it through BookkeepingDao. Setting assetId
 * loads a SaleInvoiceHolder into currentState. The mediators for customer, category, payment date,
 * sale asset and attachment group each take currentState as a source and copy the stored values
 * whenever it emits, while the setters let the screen override those values and mark the state
 * dirty. The customer query feeds both the search results and the recent-customer list, and the
 * search results are matched back to a selected customer. updateSale builds the invoice from the
 * current values and writes it only when dirty; once the insert reports an id, it links the asset,
 * rewrites the journal and emits canSave.
 */
package at.gv.bmf.bmf2go.ui.invoice.sale;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.attachment.AttachmentParcel;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.SaleInvoiceHolder;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.CustomerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SaleInvoiceEntity;
import at.gv.bmf.bmf2go.tools.livedata.SingleLiveEvent2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import timber.log.Timber;

public class SaleViewModel extends ViewModel {

    private final BookkeepingDao repository;

    /**
     * Re-queried from the repository each time assetId changes; every per-field mediator below
     * listens to it.
     */
    private final LiveData<SaleInvoiceHolder> currentState;

    private boolean ready = false;

    public final ObservableField<Boolean> categoryError = new ObservableField<>();
    public final ObservableField<Boolean> customerError = new ObservableField<>();
    public final ObservableBoolean editable = new ObservableBoolean(false);
    /**
     * Text of the customer field, kept in step with loading, selecting, typing and clearing.
     */
    private String customerName = "";
    private final MutableLiveData<String> customerQuery;
    private final MediatorLiveData<CustomerEntity> selectedCustomer;
    /**
     * Set by setPaymentDate and clearPaymentDate; the constructor resets it after applying the
     * default date.
     */
    private boolean dateChanged = false;
    private final MediatorLiveData<Date> paymentDate;
    private final MediatorLiveData<CategoryEntity> selectedCategory;
    /**
     * Emits once per saving updateSale call, reporting whether the invoice was complete.
     */
    private final SingleLiveEvent2<Boolean> canSave = new SingleLiveEvent2<>();
    /**
     * Attachment group id of the loaded invoice; changing it reloads the attachments and, through
     * them, the preview image.
     */
    private final MediatorLiveData<Long> selectedAssetId = new MediatorLiveData<>();

    /**
     * Stored as the asset's delete date when a complete asset sale is saved, and read back from
     * the asset when an asset-sale invoice loads.
     */
    private Date acquisitionDate;
    /**
     * Amount as an int; a value of 0 makes the invoice incomplete.
     */
    private int amount;

    private final AttachmentService attachmentConverter;

    private final LiveData<List<CustomerEntity>> customerResults;
    private final LiveData<List<CustomerEntity>> recentCustomers;
    /**
     * Id passed to observeHolderById and reused as the invoice id in updateSale; null means a new
     * invoice.
     */
    private final MutableLiveData<Long> assetId;

    private LiveData<List<AssetEntity>> assets;

    private final LiveData<List<CategoryEntity>> categories;
    /**
     * Drives assetCount and the per-year validator checks; while it holds no value, those checks
     * pass.
     */
    private LiveData<FiscalYearEntity> fiscalYear;
    private final PreferenceStore2 validator;
    private final LiveData<Integer> assetCount;
    private final MediatorLiveData<AssetEntity> selectedAsset;
    private boolean selectionLocked = false;
    /**
     * Raised by the user-facing setters, and updateSale writes to the repository only while it is
     * true. setAmount and setPaymentDate leave it unchanged.
     */
    private boolean dirty = false;
    private final LiveData<List<AttachmentEntity>> attachments;
    private final LiveData<byte[]> attachmentImage;
    private MediatorLiveData<String> description = new MediatorLiveData<>();


    public SaleViewModel(
            final BookkeepingDao repository,
            final AttachmentService attachmentConverter,
            final PreferenceStore2 validator) {

        this.repository = repository;
        this.attachmentConverter = attachmentConverter;
        this.validator = validator;

        this.customerQuery = new MutableLiveData<>();
        this.selectedCustomer = new MediatorLiveData<>();
        this.paymentDate = new MediatorLiveData<>();
        this.selectedCategory = new MediatorLiveData<>();
        this.selectedAsset = new MediatorLiveData<>();
        this.assetId = new MutableLiveData<>();

        // currentState must exist before the observe methods below run, because each of them adds
        // it as a mediator source.
        this.currentState = Transformations.switchMap(this.assetId, input -> {
            return repository.observeHolderById(input);
        });

        this.customerResults = this.createCustomerResults();
        this.recentCustomers = this.createRecentCustomers();

        this.observeCustomers();
        this.assets = repository.observeAllDetails();

        this.observeAsset();

        this.categories = repository.observeContacts(true);

        this.observeCategory();

        // Assigned before mapAssetCount, which switches on this value.
        this.fiscalYear = repository.observeFirstAsset();

        this.assetCount = this.mapAssetCount();

        // An empty query starts both customer sources, giving all customers and the
        // recent-customer list together.
        this.customerQuery.setValue("");

        // Defaults the payment date to today at midnight. Resetting dateChanged afterwards keeps
        // this default from counting as a user change.
        this.setPaymentDate(new Date());
        this.observePaymentDate();

        this.dateChanged = false;

        this.observeAssetId();

        // The attachments follow the attachment group id, and the preview image follows the
        // attachments, so these two are built last.
        this.attachments = Transformations.switchMap(selectedAssetId, input -> repository.observeAttachmentsById(input));

        attachmentImage = this.createAttachmentImage();

    }

    private LiveData<Integer> mapAssetCount() {
        return Transformations.switchMap(fiscalYear, e -> assetCountFor(e));
    }

    private LiveData<List<CustomerEntity>> createCustomerResults() {
        return Transformations.switchMap(customerQuery, input -> searchCustomersByName(input));
    }

    private LiveData<List<CustomerEntity>> createRecentCustomers() {
        return Transformations.switchMap(customerQuery, input -> fetchRecentCustomers(input));
    }

    private LiveData<byte[]> createAttachmentImage() {
        return Transformations.switchMap(attachments, input -> loadAttachmentImage(input));
    }

    /**
     * For an asset sale, the selected asset is tied to the invoice id, and a complete invoice also
     * stores acquisitionDate as the asset's delete date. For any other category, the selected
     * asset is released by clearing both fields. With no asset selected, nothing is written.
     */
    private void linkSaleToAsset(final SaleInvoiceEntity sale, boolean valid) {
        if (this.isSaleCategory()) {
            if (this.selectedAsset.getValue() != null) {
                final AssetEntity asset = this.selectedAsset.getValue();
                asset.setSaleInvoiceId(sale.getId());
                if (valid) {
                    asset.setDeleteDate(acquisitionDate);
                }
                this.repository.updateAsset(asset);
            }
        } else {
            // not an asset sale: detach the selected asset from the sale
            if (this.selectedAsset.getValue() != null) {
                final AssetEntity asset = this.selectedAsset.getValue();
                asset.setSaleInvoiceId(null);
                asset.setDeleteDate(null);
                this.repository.updateAsset(asset);
            }
        }
    }

    /**
     * Loading an invoice pushes its attachment group id into selectedAssetId, which reloads the
     * attachments.
     */
    private void restoreSelectedAsset(final SaleInvoiceHolder holder) {
        if (holder != null) {
            this.setSelectedAssetId(holder.getAttachmentGroupId());
        }
    }

    /**
     * A missing stored date goes through clearPaymentDate, which also sets dirty and dateChanged.
     * A stored date is copied as it is, without midnight truncation and without changing either
     * flag.
     */
    private void updatePaymentDate(final SaleInvoiceHolder holder) {
        if (holder != null) {
            final SaleInvoiceEntity invoice = holder.getSaleInvoice();
            if (invoice.getPaymentDate() == null) {
                this.clearPaymentDate();
            } else {
                this.paymentDate.setValue(invoice.getPaymentDate());
            }
        }
    }

    /**
     * Only invoices in the asset-sale category touch the asset. acquisitionDate takes the asset's
     * delete date, and selectedAsset takes the asset even when it is null.
     */
    private void syncSaleAsset(final SaleInvoiceHolder holder) {
        if (holder != null) {
            final CategoryEntity category = holder.getCategory();
            if (category != null && category.getId() == AppConstants.ASSET_SALE_CATEGORY.longValue()) {
                final AssetEntity asset = holder.getAsset();
                if (asset != null) {
                    acquisitionDate = asset.getDeleteDate();
                }
                selectedAsset.setValue(asset);
            }
        }
    }

    private void observeAssetId() {
        this.selectedAssetId.addSource(this.currentState, holder -> {
            this.restoreSelectedAsset(holder);
        });
    }

    /**
     * Only the first non-null default category is taken. Removing the source afterwards keeps
     * later changes to the default from overwriting the user's choice.
     */
    private void bindCategorySource(final LiveData<CategoryEntity> input, final CategoryEntity category) {
        if (category != null) {
            this.selectedCategory.setValue(category);
            this.selectedCategory.removeSource(input);
        }
    }

    private void observePaymentDate() {
        this.paymentDate.addSource(this.currentState, holder -> {
            this.updatePaymentDate(holder);
        });
    }

    private void observeAsset() {
        this.selectedAsset.addSource(this.currentState, h -> {
            this.syncSaleAsset(h);
        });
    }

    /**
     * A loaded invoice without a category clears the selection.
     */
    private void applyHolderCategory(final SaleInvoiceHolder holder) {
        if (holder != null) {
            final CategoryEntity category = holder.getCategory();
            selectedCategory.setValue(category);
        }
    }

    private void observeCategory() {
        LiveData<CategoryEntity> source = this.repository.observeDefaultCategory();
        this.selectedCategory.addSource(source, category -> {
            this.bindCategorySource(source, category);
        });

        this.selectedCategory.addSource(this.currentState, holder -> {
            this.applyHolderCategory(holder);
        });
    }

    private void observeCustomers() {
        this.selectedCustomer.addSource(this.customerResults, input -> {
            this.matchCustomer(input);
        });
        this.selectedCustomer.addSource(this.currentState, holder -> {
            this.applyHolderCustomer(holder);
        });
    }

    /**
     * The name comparison ignores case, so a query of abc selects a customer named ABC. With no
     * match, an unsaved CustomerEntity named after the query is selected, and an empty query
     * clears the selection. A null result list changes nothing.
     */
    private void matchCustomer(final List<CustomerEntity> customers) {
        final String query = this.customerQuery.getValue();
        if (customers != null) {
            if (query != null && query.length() > 0) {
                for (final CustomerEntity customer : customers) {
                    if (customer.getName().toLowerCase().equals(query.toLowerCase())) {
                        selectedCustomer.setValue(customer);
                        return;
                    }
                }
                selectedCustomer.setValue(new CustomerEntity(query));
            } else {
                selectedCustomer.setValue(null);
            }
        }
    }

    /**
     * Writing the name into customerQuery also restarts the search, whose results pass through
     * matchCustomer and select the customer with that name again.
     */
    private void applyHolderCustomer(final SaleInvoiceHolder holder) {
        if (holder != null) {
            final CustomerEntity customer = holder.getCustomer();
            if (customer != null) {
                customerName = customer.getName();
                customerQuery.setValue(customer.getName());
                selectedCustomer.setValue(customer);
            } else {
                customerName = "";
            }
        }
    }

    public LiveData<SaleInvoiceHolder> getCurrentState() {
        return this.currentState;
    }

    public void setSelectedAssetId(long assetId) {
        this.selectedAssetId.setValue(assetId);
    }

    public LiveData<Date> getPaymentDate() {
        return this.paymentDate;
    }

    void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setAcquisitionDate(final Date date) {
        this.acquisitionDate = date;
    }

    LiveData<Integer> getAssetCount() {
        return this.assetCount;
    }

    public void setDescription(final String description) {
        this.description.setValue(description);
    }

    LiveData<Boolean> getCanSave() {
        return this.canSave;
    }

    void setAssetId(long assetId) {
        this.assetId.setValue(assetId);
    }

    String getCustomerName() {
        return this.customerName;
    }

    void markSaleHintShown() {
        this.validator.flushPreferences();
    }

    MediatorLiveData<AssetEntity> getSelectedAsset() {
        return this.selectedAsset;
    }

    void markAssetHintShown() {
        this.validator.resetHints();
    }

    /**
     * Builds a single journal line of line type 1 that carries the invoice id, amount and category
     * name, plus the payment date and counterparty when they are present. category must be
     * non-null; onSaveComplete calls this only for complete invoices, and those always have a
     * category. replaceJournalEntries swaps out the entries stored for that invoice id.
     */
    private void createJournalEntry(final SaleInvoiceEntity sale, final CustomerEntity customer, final CategoryEntity category) {
        final List<JournalEntity> journal = new ArrayList<>();

        final JournalEntity item = new JournalEntity();
        if (sale.getPaymentDate() != null) {
            item.setDate(sale.getPaymentDate());
        }
        if (customer != null) {
            item.setCounterParty(customer.getName());
        }

        item.setLineType(1);
        item.setTag("");
        // The description is taken from the saved invoice, and only when the description field
        // holds a value.
        if (this.description.getValue() != null) {
            item.setDescription(sale.getDescription());
        }

        item.setDeleted(false);

        item.setSaleInvoiceId(sale.getId());
        item.setSplit(false);

        item.setAmount(sale.getAmount());
        item.setCategory(category.getName());

        journal.add(item);

        // The attachment flag reflects the attachments currently loaded for the attachment group.
        if (attachments.getValue() != null && attachments.getValue().size() > 0) {
            item.setHasAttachment(true);
        }


        this.repository.replaceJournalEntries(journal, sale.getId(), true);

    }

    public LiveData<CategoryEntity> getSelectedCategory() {
        return this.selectedCategory;
    }

    void setSelectionLocked(boolean selectionLocked) {
        this.selectionLocked = selectionLocked;
    }

    void markReady() {
        this.ready = true;
    }

    public LiveData<CustomerEntity> getSelectedCustomer() {
        return this.selectedCustomer;
    }

    public LiveData<List<CustomerEntity>> getCustomerResults() {
        return this.customerResults;
    }

    /**
     * Does not set dirty, so the constructor's default date alone never causes a write.
     */
    public void setPaymentDate(final Date date) {
        // keep only the day, drop the time of day
        final Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        this.paymentDate.setValue(calendar.getTime());
        this.dateChanged = true;
    }

    /**
     * Searches the loaded assets one by one. dirty is set even when no id matches; in that case
     * only an error is logged and the selection stays as it was.
     */
    void selectAssetById(final long id) {
        this.dirty = true;
        if (this.assets.getValue() != null) {
            for (final AssetEntity asset : this.assets.getValue()) {
                if (asset.getId() == id) {
                    this.selectedAsset.setValue(asset);
                    return;
                }
            }
        }
        Timber.e("selected asset not found in list");
    }

    /**
     * Without a fiscal year this returns null, so switchMap attaches no source and assetCount
     * emits nothing for that year.
     */
    private LiveData<Integer> assetCountFor(final FiscalYearEntity fiscalYear) {
        if (fiscalYear != null) {
            return this.repository.observeAssetCount(fiscalYear.getId());
        }
        return null;
    }

    public LiveData<List<CustomerEntity>> getRecentCustomers() {
        return this.recentCustomers;
    }

    public void setSelectedCategory(final CategoryEntity category) {
        this.dirty = true;
        Timber.d("Set selected category");
        this.selectedCategory.setValue(category);
    }

    public void setSelectedCustomer(final CustomerEntity customer) {
        this.dirty = true;
        Timber.d("Set selected customer");

        if (customer != null) {
            this.customerName = customer.getName();
        }
        this.selectedCustomer.setValue(customer);
    }

    /**
     * An empty query lists all customers instead of searching.
     */
    private LiveData<List<CustomerEntity>> searchCustomersByName(final String input) {
        if (input.length() > 0) {
            return this.repository.searchCustomers(input);
        } else {
            return this.repository.observeCustomers();
        }
    }

    /**
     * While the user is typing, the recent list is replaced by an empty one. With an empty query,
     * the repository is asked for recent customers with a limit of 3.
     */
    private LiveData<List<CustomerEntity>> fetchRecentCustomers(final String input) {
        if (input.length() > 0) {
            final MutableLiveData<List<CustomerEntity>> observable = new MutableLiveData<>();
            observable.setValue(new ArrayList<CustomerEntity>());
            return observable;
        } else {
            return this.repository.observeRecentCustomers(3);
        }

    }

    public LiveData<byte[]> getAttachmentImage() {
        return this.attachmentImage;
    }

    /**
     * Only the first attachment is previewed; with no attachments, a LiveData holding null clears
     * the image.
     */
    private LiveData<byte[]> loadAttachmentImage(final List<AttachmentEntity> attachments) {
        if (attachments != null && !attachments.isEmpty()) {
            final AttachmentParcel parcel = new AttachmentParcel(attachments.get(0), true);
            return this.attachmentConverter.loadImage(parcel);
        }
        final MutableLiveData<byte[]> mutableLiveData = new MutableLiveData<>();
        mutableLiveData.setValue(null);
        return mutableLiveData;
    }

    public void clearPaymentDate() {
        this.dirty = true;
        Timber.d("UnsetPaymentDate!");
        this.paymentDate.setValue(null);
        this.dateChanged = true;
    }

    /**
     * Decided by whether the selected category's id equals AppConstants.ASSET_SALE_CATEGORY.
     */
    boolean isSaleCategory() {
        return this.selectedCategory.getValue() != null && this.selectedCategory.getValue().getId() == AppConstants.ASSET_SALE_CATEGORY.longValue();
    }

    boolean isDirty() {
        return this.dirty;
    }

    boolean isAssetValid() {
        return this.validator.isLastResponseError();
    }

    /**
     * This check and the next two pass when no fiscal year is loaded. Otherwise the validator is
     * asked with the year id narrowed to int.
     */
    boolean isDeprecationAllowed() {
        return this.fiscalYear.getValue() == null || this.validator.hasHidePurchaseHint((int) this.fiscalYear.getValue().getId());
    }

    boolean isDepreciationRateValid() {
        return this.fiscalYear.getValue() == null || this.validator.isHideSaleIncomeHintFor((int) this.fiscalYear.getValue().getId());
    }

    boolean isYearLimitOk() {
        return this.fiscalYear.getValue() == null || this.validator.isFlagSet((int) this.fiscalYear.getValue().getId());
    }

    boolean isNumberingValid() {
        return this.validator.isFamilyBonus();
    }

    boolean isSelectionLocked() {
        return this.selectionLocked;
    }

    /**
     * Runs when the insert LiveData emits. A non-null id is copied into the entity before the
     * asset is linked. A complete invoice then gets its journal line, and an incomplete one has
     * its journal entries replaced by an empty list. canSave is emitted even for a null id, and
     * the source is removed so later emissions from the same insert don't repeat this step.
     */
    private void onSaveComplete(final SaleInvoiceEntity saleInvoiceEntity, final boolean valid, final CustomerEntity customer, final CategoryEntity category, LiveData<Long> source, final Long value) {
        if (value != null) {
            saleInvoiceEntity.setId(value);

            this.linkSaleToAsset(saleInvoiceEntity, valid);

            if (valid) {
                this.createJournalEntry(saleInvoiceEntity, customer, category);
            } else {
                this.repository.replaceJournalEntries(new ArrayList<>(), value, true);
            }

        }

        this.canSave.setValue(valid);
        this.canSave.removeSource(source);
    }

    public boolean isReady() {
        return this.ready;
    }

    public void clearSelectedAsset() {
        this.dirty = true;
        this.selectedAsset.setValue(null);
    }

    public void clearSelectedCategory() {
        this.dirty = true;
        this.selectedCategory.setValue(null);
    }

    /**
     * Emptying the query makes matchCustomer clear selectedCustomer once the unfiltered customer
     * list arrives.
     */
    public void clearCustomer() {
        customerName = "";
        this.dirty = true;
        this.customerQuery.setValue("");
    }

    /**
     * Deletes the invoice that currentState holds. Does nothing before a holder has loaded.
     */
    void deleteSale() {
        if (this.currentState.getValue() != null) {
            final SaleInvoiceEntity sale = this.currentState.getValue().getSaleInvoice();
            this.repository.deleteRecord(sale);
        }
    }

    void onDescriptionChanged(final String text) {
        this.dirty = true;

        Timber.i("descriptionChanged");
        this.description.setValue(text);
    }

    public LiveData<List<CategoryEntity>> getCategories() {
        return this.categories;
    }

    public int getAmount() {
        return this.amount;
    }

    LiveData<List<AssetEntity>> getAssets() {
        return this.assets;
    }

    public LiveData<List<AttachmentEntity>> getAttachments() {
        return this.attachments;
    }

    public LiveData<Long> getSelectedAssetId() {
        return this.selectedAssetId;
    }

    public LiveData<FiscalYearEntity> getFiscalYear() {
        return fiscalYear;
    }

    public Date getAcquisitionDate() {
        return this.acquisitionDate;
    }

    public MediatorLiveData<String> getDescription() {
        return this.description;
    }

    /**
     * The stored invoice is reused only when an id is set and the holder has loaded; otherwise a
     * new entity is filled.
     */
    void updateSale() {
        SaleInvoiceEntity sale;

        if (this.assetId.getValue() != null && this.currentState.getValue() != null) {
            sale = this.currentState.getValue().getSaleInvoice();
        } else {
            sale = new SaleInvoiceEntity();
        }
        sale.setAmount(this.amount);
        sale.setPaymentDate(this.paymentDate.getValue());

        final CustomerEntity customer = this.selectedCustomer.getValue();
        final CategoryEntity category = this.selectedCategory.getValue();

        if (this.description.getValue() != null) {
            sale.setDescription(this.description.getValue());
        }

        // Complete means a non-zero amount, a payment date and a category; a customer isn't
        // required. For example, an amount of 0 saves an incomplete invoice whose journal entries
        // are emptied.
        final boolean valid = this.amount != 0
                && this.paymentDate.getValue() != null
                && category != null;

        sale.setComplete(valid);

        if (assetId.getValue() != null) {
            sale.setId(assetId.getValue().longValue());
        }

        if (this.attachments.getValue() != null) {
            sale.setAttachmentCount(this.attachments.getValue().size());
        }
        // Without changes, nothing is written and canSave reports completeness at once. Otherwise
        // the result arrives through onSaveComplete after the insert returns an id.
        if (dirty) {
            final LiveData<Long> source = this.repository.insertSaleInvoice(sale, customer, category, this.attachments.getValue());


            this.canSave.addSource(source, id -> {
                this.onSaveComplete(sale, valid, customer, category, source, id);
            });
        } else {
            this.canSave.setValue(valid);
        }
    }

    String getDescriptionText() {
        return this.description.getValue();
    }

    /**
     * Each keystroke marks the state dirty and, through customerQuery, restarts both the search
     * and the recent-customer list.
     */
    public void onCustomerSearchChanged(final CharSequence s) {

        this.dirty = true;

        Timber.d("searchCustomerChanged");
        this.customerName = s.toString();
        this.customerQuery.setValue(s.toString());
    }

    public MutableLiveData<Long> getAssetId() {
        return assetId;
    }

    /**
     * Does not set dirty, so changing only the amount doesn't cause a write.
     */
    public void setAmount(final int amount) {
        Timber.d("Set amount:%s", amount);
        this.amount = amount;
    }
}
