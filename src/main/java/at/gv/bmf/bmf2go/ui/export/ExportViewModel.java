/*
 * Holds the selection and export state for a screen that turns either journal entries or flagged
 * private-expense items into files; the expenseMode flag chooses which side. The constructor wires
 * repository LiveData into switchMap chains. accounts drives currentAccount, which seeds
 * selectedAccount, which in turn drives both paged report lists. invoiceListLive,
 * expenseEntryList, selectedInvoiceItem and signatureBytes each feed a chain that asks
 * AttachmentService for a File. Most start* methods set mode flags first and only then push a new
 * source into a mediator, because the builder methods read the flags at the moment the mediator
 * emits. The mark and remove calls change plain selection lists, and refreshSelection pushes those
 * lists into the chains.
 */
package at.gv.bmf.bmf2go.ui.export;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import android.net.Uri;
import android.util.SparseArray;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.AssetBusinessHolder;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.data.local.model.ReportHolder;
import at.gv.bmf.bmf2go.data.local.model.TaxReportData;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.tools.LiveDataCombiner;
import at.gv.bmf.bmf2go.tools.tuple.Triplet;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExportViewModel extends ViewModel {

    private final BookkeepingDao                         repository;
    /**
     * setFileUri fills this. buildExportSource hands it back as the list file in its pass-through
     * cases, so the list file then mirrors the chosen Uri.
     */
    private final MutableLiveData<File>                                fileSubject;
    public  final ObservableField<Boolean>                           busyEvent;
    /**
     * The start* methods add attachment queries here, and each posts its latest list. The ZIP
     * builders read the value with getValue when they run, so it must be filled before the list
     * mediators emit.
     */
    private final MediatorLiveData<List<AttachmentEntity>>              attachments;
    /**
     * Bytes of a saved PDF document. Only writeArchive sets this, and setting it drives
     * archiveFile through buildSignedFile.
     */
    private final MediatorLiveData<byte []>                             signatureBytes;
    private final List<String>                           exportColumns;
    private final List<String>                           labelPrefixes;
    private final LiveData <List <FiscalYearEntity>>     accounts;
    private final LiveData <List <FiscalYearEntity>>     archivedAccounts;
    private       LiveData <List <ReportHolder>>         accountItems;
    private       LiveData <List <ReportHolder>>         accountItemsFiltered;
    private       List <PrivateExpenseHolder>            selectedExpenses;
    /**
     * Years the user ticked as a whole. clearSelection empties it.
     */
    private final Set <FiscalYearEntity>                 selectedYears = new HashSet <> ();
    /**
     * Only groupExpensesByMonth builds this. markExpenseSection and removeExpenseSection
     * dereference it, so that method must have run first.
     */
    private       SparseArray<List<PrivateExpenseHolder>> expenseSections;
    private       LiveData<List<PrivateExpenseHolder>>   expenseSource;
    private       LiveData<List<JournalEntity>>          invoiceSource;
    /**
     * Each of these fields keeps the source last added to its mediator. The next start call can
     * then remove it before adding a fresh one, which keeps one live query per mediator.
     */
    private       LiveData<List<PrivateExpenseHolder>>   entryExpenseSource;
    private       LiveData<List<JournalEntity>>          entryInvoiceSource;
    private       LiveData<List<AssetBusinessHolder>>    detailExpenseSource;
    private       LiveData<List<AssetEntity>>            detailDocumentSource;
    private       LiveData<TaxReportData>                attachmentExportSource;
    private final LiveData <FiscalYearEntity>            currentAccount;
    private       List <JournalEntity >        selectedInvoices;
    private       LiveData <Boolean>                     hasItems;
    private       LiveData <File>                        zipFile;
    private       String                                 fileName;
    private final AttachmentService                      exportService;
    private final MediatorLiveData<List <JournalEntity>>       invoiceListLive;
    private final MediatorLiveData<List <AssetEntity>>         documentList;
    private final MediatorLiveData<List <AssetBusinessHolder>>   expenseList;
    private final MediatorLiveData<List <PrivateExpenseHolder>>  expenseEntryList;
    private final MediatorLiveData<TaxReportData>               selectedInvoiceItem;
    private       LiveData <File>                        pdfFile,
                                                         listFile;
    /**
     * Id that findSelectedInvoice looks for among the loaded invoices.
     */
    private       long                                   selectedId;
    private       MediatorLiveData<JournalEntity>              selectedInvoice;
    private       MediatorLiveData<PrivateExpenseHolder>         selectedExpense;
    /**
     * Seeded from currentAccount in the constructor and also settable directly. Setting it, even
     * to the same value, re-runs both switchMaps that load the report lists.
     */
    private       MediatorLiveData<FiscalYearEntity>                    selectedAccount = new MediatorLiveData <>();
    private       SparseArray<List<JournalEntity>>       invoiceSections;
    private final LiveData <File>                        archiveFile;
    private       PDDocument                                    archiveWriter;
    /**
     * The builders unbox this in if-tests, so setExpenseMode must not be given null.
     */
    private       Boolean                                expenseMode = FALSE;
    /**
     * The builder methods read these mode flags each time a mediator emits. The start* methods set
     * them in groups.
     */
    private       boolean                                ascending,
                                                         pdfMode,
                                                         singleFileMode,
                                                         bulkMode,
                                                         invoiceMode,
                                                         combinedExport,
                                                         cancelled,
                                                         loadingAll,
                                                         detailMode,
                                                         previewMode,
                                                         fileOnlyMode,
                                                         zipRequested;
    private       MediatorLiveData<File>                               exportFile;
    /**
     * The constructor gives this no value. The invoice and flagged-expense queries first run when
     * selectAccountSource sets it to FALSE, and refreshBusy re-emits it to run them again.
     */
    private       MediatorLiveData<Boolean>                            refreshTrigger;
    /**
     * Row limit passed to both report queries. It starts at 12 and setPageSize changes it.
     */
    private       int                                    pageSize;

    public ExportViewModel(BookkeepingDao repo, AttachmentService service) {

        repository       = repo;
        exportService    = service;
        archiveWriter    = new PDDocument();
        fileSubject      = new MutableLiveData <> ();
        signatureBytes   = new MediatorLiveData <> ();
        exportColumns    = new ArrayList <> ();
        attachments      = new MediatorLiveData <> ();
        documentList     = new MediatorLiveData <> ();
        expenseList      = new MediatorLiveData <> ();
        expenseEntryList = new MediatorLiveData <> ();
        selectedInvoice  = new MediatorLiveData <> ();
        selectedExpenses = new ArrayList <> ();
        labelPrefixes    = new ArrayList <> ();
        selectedExpense  = new MediatorLiveData <> ();
        refreshTrigger   = new MediatorLiveData <> ();
        busyEvent        = new ObservableField <> ();
        pageSize         = 12;
        ascending        = FALSE;
        bulkMode         = FALSE;
        cancelled        = FALSE;
        invoiceMode      = FALSE;
        pdfMode          = FALSE;
        loadingAll       = FALSE;
        singleFileMode   = FALSE;
        detailMode       = FALSE;
        previewMode      = FALSE;
        fileOnlyMode     = FALSE;
        combinedExport   = FALSE;
        zipRequested     = FALSE;
        invoiceListLive  = new MediatorLiveData <>();
        selectedInvoiceItem = new MediatorLiveData <>();
        selectedInvoices    = new ArrayList <> ();

        accounts         = repository.observeAllAssets();

        archivedAccounts = repository.observeAllAssetIds();

        // Must follow the accounts assignment, because its switchMap reads accounts.
        // refreshTrigger is also first set from inside this chain.
        currentAccount = loadSelectedAccount();

        hasItems       = hasItemsLive();

        // Both this query and the invoice query below wait on refreshTrigger, so neither loads
        // until selectAccountSource has run.
        expenseSource  = loadExpenses();

        invoiceSource  = loadInvoices();

        // Both report lists switch on selectedAccount, which only gets its source on the next
        // lines. They stay idle until an account is known.
        accountItems   = loadAccountExports();

        accountItemsFiltered = loadAccountItems();

        archiveFile = loadArchive();

        // Copies every currentAccount emission into selectedAccount. setSelectedAccount can
        // override the copied value until currentAccount emits again.
        selectedAccount.addSource(currentAccount, selectedAccount::setValue);

        // Builds listFile. setExpenseMode calls this again and replaces the object, so holders of
        // the old listFile must fetch it anew.
        bindInvoiceFile();

        // Builds zipFile. setExpenseMode rebuilds it, just as it rebuilds listFile.
        bindExpenseFile();

        bindPdfFile();

        // exportFile is created here with no sources. startPdfExport and startArchiveExport add
        // them later.
        initEmptyFileResult();

    }

   /**
    * Each refreshTrigger emission swaps in a fresh observeFlagged query and passes it the Boolean
    * trigger value.
    */
   private LiveData<List<PrivateExpenseHolder>> loadExpenses() {

        return Transformations.switchMap(refreshTrigger, repository::observeFlagged);

   }

   /**
    * Called on every selectedExpense emission that startCombinedExport wires up. It adds the
    * attachment query for the asset key id, and does so only on the expense side.
    */
   private void addAttachmentsForExpense(long id, PrivateExpenseHolder item) {

        if (expenseMode) {

            attachments.addSource(repository.observeAttachmentsByKey(id), attachments::postValue);

        }


   }

   /**
    * Decision order in expense mode. A ZIP request with bulk mode exports one selected expense's
    * attachments. A ZIP request without bulk mode exports attachments for all items. With no ZIP
    * request, an archive is written for the selected account. Outside expense mode a new,
    * never-assigned MutableLiveData is returned.
    */
   private LiveData buildExportFile(List <PrivateExpenseHolder> items) {

       if (expenseMode) {

           if (zipRequested) {

               timber.log.Timber.d("Create ZIP file for expense export!");

               if (bulkMode) {

                    // Reads attachments and selectedExpense as they stand right now. Both need
                    // values first, since getValue gives null for an unset LiveData.
                    return exportService.exportAssetAttachments(attachments.getValue(),
                                                                 selectedExpense.getValue(), fileName);

               }

               return exportService.exportAttachments(attachments.getValue(), items, fileName);

           }

           // No ZIP was asked for, so the archive is built from the expenseEntryList items
           // together with the account read at this moment.
           return exportService.exportArchive(items,
                                        fileName,
                                        selectedAccount.getValue());

       }

       return new MutableLiveData<>();

   }

   /**
    * Runs when selectedInvoiceItem emits, which happens after startAttachmentExport adds its
    * source. Only the expense side yields a file; the invoice side gets a LiveData that never
    * emits.
    */
   private LiveData buildPdfFile(TaxReportData item) {

       if (expenseMode) {

           return exportService.exportTaxHolders(item, fileName);

       }

       return new MutableLiveData<>();
   }

   /**
    * Runs for each documentList emission on the invoice-side PDF path. fileName and the account
    * are read when it runs, so setFileName must come before the data arrives.
    */
   private LiveData buildExpenseFile(List <AssetEntity> items) {

                return      exportService.exportSelectedAttachments(items, fileName, selectedAccount.getValue());
   }

   /**
    * Runs for each expenseList emission on the expense-side PDF path. It reads fileName and the
    * account at that moment.
    */
   private LiveData buildCombinedFile(List <AssetBusinessHolder> items) {

       return exportService.exportCustomerInvoices(items, fileName, selectedAccount.getValue());

   }

   /**
    * Chooses the list-file producer whenever invoiceListLive emits. On the invoice side with none
    * of combinedExport, loadingAll or singleFileMode set, the checks run in order. invoiceMode
    * gives an attachment ZIP, for one entry if bulkMode is set and for all items otherwise.
    * pdfMode chains on documentList, fileOnlyMode returns fileSubject, and anything else gets a
    * tax export. If any of the three flags is set, fileSubject is returned. On the expense side,
    * pdfMode with a selected account chains on expenseList; any other case gets an empty LiveData.
    */
   private LiveData buildExportSource(List <JournalEntity> items) {

       if (!expenseMode) {

           if (!combinedExport
                        && !loadingAll
                        && !singleFileMode) {

                if (invoiceMode) {

                    if (bulkMode) {

                        return exportService.exportTaxAttachments(
                                    attachments.getValue(), selectedInvoice.getValue(), fileName);

                    }

                    return exportService.exportAttachmentsForTaxes(
                            attachments.getValue(), items, fileName);

                }

                if (pdfMode) {

                    // The invoiceListLive items are not used here. The PDF comes from whatever
                    // documentList emits next, and startExpenseExport feeds that list.
                    return Transformations.switchMap(documentList, this::buildExpenseFile);

               }

               if (fileOnlyMode) {

                    return fileSubject;

               }

               return exportService.exportTaxes(items, fileName);

           }

           return fileSubject;

       }

       // startExpenseExport reaches this branch by setting pdfMode and emitting an empty list; it
       // then feeds expenseList.
       if (pdfMode && selectedAccount.getValue() != null) {

           return Transformations.switchMap(expenseList, this::buildCombinedFile);

       }

       return new MutableLiveData<>();

   }

   private LiveData <List<JournalEntity>> loadInvoices() {

        // loadInvoicesFor ignores the trigger value and always queries with both flags false.
        return Transformations.switchMap(refreshTrigger, this::loadInvoicesFor);

   }

   private LiveData <List <ReportHolder>> loadAccountItems() {

        // Re-queried on every selectedAccount emission using the current pageSize.
        return Transformations.switchMap(selectedAccount, this::loadAccountItemsFor);

   }

   private LiveData <File> loadArchive() {

        // Each new byte array from writeArchive becomes one written file.
        return Transformations.switchMap(signatureBytes, this::buildSignedFile);

   }

   private LiveData <List<ReportHolder>> loadAccountExports() {

       // Same trigger as the filtered list, but it uses the paged query.
       return Transformations.switchMap(selectedAccount, this::loadAccountItemsForPage);

   }

    private void bindExpenseFile() {

       // zipFile rebuilds on every expenseEntryList emission. startEntryExport and
       // refreshSelection both feed it.
       zipFile = Transformations.switchMap(expenseEntryList, this::buildExportFile);

    }

    private void initEmptyFileResult() {

        exportFile = new MediatorLiveData <> ();

    }

   private void bindPdfFile() {

        // pdfFile rebuilds on every selectedInvoiceItem emission.
        pdfFile = Transformations.switchMap(selectedInvoiceItem, this::buildPdfFile);

   }

   private void bindInvoiceFile() {

        // listFile rebuilds on every invoiceListLive emission. startExpenseExport,
        // startEntryExport and refreshSelection all push into it.
        listFile = Transformations.switchMap(invoiceListLive, this::buildExportSource);

   }

   /**
    * Unpacks the three combined results for one account into exportFullArchive. The switchMap in
    * startPdfExport calls it again on every combined emission.
    */
   private LiveData buildAccountExport(FiscalYearEntity account, Triplet<List <PrivateExpenseHolder>,
                                                                         TaxReportData,
                                                                         List <AssetBusinessHolder>> item) {

         return exportService.exportFullArchive(item.getFirst(), item.getSecond(),
                                                item.getThird(), account, fileName);

   }

   /**
    * Makes the same exportFullArchive call as buildAccountExport. startArchiveExport calls it for
    * every account, complete or not.
    */
   private LiveData buildAccountArchive(FiscalYearEntity account,
                                  Triplet<List <PrivateExpenseHolder>,
                                  TaxReportData,
                                  List <AssetBusinessHolder>> item) {

        return exportService.exportFullArchive(item.getFirst(), item.getSecond(),
                                               item.getThird(), account, fileName);

   }

    /**
     * Runs on every accounts emission. Setting refreshTrigger here is what first starts the
     * invoice and flagged-expense queries. A non-null list selects observeFirstAsset, and a null
     * list falls back to observeCurrentAsset.
     */
    private LiveData selectAccountSource(List <FiscalYearEntity> items) {

        refreshTrigger.setValue(FALSE);

        if (items != null) {

           return repository.observeFirstAsset();

       }

       return repository.observeCurrentAsset();

   }

   private LiveData<List <JournalEntity>> loadInvoicesFor(Boolean ascend) {

        return repository.observeFiltered(false, false);

   }

   /**
    * Returns null when there is no account. switchMap then drops the old query and the list keeps
    * its last value.
    */
   private LiveData<List <ReportHolder>> loadAccountItemsFor(FiscalYearEntity current) {

        return current != null ? repository.observeAssetsByType(current, pageSize) : null;

   }

   /**
    * Returns null for a null array. No file is written, and archiveFile keeps its previous value.
    */
   private LiveData<File> buildSignedFile(byte [] stream) {

        return (stream != null ? exportService.writeBytes(stream, fileName) : null);
   }

   /**
    * True once at least one id exists. It runs its own observeAllAssetIds query, separate from the
    * one behind archivedAccounts.
    */
   private LiveData<Boolean> hasItemsLive() {

        return Transformations.map(repository.observeAllAssetIds(), items -> items.size() > 0);

   }

   private LiveData<List <ReportHolder>> loadAccountItemsForPage(FiscalYearEntity current) {

       return current != null ? repository.observeAssetsPaged(current, pageSize) : null;

   }

   private LiveData<FiscalYearEntity> loadSelectedAccount() {

       return Transformations.switchMap(accounts, this::selectAccountSource);

   }

   /**
    * Invoice-side counterpart of addAttachmentsForExpense. It fires on each selectedInvoice
    * emission that startCombinedExport wires up.
    */
   private void addAttachmentsForInvoice(long id, JournalEntity item) {

        if (!expenseMode) {

            attachments.addSource(repository.observeAttachmentsByKey(id), attachments::postValue);

        }

    }

    public MediatorLiveData <List <AttachmentEntity>> getAttachments() {

        return attachments;
    }

    public LiveData <File> getZipFile() {

       return zipFile;

    }

    public MediatorLiveData <List <JournalEntity>> getInvoiceList() {

        return invoiceListLive;

    }

    public String getFileName() {

        return fileName;
    }

    public MediatorLiveData<File> getExportFile() {

        return exportFile;
    }

    /**
     * Pairs every prefix with every account year, grouped by year. With prefixes A and B and years
     * Y1 and Y2 it gives "A Y1", "B Y1", "A Y2", "B Y2". The result is empty until accounts has a
     * value or when labelPrefixes is empty.
     */
    public List <String> buildExportLabels() {

        List <String> labels = new ArrayList <> ();

        List <FiscalYearEntity> items = accounts.getValue();

        if (items != null) {
                for (FiscalYearEntity act : items) {

                    for (String prefix : labelPrefixes) {

                        labels.add(prefix + " " + act.getYear());

                    }

                }
        }
        return labels;

    }

    public LiveData <File> getPdfFile() {

        return pdfFile;

    }

    public LiveData <File> getListFile() {

        return listFile;

    }

   public LiveData <Boolean> getHasItems() {

    return hasItems;

}

    public Boolean getExpenseMode() {

        return expenseMode;
    }

    public LiveData <List<JournalEntity>> getInvoiceSource() {

        return invoiceSource;

    }

    public ObservableField <Boolean> getBusyEvent() {

        return busyEvent;

    }

    /**
     * Sets refreshTrigger to its own value, which counts as a new emission even when that value is
     * null. Both queries hanging on it then run again.
     */
    public void refreshBusy() {

        refreshTrigger.setValue(refreshTrigger.getValue());

    }

    public int getSelectedExpenseCount() {

        return selectedExpenses.size();
    }

    /**
     * markExpense never adds duplicates, so removing the first equal element drops the item
     * completely.
     */
    public void removeExpense(PrivateExpenseHolder item) {

        timber.log.Timber.d("Removed from export: %s", item);

        selectedExpenses.remove(item);
    }

    public int getSelectedInvoiceCount() {

        return selectedInvoices.size();
    }

    /**
     * Drops every item of that month section from the selection. It does nothing for an unknown
     * section index.
     */
    public void removeExpenseSection(int section) {

        if (expenseSections.get(section) != null) {

            timber.log.Timber.d("Removed section from export, Number of Elements: %s", expenseSections.get(section).size());

            selectedExpenses.removeAll(expenseSections.get(section));
        }
    }

    public List <String> getLabelPrefixes() {

        return labelPrefixes;

    }

    /**
     * Matches by fiscal year id over the flagged expenses loaded at this moment. Selected items
     * missing from expenseSource stay selected, and nothing happens before the first load.
     */
    public void removeExpensesForAccount(FiscalYearEntity act) {

        if (expenseSource.getValue() != null) {

            for (PrivateExpenseHolder item : expenseSource.getValue()) {

                if (item.getPrivateExpense().getFiscalYearId() == act.getId()) {

                    timber.log.Timber.d("Removed from export: %s", item);

                    selectedExpenses.remove(item);

                }

            }

        }

    }

    /**
     * Selects every expense of the year and keeps the year as selected as a whole, so that a new
     * export list shows it checked again.
     */
    public void selectYear(FiscalYearEntity act) {

        selectedYears.add(act);

        markExpensesForAccount(act);
    }

    /**
     * Reverses selectYear: the year is forgotten and its loaded expenses are unselected.
     */
    public void deselectYear(FiscalYearEntity act) {

        selectedYears.remove(act);

        removeExpensesForAccount(act);
    }

    public Set <FiscalYearEntity> getSelectedYears() {

        return selectedYears;
    }

    public LiveData <List <ReportHolder>> getAccountItemsFiltered() {

        return accountItemsFiltered;

    }

    public void removeInvoice(JournalEntity item) {

        timber.log.Timber.d("Removed from export: %s", item);

        selectedInvoices.remove(item);
    }

    /**
     * Needs groupInvoicesByMonth to have run. Entries already removed are simply skipped by
     * removeAll.
     */
    public void removeInvoiceSection(int section) {

        if (invoiceSections.get(section) != null) {

            timber.log.Timber.d("Removed section from export, Number of Elements: %s", invoiceSections.get(section).size());

            selectedInvoices.removeAll(invoiceSections.get(section));
        }
    }

    public LiveData <File> getArchiveFile() {

        return archiveFile;

    }

    /**
     * Invoice-side twin of removeExpensesForAccount. It uses the loaded invoiceSource and matches
     * on fiscal year id.
     */
    public void removeInvoicesForAccount(FiscalYearEntity act) {

        if (invoiceSource.getValue() != null) {

            for (JournalEntity item : invoiceSource.getValue()) {

                if (item.getFiscalYearId() == act.getId()) {

                    timber.log.Timber.d("Removed from export: %s", item);

                    selectedInvoices.remove(item);

                }

            }

        }

    }

    /**
     * Sets invoiceMode and bulkMode, then chains two lookups for itemKey: the journal entry into
     * selectedInvoice and the flagged item into selectedExpense. Each mediator is removed from
     * attachments before being re-added, because MediatorLiveData rejects the same source added
     * with a different observer, which a new lambda always is. Each emission then lets the
     * matching add* method add the attachment query for assetKey, and expenseMode decides which of
     * the two acts.
     */
    public void startCombinedExport(long assetKey, long itemKey) {

        invoiceMode   = TRUE;
        bulkMode      = TRUE;

        selectedInvoice.addSource(repository.observeEntryByKey(itemKey), selectedInvoice::postValue);
        attachments.removeSource(selectedInvoice);
        attachments.addSource(selectedInvoice, item -> addAttachmentsForInvoice(assetKey, item));

        selectedExpense.addSource(repository.observeItemByFlag(itemKey, true), selectedExpense::postValue);
        attachments.removeSource(selectedExpense);
        attachments.addSource(selectedExpense, item -> addAttachmentsForExpense(assetKey, item));

    }

    public LiveData <List <ReportHolder>> getAccountItems() {

        return accountItems;
    }

    public void setPdfMode(boolean flag) {

        pdfMode = flag;

    }

    public void setFileOnlyMode(boolean flag) {

        fileOnlyMode = flag;

    }

    public List <String> getExportColumns() {

        return exportColumns;

    }

    public void setLoadingAll(boolean flag) {

        loadingAll = flag;

    }

    /**
     * Linear scan of the loaded invoices for selectedId. Returns null if nothing is loaded or no
     * id matches.
     */
    public JournalEntity findSelectedInvoice() {

        List <JournalEntity> items = invoiceSource.getValue();

        if (items != null && !items.isEmpty()) {

            for (JournalEntity item : items) {

                if (item.getId() == selectedId) {

                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Drives both report lists. currentAccount overwrites this value if it emits later.
     */
    public void setSelectedAccount(FiscalYearEntity act) {

        selectedAccount.setValue(act);

    }

    public boolean isPdfMode() {

        return pdfMode;
    }

    /**
     * Re-sets the current account to itself so both report switchMaps query again with the new
     * size. Without an account they return null and nothing reloads.
     */
    public void setPageSize(int size) {

        pageSize = size;

        selectedAccount.setValue(selectedAccount.getValue());

    }

    public boolean isFileOnlyMode() {

         return fileOnlyMode;
    }

    /**
     * Read only by startEntryExport, which passes it to the invoice entry query.
     */
    public void setAscending(boolean asc) {

        ascending = asc;

    }

    public boolean isLoadingAll() {

        return loadingAll;

    }

    public boolean isZipRequested() {

        return zipRequested;

    }

    /**
     * Only the path part of the Uri becomes the File. Because setValue is used, this must be
     * called on the main thread.
     */
    public void setFileUri(Uri uri) {

        fileSubject.setValue(new File(uri.getPath()));
    }

    public boolean isCancelled() {

        return cancelled;
    }

    public void setFileName(String name) {

        fileName = name;
    }

    public boolean isInvoiceMode() {

        return invoiceMode;
    }

    /**
     * Uses equals through contains, so an item that is already selected is not added twice.
     */
    public void markExpense(PrivateExpenseHolder item) {

        if (!selectedExpenses.contains(item)) {

            timber.log.Timber.d("Marked for export: %s", item);

            selectedExpenses.add(item);
        }
    }

    public boolean isDetailMode() {

        return detailMode;
    }

    /**
     * Adds every item of the month section that is not yet selected. An unknown index adds
     * nothing.
     */
    public void markExpenseSection(int section) {

        List <PrivateExpenseHolder> items = expenseSections.get(section);

        if (items != null) {

            timber.log.Timber.d("Added section to export, Number of Elements: %s", expenseSections.get(section).size());

            for (PrivateExpenseHolder item : items) {

                if (!selectedExpenses.contains(item)) {

                    timber.log.Timber.d("Marked for export: %s", item);

                    selectedExpenses.add(item);

                }

            }

        }
    }

    public boolean isPreviewMode() {

        return previewMode;

    }

    public void setCancelled(boolean cancel) {

        cancelled = cancel;

    }

    /**
     * Adds every loaded flagged expense of that fiscal year that is not yet selected. Nothing
     * happens before expenseSource has loaded.
     */
    public void markExpensesForAccount(FiscalYearEntity act) {

        if (expenseSource.getValue() != null) {

            for (PrivateExpenseHolder item : expenseSource.getValue()) {

                if (item.getPrivateExpense().getFiscalYearId() == act.getId()

                        && !selectedExpenses.contains(item)) {

                    timber.log.Timber.d("Marked for export: %s", item);

                    selectedExpenses.add(item);

                }


            }

        }
    }

    public boolean isCombinedExport() {

        return combinedExport;
    }

    /**
     * Invoice-side twin of markExpense. The contains check keeps the list free of duplicates.
     */
    public void markInvoice(JournalEntity item) {

        if (!selectedInvoices.contains(item)) {

            timber.log.Timber.d("Marked for export: %s", item);

            selectedInvoices.add(item);
        }
    }

    public boolean isBulkMode() {

        return bulkMode;

    }

    /**
     * Rebuilds listFile and zipFile after switching, so observers must subscribe to the new
     * objects returned by the getters.
     */
    public void setExpenseMode(Boolean flag) {

        expenseMode = flag;

        bindInvoiceFile();

        bindExpenseFile();

    }

    /**
     * Needs groupInvoicesByMonth to have run, since it reads invoiceSections.
     */
    public void markInvoiceSection(int section) {

        List <JournalEntity> items = invoiceSections.get(section);

        if (items != null) {

            timber.log.Timber.d("Added section to export, Number of Elements: %s", invoiceSections.get(section).size());

            for (JournalEntity item : items) {

                if (!selectedInvoices.contains(item)) {

                    timber.log.Timber.d("Marked for export: %s", item);

                    selectedInvoices.add(item);

                }
            }
        }
    }

    public boolean isSingleFileMode() {

            return singleFileMode;
    }

    public void setInvoiceMode(boolean flag) {

        invoiceMode = flag;

    }

    /**
     * Adds every loaded invoice of that fiscal year that is not yet selected.
     */
    public void markInvoicesForAccount(FiscalYearEntity act) {

        if (invoiceSource.getValue() != null) {

            for (JournalEntity entry : invoiceSource.getValue()) {

                if (entry.getFiscalYearId() == act.getId()

                        && !selectedInvoices.contains(entry)) {

                    timber.log.Timber.d("Marked for export: %s", entry);

                    selectedInvoices.add(entry);
                }
            }
        }
    }

    /**
     * Replaces the prefixes in place. The list object returned by getLabelPrefixes stays the same
     * one.
     */
    public void setLabelPrefixes(String [] prefixes) {

        labelPrefixes.clear();

        labelPrefixes.addAll(Arrays.asList(prefixes));

    }

    // One section per month, counting forward from January of the first fiscal year in the list.
    public SparseArray<List<PrivateExpenseHolder>> groupExpensesByMonth(List <PrivateExpenseHolder> data) {

                expenseSections = new SparseArray <> ();

                List <FiscalYearEntity> list = accounts.getValue();

                Calendar current = Calendar.getInstance();

                if (list != null && list.size() > 0) {

                    // Without accounts the start stays at the current month. The day becomes 1,
                    // but the time of day is kept.
                    current.set(list.get(0).getYear(), 0, 1);
                }

                List <PrivateExpenseHolder> section = new ArrayList <> ();
                int currentYear  = current.get(Calendar.YEAR);
                int currentMonth = current.get(Calendar.MONTH);
                int sectionIndex = 0;
                // Section 0 is created before the loop, so even empty data yields one section.
                expenseSections.append(sectionIndex++, section);

                Calendar entryDate = Calendar.getInstance();

                for (PrivateExpenseHolder entry : data) {

                    entryDate.setTime(entry.getPrivateExpense().getDate());

                    // Expects data in ascending date order. An entry later than the current month
                    // appends one new section per month until its own month is reached. For
                    // example, starting at January, a March entry appends section 1 (February) and
                    // section 2 (March), and the entry goes into 2. Entries dated earlier than the
                    // current month go into the current section.
                    if (entryDate.get(Calendar.YEAR) > currentYear

                            || (entryDate.get(Calendar.MONTH) > currentMonth
                            && entryDate.get(Calendar.YEAR) == currentYear)) {

                            do {

                            section = new ArrayList <> ();

                            expenseSections.append(sectionIndex++, section);

                            // December wraps to January of the next year.
                            if (currentMonth < 11) {

                                currentMonth++;

                        } else {

                            currentYear++;

                            currentMonth = 0;
                          }

                          } while (entryDate.get(Calendar.YEAR) != currentYear
                                || entryDate.get(Calendar.MONTH) != currentMonth);

                      }

                       // Inserting at index 0 reverses the input order within each section.
                       section.add(0, entry);
                }

        return expenseSections;

    }

    /**
     * Saves the document into memory, closes it, then sets signatureBytes, which writes the file
     * through archiveFile. If an IOException occurs, whatever bytes the stream already holds are
     * still set. Because setValue is used, call this on the main thread.
     */
    public void writeArchive(PDDocument writer) {

        archiveWriter = writer;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        try {

            writer.save(stream);

            writer.close();

        } catch (IOException e) {

            timber.log.Timber.d(e);
        }

        signatureBytes.setValue(stream.toByteArray());

    }

    // One section per month, counting backward from December of the last fiscal year in the list.
    public SparseArray<List<JournalEntity>> groupInvoicesByMonth(List <JournalEntity> data) {

        invoiceSections = new SparseArray <> ();

        List <FiscalYearEntity> list = accounts.getValue();

        Calendar current = Calendar.getInstance();

        int sectionIndex = 0;

        if (list != null && list.size() > 0) {

            // The walk starts at December of the last account year and moves backward.
            current.set(list.get(list.size() - 1).getYear(), 11, 1);
            timber.log.Timber.d("Begin: %s", current.get(Calendar.YEAR));
        }

        List <JournalEntity> section   = new ArrayList <> ();
        // These are only placeholders. The first entry loads them from current, so empty data
        // gives no sections at all, unlike the expense grouping.
        int currentYear = 0, currentMonth = 11;
        Calendar entryDate = Calendar.getInstance();

        for (JournalEntity entry : data) {

            entryDate.setTime(entry.getDate());

            if (sectionIndex == 0) {

                currentYear     = current.get(Calendar.YEAR);
                currentMonth    = current.get(Calendar.MONTH);
                section         = new ArrayList <> ();
                sectionIndex++;
                invoiceSections.append(sectionIndex - 1, section);
            }

            // Entries without an attachment, or with line type 3, are skipped entirely and never
            // open a section.
            if(entry.isHasAttachment() && entry.getLineType() != 3) {
                // Expects dates in descending order, each no later than the starting December,
                // because the walk only moves backward. From December, an October entry appends
                // section 1 (November) and section 2 (October) and lands in 2. Replaced entries
                // never open a section; they join the current one.
                if (!entry.isReplaced() && (entryDate.get(Calendar.YEAR) != currentYear ||
                        (entryDate.get(Calendar.MONTH) < currentMonth
                                && entryDate.get(Calendar.YEAR) == currentYear))) {
                    do {

                        section = new ArrayList <> ();

                        invoiceSections.append(sectionIndex++, section);

                        if (currentMonth > 0) {

                            currentMonth--;

                        } else {

                            currentYear--;

                            currentMonth = 11;

                        }

                    } while (entryDate.get(Calendar.YEAR) != currentYear
                            || entryDate.get(Calendar.MONTH) != currentMonth);
                }

                    // Appends at the end, so the input order is kept within each section.
                    section.add(entry);
                }
            }

        return invoiceSections;

    }

    public void setDetailMode(boolean flag) {

        detailMode = flag;

    }

    /**
     * Clears only the three selections. Month sections and mediator sources stay.
     */
    public void clearSelection() {

        selectedInvoices.clear();

        selectedExpenses.clear();

        selectedYears.clear();

    }

    public void setPreviewMode(boolean flag) {

        previewMode = flag;

    }

    /**
     * Does nothing without a selected account. It sets pdfMode, clears the other flags, then emits
     * an empty list on invoiceListLive. buildExportSource then switches to documentList on the
     * invoice side or to expenseList on the expense side. The detail query is added only after
     * that switch, so its data reaches the new chain.
     */
    public void startExpenseExport() {

         if (selectedAccount.getValue() != null) {

             busyEvent.set(TRUE);

             singleFileMode  = FALSE;
             detailMode      = FALSE;
             previewMode     = FALSE;
             invoiceMode     = FALSE;
             pdfMode         = TRUE;

             invoiceListLive.setValue(new ArrayList <>());

             if (expenseMode) {

                 // Removes the previous detail query first, so expenseList follows only the
                 // current account.
                 if (detailExpenseSource != null) expenseList.removeSource(detailExpenseSource);
                 detailExpenseSource = repository.observeDetailsOf(selectedAccount.getValue());
                 expenseList.addSource(detailExpenseSource, expenseList::postValue);

             } else {

                   if (detailDocumentSource != null) documentList.removeSource(detailDocumentSource);
                   detailDocumentSource = repository.observeDetailsFor(selectedAccount.getValue());
                   documentList.addSource(detailDocumentSource, documentList::postValue);

             }

   }
 }


    public void setCombinedExport(boolean flag) {

        combinedExport = flag;

    }

    /**
     * Unlike the other start methods, this needs no selected account. The expense side sets
     * zipRequested, which buildExportFile checks when expenseEntryList next emits. The invoice
     * side sets invoiceMode for buildExportSource. Every call adds another attachment query and
     * never removes earlier ones.
     */
    public void startZipExport() {

        busyEvent.set(TRUE);

        if (expenseMode) {

            zipRequested    = TRUE;

            singleFileMode  = FALSE;

            attachments.addSource(repository.observeAttachmentsForItems(selectedExpenses), attachments::postValue);

          } else {

            invoiceMode = TRUE;

            singleFileMode = FALSE;

            attachments.addSource(repository.observeAttachmentsOf(selectedInvoices), attachments::postValue);

          }
    }

    public void setExportColumns(String [] columns) {

        exportColumns.clear();

        exportColumns.addAll(Arrays.asList(columns));
    }

    /**
     * Does nothing without an account. A complete account is exported as a summary straight away.
     * Otherwise the items, asset detail and detail lists are combined into a Triplet, and every
     * combined emission produces a new full archive. Each call adds one more source to exportFile.
     */
    public void startPdfExport() {

         if (selectedAccount.getValue() != null) {

             busyEvent.set(TRUE);

             singleFileMode = FALSE;
             invoiceMode    = FALSE;
             previewMode    = FALSE;
             detailMode     = TRUE;

             FiscalYearEntity account = selectedAccount.getValue();

             if (account.isComplete()) {

                 exportFile.addSource(exportService.exportSummary(account, fileName), exportFile::postValue);

             } else {

                 LiveData data = Transformations.switchMap(LiveDataCombiner.combine(repository.observeItemsFor(account),
                                                                 repository.observeAssetDetail(account),
                                                                repository.observeDetailsOf(account)),
                                    item -> this.buildAccountExport(account, item));

                 exportFile.addSource(data, exportFile::postValue);

             }

         }
    }

    public void setSelectedId(long id) {

        selectedId = id;

    }

    /**
     * Always takes the combined three-query route, whether or not the account is complete. Each
     * call adds another source to exportFile.
     */
    public void startArchiveExport() {

        if (selectedAccount.getValue() != null) {

            busyEvent.set(TRUE);

            singleFileMode = FALSE;
            invoiceMode    = FALSE;
            previewMode    = TRUE;

            FiscalYearEntity account  = selectedAccount.getValue();

            LiveData data = Transformations.switchMap(LiveDataCombiner.combine(repository.observeItemsFor(account),
                                                               repository.observeAssetDetail(account),
                                                               repository.observeDetailsOf(account)),
                                  item -> this.buildAccountArchive(account, item));

            exportFile.addSource(data, exportFile::postValue);

        }

    }

    public void setBulkMode(boolean flag) {

        bulkMode = flag;

    }

    /**
     * Only the expense side starts work; the invoice side just sets busyEvent. It swaps in the
     * asset detail query for the account, and pdfFile builds from that.
     */
    public void startAttachmentExport() {

        if (selectedAccount.getValue() != null) {

            busyEvent.set(TRUE);

            if (expenseMode) {

                detailMode    = FALSE;
                previewMode   = FALSE;

                singleFileMode = TRUE;

                if (attachmentExportSource != null) selectedInvoiceItem.removeSource(attachmentExportSource);
                attachmentExportSource = repository.observeAssetDetail(selectedAccount.getValue());
                selectedInvoiceItem.addSource(attachmentExportSource, selectedInvoiceItem::postValue);

            }
        }

    }

    public void setSingleFileMode(boolean flag) {

        singleFileMode = flag;

    }

    /**
     * On the expense side, all items of the account flow into expenseEntryList. With zipRequested
     * cleared, buildExportFile writes an archive. On the invoice side, entries sorted by ascending
     * flow into invoiceListLive. pdfMode and fileOnlyMode are not reset here and still steer
     * buildExportSource.
     */
    public void startEntryExport() {

        if (selectedAccount.getValue() != null) {

            busyEvent.set(TRUE);

            if (expenseMode) {

                zipRequested    = FALSE;
                singleFileMode  = FALSE;
                detailMode      = FALSE;
                previewMode     = FALSE;

                if (entryExpenseSource != null) expenseEntryList.removeSource(entryExpenseSource);
                entryExpenseSource = repository.observeItemsFor(selectedAccount.getValue());
                expenseEntryList.addSource(entryExpenseSource, expenseEntryList::postValue);

            } else {

                invoiceMode    = FALSE;
                singleFileMode = FALSE;
                detailMode     = FALSE;
                previewMode    = FALSE;

                if (entryInvoiceSource != null) invoiceListLive.removeSource(entryInvoiceSource);
                entryInvoiceSource = repository.observeEntriesByFlag(selectedAccount.getValue().getId(), ascending);
                invoiceListLive.addSource(entryInvoiceSource, invoiceListLive::postValue);

            }
        }
    }

    /**
     * Pushes the selection list object itself, not a copy, into the same mediator that entry
     * export uses. The hand-picked items are then exported with whatever flags are set at that
     * moment.
     */
    public void refreshSelection() {

        if (expenseMode) {

            this.expenseEntryList.setValue(this.selectedExpenses);

        } else {

            this.invoiceListLive.setValue(this.selectedInvoices);

         }
    }

    public LiveData <List <FiscalYearEntity>> getAccounts() {

        return accounts;
    }

    public LiveData <List <FiscalYearEntity>> getArchivedAccounts() {

        return archivedAccounts;
    }

    public LiveData <FiscalYearEntity> getCurrentAccount() {

        return currentAccount;

    }

    public LiveData <List <PrivateExpenseHolder>> getExpenseSource() {

        return expenseSource;

    }
}
