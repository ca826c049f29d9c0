package at.gv.bmf.bmf2go.data.local;

import android.util.SparseArray;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.data.local.model.AssetBusinessHolder;
import at.gv.bmf.bmf2go.data.local.model.AssetHolder;
import at.gv.bmf.bmf2go.data.local.model.ContactHolder;
import at.gv.bmf.bmf2go.data.local.model.DatabaseExportHolder;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.data.local.model.PurchaseInvoiceHolder;
import at.gv.bmf.bmf2go.data.local.model.ReportHolder;
import at.gv.bmf.bmf2go.data.local.model.SaleInvoiceHolder;
import at.gv.bmf.bmf2go.data.local.model.TaxHolder;
import at.gv.bmf.bmf2go.data.local.model.TaxReportData;
import at.gv.bmf.bmf2go.conveyances.ConveyancesResponseData;
import at.gv.bmf.bmf2go.model.InputModel;
import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.CustomerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.EmployerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearChildSettingsEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearSettingsEntity;
import at.gv.bmf.bmf2go.storage.db.entity.InvoiceLineEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PurchaseInvoiceEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SaleInvoiceEntity;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.storage.db.entity.TaxReturnEntity;
import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.storage.db.local.DatabaseInfo;
import at.gv.bmf.bmf2go.tools.function.Producer;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Storage access for the bookkeeping data. Reads come back as LiveData, so the value reaches
 * observers later, and getValue() stays null until a first value is set. Callers must observe
 * rather than read right after the call. Writes either return void, which gives no result or
 * completion signal, or report their outcome through a LiveData.
 */
public interface BookkeepingDao {
    LiveData<Boolean> observeIsSynced(FiscalYearEntity fiscalYear);

    LiveData<List<PrivateExpenseHolder>> observeItemsByAsset(FiscalYearEntity fiscalYear);

    LiveData<List<OccupationGroupEntity>> observeAllTaxRecords();

    LiveData<Long> observeIdForPrivateCategory(UserEntity user);

    /**
     * The outcome of the delete arrives only through the returned LiveData. No checked exception
     * is declared for a failed delete.
     */
    LiveData<Boolean> deleteAttachments(List<AttachmentEntity> attachments);

    LiveData<Integer> observeCountForFiscalYear(FiscalYearEntity fiscalYear);

    LiveData<List<CustomerEntity>> observeCustomersByName(String query);

    LiveData<List<PrivateExpenseHolder>> observeFlagged(Boolean flagged);

    LiveData<List<CategoryEntity>> observeAllContacts();

    LiveData<Boolean> deleteAttachment(AttachmentEntity attachment);

    /**
     * Unlike the LiveData methods, failures here surface as a checked IOException that the caller
     * must handle.
     */
    void storeRawContent(byte[] content) throws IOException;

    LiveData<List<PartnerEntity>> observeAllProcessed();

    LiveData<DatabaseExportHolder> observeCurrentSelection();

    LiveData<List<ChildEntity>> observeChildrenById(long id);

    LiveData<List<UserEntity>> observeAllPrivateCategories();

    void updateStatus(PrivateExpenseEntity expense, boolean status);

    LiveData<Boolean> observeHasData();

    void updateFiscalYear(Integer value, FiscalYearEntity fiscalYear);

    LiveData<List<CustomerEntity>> observeAllReturns();

    LiveData<List<PrivateExpenseHolder>> observePrivateExpensesOf(FiscalYearEntity fiscalYear);

    LiveData<List<FiscalYearEntity>> observeAllAssetIds();

    LiveData<Integer> observeRowCount();

    LiveData<List<AssetHolder>> observeAssetHolders(Boolean flag);

    LiveData<SaleInvoiceHolder> observeSaleInvoice(long id);

    LiveData<List<AttachmentEntity>> observeAttachmentsOfExpenses(List<PrivateExpenseHolder> expenses);

    LiveData<Long> insertHolder(AssetHolder assetHolder);

    LiveData<Integer> observeCount();

    void updateOrder(int from, int to);

    LiveData<List<FiscalYearEntity>> observeAllAssetRecords();

    LiveData<Boolean> observeHasFiscalYears();

    LiveData<List<ReportHolder>> observeReport(FiscalYearEntity fiscalYear, int type);

    LiveData<List<CustomerEntity>> observeCustomersByType(int type);

    LiveData<JournalEntity> observeJournal(Long id);

    LiveData<FiscalYearEntity> observeCurrentAsset(long id);

    LiveData<List<ChildEntity>> observeAllChildren();

    LiveData<FiscalYearSettingsEntity> observeEntityById(long id);

    LiveData<Integer> observeCountAt(int index);

    void assignCategory(ContactHolder contactHolder);

    LiveData<UserEntity> observeUser(long id);

    LiveData<JournalEntity> observeJournalById(long id);

    LiveData<List<AttachmentEntity>> observeAttachmentsByType(int type);

    /**
     * Plain boolean read at call time, with no change notification. Use one of the LiveData
     * queries to follow later changes.
     */
    boolean isInitialized();

    void updateHolder(AssetHolder assetHolder);

    LiveData<List<JournalEntity>> observeJournals(boolean first, boolean second);

    LiveData<FiscalYearChildSettingsEntity> observeChildSettings(ChildEntity child);

    LiveData<Boolean> observeIsComplete(FiscalYearEntity fiscalYear);

    void deleteContact(ContactHolder contactHolder);

    LiveData<List<AssetEntity>> observeDetailsFor(FiscalYearEntity fiscalYear);

    LiveData<List<AttachmentEntity>> observeAttachmentsOfJournals(List<JournalEntity> journals);

    LiveData<List<CategoryEntity>> observeContactsByName(String nameQuery);

    LiveData<FiscalYearEntity> observeFirstAsset();

    void saveDetail(AssetEntity detail);

    LiveData<List<PrivateExpenseHolder>> observePrivateExpensesById(Long id);

    LiveData<List<CategoryEntity>> observeContacts(boolean isFlagged);

    LiveData<PrivateCategoryEntity> observePrivateCategory(Long id);

    LiveData<PurchaseInvoiceHolder> observePurchaseInvoice(long id);

    LiveData<Integer> observeCountOfCategory(int category);

    /**
     * Keys are int slots. SparseArray.get returns null for a slot that holds no list, so look up
     * with a null check or with get(key, default).
     */
    LiveData<SparseArray<List<PrivateExpenseHolder>>> observeItemsBySlot(Boolean isPurchase);

    LiveData<List<AttachmentEntity>> observeAttachmentsByKey(long id);

    LiveData<Boolean> observeIsUsed(long id);

    void deleteProcessed(PartnerEntity partner);

    /**
     * Plain return value, not observable, unlike most methods here.
     */
    DatabaseInfo getDatabaseInfo();

    LiveData<List<ContactHolder>> observeContactsByType(int type);

    LiveData<List<ReportHolder>> observeReportDetails(FiscalYearEntity fiscalYear, int type);

    LiveData<List<AttachmentEntity>> insertAttachments(List<AttachmentEntity> attachments);

    LiveData<List<FiscalYearEntity>> observeAllAssets();

    /**
     * Counterpart of storeRawContent. An I/O failure is thrown as IOException instead of being
     * delivered through LiveData.
     */
    byte[] readRawContent() throws IOException;

    LiveData<List<AssetEntity>> observeAllDetails();

    LiveData<List<CategoryEntity>> observeCategoriesByType(int type);

    LiveData<List<PrivateCategoryEntity>> observePrivateCategories();

    LiveData<PartnerEntity> observePartner(long id);

    LiveData<List<PrivateExpenseEntity>> observeRangeOf(long from, long to);

    LiveData<Integer> observeCountSince(long since);

    LiveData<FiscalYearEntity> observeAssetAt(int taxYear);

    LiveData<Integer> observeCountOfYear(int year);

    LiveData<List<Integer>> observeAttachmentIndices(List<AttachmentEntity> attachments);

    /**
     * Takes the sale with its customer, category and attachments in one call. The Long result is
     * only available once the returned LiveData emits.
     */
    LiveData<Long> insertFullRecord(SaleInvoiceEntity sale, CustomerEntity customer, CategoryEntity category, List<AttachmentEntity> attachments);

    LiveData<Integer> observeUnsyncedCount();

    LiveData<JournalEntity> observeEntry(long id);

    LiveData<Boolean> setFiscalYearFlag(Boolean flag, FiscalYearEntity fiscalYear);

    LiveData<TaxReturnEntity> observeTaxReturn(long id);

    void updateTaxReturn(TaxReturnEntity taxReturn);

    void removeHolder(AssetHolder assetHolder);

    void saveSettings(FiscalYearSettingsEntity settings);

    LiveData<PrivateExpenseHolder> observePrivateExpense(long id, boolean flag);

    LiveData<List<EmployerEntity>> observeItemsOfId(long id);

    LiveData<AttachmentEntity> observeAttachmentById(long id);

    LiveData<List<SaleInvoiceHolder>> observeHoldersById(Long id);

    /**
     * The map is keyed by Long. Map.get returns null for a key with no entry, so an absent key has
     * to be handled apart from an empty list.
     */
    LiveData<Map<Long, List<TaxHolder>>> observeTaxesByChild(FiscalYearEntity fiscalYear, List<ChildEntity> children);

    LiveData<List<SupplierEntity>> observeSuppliersByName(String likeQuery);

    /**
     * The Boolean outcome of the restore is delivered through the returned LiveData, not returned
     * directly.
     */
    LiveData<Boolean> restoreDatabase(DatabaseExportHolder exportHolder, Producer<Boolean> producer);

    LiveData<Integer> observeCountOfStatus(int status);

    LiveData<OccupationGroupEntity> observeOccupationGroup(Long id);

    LiveData<List<JournalEntity>> observeEntriesByName(String name, FiscalYearEntity fiscalYear);

    LiveData<List<SupplierEntity>> observeAllSuppliers();

    LiveData<InputModel> observeInputModel(FiscalYearEntity fiscalYear);

    LiveData<List<JournalEntity>> observeEntriesOf(long id, boolean flag);

    void deleteFiscalYear(FiscalYearEntity fiscalYear);

    LiveData<List<TaxHolder>> observeTaxes(FiscalYearEntity fiscalYear);

    LiveData<List<JournalEntity>> filterJournals(List<JournalEntity> journals, long id, boolean flag);

    LiveData<Boolean> observeHasEntries(FiscalYearEntity fiscalYear);

    /**
     * As with insertFullRecord, the invoice, its lines, supplier and attachments go in one call.
     * The Long result arrives through the LiveData.
     */
    LiveData<Long> insertPurchase(PurchaseInvoiceEntity invoice, List<InvoiceLineEntity> lines, SupplierEntity supplier, List<AttachmentEntity> attachments);

    void deletePurchaseInvoice(PurchaseInvoiceEntity invoice);

    void deleteCategory(ChildEntity category);

    void deleteById(long id);

    LiveData<List<AssetBusinessHolder>> observeAssetBusinessData(FiscalYearEntity fiscalYear);

    LiveData<Long> insertChild(ChildEntity child);

    LiveData<FiscalYearEntity> observeLatestAsset();

    LiveData<List<SupplierEntity>> observeSuppliersOfType(int type);

    LiveData<Integer> updateChild(ChildEntity child);

    void updateContact(ConveyancesResponseData conveyances, FiscalYearEntity fiscalYear);

    LiveData<List<PrivateExpenseEntity>> observeAllPrivateExpenses();

    LiveData<List<ChildEntity>> observeAllCategories();

    LiveData<ChildEntity> observeCategoryByKey(long categoryId);

    void saveHolder(AssetHolder assetHolder);

    LiveData<Long> insertProcessed(PartnerEntity partner);

    LiveData<UserEntity> observeUserById(long id);

    void saveLink(FiscalYearChildSettingsEntity link);

    /**
     * The expense, its attachments, category and beneficiary are passed together. The Long result
     * is delivered through the LiveData.
     */
    LiveData<Long> insertEntryWithAttachments(PrivateExpenseEntity expense, List<AttachmentEntity> attachments, ChildEntity category, SupplierEntity beneficiary);

    LiveData<List<PurchaseInvoiceHolder>> observeLinkHolder(Long id);

    LiveData<List<ContactHolder>> observeContactsByNameAndType(String name, int type);

    void deleteRecord(SaleInvoiceEntity entry);

    LiveData<List<AttachmentEntity>> observeAttachmentsOfEntry(long id);

    LiveData<TaxReportData> observeTaxReportData(FiscalYearEntity fiscalYear);

    LiveData<Integer> observeEntryCount(FiscalYearEntity fiscalYear);

    /**
     * Returns a plain list rather than LiveData, so it gives no change notification. Call it again
     * or use an observing query to see later changes.
     */
    List<AttachmentEntity> getAttachmentsSnapshot();

    LiveData<CategoryEntity> observeDefaultCategory();

    // The methods below carry the names the screens call them by. Where one does the same as a
    // method above, the comment names that method.

    /**
     * Called on every pause: drops what the repository keeps in memory for the open session.
     */
    void clearSession();

    /** Same as getDatabaseInfo. */
    DatabaseInfo getLocalDatabase();

    /** Same as restoreDatabase: loads the export into the import database. */
    LiveData<Boolean> observeValidated(DatabaseExportHolder exportHolder, Producer<Boolean> cancelled);

    /** True when local bookkeeping data exists (a backup would overwrite it). */
    LiveData<Boolean> observeIsEmpty();

    /**
     * Removes the import database left by an import. Plain return value: true when it is gone.
     */
    boolean hasPendingSync();

    /** The fiscal year of the current calendar year, or the newest one. */
    LiveData<FiscalYearEntity> observeCurrentAsset();

    /** Same as observeCurrentAsset(long). */
    LiveData<FiscalYearEntity> observeFiscalYearById(long id);

    /** Same as observeCurrentAsset(long). */
    LiveData<FiscalYearEntity> observeAssetById(long id);

    /** Creates the fiscal years up to the given year; new years take over the core data. */
    void updateRange(int year, int workRelation);

    /** Same as updateFiscalYear: stores the salary of the user of the fiscal year. */
    void assignCategory(Integer salary, FiscalYearEntity fiscalYear);

    /** Same as observeUser: the user of a fiscal year. */
    LiveData<UserEntity> observeCategoryById(long fiscalYearId);

    /** Same as observeUser: the user of a fiscal year. */
    LiveData<UserEntity> observeUserByFiscalYearId(long fiscalYearId);

    /** The user of the fiscal year before the given one. */
    LiveData<UserEntity> observePrivateCategoryById(long fiscalYearId);

    /** Same as observePartner: the partner of a fiscal year. */
    LiveData<PartnerEntity> observeProcessedById(long fiscalYearId);

    /** Same as observeChildrenById: the children of a fiscal year. */
    LiveData<List<ChildEntity>> observeEntriesById(long fiscalYearId);

    /** Same as observeOccupationGroup. */
    LiveData<OccupationGroupEntity> observeTaxYearById(Long id);

    /** Same as setFiscalYearFlag. */
    LiveData<Boolean> observeIsFlagged(Boolean flag, FiscalYearEntity fiscalYear);

    /** Clears the occupation group of the user of the fiscal year. */
    LiveData<Boolean> resetOccupationGroups(FiscalYearEntity fiscalYear);

    /** Same as saveSettings. */
    void saveFiscalYearSettings(FiscalYearSettingsEntity settings);

    /** Same as observeTaxReturn: the tax return of a user. */
    LiveData<TaxReturnEntity> observeTaxReturnById(long userId);

    /** Same as updateTaxReturn. */
    void saveTaxReturn(TaxReturnEntity taxReturn);

    /** Stores the changed flags of a fiscal year (complete, closed). */
    void deleteAsset(FiscalYearEntity fiscalYear);

    /** Same as observePrivateExpensesOf. */
    LiveData<List<PrivateExpenseHolder>> observeItemsFor(FiscalYearEntity fiscalYear);

    /** Same as observeAssetBusinessData. */
    LiveData<List<AssetBusinessHolder>> observeDetailsOf(FiscalYearEntity fiscalYear);

    /** Same as observeTaxReportData. */
    LiveData<TaxReportData> observeAssetDetail(FiscalYearEntity fiscalYear);

    /** Same as observeTaxes. */
    LiveData<List<TaxHolder>> observeInvoiceLines(FiscalYearEntity fiscalYear);

    /** Same as observeTaxesByChild. */
    LiveData<Map<Long, List<TaxHolder>>> observeGroupedItems(FiscalYearEntity fiscalYear, List<ChildEntity> children);

    /** Same as observeInputModel. */
    LiveData<InputModel> observeInvoiceDetails(FiscalYearEntity fiscalYear);

    /** Same as observeEntryCount. */
    LiveData<Integer> observeCountOfAsset(FiscalYearEntity fiscalYear);

    /** Same as observeCountForFiscalYear. */
    LiveData<Integer> observeCountFor(FiscalYearEntity fiscalYear);

    /** Same as observeAllPrivateExpenses. */
    LiveData<List<PrivateExpenseEntity>> observeAllMs();

    /** Number of purchase invoices, not deleted. */
    LiveData<Integer> observeTotalCount();

    /** Number of private expenses, not deleted. */
    LiveData<Integer> observeSizeOfAll();

    /** Number of attachment groups waiting in the inbox of the given type (Inbox value). */
    LiveData<Integer> observeCountForType(int inbox);

    /** Sum of the complete purchase invoices of the given year, in cents. */
    LiveData<Integer> observeCountOfType(int year);

    /** Sum of the complete sale invoices of the given year, in cents. */
    LiveData<Integer> observeCountByType(int year);

    /** The attachments of one attachment group. */
    LiveData<List<AttachmentEntity>> observeAttachmentsById(Long groupId);

    /** Same as insertAttachments: stores new attachments as one group. */
    LiveData<List<AttachmentEntity>> observeAttachmentsSync(List<AttachmentEntity> attachments);

    /** Same as deleteAttachment. */
    LiveData<Boolean> observeIsLinked(AttachmentEntity attachment);

    /** Stores the given attachments as they are; true when done. */
    LiveData<Boolean> observeAllAttachmentsSaved(List<AttachmentEntity> attachments);

    /** The counts of observeAttachmentIndices, read once; none for a list holding a deleted group. */
    LiveData<List<Integer>> observeIdsOf(List<AttachmentEntity> attachments);

    /** Same as observePrivateExpensesById: the incomplete private expenses of a fiscal year. */
    LiveData<List<PrivateExpenseHolder>> observeItemsForId(Long fiscalYearId);

    /** Same as observeLinkHolder: the incomplete purchase invoices of a fiscal year. */
    LiveData<List<PurchaseInvoiceHolder>> observeLinksById(Long fiscalYearId);

    /** The first journal entry of a purchase invoice. */
    LiveData<JournalEntity> observeInvoiceById(Long purchaseInvoiceId);

    /** Same as observeJournal: the first journal entry of a sale invoice. */
    LiveData<JournalEntity> observeEntryById(Long saleInvoiceId);

    /** Same as observeJournalById. */
    LiveData<JournalEntity> observeEntryByKey(long id);

    /** Same as observeJournals. */
    LiveData<List<JournalEntity>> observeFiltered(Boolean includeDeleted, boolean journalView);

    /** Same as observeEntriesOf. */
    LiveData<List<JournalEntity>> observeEntriesByFlag(long fiscalYearId, boolean ascending);

    /** Same as filterJournals, for a purchase invoice when isSale is false. */
    LiveData<List<JournalEntity>> observeFilteredEntries(List<JournalEntity> entries, Long invoiceId, boolean isSale);

    /** Same as filterJournals, for a sale invoice when isSale is true. */
    LiveData<List<JournalEntity>> replaceJournalEntries(List<JournalEntity> entries, Long invoiceId, boolean isSale);

    /** Same as observeReport. */
    LiveData<List<ReportHolder>> observeAssetsByType(FiscalYearEntity fiscalYear, int period);

    /** Same as observeReportDetails. */
    LiveData<List<ReportHolder>> observeAssetsPaged(FiscalYearEntity fiscalYear, int period);

    /** Same as observeAttachmentsOfExpenses. */
    LiveData<List<AttachmentEntity>> observeAttachmentsForItems(List<PrivateExpenseHolder> expenses);

    /** Same as observeAttachmentsOfJournals. */
    LiveData<List<AttachmentEntity>> observeAttachmentsOf(List<JournalEntity> journals);

    /** Same as observePrivateExpense. */
    LiveData<PrivateExpenseHolder> observeItemByFlag(long id, boolean flag);

    /** Same as observePrivateExpense. */
    LiveData<PrivateExpenseHolder> observeExpenseById(Long id, boolean flag);

    /** Same as observeIsUsed. */
    LiveData<Boolean> observeExpenseFlag(long expenseId);

    /** Same as observeIsComplete. */
    LiveData<Boolean> isCompletedFor(FiscalYearEntity fiscalYear);

    /** Same as observePrivateCategories. */
    LiveData<List<PrivateCategoryEntity>> observeAllPrivateCategoryEntries();

    /** Same as observeSuppliersOfType: the most used suppliers. */
    LiveData<List<SupplierEntity>> observeLatestSuppliers(int count);

    /** Same as insertEntryWithAttachments. */
    LiveData<Long> saveExpense(PrivateExpenseEntity expense, List<AttachmentEntity> attachments, ChildEntity child, SupplierEntity supplier);

    /** Same as observeSaleInvoice. */
    LiveData<SaleInvoiceHolder> observeHolderById(Long id);

    /** Same as insertFullRecord. */
    LiveData<Long> insertSaleInvoice(SaleInvoiceEntity sale, CustomerEntity customer, CategoryEntity category, List<AttachmentEntity> attachments);

    /** Same as saveDetail. */
    void updateAsset(AssetEntity asset);

    /** Number of assets of a fiscal year. */
    LiveData<Integer> observeAssetCount(long fiscalYearId);

    /** Same as observeAllReturns. */
    LiveData<List<CustomerEntity>> observeCustomers();

    /** Same as observeCustomersByName. */
    LiveData<List<CustomerEntity>> searchCustomers(String query);

    /** Same as observeCustomersByType: the most used customers. */
    LiveData<List<CustomerEntity>> observeRecentCustomers(int count);

    /** Same as observeAssetHolders. */
    LiveData<List<AssetHolder>> observeHoldersFiltered(Boolean includeDeleted);

    /** Saves the asset with its invoice, line and supplier; the id arrives through LiveData. */
    LiveData<Long> observeIdOfHolder(AssetHolder assetHolder);

    /** Same as observeCategoriesByType: the most used business categories. */
    LiveData<List<CategoryEntity>> observeContactsPaged(int count);

    /** Same as assignCategory(ContactHolder): renames a supplier or customer. */
    void saveContact(ContactHolder contactHolder);
}
