/*
 * Holds the inbox data as LiveData chains rooted in refreshTrigger. Each setValue(true) makes
 * every switchMap re-run its repository query, so purchases, sales, private expenses and
 * attachments reload together. Attachments feed attachmentIds, which feed attachmentImages, a
 * chain that only loadData builds. Callers must call setInboxType before loadData, because
 * loadData reads isBusiness to pick the attachment type, and must call loadData before anything
 * reads the attachment getters, which return null until then. The invoice lists filter by
 * invoiceId, and setInvoiceId changes that before forcing a refresh.
 */
package at.gv.bmf.bmf2go.ui.inbox;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.attachment.AttachmentParcel;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.data.local.model.PurchaseInvoiceHolder;
import at.gv.bmf.bmf2go.data.local.model.SaleInvoiceHolder;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;

import java.util.ArrayList;
import java.util.List;

public class InboxViewModel extends ViewModel {

    private AttachmentService useCase;
    private BookkeepingDao repository;
    /**
     * Root of every chain. The queries ignore its value; only the fact that it emitted matters.
     */
    private MutableLiveData<Boolean> refreshTrigger = new MutableLiveData<>();
    private LiveData<List<PurchaseInvoiceHolder>> purchases;
    private LiveData<List<SaleInvoiceHolder>> sales;
    private LiveData<List<PrivateExpenseHolder>> privateExpenses;
    private LiveData<List<AttachmentEntity>> attachments;
    private LiveData<List<Integer>> attachmentIds;
    private LiveData<List<byte[]>> attachmentImages;
    /**
     * 0 means business (see isBusiness). As an int field it starts at 0, so the inbox counts as
     * business until setInboxType is called with another value.
     */
    private int inboxType;
    /**
     * Null until setInvoiceId is called; passed as it is to the three invoice queries.
     */
    private Long invoiceId = null;
    private boolean selectionMode = false;

    /**
     * Exposed for data binding; nothing in this class sets it.
     */
    public final ObservableField<Boolean> loading = new ObservableField<>();

    public InboxViewModel(BookkeepingDao repository, AttachmentService useCase) {
        this.repository = repository;
        this.useCase = useCase;

        // Built in the constructor, so the three invoice getters never return null; the attachment
        // chains wait for loadData.
        purchases = buildPurchases();
        sales = buildSales();
        privateExpenses = buildPrivateExpenses();
        //Force initial Value to start latest Stream!
        refreshTrigger.setValue(true);
    }

    public void loadData() {
        // The attachment type is fixed when this runs; a later setInboxType does not rebuild the
        // chain.
        attachments = buildAttachments((isBusiness()) ? AttachmentEntity.Inbox.BUSINESS.getValue() : AttachmentEntity.Inbox.PRIVATE.getValue());
        attachmentIds = buildAttachmentIds();
        attachmentImages = buildAttachmentImages();
    }

    void refresh() {
        refreshTrigger.setValue(true);
    }

    public void setInvoiceId(long invoiceId) {
        this.invoiceId = invoiceId;
        // Refreshing re-runs every query, so the invoice lists pick up the new id.
        refresh();
    }

    private LiveData<List<PrivateExpenseHolder>> buildPrivateExpenses() {
        return Transformations.switchMap(refreshTrigger, this::queryPrivateExpenses);
    }

    private LiveData<List<SaleInvoiceHolder>> buildSales() {
        return Transformations.switchMap(refreshTrigger, this::querySales);
    }

    private LiveData<List<PurchaseInvoiceHolder>> buildPurchases() {
        return Transformations.switchMap(refreshTrigger, this::queryPurchases);
    }

    private LiveData<List<AttachmentEntity>> buildAttachments(int inboxType) {
        // inboxType is captured in the lambda when the chain is built, not read again on refresh.
        return Transformations.switchMap(refreshTrigger, onRefresh -> queryAttachments(inboxType, onRefresh));
    }

    private LiveData<List<Integer>> buildAttachmentIds() {
        // Re-queries ids whenever the attachment list emits, passing that list to the repository.
        return Transformations.switchMap(attachments, this::queryAttachmentsByIds);
    }

    public LiveData<List<byte[]>> getAttachmentImages() {
        return attachmentImages;
    }

    private LiveData<List<byte[]>> buildAttachmentImages() {
        // Rebuilds the image list on every id emission.
        return Transformations.switchMap(attachmentIds, this::convertAttachmentImages);
    }

    private LiveData<List<Integer>> queryAttachmentsByIds(List<AttachmentEntity> attachments) {
        return repository.observeIdsOf(attachments);
    }

    private LiveData<List<byte[]>> convertAttachmentImages(List<Integer> ids) {
        // The ids argument only triggers the call. Parcels are built from the current attachments
        // value, each with flag true, the same flag saveAttachment uses for thumbParcel. A null
        // attachment list gives an empty parcel list to readAttachmentBytes.
        List<AttachmentEntity> attachments = this.attachments.getValue();
        List<AttachmentParcel> attachmentParcels = new ArrayList<>();
        if (attachments != null) {
            for (AttachmentEntity attachment : attachments) {
                attachmentParcels.add(new AttachmentParcel(attachment, true));
            }
        }
        return useCase.readAttachmentBytes(attachmentParcels);
    }

    void saveAttachment(AttachmentEntity attachment) {
        // Deletes by the attachment's group id, runs checkAttachmentExists for both the flag-false
        // and the flag-true parcel, then refreshes so every list reloads.
        repository.deleteById(attachment.getGroupId());
        AttachmentParcel parcel = new AttachmentParcel(attachment, false);
        AttachmentParcel thumbParcel = new AttachmentParcel(attachment, true);
        useCase.checkAttachmentExists(parcel);
        useCase.checkAttachmentExists(thumbParcel);
        refresh();
    }

    /**
     * Reads the current LiveData values without observing them, and a null list counts as 0.
     * Attachments are counted by attachmentIds size. For example, a business inbox with 2 ids, 3
     * purchases and sales still null returns 5. attachmentIds is dereferenced directly, so
     * loadData must have run first.
     */
    public int getItemCount() {
        int count = 0;
        if (isBusiness()) {
            if (attachmentIds.getValue() != null && attachmentIds.getValue().size() > 0) {
                count += attachmentIds.getValue().size();
            }
            if (purchases.getValue() != null && purchases.getValue().size() > 0) {
                count += purchases.getValue().size();
            }
            if (sales.getValue() != null && sales.getValue().size() > 0) {
                count += sales.getValue().size();
            }
        } else {
            if (attachmentIds.getValue() != null && attachmentIds.getValue().size() > 0) {
                count += attachmentIds.getValue().size();
            }
            if (privateExpenses.getValue() != null && privateExpenses.getValue().size() > 0) {
                count += privateExpenses.getValue().size();
            }
        }
        return count;
    }

    public ObservableField<Boolean> getLoading() {
        return this.loading;
    }

    public LiveData<List<AttachmentEntity>> getAttachments() {
        return attachments;
    }

    public LiveData<List<Integer>> getAttachmentIds() {
        return attachmentIds;
    }

    public LiveData<List<PrivateExpenseHolder>> getPrivateExpenses() {
        return privateExpenses;
    }

    public LiveData<List<PurchaseInvoiceHolder>> getPurchases() {
        return purchases;
    }

    public LiveData<List<SaleInvoiceHolder>> getSales() {
        return sales;
    }

    boolean isBusiness() {
        return inboxType == 0;
    }

    /**
     * onRefresh is unused; the trigger only forces the repository call.
     */
    private LiveData<List<AttachmentEntity>> queryAttachments(int inboxType, Boolean onRefresh) {
        return repository.observeAttachmentsByType(inboxType);
    }

    private LiveData<List<PrivateExpenseHolder>> queryPrivateExpenses(Boolean onRefresh) {
        return repository.observeItemsForId(invoiceId);
    }

    private LiveData<List<PurchaseInvoiceHolder>> queryPurchases(Boolean booleans) {
        return repository.observeLinksById(invoiceId);
    }

    private LiveData<List<SaleInvoiceHolder>> querySales(Boolean booleans) {
        return repository.observeHoldersById(invoiceId);
    }

    public void setInboxType(int inboxType) {
        this.inboxType = inboxType;
    }

    public boolean isSelectionMode() {
        return this.selectionMode;
    }

    public void setSelectionMode(boolean mode) {
        this.selectionMode = mode;
    }
}
