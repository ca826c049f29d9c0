/*
 * Implements BookkeepingDao over the app's Room database. Reads wrap a computation in live() with
 * the tables it depends on, and writes go through write() or run(), which share the disk executor.
 * Private helpers build holders by following an entity's foreign ids, and they derive tax sums,
 * the refund forecast request and report lines from expenses and journal entries. A save first
 * stores the linked supplier or customer, resolves the fiscal year (creating missing years through
 * ensureYears), then inserts or updates the row and links its attachments. Many public methods
 * only forward to another, and cached LiveData lives in sessionCache until clearSession runs.
 */
package at.gv.bmf.bmf2go.storage.db.local;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.util.SparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import at.gv.bmf.bmf2go.AppExecutors;
import at.gv.bmf.bmf2go.attachment.AttachmentParcel;
import at.gv.bmf.bmf2go.attachment.AttachmentService;
import at.gv.bmf.bmf2go.backup.export.ExportFileRepository;
import at.gv.bmf.bmf2go.cipher.RecoveryKeyService;
import at.gv.bmf.bmf2go.conveyances.ConveyancesResponseData;
import at.gv.bmf.bmf2go.conveyances.Docket;
import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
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
import at.gv.bmf.bmf2go.model.Child;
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
import at.gv.bmf.bmf2go.storage.db.local.dao.AttachmentDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.ChildDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.ChildDao2;
import at.gv.bmf.bmf2go.storage.db.local.dao.CustomerDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport;
import at.gv.bmf.bmf2go.storage.db.local.dao.DocumentDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.FiscalYearSettingsDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.IncomeDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.ItemDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.MessageDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.OccupationGroupDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.PeriodDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.PrivateCategoryDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.RecordDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.RecordDao2;
import at.gv.bmf.bmf2go.storage.db.local.dao.ReferenceDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.SaleInvoiceDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.SettingDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.SupplierDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.TaskDao;
import at.gv.bmf.bmf2go.storage.db.local.dao.TaxReturnDao;
import at.gv.bmf.bmf2go.tools.function.Producer;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import timber.log.Timber;

/**
 * The repository behind BookkeepingDao. Reads are LiveData computed on Room's query executor and
 * computed again whenever one of the tables they read changes; writes run on the disk executor,
 * each in one transaction, and report their result through the returned LiveData. The database is
 * taken from the holder on every call, because an import or a restore swaps it.
 */
public final class TaxDataRepository implements BookkeepingDao {

    /**
     * Log tag for the Timber calls in write, run, the import and the attachment counting.
     */
    private static final String TAG = "TaxDataRepository";

    // Journal line types: 1 income (credit), 2 business expense, 3 not posted, 4 private expense
    private static final int LINE_INCOME = 1;
    /**
     * postedEntries drops entries of this type, so they count in neither the summary nor the
     * category report.
     */
    private static final int LINE_NOT_POSTED = 3;

    /**
     * Table sets handed to live(): a LiveData is recomputed only when one of its listed tables
     * changes. Each set must therefore name every table its computation reads, or the value stays
     * stale after a write to an unlisted table.
     */
    private static final String[] T_FISCAL_YEAR = {"fiscal_year"};
    private static final String[] T_USER = {"user"};
    private static final String[] T_PARTNER = {"partner"};
    private static final String[] T_CHILD = {"child"};
    private static final String[] T_EMPLOYER = {"employer"};
    private static final String[] T_TAX_RETURN = {"tax_return"};
    private static final String[] T_YEAR_SETTINGS = {"fiscal_year_settings"};
    private static final String[] T_CHILD_SETTINGS = {"fiscal_year_child_settings"};
    private static final String[] T_OCCUPATION = {"occupation_group"};
    private static final String[] T_CATEGORY = {"category"};
    private static final String[] T_PRIVATE_CATEGORY = {"private_category"};
    private static final String[] T_SUPPLIER = {"supplier"};
    private static final String[] T_CUSTOMER = {"customer"};
    /**
     * Both tables, since contactHolders reads suppliers and customers in one computation.
     */
    private static final String[] T_CONTACTS = {"supplier", "customer"};
    private static final String[] T_JOURNAL = {"journal"};
    private static final String[] T_ATTACHMENT = {"attachment"};
    private static final String[] T_ASSET = {"asset"};
    private static final String[] T_SALE = {"sale_invoice"};
    private static final String[] T_PURCHASE = {"purchase_invoice"};
    private static final String[] T_EXPENSE = {"private_expense"};
    /**
     * The tables behind a private expense holder. A lookup added to expenseHolder or
     * previousBusinessPercentage needs its table listed here, or the holders won't refresh when
     * that table changes.
     */
    private static final String[] T_EXPENSE_HOLDER = {"private_expense", "private_category", "child",
            "supplier", "asset", "fiscal_year", "attachment"};
    /**
     * The same for purchaseHolder: invoice_line for the lines, category for each line's category,
     * and attachment for the group id.
     */
    private static final String[] T_PURCHASE_HOLDER = {"purchase_invoice", "invoice_line", "supplier",
            "category", "attachment"};
    /**
     * The same for saleHolder, which adds the sold asset through the asset table.
     */
    private static final String[] T_SALE_HOLDER = {"sale_invoice", "customer", "category", "asset",
            "attachment"};
    /**
     * The same for assetHolder, which reads the asset's purchase invoice, its line, the invoice's
     * supplier and the line's category.
     */
    private static final String[] T_ASSET_HOLDER = {"asset", "purchase_invoice", "invoice_line",
            "supplier", "category"};
    /**
     * Used by the tax reads (taxesOf, taxesByChild, taxReport, inputModel), which read the year's
     * user, partner, children, occupation group, expenses and private categories.
     */
    private static final String[] T_PERSONS = {"fiscal_year", "user", "partner", "child",
            "occupation_group", "private_expense", "private_category"};
    /**
     * Every table the export holder in observeCurrentSelection reads, so the export snapshot is
     * rebuilt after any write.
     */
    private static final String[] T_ALL = {"asset", "attachment", "category", "customer",
            "fiscal_year", "invoice_line", "journal", "purchase_invoice", "sale_invoice", "supplier",
            "private_category", "private_expense", "child", "user", "partner", "occupation_group",
            "employer", "tax_return", "fiscal_year_settings", "fiscal_year_child_settings"};

    /**
     * Set once, under the class lock that getInstance holds.
     */
    private static TaxDataRepository instance;

    private final Context context;
    private final DatabaseHolder databaseHolder;
    private final AppExecutors executors;
    private final RecoveryKeyService recoveryKeyService;

    /**
     * LiveData handed out for the whole session; clearSession drops them.
     */
    private final Map<String, LiveData<?>> sessionCache = new HashMap<>();

    private TaxDataRepository(Context context, DatabaseHolder databaseHolder,
            AppExecutors executors, RecoveryKeyService recoveryKeyService) {
        // The application context is kept, so the process-wide singleton holds no reference to a
        // short-lived activity context.
        this.context = context.getApplicationContext();
        this.databaseHolder = databaseHolder;
        this.executors = executors;
        this.recoveryKeyService = recoveryKeyService;
    }

    /**
     * One repository per process; later arguments are ignored.
     */
    public static synchronized TaxDataRepository getInstance(Context context,
            DatabaseHolder databaseHolder, AppExecutors executors,
            RecoveryKeyService recoveryKeyService) {
        // getInstance is synchronized, so two threads calling at once can't create two
        // repositories. Only the first call's arguments are used.
        if (instance == null) {
            instance = new TaxDataRepository(context, databaseHolder, executors, recoveryKeyService);
        }
        return instance;
    }

    // region helpers

    private AppDatabase db() {
        // Asked for on every call, so each helper below follows the holder's current database
        // after an import or restore.
        return databaseHolder.getDatabase();
    }

    private AttachmentService files() {
        // Attachment file handling comes from the export file repository singleton, created with
        // this repository's context, executors and key service.
        return ExportFileRepository.getInstance(context, executors, recoveryKeyService);
    }

    /**
     * Each helper returns a DAO of the current database. The rest of the class reaches tables only
     * through these helper names, so the pairing of each helper with its DAO getter decides which
     * table a call touches.
     */
    private ChildDao2 fiscalYears() {
        return db().getUserDao();
    }

    private PeriodDao users() {
        return db().getFiscalYearSettingsDao();
    }

    private ChildDao children() {
        return db().getFiscalYearDao();
    }

    private RecordDao2 partners() {
        return db().getRecordDao2();
    }

    private RecordDao employers() {
        return db().getAssetDao();
    }

    private TaxReturnDao taxReturns() {
        return db().getPurchaseInvoiceDao();
    }

    private FiscalYearSettingsDao yearSettings() {
        return db().getPrivateCategoryDao();
    }

    private ReferenceDao childSettings() {
        return db().getOccupationGroupDao();
    }

    private OccupationGroupDao occupationGroups() {
        return db().getInvoiceDao();
    }

    private TaskDao categories() {
        return db().getEmployerDao();
    }

    private PrivateCategoryDao privateCategories() {
        return db().getStatisticsDao();
    }

    private SupplierDao suppliers() {
        return db().getSaleInvoiceDao();
    }

    private CustomerDao customers() {
        return db().getSupplierDao();
    }

    private SettingDao purchases() {
        return db().getPartnerDao();
    }

    private IncomeDao invoiceLines() {
        return db().getFiscalYearChildSettingsDao();
    }

    private SaleInvoiceDao sales() {
        return db().getTaxReturnDao();
    }

    private MessageDao expenses() {
        return db().getChildDao();
    }

    private ItemDao journal() {
        return db().getExpenseDao();
    }

    private AttachmentDao attachments() {
        return db().getPrivateExpenseDao();
    }

    private DocumentDao assets() {
        return db().getAttachmentDao();
    }

    private <T> LiveData<T> live(String[] tables, Callable<T> compute) {
        // Delegates to DaoSupport.live with the current database. compute runs again whenever one
        // of the given tables changes.
        return DaoSupport.live(db(), tables, compute);
    }

    private static <T> LiveData<T> just(T value) {
        // setValue is allowed only on the main thread, so a method that returns just() must be
        // called there. The value is present before any observer attaches.
        final MutableLiveData<T> data = new MutableLiveData<>();
        data.setValue(value);
        return data;
    }

    /**
     * Runs the work in one transaction on the disk executor and posts its result; a failure is
     * logged and posts null.
     */
    private <T> LiveData<T> write(Callable<T> work) {
        // The result is set from the executor thread with postValue. An observer that attaches
        // later still receives the last posted value.
        final MutableLiveData<T> result = new MutableLiveData<>();
        executors.getDiskExecutor().execute(() -> {
            try {
                // runInTransaction commits when work returns and rolls back when it throws, so a
                // failed save leaves none of its rows behind.
                result.postValue(db().runInTransaction(work));
            } catch (RuntimeException e) {
                Timber.tag(TAG).e(e, "Write failed");
                // A failed write posts null. A write whose work itself returns null looks the same
                // to the caller.
                result.postValue(null);
            }
        });
        return result;
    }

    private void run(Runnable work) {
        // Like write, but with no result: a failure is only logged, so callers get no signal.
        executors.getDiskExecutor().execute(() -> {
            try {
                db().runInTransaction(work);
            } catch (RuntimeException e) {
                Timber.tag(TAG).e(e, "Write failed");
            }
        });
    }

    private void delete(String table, String where, Object... args) {
        // Deletes rows directly on the writable database, bypassing the DAOs. The args bind to the
        // ? placeholders of the where clause in order.
        db().getOpenHelper().getWritableDatabase().delete(table, where, args);
    }

    /**
     * Null-safe comparison of an optional id with a known one. A null id never matches, so
     * same(null, 0) is false.
     */
    private static boolean same(Long a, long b) {
        return a != null && a == b;
    }

    /**
     * Uses the default calendar and time zone, so the result depends on the device; a date in
     * March 2023 gives 2023.
     */
    private static int yearOf(Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Zero-based, as in Calendar: January gives 0 and December gives 11.
     */
    private static int monthOf(Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH);
    }

    /**
     * Builds a SQL LIKE contains-pattern, trimmed and lower-cased. A null or blank query gives
     * "%%", which matches every row, and "  Foo " gives "%foo%". A % or _ typed by the user keeps
     * its wildcard meaning.
     */
    private static String likePattern(String query) {
        return "%" + (query == null ? "" : query.trim().toLowerCase(Locale.ROOT)) + "%";
    }

    // endregion

    // region holders (built on the calling thread)

    private PrivateExpenseHolder expenseHolder(PrivateExpenseEntity expense) {
        // Each optional link is looked up only when its id is set, so an unlinked expense leaves
        // that holder field at its default.
        final PrivateExpenseHolder holder = new PrivateExpenseHolder();
        holder.setPrivateExpense(expense);
        if (expense.getCategoryId() != null) {
            holder.setCategory(privateCategories().findById(expense.getCategoryId()));
        }
        if (expense.getChildId() != null) {
            holder.setChild(children().getById(expense.getChildId()));
        }
        if (expense.getSupplierId() != null) {
            holder.setSupplier(suppliers().getById(expense.getSupplierId()));
        }
        if (expense.getAssetId() != null) {
            holder.setAssetEntity(assets().findById(expense.getAssetId()));
            // Only an expense tied to an asset gets the earlier year's business share, so an asset
            // continued across years can show last year's value.
            holder.setPreviousBusinessPercentage(previousBusinessPercentage(expense));
        }
        holder.setFiscalYearEntity(fiscalYears().getById(expense.getFiscalYearId()));
        holder.setAttachmentGroupId(attachments().insertOne(expense.getId()));
        return holder;
    }

    // Business share of the same asset in the nearest earlier year, null when there is none
    private Integer previousBusinessPercentage(PrivateExpenseEntity expense) {
        // Scans the expenses linked to the same asset and keeps the one whose year is closest
        // below this expense's year. With this year 2024 and others in 2021 (share 40), 2023
        // (share 60) and 2025, the 2025 one is skipped and 2023 beats 2021, giving 60.
        final FiscalYearEntity year = fiscalYears().getById(expense.getFiscalYearId());
        Integer result = null;
        int bestYear = Integer.MIN_VALUE;
        for (PrivateExpenseEntity other : expenses().findByKey(expense.getAssetId())) {
            final FiscalYearEntity otherYear = fiscalYears().getById(other.getFiscalYearId());
            // Skips the expense itself and any expense whose fiscal year, or this one's, can't be
            // resolved.
            if (other.getId() != expense.getId() && year != null && otherYear != null
                    && otherYear.getYear() < year.getYear() && otherYear.getYear() > bestYear) {
                bestYear = otherYear.getYear();
                // The stored share may itself be null, and it is passed on as it is.
                result = other.getBusinessPercentage();
            }
        }
        return result;
    }

    private List<PrivateExpenseHolder> expenseHolders(List<PrivateExpenseEntity> list) {
        final List<PrivateExpenseHolder> result = new ArrayList<>();
        for (PrivateExpenseEntity expense : list) {
            result.add(expenseHolder(expense));
        }
        return result;
    }

    private PurchaseInvoiceHolder purchaseHolder(PurchaseInvoiceEntity invoice) {
        final PurchaseInvoiceHolder holder = new PurchaseInvoiceHolder();
        holder.setPurchaseInvoice(invoice);
        if (invoice.getSupplierId() != null) {
            holder.setSupplier(suppliers().getById(invoice.getSupplierId()));
        }
        final List<InvoiceLineEntity> lines = invoiceLines().getByYear(invoice.getId());
        // lineCategories stays index-aligned with lines. A line without a category adds null
        // rather than being skipped, so position i of both lists describes the same line.
        final List<CategoryEntity> lineCategories = new ArrayList<>();
        for (InvoiceLineEntity line : lines) {
            lineCategories.add(line.getCategoryId() != null ? categories().findById(line.getCategoryId()) : null);
        }
        holder.setInvoiceLines(lines);
        holder.setCategories(lineCategories);
        holder.setAttachmentGroupId(attachments().updateOne(invoice.getId()));
        return holder;
    }

    private SaleInvoiceHolder saleHolder(SaleInvoiceEntity sale) {
        final SaleInvoiceHolder holder = new SaleInvoiceHolder();
        holder.setSaleInvoice(sale);
        if (sale.getCustomerId() != null) {
            holder.setCustomer(customers().getById(sale.getCustomerId()));
        }
        if (sale.getCategoryId() != null) {
            holder.setCategory(categories().findById(sale.getCategoryId()));
        }
        // The asset linked to this sale, looked up by the sale's id; it is set even when nothing
        // is found.
        holder.setAsset(assets().findByKey(sale.getId()));
        holder.setAttachmentGroupId(attachments().upsertOne(sale.getId()));
        return holder;
    }

    private AssetHolder assetHolder(AssetEntity asset) {
        final AssetHolder holder = new AssetHolder();
        holder.setAssetEntity(asset);
        PurchaseInvoiceEntity invoice = null;
        if (asset.getPurchaseInvoiceId() != null) {
            invoice = purchases().findById(asset.getPurchaseInvoiceId());
        }
        // A missing purchase invoice or invoice line is replaced by a new empty entity, so readers
        // of the holder can use both without null checks. The supplier and category then stay
        // unset.
        holder.setPurchaseInvoice(invoice != null ? invoice : new PurchaseInvoiceEntity());
        if (invoice != null && invoice.getSupplierId() != null) {
            holder.setSupplier(suppliers().getById(invoice.getSupplierId()));
        }
        InvoiceLineEntity line = null;
        if (asset.getInvoiceLineId() != null) {
            line = invoiceLines().getById(asset.getInvoiceLineId());
        }
        holder.setInvoiceLine(line != null ? line : new InvoiceLineEntity());
        if (line != null && line.getCategoryId() != null) {
            holder.setCategory(categories().findById(line.getCategoryId()));
        }
        return holder;
    }

    private List<ContactHolder> contactHolders(int type, String query) {
        final List<ContactHolder> result = new ArrayList<>();
        // type 0 lists both kinds, 1 only suppliers and 2 only customers. Any other value also
        // lists both, but it skips the sort below.
        if (type != 2) {
            // A null query lists every row in the DAO's sorted order. A non-null query, even an
            // empty one, goes through the LIKE search, where an empty string matches every name.
            for (SupplierEntity supplier : query == null ? suppliers().getAllSorted() : suppliers().searchByName(likePattern(query))) {
                result.add(new ContactHolder(supplier));
            }
        }
        if (type != 1) {
            for (CustomerEntity customer : query == null ? customers().getAllSorted() : customers().searchByName(likePattern(query))) {
                result.add(new ContactHolder(customer));
            }
        }
        if (type == 0) {
            // Two separately sorted lists need a fresh sort once merged. Names compare
            // case-insensitively, and a null name sorts first.
            result.sort(Comparator.comparing(ContactHolder::getName, Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER)));
        }
        return result;
    }

    // endregion

    // region fiscal years and core data

    /**
     * Creates the missing fiscal years up to the given year. Each new year takes over the user,
     * partner and children of the year before it (linked by origin id) and gets its own settings
     * row; the user's work relation is set to the given value.
     */
    private void ensureYears(int upToYear, Integer workRelation) {
        final List<FiscalYearEntity> existing = fiscalYears().getAll();
        int from = upToYear;
        if (!existing.isEmpty()) {
            // Starts after the newest existing year but never above upToYear; with no years at
            // all, only upToYear is created. With 2021 as the newest year and upToYear 2024, the
            // years 2022 to 2024 are wanted. With 2025 as the newest, only 2024 is.
            from = Math.min(existing.get(existing.size() - 1).getYear() + 1, upToYear);
        }
        final Set<Integer> wanted = new HashSet<>();
        for (int year = from; year <= upToYear; year++) {
            wanted.add(year);
        }
        fiscalYears().insertMissingCodes(wanted);
        final List<Integer> created = new ArrayList<>(wanted);
        // Processed oldest first, so each year's predecessor already has its copied core data when
        // the next year copies from it.
        Collections.sort(created);
        for (Integer year : created) {
            final FiscalYearEntity current = fiscalYears().getByCode(year);
            final FiscalYearEntity previous = fiscalYears().getByCode(year - 1);
            // Skipped when no row for that year is found after the insert.
            if (current != null) {
                copyCoreData(previous, current, workRelation);
            }
        }
    }

    private void copyCoreData(FiscalYearEntity previous, FiscalYearEntity current, Integer workRelation) {
        // User, partner and children are found by the previous year's id; a first year starts with
        // a blank user.
        final UserEntity oldUser = previous != null ? users().getById(previous.getId()) : null;
        final UserEntity user = oldUser != null ? new UserEntity(oldUser) : new UserEntity();
        if (oldUser != null) {
            // The copy is cleared and then linked to the user it came from through the origin id.
            user.clear();
            user.setOriginId(oldUser.getId());
        }
        // The id is reset so the copy does not reuse the earlier year's row id; the new id comes
        // back from insert.
        user.setId(0);
        user.setFiscalYearId(current.getId());
        // A null work relation keeps the occupation copied from the previous user.
        if (workRelation != null) {
            user.setOccupation(workRelation);
        }
        final long userId = users().insert(user);
        if (previous != null) {
            final PartnerEntity oldPartner = partners().findById(previous.getId());
            if (oldPartner != null) {
                final PartnerEntity partner = new PartnerEntity(oldPartner);
                partner.setId(0);
                partner.setFiscalYearId(current.getId());
                partner.setOriginId(oldPartner.getId());
                partners().insert(partner);
            }
            for (ChildEntity oldChild : children().getByOwner(previous.getId())) {
                final ChildEntity child = new ChildEntity(oldChild);
                child.setId(0);
                child.setFiscalYearId(current.getId());
                child.setOriginId(oldChild.getId());
                // Each child points at the new user's id returned above, so the user must be
                // inserted before the children.
                child.setUserId(userId);
                children().insert(child);
            }
        }
        // Every processed year gets a new settings row with default values; the previous year's
        // settings are not copied.
        final FiscalYearSettingsEntity settings = new FiscalYearSettingsEntity();
        settings.setFiscalYearId(current.getId());
        yearSettings().insert(settings);
    }

    /**
     * The fiscal year an invoice belongs to: that of its payment date, else the one it has, else
     * that of its creation. The screens set none; a missing year is created.
     */
    private long fiscalYearIdFor(Date paymentDate, long current, Date created) {
        // An invoice without a payment date keeps a year it already has. With no payment date and
        // current 7, the result is 7. With a payment date in 2023, the id of the 2023 year wins
        // over current.
        if (paymentDate == null && current != 0) {
            return current;
        }
        // Falls back to the creation date and then to the present moment.
        final int taxYear = yearOf(paymentDate != null ? paymentDate : created != null ? created : new Date());
        FiscalYearEntity year = fiscalYears().getByCode(taxYear);
        if (year == null) {
            // Creates the year and any missing years before it, with their core data. The callers
            // here run inside a write transaction, so these years roll back with a failed save.
            ensureYears(taxYear, null);
            year = fiscalYears().getByCode(taxYear);
        }
        return year.getId();
    }

    private FiscalYearEntity currentYear() {
        final FiscalYearEntity year = fiscalYears().getByCode(Calendar.getInstance().get(Calendar.YEAR));
        // When the calendar year has no row yet, for example early in a new year, the fallback is
        // the year from getLast.
        return year != null ? year : fiscalYears().getLast();
    }

    private FiscalYearEntity previousYear(long fiscalYearId) {
        final FiscalYearEntity year = fiscalYears().getById(fiscalYearId);
        // Found by year number, not by id order; null when the given year or the year before it is
        // missing.
        return year == null ? null : fiscalYears().getByCode(year.getYear() - 1);
    }

    // endregion

    // region taxes

    // Deductible amount of an expense: the amount less the reimbursement
    private static int deductible(PrivateExpenseEntity expense) {
        // Both values are in cents. A reimbursement larger than the amount gives a negative value,
        // which lowers the category total.
        return expense.getAmount() - expense.getReimbursement();
    }

    /**
     * One holder per private category of the given types, with the sum of the year's expenses in
     * it (0 when there are none; the tax screens format every amount). With a person id only that
     * child's expenses count.
     */
    private List<TaxHolder> taxHolders(long fiscalYearId, boolean childCategories, Long personId) {
        final Map<Long, Integer> sums = new HashMap<>();
        // First sums the deductible amounts per category over the year's expenses. The second loop
        // then emits one holder per category of the chosen kind, so categories without expenses
        // still appear with 0.
        for (PrivateExpenseEntity expense : expenses().findAllFor(fiscalYearId)) {
            if (expense.getCategoryId() == null) {
                continue;
            }
            // For child categories only that child's expenses count; with a null person id, the -1
            // sentinel matches no child. For the normal list every expense with a category counts,
            // whoever it belongs to.
            if (childCategories && !same(expense.getChildId(), personId == null ? -1 : personId)) {
                continue;
            }
            final Integer sum = sums.get(expense.getCategoryId());
            sums.put(expense.getCategoryId(), (sum == null ? 0 : sum) + deductible(expense));
        }
        final List<TaxHolder> result = new ArrayList<>();
        for (PrivateCategoryEntity.Type type : PrivateCategoryEntity.Type.values()) {
            // EXTRAORDINARY_CHILD categories are kept for the child list and every other type for
            // the normal list; this one comparison decides both cases.
            if ((type == PrivateCategoryEntity.Type.EXTRAORDINARY_CHILD) != childCategories) {
                continue;
            }
            for (PrivateCategoryEntity category : privateCategories().findByType(type)) {
                final TaxHolder holder = new TaxHolder();
                holder.setCategoryId(category.getId());
                holder.setCategoryName(category.getName());
                holder.setCode(category.getCode());
                holder.setType(category.getType());
                // In the normal list the person id is the user id passed from taxesOf; it is
                // carried along and not used for filtering.
                holder.setPersonId(personId);
                holder.setAmount(sums.getOrDefault(category.getId(), 0));
                holder.setNormalCategory(!childCategories);
                result.add(holder);
            }
        }
        return result;
    }

    private List<TaxHolder> taxesOf(FiscalYearEntity fiscalYear) {
        if (fiscalYear == null) {
            // A null year gives an empty list rather than null, so observers can iterate without a
            // check.
            return new ArrayList<>();
        }
        final UserEntity user = users().getById(fiscalYear.getId());
        // The user is looked up by the fiscal year's id. The holders carry the user's own id, or
        // null when the year has no user.
        return taxHolders(fiscalYear.getId(), false, user != null ? user.getId() : null);
    }

    private Map<Long, List<TaxHolder>> taxesByChild(FiscalYearEntity fiscalYear, List<ChildEntity> children) {
        // LinkedHashMap keeps the order of the given children when the map is iterated.
        final Map<Long, List<TaxHolder>> result = new LinkedHashMap<>();
        if (fiscalYear == null || children == null) {
            return result;
        }
        for (ChildEntity child : children) {
            result.put(child.getId(), taxHolders(fiscalYear.getId(), true, child.getId()));
        }
        return result;
    }

    private TaxReportData taxReport(FiscalYearEntity fiscalYear) {
        if (fiscalYear == null) {
            return null;
        }
        final UserEntity user = users().getById(fiscalYear.getId());
        final OccupationGroupEntity group = user != null && user.getOccupationGroupId() != null
                ? occupationGroups().findById(user.getOccupationGroupId()) : null;
        final List<ChildEntity> yearChildren = children().getByOwner(fiscalYear.getId());
        // inputModel reads this report back, so the forecast request is built from the same data
        // the tax screens show.
        return new TaxReportData(fiscalYear.getYear(), user, group,
                partners().findById(fiscalYear.getId()), yearChildren, taxesOf(fiscalYear),
                taxesByChild(fiscalYear, yearChildren));
    }

    private static double euros(Integer cents) {
        // Cents to euros, with null counting as 0; 123456 gives 1234.56.
        return cents == null ? 0.0 : cents / 100.0;
    }

    private static int sumOfType(List<TaxHolder> holders, PrivateCategoryEntity.Type type) {
        // Adds the amounts of the holders of one type and skips null amounts. The result is an int
        // in cents.
        int sum = 0;
        for (TaxHolder holder : holders) {
            if (holder.getType() == type && holder.getAmount() != null) {
                sum += holder.getAmount();
            }
        }
        return sum;
    }

    /**
     * The request of the refund forecast, built from the year's core data and expenses. Amounts
     * are stored in cent and sent in euro.
     */
    private InputModel inputModel(FiscalYearEntity fiscalYear) {
        final TaxReportData report = taxReport(fiscalYear);
        if (report == null) {
            return null;
        }
        // A year without a user still yields a model, filled from a blank UserEntity's defaults.
        final UserEntity user = report.getOwner() != null ? report.getOwner() : new UserEntity();
        final InputModel model = new InputModel();
        // The salary is stored in cents per year. For example, 4200000 cents becomes 42000.00
        // euros and is sent as 3000.00 per month.
        model.setKalenderjahr(fiscalYear.getYear());
        // the salary entered is the yearly gross (Bruttojahresgehalt), paid in 14 monthly amounts
        model.setMonatsbrutto(euros(user.getSalary()) / 14);
        model.setSV_Gruppe(String.valueOf(user.getOccupation()));
        // Sent as true whenever the report has details, whatever those details hold.
        model.setPartner_JaNein(report.getDetails() != null);
        model.setAlleinerzieher(user.isSingleParent());
        model.setAlleinverdiener(user.isSoleEarner());
        final List<TaxHolder> taxes = report.getTaxHolders();
        // Income-related expenses, special expenses and extraordinary burdens are each summed over
        // their category type and sent in euros.
        model.setWBK_mitAnrechnung(euros(sumOfType(taxes, PrivateCategoryEntity.Type.INCOME_RELATED)));
        if (report.getSummary() != null) {
            // Left unset when the report has no summary.
            model.setWBK_Berufsgruppenpauschale(report.getSummary().getName());
        }
        model.setWBK_ohneAnrechnung(euros(user.getReimbursement()));
        model.setSoAusg(euros(sumOfType(taxes, PrivateCategoryEntity.Type.SPECIAL)));
        model.setBehinderungEigen(user.isDisabled());
        model.setBehinderungEigenGrad(user.getDisabledPercentage());
        model.setArgeBelmitSB(euros(sumOfType(taxes, PrivateCategoryEntity.Type.EXTRAORDINARY)));
        final List<Child> kinder = new ArrayList<>();
        // Birthdays are sent as yyyy-MM-dd. A new formatter is made per call because
        // SimpleDateFormat is not thread-safe.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        for (ChildEntity childEntity : report.getEntries()) {
            final Child child = new Child();
            if (childEntity.getBirthday() != null) {
                child.setGeburtsdatum(format.format(childEntity.getBirthday()));
            }
            child.setFamilienbeihilfeBezogen(childEntity.isAllowance());
            child.setUnterhaltBezahlt(childEntity.isAlimony());
            // Months are stored zero-based and sent one-based, and a missing bound means the whole
            // year. A stored range of 2 to 5 is sent as 3 to 6; no bounds are sent as 1 to 12.
            child.setUnterhaltBezahlt_von(childEntity.getFrom() != null ? childEntity.getFrom() + 1 : 1);
            child.setUnterhaltBezahlt_bis(childEntity.getTo() != null ? childEntity.getTo() + 1 : 12);
            child.setFamilienbonus(childEntity.getFamilyBonus() != null ? String.valueOf(childEntity.getFamilyBonus()) : null);
            // A child missing from the map sends 0 for its burdens.
            final List<TaxHolder> childTaxes = report.getTaxHoldersByPerson().get(childEntity.getId());
            child.setAgBelastungMitSelbstbehalt(euros(childTaxes == null ? 0
                    : sumOfType(childTaxes, PrivateCategoryEntity.Type.EXTRAORDINARY_CHILD)));
            child.setBehinderung(childEntity.isDisabled());
            child.setBehinderungGrad(childEntity.getDisabledPercentage());
            kinder.add(child);
        }
        model.setKinder(kinder);
        return model;
    }

    // endregion

    // region journal and reports

    /**
     * Replaces the journal entries of an invoice: the current ones are kept as deleted and
     * replaced versions, the given ones are inserted under the same journal number (a new number
     * when the invoice had none) and the invoice points at the first of them.
     */
    private List<JournalEntity> replaceEntries(List<JournalEntity> entries, long invoiceId, boolean isSale) {
        final List<JournalEntity> current = isSale ? journal().findByParent(invoiceId) : journal().findByGroup(invoiceId);
        final Date now = new Date();
        long number = 0;
        // The last current entry's journal number is kept, so a replaced booking keeps its number.
        // Each old entry is flagged deleted and replaced with a timestamp before it is handed to
        // journal().delete.
        for (JournalEntity old : current) {
            number = old.getJournalId();
            old.setDeleted(true);
            old.setReplaced(true);
            old.setDeleteDate(now);
            journal().delete(old);
        }
        final SaleInvoiceEntity sale = isSale ? sales().getById(invoiceId) : null;
        final PurchaseInvoiceEntity purchase = isSale ? null : purchases().findById(invoiceId);
        // The year is 0 when the invoice is missing; the new entries then need their own year set.
        final long fiscalYearId = sale != null ? sale.getFiscalYearId() : (purchase != null ? purchase.getFiscalYearId() : 0);
        // Whether the invoice has any attachment. If so, every new entry is flagged; an entry that
        // was already flagged stays flagged either way.
        final boolean hasAttachment = !(isSale ? attachments().findRecent(invoiceId) : attachments().findByKey(invoiceId)).isEmpty();
        final List<JournalEntity> inserted = new ArrayList<>();
        if (entries != null && !entries.isEmpty()) {
            // The first entry's year, or else the invoice's, decides the numbering for the whole
            // batch.
            final long yearId = entries.get(0).getFiscalYearId() != 0 ? entries.get(0).getFiscalYearId() : fiscalYearId;
            if (number == 0) {
                // A fresh journal number is one above the count from countByParent for the year; a
                // count of 14 gives 15.
                number = journal().countByParent(yearId) + 1;
            }
            // Internal ids continue from the year's count and rise by one per entry in list order;
            // a count of 40 and three entries give 41, 42 and 43.
            long internal = journal().countByGroup(yearId) + 1;
            for (JournalEntity entry : entries) {
                // Resetting the id makes each entry a new row; the assigned id is written back to
                // the given entity further down.
                entry.setId(0);
                if (entry.getFiscalYearId() == 0) {
                    entry.setFiscalYearId(yearId);
                }
                entry.setInternalId(internal++);
                if (entry.getJournalId() == 0) {
                    entry.setJournalId(number);
                }
                if (isSale) {
                    entry.setSaleInvoiceId(invoiceId);
                } else {
                    entry.setPurchaseInvoiceId(invoiceId);
                }
                entry.setHasAttachment(entry.isHasAttachment() || hasAttachment);
                entry.setId(journal().insert(entry));
                inserted.add(entry);
            }
        }
        // The invoice points at the first new entry. With no new entries the link is cleared to
        // null, and the modified date is updated either way.
        final Long first = inserted.isEmpty() ? null : inserted.get(0).getId();
        if (sale != null) {
            sale.setJournalId(first);
            sale.setModified(now);
            sales().update(sale);
        } else if (purchase != null) {
            purchase.setJournalId(first);
            purchase.setModified(now);
            purchases().updateEntity(purchase);
        }
        return inserted;
    }

    // Posted entries of a fiscal year in the given month (0 to 11, as the report's month list), 12 for the whole year
    private List<JournalEntity> postedEntries(FiscalYearEntity fiscalYear, int period) {
        final List<JournalEntity> result = new ArrayList<>();
        // Filters the date-sorted journal in memory: entries of this year that are not of the
        // not-posted type and fall in the period. An entry without a date counts in every period.
        for (JournalEntity entry : journal().loadAllSorted()) {
            if (entry.getFiscalYearId() == fiscalYear.getId() && entry.getLineType() != LINE_NOT_POSTED
                    && (entry.getDate() == null || period >= 12 || monthOf(entry.getDate()) == period)) {
                result.add(entry);
            }
        }
        return result;
    }

    // The business share of an entry: a private percentage is taken off expenses
    private static int businessAmount(JournalEntity entry) {
        if (entry.getLineType() == LINE_INCOME) {
            return entry.getAmount();
        }
        // Income counts in full. For every other type the private share is removed and the result
        // rounded. 1000 cents at 30 % private gives 700, and 999 cents at 50 % gives
        // Math.round(499.5) = 500.
        return (int) Math.round(entry.getAmount() * (100 - entry.getPrivatePercentage()) / 100.0);
    }

    private static ReportHolder reportLine(String title, int amount, int area) {
        final ReportHolder holder = new ReportHolder();
        holder.setTitle(title);
        holder.setAmount(amount);
        holder.setReportArea(area);
        return holder;
    }

    /**
     * The summary of the income-expense report: income (area 0), expenses (area 1), the cash
     * flow between them (area 2) and the profit (area 3, the same sum).
     */
    private List<ReportHolder> reportSummary(FiscalYearEntity fiscalYear, int period) {
        int income = 0;
        int expense = 0;
        // Any posted type other than income counts as an expense, including private expense lines.
        for (JournalEntity entry : postedEntries(fiscalYear, period)) {
            if (entry.getLineType() == LINE_INCOME) {
                income += businessAmount(entry);
            } else {
                expense += businessAmount(entry);
            }
        }
        final List<ReportHolder> result = new ArrayList<>();
        result.add(reportLine("Einnahmen", income, 0));
        result.add(reportLine("Ausgaben", expense, 1));
        // Areas 2 and 3 carry the same difference; 5000 in and 3200 out give 1800 in both.
        result.add(reportLine("Cash-Flow", income - expense, 2));
        result.add(reportLine("Gewinn", income - expense, 3));
        return result;
    }

    // One line per journal category: income categories in area 0, expense categories in area 1
    private List<ReportHolder> reportByCategory(FiscalYearEntity fiscalYear, int period) {
        // Keyed by area and category text, so a name used on both income and expense entries gets
        // two lines. LinkedHashMap keeps first-seen order until the sort.
        final Map<String, ReportHolder> lines = new LinkedHashMap<>();
        for (JournalEntity entry : postedEntries(fiscalYear, period)) {
            final int area = entry.getLineType() == LINE_INCOME ? 0 : 1;
            // A null category groups under the key "0|null" or "1|null" and keeps a null title.
            final String key = area + "|" + entry.getCategory();
            ReportHolder line = lines.get(key);
            if (line == null) {
                line = reportLine(entry.getCategory(), 0, area);
                lines.put(key, line);
            }
            line.setAmount(line.getAmount() + businessAmount(entry));
        }
        final List<ReportHolder> result = new ArrayList<>(lines.values());
        // Income lines come before expense lines. Within an area, titles sort case-insensitively,
        // and a null title sorts as the text "null".
        Collections.sort(result, new Comparator<ReportHolder>() {
            @Override
            public int compare(ReportHolder a, ReportHolder b) {
                if (a.getReportArea() != b.getReportArea()) {
                    return Integer.compare(a.getReportArea(), b.getReportArea());
                }
                return String.valueOf(a.getTitle()).compareToIgnoreCase(String.valueOf(b.getTitle()));
            }
        });
        return result;
    }

    // endregion

    // region assets

    /**
     * Stores an asset with its purchase invoice, invoice line and supplier and returns the asset
     * id. A new asset gets the next number of its fiscal year.
     */
    private long saveAssetHolder(AssetHolder holder) {
        final AssetEntity asset = holder.getAssetEntity();
        // A holder without an invoice or line gets new ones, so a saved asset always has a
        // purchase invoice and an invoice line.
        final PurchaseInvoiceEntity invoice = holder.getPurchaseInvoice() != null ? holder.getPurchaseInvoice() : new PurchaseInvoiceEntity();
        final InvoiceLineEntity line = holder.getInvoiceLine() != null ? holder.getInvoiceLine() : new InvoiceLineEntity();
        if (holder.getSupplier() != null) {
            // The supplier is saved first so its id can go on the invoice; its name is also copied
            // onto the asset.
            invoice.setSupplierId(saveSupplier(holder.getSupplier()));
            asset.setSupplier(holder.getSupplier().getName());
        }
        // The asset register's screens set no year: an asset belongs to the year it was acquired in
        if (asset.getFiscalYearId() == 0) {
            // With no asset date this resolves to the current calendar year.
            asset.setFiscalYearId(fiscalYearIdFor(asset.getDate(), 0, null));
        }
        if (invoice.getFiscalYearId() == 0) {
            // The invoice takes the asset's year and date unless it already has its own.
            invoice.setFiscalYearId(asset.getFiscalYearId());
        }
        if (invoice.getPaymentDate() == null) {
            invoice.setPaymentDate(asset.getDate());
        }
        // The invoice total and the line amount are overwritten from the asset on every save,
        // keeping all three in step.
        invoice.setTotalAmount(asset.getAmount());
        invoice.setModified(new Date());
        // A new invoice is inserted and a known one updated. The new id is written back, so saving
        // the same holder again updates the rows instead of duplicating them.
        final long invoiceId = invoice.getId() == 0 ? purchases().insertEntity(invoice) : invoice.getId();
        if (invoice.getId() == 0) {
            invoice.setId(invoiceId);
        } else {
            purchases().updateEntity(invoice);
        }
        line.setPurchaseInvoiceId(invoiceId);
        line.setAmount(asset.getAmount());
        line.setAssetDuration(asset.getDuration());
        line.setLineDescription(asset.getDescription());
        if (holder.getCategory() != null) {
            // The category's usage counter rises for a new line or a changed category, not when
            // the same category is saved again.
            if (line.getId() == 0 || !same(line.getCategoryId(), holder.getCategory().getId())) {
                categories().incrementCounter(holder.getCategory().getId());
            }
            line.setCategoryId(holder.getCategory().getId());
        }
        if (line.getId() == 0) {
            line.setId(invoiceLines().insert(line));
        } else {
            invoiceLines().update(line);
        }
        asset.setPurchaseInvoiceId(invoiceId);
        asset.setInvoiceLineId(line.getId());
        if (asset.getAssetId() == 0) {
            // A new asset's number is one above what insertOne returns for its fiscal year; 4
            // gives number 5.
            asset.setAssetId(assets().insertOne(asset.getFiscalYearId()) + 1);
        }
        // The register numbers assets per year: "AN <year>-<number>"
        if (asset.getAssetYear() == 0) {
            // The year number comes from the fiscal year row. If that row is missing, this throws
            // and the whole save rolls back.
            asset.setAssetYear(fiscalYears().getById(asset.getFiscalYearId()).getYear());
        }
        if (asset.getId() == 0) {
            // The asset row is stored last, once the invoice and line ids are known.
            asset.setId(assets().insertEntity(asset));
        } else {
            assets().updateEntity(asset);
        }
        return asset.getId();
    }

    private long saveSupplier(SupplierEntity supplier) {
        // A new supplier goes through upsert and gets the returned id; a known one gets a new
        // modified date and an update. The id is written back, so reusing the object in a second
        // save updates instead of inserting again.
        if (supplier.getId() == 0) {
            final long id = suppliers().upsert(supplier);
            supplier.setId(id);
            return id;
        }
        supplier.setModified(new Date());
        suppliers().update(supplier);
        return supplier.getId();
    }

    private long saveCustomer(CustomerEntity customer) {
        // Works like saveSupplier, for customers.
        if (customer.getId() == 0) {
            final long id = customers().upsert(customer);
            customer.setId(id);
            return id;
        }
        customer.setModified(new Date());
        customers().update(customer);
        return customer.getId();
    }

    /**
     * Stores the attachments with the link set by the given setter: new ones are inserted, known
     * ones updated.
     */
    private void linkAttachments(List<AttachmentEntity> list, java.util.function.Consumer<AttachmentEntity> link) {
        // A null or empty list leaves stored attachments as they are; attachments dropped from the
        // list are not unlinked here.
        if (list == null || list.isEmpty()) {
            return;
        }
        final List<AttachmentEntity> fresh = new ArrayList<>();
        final List<AttachmentEntity> known = new ArrayList<>();
        for (AttachmentEntity attachment : list) {
            // The link is set before the list is split, so both updated and inserted attachments
            // carry it.
            link.accept(attachment);
            (attachment.getId() == 0 ? fresh : known).add(attachment);
        }
        if (!known.isEmpty()) {
            attachments().updateAll(known);
        }
        if (!fresh.isEmpty()) {
            // All new attachments of one save form a single group.
            insertGroup(fresh);
        }
    }

    /**
     * Inserts attachments as one group; the group id is the id of the first one unless the
     * attachments already carry one.
     */
    private List<AttachmentEntity> insertGroup(List<AttachmentEntity> list) {
        // The ids come back in list order and are matched to the attachments by index. Callers
        // pass a non-empty list, since get(0) on an empty one throws.
        final List<Long> ids = attachments().insertAll(list);
        // The first attachment's group id is read before anything changes, and 0 means no group
        // yet. Then the first new id becomes the group: ids 31, 32 and 33 with no group give group
        // 31 to all three.
        long groupId = list.get(0).getGroupId();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setId(ids.get(i));
        }
        if (groupId == 0) {
            groupId = ids.get(0);
        }
        for (AttachmentEntity attachment : list) {
            attachment.setGroupId(groupId);
        }
        // A second write stores the group id, which was known only after the insert.
        attachments().updateAll(list);
        return list;
    }

    // endregion

    // region session and database

    @Override
    public void clearSession() {
        // Locks the same map as cached, so a clear can't interleave with a lookup.
        synchronized (sessionCache) {
            sessionCache.clear();
        }
    }

    @SuppressWarnings("unchecked")
    private <T> LiveData<T> cached(String key, Callable<LiveData<T>> create) {
        // Returns the LiveData stored under the key, creating it once per session, so later
        // callers share one instance. If the factory fails, it is wrapped in IllegalStateException
        // and nothing is stored.
        synchronized (sessionCache) {
            LiveData<T> data = (LiveData<T>) sessionCache.get(key);
            if (data == null) {
                try {
                    // create runs while the lock is held, so a slow factory also holds up other
                    // cached and clearSession calls.
                    data = create.call();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                sessionCache.put(key, data);
            }
            return data;
        }
    }

    @Override
    public DatabaseInfo getDatabaseInfo() {
        // Read from the current database, so after a swap it describes the new one.
        return db().getDatabaseInfo();
    }

    @Override
    public DatabaseInfo getLocalDatabase() {
        return getDatabaseInfo();
    }

    @Override
    public boolean isInitialized() {
        // True while the holder has an open database.
        return databaseHolder.isDatabaseOpen();
    }

    /**
     * The database file, encrypted and signed by the recovery key service.
     */
    @Override
    public byte[] readRawContent() throws IOException {
        // The plain bytes are only held in this method. Any failure of the encryption, checked or
        // not, is rethrown as an IOException.
        final byte[] plain = db().exportDatabase();
        try {
            return recoveryKeyService.encrypt(plain);
        } catch (Exception e) {
            throw new IOException("Could not encrypt the database", e);
        }
    }

    /**
     * Takes decrypted database bytes and puts them in place of the current database file.
     */
    @Override
    public void storeRawContent(byte[] content) throws IOException {
        // Cached LiveData is dropped first, so a cached reader doesn't keep serving data from the
        // replaced file.
        clearSession();
        db().replaceDatabase(content);
    }

    @Override
    public LiveData<DatabaseExportHolder> observeCurrentSelection() {
        // Builds the export from every table. Because it is listed under T_ALL, a write to any
        // table rebuilds the whole holder.
        return live(T_ALL, () -> {
            final DatabaseExportHolder holder = new DatabaseExportHolder();
            holder.setAssets(assets().getAll());
            holder.setAttachments(attachments().getAll());
            holder.setChildren(children().getAll());
            // Customers, purchase and sale invoices and suppliers are read id by id through
            // DaoSupport.list and then loaded through their DAO lookups. Purchases go through
            // purchaseById, so rows the DAO won't return are still exported.
            holder.setCustomers(DaoSupport.list(db(), "SELECT id FROM customer", c -> customers().getById(DaoSupport.getLong(c, "id"))));
            holder.setFiscalYears(fiscalYears().getAll());
            holder.setInvoiceLines(invoiceLines().getAll());
            holder.setJournalEntities(journal().findAll());
            holder.setPartner(partners().loadAll());
            holder.setPrivateExpenses(expenses().findAll());
            holder.setPurchaseInvoices(DaoSupport.list(db(), "SELECT id FROM purchase_invoice", c -> purchaseById(DaoSupport.getLong(c, "id"))));
            holder.setSaleInvoices(DaoSupport.list(db(), "SELECT id FROM sale_invoice", c -> sales().getById(DaoSupport.getLong(c, "id"))));
            holder.setSuppliers(DaoSupport.list(db(), "SELECT id FROM supplier", c -> suppliers().getById(DaoSupport.getLong(c, "id"))));
            holder.setUsers(users().getAll());
            holder.setEmployers(employers().getAllRecords());
            holder.setTaxReturns(taxReturns().getAllTaxReturns());
            holder.setFiscalYearSettings(yearSettings().getAll());
            holder.setFiscalYearChildSettings(childSettings().getAll());
            return holder;
        });
    }

    // Purchase invoice by id, deleted ones included
    private PurchaseInvoiceEntity purchaseById(long id) {
        // The DAO is tried first. If it returns null, the row is read with raw SQL and mapped by
        // rowToPurchase; the loop returns the first match, or null when none is found.
        final PurchaseInvoiceEntity invoice = purchases().findById(id);
        if (invoice != null) {
            return invoice;
        }
        for (PurchaseInvoiceEntity candidate : DaoSupport.list(db(), "SELECT * FROM purchase_invoice WHERE id = ?",
                c -> rowToPurchase(c), id)) {
            return candidate;
        }
        return null;
    }

    private static PurchaseInvoiceEntity rowToPurchase(android.database.Cursor c) {
        final PurchaseInvoiceEntity invoice = new PurchaseInvoiceEntity();
        // Maps columns by name; any field not read here keeps the new entity's default.
        invoice.setId(DaoSupport.getLong(c, "id"));
        invoice.setCreated(DaoSupport.getDate(c, "created"));
        invoice.setModified(DaoSupport.getDate(c, "modified"));
        invoice.setDeleted(DaoSupport.getBoolean(c, "deleted"));
        invoice.setPaymentDate(DaoSupport.getDate(c, "payment_date"));
        invoice.setTotalAmount(DaoSupport.getInt(c, "total_amount"));
        invoice.setAttachmentCount(DaoSupport.getInt(c, "attachment_count"));
        invoice.setComplete(DaoSupport.getBoolean(c, "complete"));
        invoice.setSplit(DaoSupport.getBoolean(c, "split"));
        invoice.setSupplierId(DaoSupport.getNullableLong(c, "supplier_id"));
        invoice.setFiscalYearId(DaoSupport.getLong(c, "fiscal_year_id"));
        invoice.setJournalId(DaoSupport.getNullableLong(c, "journal_id"));
        return invoice;
    }

    /**
     * Loads the export into the import database (restoreFromImport later puts it in place). True
     * when every table was written, false on a failure or a cancel.
     */
    @Override
    public LiveData<Boolean> restoreDatabase(DatabaseExportHolder exportHolder, Producer<Boolean> producer) {
        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        executors.getDiskExecutor().execute(() -> {
            try {
                // Any import database left over from an earlier attempt is removed first, so its
                // data isn't mixed in.
                db().deleteImportDatabase();
                db().importData(exportHolder, producer);
                // The producer reports a cancel: a producer returning true posts false, and one
                // returning false posts true. With no producer, a finished import posts true.
                result.postValue(producer == null || !producer.get());
            } catch (RuntimeException e) {
                Timber.tag(TAG).e(e, "Import of the database failed");
                result.postValue(false);
            }
        });
        return result;
    }

    @Override
    public LiveData<Boolean> observeValidated(DatabaseExportHolder exportHolder, Producer<Boolean> cancelled) {
        return restoreDatabase(exportHolder, cancelled);
    }

    /**
     * Called when an import has been validated: puts the import database in place of the main
     * one (restoreFromImport throws an ImportException when that fails), then removes it.
     */
    @Override
    public boolean hasPendingSync() {
        // Cached LiveData is dropped before the swap, since it would otherwise keep serving the
        // old database.
        clearSession();
        db().restoreFromImport();
        db().deleteImportDatabase();
        // The result only checks that the file named import_database is gone from the app's
        // database directory after the delete.
        return !context.getDatabasePath("import_database").exists();
    }

    @Override
    public LiveData<Boolean> observeHasData() {
        // One query adds up four row counts, and any row in any of them gives true. The subqueries
        // don't filter, so rows flagged deleted count too.
        return live(new String[]{"purchase_invoice", "sale_invoice", "private_expense", "attachment"},
                () -> DaoSupport.count(db(), "SELECT (SELECT COUNT(*) FROM purchase_invoice) + (SELECT COUNT(*) FROM sale_invoice) + (SELECT COUNT(*) FROM private_expense) + (SELECT COUNT(*) FROM attachment)") > 0);
    }

    @Override
    public LiveData<Boolean> observeIsEmpty() {
        return observeHasData();
    }

    @Override
    public List<AttachmentEntity> getAttachmentsSnapshot() {
        // A blocking read on the caller's thread, unlike the LiveData methods.
        return attachments().getAll();
    }

    // endregion

    // region fiscal years

    @Override
    public LiveData<List<FiscalYearEntity>> observeAllAssets() {
        // Cached for the session under "allYears", so every caller shares one LiveData until
        // clearSession.
        return cached("allYears", () -> fiscalYears().observeAll());
    }

    // The years shown in the app (from 2020 on)
    @Override
    public LiveData<List<FiscalYearEntity>> observeAllAssetRecords() {
        return fiscalYears().observeAllVisible();
    }

    // The closed (archived) years
    @Override
    public LiveData<List<FiscalYearEntity>> observeAllAssetIds() {
        return live(T_FISCAL_YEAR, () -> {
            final List<FiscalYearEntity> result = new ArrayList<>();
            for (FiscalYearEntity year : fiscalYears().getAll()) {
                // Closed years are picked out in memory from the full list.
                if (year.isClosed()) {
                    result.add(year);
                }
            }
            return result;
        });
    }

    @Override
    public LiveData<Boolean> observeHasFiscalYears() {
        // True once any year row exists.
        return live(T_FISCAL_YEAR, () -> fiscalYears().getFirst() != null);
    }

    // The newest fiscal year
    @Override
    public LiveData<FiscalYearEntity> observeFirstAsset() {
        return live(T_FISCAL_YEAR, () -> fiscalYears().getLast());
    }

    @Override
    public LiveData<FiscalYearEntity> observeCurrentAsset() {
        // Recomputed when fiscal_year changes, so once a row for the calendar year appears it
        // replaces the fallback.
        return live(T_FISCAL_YEAR, this::currentYear);
    }

    @Override
    public LiveData<FiscalYearEntity> observeCurrentAsset(long id) {
        return fiscalYears().observeById(id);
    }

    @Override
    public LiveData<FiscalYearEntity> observeFiscalYearById(long id) {
        return observeCurrentAsset(id);
    }

    @Override
    public LiveData<FiscalYearEntity> observeAssetById(long id) {
        return observeCurrentAsset(id);
    }

    // The newest year that is not complete
    @Override
    public LiveData<FiscalYearEntity> observeLatestAsset() {
        return fiscalYears().observeLatest();
    }

    /**
     * Creates the fiscal year (and the years before it that are missing) and delivers it.
     */
    @Override
    public LiveData<FiscalYearEntity> observeAssetAt(int taxYear) {
        // Creating the year is a write, so the result arrives through write(); it is null when
        // that write fails.
        return write(() -> {
            ensureYears(taxYear, null);
            return fiscalYears().getByCode(taxYear);
        });
    }

    @Override
    public void updateOrder(int from, int to) {
        // from is the year and to is the work relation handed to ensureYears. Nothing is returned,
        // and a failure is only logged.
        run(() -> ensureYears(from, to));
    }

    @Override
    public void updateRange(int year, int workRelation) {
        updateOrder(year, workRelation);
    }

    @Override
    public LiveData<Boolean> observeIsComplete(FiscalYearEntity fiscalYear) {
        if (fiscalYear == null) {
            return just(false);
        }
        return live(T_FISCAL_YEAR, () -> {
            // Reads the stored row, not the passed entity, so the answer follows later changes to
            // that year.
            final FiscalYearEntity year = fiscalYears().getById(fiscalYear.getId());
            return year != null && year.isComplete();
        });
    }

    @Override
    public LiveData<Boolean> isCompletedFor(FiscalYearEntity fiscalYear) {
        return observeIsComplete(fiscalYear);
    }

    // Whether the refund forecast of the fiscal year can be asked for: its user has entered a
    // salary (TaxPreviewRepository sends only then; the private home card shows it only then)
    @Override
    public LiveData<Boolean> observeIsSynced(FiscalYearEntity fiscalYear) {
        if (fiscalYear == null) {
            return just(false);
        }
        return live(T_USER, () -> {
            final UserEntity user = users().getById(fiscalYear.getId());
            // A missing salary, or a salary of 0, gives false.
            return user != null && user.getSalary() != null && user.getSalary() > 0;
        });
    }

    @Override
    public void deleteAsset(FiscalYearEntity fiscalYear) {
        run(() -> {
            // Stores the passed entity with a new modified date, so any other changes made to it
            // are saved as well.
            fiscalYear.setModified(new Date());
            fiscalYears().update(fiscalYear);
        });
    }

    /**
     * Removes a fiscal year that holds no bookings, together with its core data.
     */
    @Override
    public void deleteFiscalYear(FiscalYearEntity fiscalYear) {
        run(() -> {
            final long id = fiscalYear.getId();
            // Counts rows in five booking tables for the year. The subqueries don't filter on a
            // deleted flag, so soft-deleted bookings also keep the year; the five ids fill the
            // five placeholders in order.
            final int bookings = DaoSupport.count(db(), "SELECT (SELECT COUNT(*) FROM purchase_invoice WHERE fiscal_year_id = ?) + (SELECT COUNT(*) FROM sale_invoice WHERE fiscal_year_id = ?) + (SELECT COUNT(*) FROM private_expense WHERE fiscal_year_id = ?) + (SELECT COUNT(*) FROM journal WHERE fiscal_year_id = ?) + (SELECT COUNT(*) FROM asset WHERE fiscal_year_id = ?)",
                    id, id, id, id, id);
            if (bookings > 0) {
                // A year with bookings is left untouched; the caller learns this only from the
                // log.
                Timber.tag(TAG).w("Fiscal year %d holds bookings and is kept", fiscalYear.getYear());
                return;
            }
            final UserEntity user = users().getById(id);
            if (user != null) {
                // Employer and tax return rows are tied to the user's id, so they go while that id
                // is still known.
                employers().deleteById(user.getId());
                delete("tax_return", "user_id = ?", user.getId());
            }
            // Dependent rows are deleted first and the year row last, so no row is left pointing
            // at a missing year.
            delete("fiscal_year_child_settings", "fiscal_year_id = ?", id);
            delete("fiscal_year_settings", "fiscal_year_id = ?", id);
            delete("child", "fiscal_year_id = ?", id);
            delete("partner", "fiscal_year_id = ?", id);
            delete("user", "fiscal_year_id = ?", id);
            delete("fiscal_year", "id = ?", id);
        });
    }

    // Stores the salary of the user of the fiscal year
    @Override
    public void updateFiscalYear(Integer value, FiscalYearEntity fiscalYear) {
        assignCategory(value, fiscalYear);
    }

    @Override
    public void assignCategory(Integer salary, FiscalYearEntity fiscalYear) {
        // A null year does nothing, and a year without a user is skipped inside the write.
        if (fiscalYear == null) {
            return;
        }
        run(() -> {
            final UserEntity user = users().getById(fiscalYear.getId());
            if (user != null) {
                // A null salary clears it, which also turns observeIsSynced false.
                user.setSalary(salary);
                users().update(user);
            }
        });
    }

    @Override
    public LiveData<FiscalYearSettingsEntity> observeEntityById(long id) {
        return yearSettings().observeByFiscalYearId(id);
    }

    @Override
    public void saveSettings(FiscalYearSettingsEntity settings) {
        run(() -> yearSettings().insert(settings));
    }

    @Override
    public void saveFiscalYearSettings(FiscalYearSettingsEntity settings) {
        saveSettings(settings);
    }

    @Override
    public LiveData<Boolean> observeHasEntries(FiscalYearEntity fiscalYear) {
        if (fiscalYear == null) {
            return just(false);
        }
        // Only journal entries of the year that are not flagged deleted count.
        return live(T_JOURNAL, () -> DaoSupport.count(db(),
                "SELECT COUNT(*) FROM journal WHERE fiscal_year_id = ? AND deleted = 0", fiscalYear.getId()) > 0);
    }

    // endregion

    // region core data: user, partner, children, employers, tax return

    @Override
    public LiveData<UserEntity> observeUser(long id) {
        return users().observeById(id);
    }

    @Override
    public LiveData<UserEntity> observeCategoryById(long fiscalYearId) {
        return observeUser(fiscalYearId);
    }

    @Override
    public LiveData<UserEntity> observeUserByFiscalYearId(long fiscalYearId) {
        return observeUser(fiscalYearId);
    }

    // The user by its own id
    @Override
    public LiveData<UserEntity> observeUserById(long id) {
        // Finds the user's fiscal year id from the user's own id, then loads the user through the
        // lookup by fiscal year.
        return live(T_USER, () -> DaoSupport.one(db(), "SELECT fiscal_year_id FROM user WHERE id = ?",
                c -> users().getById(DaoSupport.getLong(c, "fiscal_year_id")), id));
    }

    @Override
    public LiveData<UserEntity> observePrivateCategoryById(long fiscalYearId) {
        return live(new String[]{"fiscal_year", "user"}, () -> {
            // The user of the year before the given one, or null when that year is missing. It
            // also watches fiscal_year, so creating the earlier year updates the answer.
            final FiscalYearEntity previous = previousYear(fiscalYearId);
            return previous == null ? null : users().getById(previous.getId());
        });
    }

    @Override
    public LiveData<List<UserEntity>> observeAllPrivateCategories() {
        return users().observeAll();
    }

    /**
     * Saves the user (insert or update) and delivers its id.
     */
    @Override
    public LiveData<Long> observeIdForPrivateCategory(UserEntity user) {
        return write(() -> {
            // Id 0 means a new user; the assigned id is written back to the passed entity and
            // delivered.
            if (user.getId() == 0) {
                user.setId(users().insert(user));
            } else {
                users().update(user);
            }
            return user.getId();
        });
    }

    // Stores the tax indication (other income status) of the user of the fiscal year
    @Override
    public LiveData<Boolean> setFiscalYearFlag(Boolean flag, FiscalYearEntity fiscalYear) {
        if (fiscalYear == null) {
            return just(false);
        }
        return write(() -> {
            final UserEntity user = users().getById(fiscalYear.getId());
            // False when the year has no user, false at once for a null year, and null when the
            // write fails.
            if (user == null) {
                return false;
            }
            // the tax indication of the year (other income): the status and when it was fetched
            user.setOtherIncomeFONStatus(flag);
            user.setOtherIncomeFONLastUpdateTimestamp(new Date());
            users().update(user);
            return true;
        });
    }

    @Override
    public LiveData<Boolean> observeIsFlagged(Boolean flag, FiscalYearEntity fiscalYear) {
        return setFiscalYearFlag(flag, fiscalYear);
    }

    @Override
    public LiveData<Boolean> resetOccupationGroups(FiscalYearEntity fiscalYear) {
        if (fiscalYear == null) {
            return just(false);
        }
        return write(() -> {
            final UserEntity user = users().getById(fiscalYear.getId());
            if (user == null) {
                return false;
            }
            // The group and its from and to bounds are cleared together, so no range is left
            // without a group.
            user.setOccupationGroupId(null);
            user.setOccupationGroupFrom(null);
            user.setOccupationGroupTo(null);
            users().update(user);
            return true;
        });
    }

    /**
     * Stores the employers of the conveyance dockets for the user of the year and the docket
     * state. Without data only the failed state is stored.
     */
    @Override
    public void updateContact(ConveyancesResponseData conveyances, FiscalYearEntity fiscalYear) {
        if (fiscalYear == null) {
            return;
        }
        run(() -> {
            final UserEntity user = users().getById(fiscalYear.getId());
            if (user == null) {
                return;
            }
            final Date now = new Date();
            // The fetch time is stored even when no data came, so a failed fetch is recorded too.
            user.setDocketsLastUpdateTimestamp(now);
            if (conveyances == null || conveyances.getDockets() == null) {
                user.setDocketsStatus(false);
                users().update(user);
                return;
            }
            // The user's old employers are removed before the new ones are inserted, so repeated
            // fetches don't pile up rows.
            employers().deleteById(user.getId());
            final List<EmployerEntity> list = new ArrayList<>();
            for (Docket docket : conveyances.getDockets()) {
                final EmployerEntity employer = new EmployerEntity();
                employer.setUserId(user.getId());
                if (docket.getEmployer() != null) {
                    // A missing employer name or address is stored as an empty string. A docket
                    // without an employer leaves both fields at the entity's defaults.
                    employer.setName(docket.getEmployer().getName() != null ? docket.getEmployer().getName() : "");
                    employer.setAddress(docket.getEmployer().getAddress() != null ? docket.getEmployer().getAddress() : "");
                }
                if (docket.getPeriod() != null) {
                    // Missing or unparseable period dates fall back to the fetch time.
                    employer.setFrom(parseDate(docket.getPeriod().getFrom(), now));
                    employer.setTo(parseDate(docket.getPeriod().getTo(), now));
                }
                list.add(employer);
            }
            employers().insertRecords(list);
            // The stored count is the number of dockets, including those without employer or
            // period data.
            user.setDocketsCount(list.size());
            user.setDocketsStatus(true);
            users().update(user);
        });
    }

    private static Date parseDate(String text, Date fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            // Parses from the start of the text and ignores anything after the date, so
            // "2023-04-01T08:00" gives 1 April 2023. The default lenient parsing rolls an invalid
            // month over into the next year.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(text);
        } catch (ParseException e) {
            return fallback;
        }
    }

    @Override
    public LiveData<List<EmployerEntity>> observeItemsOfId(long id) {
        return employers().observeRecordsForId(id);
    }

    @Override
    public LiveData<PartnerEntity> observePartner(long id) {
        return partners().observeById(id);
    }

    @Override
    public LiveData<PartnerEntity> observeProcessedById(long fiscalYearId) {
        return observePartner(fiscalYearId);
    }

    @Override
    public LiveData<List<PartnerEntity>> observeAllProcessed() {
        return partners().observeAll();
    }

    @Override
    public LiveData<Long> insertProcessed(PartnerEntity partner) {
        return write(() -> {
            // Id 0 inserts and writes the new id back; any other id is updated.
            if (partner.getId() == 0) {
                partner.setId(partners().insert(partner));
            } else {
                partners().update(partner);
            }
            return partner.getId();
        });
    }

    @Override
    public void deleteProcessed(PartnerEntity partner) {
        // A null partner is ignored without queuing any work.
        if (partner != null) {
            run(() -> partners().delete(partner));
        }
    }

    @Override
    public LiveData<List<ChildEntity>> observeChildrenById(long id) {
        return children().observeByOwner(id);
    }

    @Override
    public LiveData<List<ChildEntity>> observeEntriesById(long fiscalYearId) {
        return observeChildrenById(fiscalYearId);
    }

    @Override
    public LiveData<List<ChildEntity>> observeAllChildren() {
        return children().observeAll();
    }

    @Override
    public LiveData<List<ChildEntity>> observeAllCategories() {
        return observeAllChildren();
    }

    @Override
    public LiveData<ChildEntity> observeCategoryByKey(long categoryId) {
        return live(T_CHILD, () -> children().getById(categoryId));
    }

    @Override
    public LiveData<Long> insertChild(ChildEntity child) {
        return write(() -> {
            // Always goes through insert, even when the child already has an id, and writes back
            // the returned id.
            child.setId(children().insert(child));
            return child.getId();
        });
    }

    @Override
    public LiveData<Integer> updateChild(ChildEntity child) {
        // Delivers the DAO's Integer result, or null when the write fails.
        return write(() -> children().update(child));
    }

    // Removes the child with its settings; expenses keep their amounts but lose the link
    @Override
    public void deleteCategory(ChildEntity category) {
        run(() -> {
            childSettings().countByUserId(category.getId());
            for (PrivateExpenseEntity expense : expenses().findByParentId(category.getId())) {
                expense.setChildId(null);
                expenses().updateOne(expense);
            }
            // Copies made from this child in later years drop their origin link and stay.
            for (ChildEntity copy : children().getByParentId(category.getId())) {
                copy.setOriginId(null);
                children().update(copy);
            }
            // The child row is deleted last, once no expense or copy points at it.
            children().delete(category);
        });
    }

    @Override
    public LiveData<FiscalYearChildSettingsEntity> observeChildSettings(ChildEntity child) {
        // Looked up by the child's id.
        return childSettings().observeById(child.getId());
    }

    @Override
    public void saveLink(FiscalYearChildSettingsEntity link) {
        run(() -> childSettings().insert(link));
    }

    @Override
    public LiveData<TaxReturnEntity> observeTaxReturn(long id) {
        return taxReturns().observeTaxReturn(id);
    }

    @Override
    public LiveData<TaxReturnEntity> observeTaxReturnById(long userId) {
        return observeTaxReturn(userId);
    }

    @Override
    public void updateTaxReturn(TaxReturnEntity taxReturn) {
        run(() -> taxReturns().insertTaxReturn(taxReturn));
    }

    @Override
    public void saveTaxReturn(TaxReturnEntity taxReturn) {
        updateTaxReturn(taxReturn);
    }

    @Override
    public LiveData<List<OccupationGroupEntity>> observeAllTaxRecords() {
        return occupationGroups().observeAll();
    }

    @Override
    public LiveData<OccupationGroupEntity> observeOccupationGroup(Long id) {
        // A null id gives null without any query.
        return id == null ? just(null) : occupationGroups().observeById(id);
    }

    @Override
    public LiveData<OccupationGroupEntity> observeTaxYearById(Long id) {
        return observeOccupationGroup(id);
    }

    // endregion

    // region taxes and forecast

    @Override
    public LiveData<List<TaxHolder>> observeTaxes(FiscalYearEntity fiscalYear) {
        return live(T_PERSONS, () -> taxesOf(fiscalYear));
    }

    @Override
    public LiveData<List<TaxHolder>> observeInvoiceLines(FiscalYearEntity fiscalYear) {
        return observeTaxes(fiscalYear);
    }

    @Override
    public LiveData<Map<Long, List<TaxHolder>>> observeTaxesByChild(FiscalYearEntity fiscalYear, List<ChildEntity> children) {
        // The children list is used as passed. A child added later appears only when the caller
        // asks again with a new list.
        return live(T_PERSONS, () -> taxesByChild(fiscalYear, children));
    }

    @Override
    public LiveData<Map<Long, List<TaxHolder>>> observeGroupedItems(FiscalYearEntity fiscalYear, List<ChildEntity> children) {
        return observeTaxesByChild(fiscalYear, children);
    }

    @Override
    public LiveData<TaxReportData> observeTaxReportData(FiscalYearEntity fiscalYear) {
        return live(T_PERSONS, () -> taxReport(fiscalYear));
    }

    @Override
    public LiveData<TaxReportData> observeAssetDetail(FiscalYearEntity fiscalYear) {
        return observeTaxReportData(fiscalYear);
    }

    @Override
    public LiveData<InputModel> observeInputModel(FiscalYearEntity fiscalYear) {
        if (fiscalYear == null) {
            return just(null);
        }
        return live(T_PERSONS, () -> inputModel(fiscalYear));
    }

    @Override
    public LiveData<InputModel> observeInvoiceDetails(FiscalYearEntity fiscalYear) {
        return observeInputModel(fiscalYear);
    }

    // endregion

    // region private expenses

    @Override
    public LiveData<List<PrivateExpenseEntity>> observeAllPrivateExpenses() {
        return expenses().observeAll();
    }

    @Override
    public LiveData<List<PrivateExpenseEntity>> observeAllMs() {
        return observeAllPrivateExpenses();
    }

    // The expenses of a fiscal year in one private category
    @Override
    public LiveData<List<PrivateExpenseEntity>> observeRangeOf(long from, long to) {
        return live(T_EXPENSE, () -> expenses().findByPair(from, to));
    }

    @Override
    public LiveData<List<PrivateExpenseHolder>> observePrivateExpensesOf(FiscalYearEntity fiscalYear) {
        if (fiscalYear == null) {
            return just(new ArrayList<>());
        }
        // Each expense becomes a full holder, which means several lookups per expense on every
        // recompute.
        return live(T_EXPENSE_HOLDER, () -> expenseHolders(expenses().findAllFor(fiscalYear.getId())));
    }

    // The expenses the search filters: those of the year, of all years without one (the search
    // asks before its year is loaded), as observeEntriesByName
    @Override
    public LiveData<List<PrivateExpenseHolder>> observeItemsByAsset(FiscalYearEntity fiscalYear) {
        if (fiscalYear == null) {
            return live(T_EXPENSE_HOLDER, () -> expenseHolders(expenses().getAllOrdered()));
        }
        return observePrivateExpensesOf(fiscalYear);
    }

    @Override
    public LiveData<List<PrivateExpenseHolder>> observeItemsFor(FiscalYearEntity fiscalYear) {
        return observePrivateExpensesOf(fiscalYear);
    }

    // All years; flagged includes the deleted expenses
    @Override
    public LiveData<List<PrivateExpenseHolder>> observeFlagged(Boolean flagged) {
        // A null flag counts as false.
        final boolean withDeleted = flagged != null && flagged;
        return live(T_EXPENSE_HOLDER, () -> expenseHolders(withDeleted ? expenses().findAll() : expenses().getAllOrdered()));
    }

    // The incomplete expenses of a fiscal year (of all years for 0)
    @Override
    public LiveData<List<PrivateExpenseHolder>> observePrivateExpensesById(Long id) {
        return live(T_EXPENSE_HOLDER, () -> {
            final List<PrivateExpenseEntity> open = new ArrayList<>();
            // A null id gives an empty list, and 0 selects every year; completeness is filtered in
            // memory.
            if (id != null) {
                for (PrivateExpenseEntity expense : id == 0 ? expenses().getAllOrdered() : expenses().findAllFor(id)) {
                    if (!expense.isComplete()) {
                        open.add(expense);
                    }
                }
            }
            return expenseHolders(open);
        });
    }

    @Override
    public LiveData<List<PrivateExpenseHolder>> observeItemsForId(Long fiscalYearId) {
        return observePrivateExpensesById(fiscalYearId);
    }

    /**
     * One expense with its links; with flag false a deleted expense gives null.
     */
    @Override
    public LiveData<PrivateExpenseHolder> observePrivateExpense(long id, boolean flag) {
        return live(T_EXPENSE_HOLDER, () -> {
            final PrivateExpenseEntity expense = expenses().findById(id);
            // With flag true, deleted expenses are returned as well.
            if (expense == null || (!flag && expense.isDeleted())) {
                return null;
            }
            return expenseHolder(expense);
        });
    }

    @Override
    public LiveData<PrivateExpenseHolder> observeItemByFlag(long id, boolean flag) {
        return observePrivateExpense(id, flag);
    }

    @Override
    public LiveData<PrivateExpenseHolder> observeExpenseById(Long id, boolean flag) {
        return id == null ? just(null) : observePrivateExpense(id, flag);
    }

    /**
     * Expenses by month of their date, newest month first: key 0 is December of the last fiscal
     * year, key 1 its November and so on, as the private journal's headers run. Without expenses
     * there is one empty slot 0.
     */
    @Override
    public LiveData<SparseArray<List<PrivateExpenseHolder>>> observeItemsBySlot(Boolean isPurchase) {
        // true includes deleted expenses, and null counts as false.
        final boolean withDeleted = isPurchase != null && isPurchase;
        return live(T_EXPENSE_HOLDER, () -> {
            final List<FiscalYearEntity> years = fiscalYears().getAll();
            final SparseArray<List<PrivateExpenseHolder>> slots = new SparseArray<>();
            for (PrivateExpenseEntity expense : withDeleted ? expenses().findAll() : expenses().getAllOrdered()) {
                int yearIndex = -1;
                // The expense's year is found by its index in the list from getAll. An expense
                // whose year is not listed, or that has no date, is skipped.
                for (int i = 0; i < years.size(); i++) {
                    if (years.get(i).getId() == expense.getFiscalYearId()) {
                        yearIndex = i;
                    }
                }
                // The start date is used when set, else the creation date.
                final Date date = expense.getStartDate() != null ? expense.getStartDate() : expense.getCreated();
                if (yearIndex < 0 || date == null) {
                    continue;
                }
                // Section 0 is December of the last year, counting back month by month, as the
                // journal's headers run.
                final int key = (years.size() - 1 - yearIndex) * 12 + 11 - monthOf(date);
                List<PrivateExpenseHolder> slot = slots.get(key);
                if (slot == null) {
                    slot = new ArrayList<>();
                    slots.put(key, slot);
                }
                slot.add(expenseHolder(expense));
            }
            // Every month down to the oldest entry has a section, the empty ones too.
            final int last = slots.size() == 0 ? 0 : slots.keyAt(slots.size() - 1);
            for (int key = 0; key <= last; key++) {
                if (slots.get(key) == null) {
                    slots.put(key, new ArrayList<>());
                }
            }
            return slots;
        });
    }

    /**
     * Stores the expense with its supplier, child and attachments and delivers its id. A new
     * expense gets the next journal number of its year.
     */
    @Override
    public LiveData<Long> insertEntryWithAttachments(PrivateExpenseEntity expense, List<AttachmentEntity> attachments,
            ChildEntity category, SupplierEntity beneficiary) {
        return write(() -> {
            final boolean isNew = expense.getId() == 0;
            if (beneficiary != null) {
                final long supplierId = saveSupplier(beneficiary);
                // Supplier usage rises when a supplier is first attached or changed, not on a
                // resave with the same one.
                if (isNew || !same(expense.getSupplierId(), supplierId)) {
                    suppliers().incrementUsage(supplierId);
                }
                expense.setSupplierId(supplierId);
            } else {
                // A null beneficiary removes any earlier supplier link.
                expense.setSupplierId(null);
            }
            // A child with id 0 counts as no child.
            expense.setChildId(category != null && category.getId() != 0 ? category.getId() : null);
            // Only some categories choose the year; the others belong to the year of their date.
            if (expense.getFiscalYearId() == 0) {
                // The start date decides the year, else the creation date, else the present
                // moment.
                expense.setFiscalYearId(fiscalYearIdFor(expense.getStartDate(), 0, expense.getCreated()));
            }
            if (expense.getJournalId() == null) {
                final Integer max = expenses().getMaxId(expense.getFiscalYearId());
                // The journal number continues from the year's highest, as read by getMaxId: 7
                // gives 8, and a year without numbers starts at 1. An expense keeps its number
                // once it has one.
                expense.setJournalId(max == null ? 1L : max + 1L);
            }
            if (attachments != null) {
                // The count follows the given list; a null list keeps the stored count.
                expense.setAttachmentCount(attachments.size());
            }
            if (isNew) {
                expense.setId(expenses().insertOne(expense));
                // The category's usage counter rises only on the first save, not when the category
                // changes later.
                if (expense.getCategoryId() != null) {
                    privateCategories().incrementUsageCount(expense.getCategoryId());
                }
            } else {
                expenses().updateOne(expense);
            }
            final long id = expense.getId();
            // Attachments are linked only after the expense has its id.
            linkAttachments(attachments, a -> a.setPrivateExpenseId(id));
            return id;
        });
    }

    @Override
    public LiveData<Long> saveExpense(PrivateExpenseEntity expense, List<AttachmentEntity> attachments, ChildEntity child,
            SupplierEntity supplier) {
        return insertEntryWithAttachments(expense, attachments, child, supplier);
    }

    /**
     * Marks the expense deleted; with status true its asset is marked deleted as well.
     */
    @Override
    public void updateStatus(PrivateExpenseEntity expense, boolean status) {
        run(() -> {
            final Date now = new Date();
            // The expense is always marked deleted; status only decides whether the linked asset
            // is marked too.
            expense.setDeleted(true);
            expense.setDeleteDate(now);
            expenses().updateOne(expense);
            if (status && expense.getAssetId() != null) {
                final AssetEntity asset = assets().findById(expense.getAssetId());
                if (asset != null) {
                    asset.setDeleted(true);
                    asset.setDeleteDate(now);
                    assets().updateEntity(asset);
                }
            }
        });
    }

    // Whether other expenses continue the asset of this expense
    @Override
    public LiveData<Boolean> observeIsUsed(long id) {
        return live(T_EXPENSE, () -> {
            final PrivateExpenseEntity expense = expenses().findById(id);
            if (expense == null || expense.getAssetId() == null) {
                return false;
            }
            // True when any other expense links the same asset.
            for (PrivateExpenseEntity other : expenses().findByKey(expense.getAssetId())) {
                if (other.getId() != id) {
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public LiveData<Boolean> observeExpenseFlag(long expenseId) {
        return observeIsUsed(expenseId);
    }

    @Override
    public LiveData<List<PrivateCategoryEntity>> observePrivateCategories() {
        return privateCategories().getAllLive();
    }

    @Override
    public LiveData<List<PrivateCategoryEntity>> observeAllPrivateCategoryEntries() {
        return observePrivateCategories();
    }

    @Override
    public LiveData<PrivateCategoryEntity> observePrivateCategory(Long id) {
        if (id == null) {
            return just(null);
        }
        return live(T_PRIVATE_CATEGORY, () -> privateCategories().findById(id));
    }

    // endregion

    // region purchase and sale invoices

    @Override
    public LiveData<PurchaseInvoiceHolder> observePurchaseInvoice(long id) {
        return live(T_PURCHASE_HOLDER, () -> {
            final PurchaseInvoiceEntity invoice = purchases().findById(id);
            // null when the invoice isn't found.
            return invoice == null ? null : purchaseHolder(invoice);
        });
    }

    // The incomplete purchase invoices of a fiscal year (of all years for 0)
    @Override
    public LiveData<List<PurchaseInvoiceHolder>> observeLinkHolder(Long id) {
        return live(T_PURCHASE_HOLDER, () -> {
            final List<PurchaseInvoiceHolder> result = new ArrayList<>();
            // A null id gives an empty list, and 0 lists every year's active invoices.
            if (id != null) {
                // 0 (the inbox opened from the home screen) lists those of every year
                for (PurchaseInvoiceEntity invoice : id == 0 ? purchases().getAllActive() : purchases().findByParentId(id)) {
                    result.add(purchaseHolder(invoice));
                }
            }
            return result;
        });
    }

    @Override
    public LiveData<List<PurchaseInvoiceHolder>> observeLinksById(Long fiscalYearId) {
        return observeLinkHolder(fiscalYearId);
    }

    /**
     * Stores the purchase invoice with its supplier, lines and attachments and delivers its id.
     * Lines no longer in the list are removed unless the journal still refers to them.
     */
    @Override
    public LiveData<Long> insertPurchase(PurchaseInvoiceEntity invoice, List<InvoiceLineEntity> lines,
            SupplierEntity supplier, List<AttachmentEntity> attachments) {
        return write(() -> {
            final boolean isNew = invoice.getId() == 0;
            // A null supplier leaves the invoice's current supplier link as it is.
            if (supplier != null) {
                final long supplierId = saveSupplier(supplier);
                if (isNew || !same(invoice.getSupplierId(), supplierId)) {
                    suppliers().incrementUsage(supplierId);
                }
                invoice.setSupplierId(supplierId);
            }
            if (attachments != null) {
                invoice.setAttachmentCount(attachments.size());
            }
            invoice.setModified(new Date());
            // The year is resolved on every save, so changing the payment date moves the invoice
            // to the year of that date. Without a payment date the invoice keeps its year.
            invoice.setFiscalYearId(fiscalYearIdFor(invoice.getPaymentDate(), invoice.getFiscalYearId(), invoice.getCreated()));
            if (isNew) {
                invoice.setId(purchases().insertEntity(invoice));
            } else {
                purchases().updateEntity(invoice);
            }
            final long id = invoice.getId();
            final Set<Long> kept = new HashSet<>();
            if (lines != null) {
                for (InvoiceLineEntity line : lines) {
                    line.setPurchaseInvoiceId(id);
                    if (line.getId() == 0) {
                        line.setId(invoiceLines().insert(line));
                        // Category usage rises only for newly inserted lines.
                        if (line.getCategoryId() != null) {
                            categories().incrementCounter(line.getCategoryId());
                        }
                    } else {
                        invoiceLines().update(line);
                    }
                    kept.add(line.getId());
                }
            }
            // Every stored line of the invoice that is not in the given list is deleted.
            for (InvoiceLineEntity old : invoiceLines().getByYear(id)) {
                if (!kept.contains(old.getId())) {
                    // A delete rejected with SQLiteConstraintException is caught per line; that
                    // line stays and the rest of the save still commits.
                    try {
                        invoiceLines().delete(old);
                    } catch (SQLiteConstraintException e) {
                        Timber.tag(TAG).d("Invoice line %d is still referenced", old.getId());
                    }
                }
            }
            linkAttachments(attachments, a -> a.setPurchaseInvoiceId(id));
            return id;
        });
    }

    /**
     * Marks the invoice, its journal entries and its assets deleted.
     */
    @Override
    public void deletePurchaseInvoice(PurchaseInvoiceEntity invoice) {
        run(() -> {
            final Date now = new Date();
            // A soft delete: the row stays with its flag set. Each journal entry is flagged and
            // given a date before it is handed to journal().delete.
            invoice.setDeleted(true);
            invoice.setModified(now);
            purchases().updateEntity(invoice);
            for (JournalEntity entry : journal().findByGroup(invoice.getId())) {
                entry.setDeleted(true);
                entry.setDeleteDate(now);
                journal().delete(entry);
            }
            // One asset is looked up for the invoice and flagged when present.
            final AssetEntity asset = assets().findByOwnerId(invoice.getId());
            if (asset != null) {
                asset.setDeleted(true);
                asset.setDeleteDate(now);
                assets().updateEntity(asset);
            }
        });
    }

    @Override
    public LiveData<SaleInvoiceHolder> observeSaleInvoice(long id) {
        return live(T_SALE_HOLDER, () -> {
            final SaleInvoiceEntity sale = sales().getById(id);
            return sale == null ? null : saleHolder(sale);
        });
    }

    @Override
    public LiveData<SaleInvoiceHolder> observeHolderById(Long id) {
        return id == null ? just(null) : observeSaleInvoice(id);
    }

    // The incomplete sale invoices of a fiscal year (of all years for 0)
    @Override
    public LiveData<List<SaleInvoiceHolder>> observeHoldersById(Long id) {
        return live(T_SALE_HOLDER, () -> {
            final List<SaleInvoiceHolder> result = new ArrayList<>();
            if (id != null) {
                // A null id gives an empty list, and 0 covers every year; completed sales are
                // filtered out in memory.
                for (SaleInvoiceEntity sale : id == 0 ? sales().getAllOrdered() : sales().getByYear(id)) {
                    if (!sale.isComplete()) {
                        result.add(saleHolder(sale));
                    }
                }
            }
            return result;
        });
    }

    /**
     * Stores the sale with its customer, category and attachments and delivers its id.
     */
    @Override
    public LiveData<Long> insertFullRecord(SaleInvoiceEntity sale, CustomerEntity customer, CategoryEntity category,
            List<AttachmentEntity> attachments) {
        return write(() -> {
            final boolean isNew = sale.getId() == 0;
            if (customer != null) {
                final long customerId = saveCustomer(customer);
                if (isNew || !same(sale.getCustomerId(), customerId)) {
                    customers().incrementUsage(customerId);
                }
                sale.setCustomerId(customerId);
            }
            if (category != null) {
                // The category counter rises on the first save or when the category changes.
                if (isNew || !same(sale.getCategoryId(), category.getId())) {
                    categories().incrementCounter(category.getId());
                }
                sale.setCategoryId(category.getId());
            }
            if (attachments != null) {
                sale.setAttachmentCount(attachments.size());
            }
            sale.setModified(new Date());
            // Resolved on every save, as for purchases.
            sale.setFiscalYearId(fiscalYearIdFor(sale.getPaymentDate(), sale.getFiscalYearId(), sale.getCreated()));
            if (isNew) {
                sale.setId(sales().insert(sale));
            } else {
                sales().update(sale);
            }
            final long id = sale.getId();
            linkAttachments(attachments, a -> a.setSaleInvoiceId(id));
            return id;
        });
    }

    @Override
    public LiveData<Long> insertSaleInvoice(SaleInvoiceEntity sale, CustomerEntity customer, CategoryEntity category,
            List<AttachmentEntity> attachments) {
        return insertFullRecord(sale, customer, category, attachments);
    }

    /**
     * Marks the sale and its journal entries deleted and frees a sold asset.
     */
    @Override
    public void deleteRecord(SaleInvoiceEntity entry) {
        run(() -> {
            final Date now = new Date();
            entry.setDeleted(true);
            entry.setModified(now);
            sales().update(entry);
            for (JournalEntity journalEntry : journal().findByParent(entry.getId())) {
                journalEntry.setDeleted(true);
                journalEntry.setDeleteDate(now);
                journal().delete(journalEntry);
            }
            // Unlike a purchase delete, the asset is not deleted; it only loses its link to this
            // sale.
            final AssetEntity asset = assets().findByKey(entry.getId());
            if (asset != null) {
                asset.setSaleInvoiceId(null);
                assets().updateEntity(asset);
            }
        });
    }

    // endregion

    // region journal

    @Override
    public LiveData<JournalEntity> observeJournalById(long id) {
        return journal().observeById(id);
    }

    @Override
    public LiveData<JournalEntity> observeEntry(long id) {
        return observeJournalById(id);
    }

    @Override
    public LiveData<JournalEntity> observeEntryByKey(long id) {
        return observeJournalById(id);
    }

    // The first journal entry of a sale invoice
    @Override
    public LiveData<JournalEntity> observeJournal(Long id) {
        return live(T_JOURNAL, () -> journal().findLatest(id));
    }

    @Override
    public LiveData<JournalEntity> observeEntryById(Long saleInvoiceId) {
        return observeJournal(saleInvoiceId);
    }

    @Override
    public LiveData<JournalEntity> observeInvoiceById(Long purchaseInvoiceId) {
        return live(T_JOURNAL, () -> journal().findFirst(purchaseInvoiceId));
    }

    /**
     * All journal entries, newest first. With includeDeleted the deleted entries that were not
     * replaced are listed too. The journal view leaves out line type 3; otherwise only entries
     * with attachments are listed.
     */
    @Override
    public LiveData<List<JournalEntity>> observeJournals(boolean first, boolean second) {
        return live(T_JOURNAL, () -> {
            // One of four fixed journal queries is chosen by the two flags; no filtering happens
            // here.
            if (second) {
                return first ? journal().loadAllUnsorted() : journal().loadAllSorted();
            }
            return first ? journal().loadAllActive() : journal().loadAll();
        });
    }

    @Override
    public LiveData<List<JournalEntity>> observeFiltered(Boolean includeDeleted, boolean journalView) {
        // A null includeDeleted counts as false.
        return observeJournals(includeDeleted != null && includeDeleted, journalView);
    }

    // The not deleted entries of a fiscal year by date
    @Override
    public LiveData<List<JournalEntity>> observeEntriesOf(long id, boolean flag) {
        return live(T_JOURNAL, () -> {
            final List<JournalEntity> entries = new ArrayList<>();
            // The year's entries are picked in memory from the sorted list and then sorted by
            // date; flag true gives the oldest first.
            for (JournalEntity entry : journal().loadAllSorted()) {
                if (entry.getFiscalYearId() == id) {
                    entries.add(entry);
                }
            }
            Collections.sort(entries, new Comparator<JournalEntity>() {
                @Override
                public int compare(JournalEntity a, JournalEntity b) {
                    // Any pair with a missing date compares as equal. Collections.sort is stable,
                    // so such pairs keep their order from loadAllSorted.
                    final int order = a.getDate() == null || b.getDate() == null ? 0 : a.getDate().compareTo(b.getDate());
                    return flag ? order : -order;
                }
            });
            return entries;
        });
    }

    @Override
    public LiveData<List<JournalEntity>> observeEntriesByFlag(long fiscalYearId, boolean ascending) {
        return observeEntriesOf(fiscalYearId, ascending);
    }

    @Override
    public LiveData<List<JournalEntity>> filterJournals(List<JournalEntity> journals, long id, boolean flag) {
        // The replace runs as one write, so the old entries are flagged only if the new ones are
        // stored as well.
        return write(() -> replaceEntries(journals, id, flag));
    }

    @Override
    public LiveData<List<JournalEntity>> observeFilteredEntries(List<JournalEntity> entries, Long invoiceId, boolean isSale) {
        return filterJournals(entries, invoiceId, isSale);
    }

    @Override
    public LiveData<List<JournalEntity>> replaceJournalEntries(List<JournalEntity> entries, Long invoiceId, boolean isSale) {
        return filterJournals(entries, invoiceId, isSale);
    }

    // Text search in the journal of a fiscal year (all years without one)
    @Override
    public LiveData<List<JournalEntity>> observeEntriesByName(String name, FiscalYearEntity fiscalYear) {
        // The pattern is built once, when the LiveData is created, not on each recompute.
        final String pattern = likePattern(name);
        return live(T_JOURNAL, () -> fiscalYear == null ? journal().findByName(pattern)
                : journal().findByNameAndGroup(pattern, fiscalYear.getId()));
    }

    @Override
    public LiveData<List<ReportHolder>> observeReport(FiscalYearEntity fiscalYear, int type) {
        // type is the period: a month from 0 to 11, or 12 for the year.
        return live(T_JOURNAL, () -> reportByCategory(fiscalYear, type));
    }

    @Override
    public LiveData<List<ReportHolder>> observeAssetsByType(FiscalYearEntity fiscalYear, int period) {
        return observeReport(fiscalYear, period);
    }

    @Override
    public LiveData<List<ReportHolder>> observeReportDetails(FiscalYearEntity fiscalYear, int type) {
        return live(T_JOURNAL, () -> reportSummary(fiscalYear, type));
    }

    @Override
    public LiveData<List<ReportHolder>> observeAssetsPaged(FiscalYearEntity fiscalYear, int period) {
        return observeReportDetails(fiscalYear, period);
    }

    // endregion

    // region attachments

    @Override
    public LiveData<List<AttachmentEntity>> observeAttachmentsById(Long groupId) {
        // A null group id is looked up as 0.
        return attachments().observeByParentId(groupId == null ? 0 : groupId);
    }

    @Override
    public LiveData<List<AttachmentEntity>> observeAttachmentsByKey(long id) {
        return observeAttachmentsById(id);
    }

    // The attachments of one private expense
    @Override
    public LiveData<List<AttachmentEntity>> observeAttachmentsOfEntry(long id) {
        return live(T_ATTACHMENT, () -> attachments().findByOwnerId(id));
    }

    // The first attachment of a group (a group's id is the id of its first attachment)
    @Override
    public LiveData<AttachmentEntity> observeAttachmentById(long id) {
        return attachments().observeById(id);
    }

    /**
     * The attachments waiting in an inbox: business for 0 and 1, private for 2. Attachments of
     * both inboxes show in either.
     */
    @Override
    public LiveData<List<AttachmentEntity>> observeAttachmentsByType(int type) {
        // Any value other than PRIVATE's falls back to the business inbox, so several values watch
        // the same list.
        final int inbox = type == AttachmentEntity.Inbox.PRIVATE.getValue()
                ? AttachmentEntity.Inbox.PRIVATE.getValue() : AttachmentEntity.Inbox.BUSINESS.getValue();
        return attachments().observeByType(inbox);
    }

    @Override
    public LiveData<List<AttachmentEntity>> insertAttachments(List<AttachmentEntity> attachments) {
        // A null or empty list gives an empty result without touching the database.
        if (attachments == null || attachments.isEmpty()) {
            return just(new ArrayList<>());
        }
        return write(() -> insertGroup(attachments));
    }

    @Override
    public LiveData<List<AttachmentEntity>> observeAttachmentsSync(List<AttachmentEntity> attachments) {
        return insertAttachments(attachments);
    }

    // Removes the rows of the attachments deleted in the gallery or the PDF viewer; their files go next
    @Override
    public LiveData<Boolean> observeAllAttachmentsSaved(List<AttachmentEntity> attachments) {
        // Nothing to delete counts as success, answered at once.
        if (attachments == null || attachments.isEmpty()) {
            return just(true);
        }
        return write(() -> attachments().deleteAll(attachments) >= 0);
    }

    @Override
    public LiveData<Boolean> deleteAttachments(List<AttachmentEntity> attachments) {
        // True when at least one row was deleted.
        return write(() -> attachments().deleteAll(attachments) > 0);
    }

    @Override
    public LiveData<Boolean> deleteAttachment(AttachmentEntity attachment) {
        return write(() -> attachments().deleteOne(attachment) > 0);
    }

    @Override
    public LiveData<Boolean> observeIsLinked(AttachmentEntity attachment) {
        return deleteAttachment(attachment);
    }

    // Removes the attachment rows of a group and the files of all its pictures
    @Override
    public void deleteById(long id) {
        run(() -> {
            // Each attachment yields two parcels, with the flag false and with it true, so
            // verifyAttachments handles both files of it. The rows are read before the delete,
            // since they are gone afterwards.
            final List<AttachmentParcel> parcels = new ArrayList<>();
            for (AttachmentEntity attachment : attachments().findByParentId(id)) {
                parcels.add(new AttachmentParcel(attachment, false));
                parcels.add(new AttachmentParcel(attachment, true));
            }
            attachments().deleteById(id);
            // The file work runs after the rows are deleted, in the same run block.
            files().verifyAttachments(parcels);
        });
    }

    // The number of pictures in the group of each given attachment (the inbox rows' page counts)
    @Override
    public LiveData<List<Integer>> observeAttachmentIndices(List<AttachmentEntity> attachments) {
        return live(T_ATTACHMENT, () -> pictureCounts(attachments));
    }

    /**
     * The page counts read once on the disk executor, so after the deletes already queued there.
     * A list that still holds a deleted group (a count of 0) gets none: it is outdated, and the
     * attachment query delivers the current list, whose counts follow.
     */
    @Override
    public LiveData<List<Integer>> observeIdsOf(List<AttachmentEntity> attachments) {
        final MutableLiveData<List<Integer>> result = new MutableLiveData<>();
        executors.getDiskExecutor().execute(() -> {
            try {
                final List<Integer> counts = pictureCounts(attachments);
                // A single 0 suppresses the whole post, so the LiveData may stay without a value.
                if (!counts.contains(0)) {
                    result.postValue(counts);
                }
            } catch (RuntimeException e) {
                Timber.tag(TAG).e(e, "Counting the pictures failed");
            }
        });
        return result;
    }

    private List<Integer> pictureCounts(List<AttachmentEntity> attachments) {
        final List<Integer> result = new ArrayList<>();
        if (attachments != null) {
            for (AttachmentEntity attachment : attachments) {
                // One COUNT query per attachment, in list order, so index i holds the count for
                // attachment i; duplicates in the list are counted again.
                result.add(DaoSupport.count(db(), "SELECT COUNT(*) FROM attachment WHERE group_id = ?", attachment.getGroupId()));
            }
        }
        return result;
    }

    @Override
    public LiveData<List<AttachmentEntity>> observeAttachmentsOfExpenses(List<PrivateExpenseHolder> expenses) {
        return live(T_ATTACHMENT, () -> {
            final List<AttachmentEntity> result = new ArrayList<>();
            if (expenses != null) {
                for (PrivateExpenseHolder holder : expenses) {
                    result.addAll(attachments().findByOwnerId(holder.getPrivateExpense().getId()));
                }
            }
            return result;
        });
    }

    @Override
    public LiveData<List<AttachmentEntity>> observeAttachmentsForItems(List<PrivateExpenseHolder> expenses) {
        return observeAttachmentsOfExpenses(expenses);
    }

    // The attachments of the invoices the journal entries belong to
    @Override
    public LiveData<List<AttachmentEntity>> observeAttachmentsOfJournals(List<JournalEntity> journals) {
        return live(T_ATTACHMENT, () -> {
            final List<AttachmentEntity> result = new ArrayList<>();
            final Set<String> seen = new HashSet<>();
            if (journals != null) {
                for (JournalEntity entry : journals) {
                    // The seen keys carry a p or s prefix, so a purchase and a sale with the same
                    // id stay apart. Each invoice's attachments are added once, even when several
                    // entries share that invoice.
                    if (entry.getPurchaseInvoiceId() != null && seen.add("p" + entry.getPurchaseInvoiceId())) {
                        result.addAll(attachments().findByKey(entry.getPurchaseInvoiceId()));
                    } else if (entry.getSaleInvoiceId() != null && seen.add("s" + entry.getSaleInvoiceId())) {
                        result.addAll(attachments().findRecent(entry.getSaleInvoiceId()));
                    }
                }
            }
            return result;
        });
    }

    @Override
    public LiveData<List<AttachmentEntity>> observeAttachmentsOf(List<JournalEntity> journals) {
        return observeAttachmentsOfJournals(journals);
    }

    // endregion

    // region assets

    @Override
    public LiveData<List<AssetEntity>> observeAllDetails() {
        return assets().getAllLive();
    }

    // The assets in use in the fiscal year: acquired up to that year and not deleted
    private List<AssetEntity> assetsOf(FiscalYearEntity fiscalYear) {
        final List<AssetEntity> result = new ArrayList<>();
        // Active assets acquired in the given year or earlier; an asset whose year row is missing
        // is left out.
        for (AssetEntity asset : assets().getAllActive()) {
            final FiscalYearEntity acquired = fiscalYears().getById(asset.getFiscalYearId());
            if (acquired != null && acquired.getYear() <= fiscalYear.getYear()) {
                result.add(asset);
            }
        }
        return result;
    }

    @Override
    public LiveData<List<AssetEntity>> observeDetailsFor(FiscalYearEntity fiscalYear) {
        if (fiscalYear == null) {
            return just(new ArrayList<>());
        }
        return live(new String[]{"asset", "fiscal_year"}, () -> assetsOf(fiscalYear));
    }

    @Override
    public LiveData<List<AssetBusinessHolder>> observeAssetBusinessData(FiscalYearEntity fiscalYear) {
        if (fiscalYear == null) {
            return just(new ArrayList<>());
        }
        return live(new String[]{"asset", "fiscal_year", "invoice_line"}, () -> {
            final List<AssetBusinessHolder> result = new ArrayList<>();
            for (AssetEntity asset : assetsOf(fiscalYear)) {
                final InvoiceLineEntity line = asset.getInvoiceLineId() != null ? invoiceLines().getById(asset.getInvoiceLineId()) : null;
                // The business share in percent: 100 without a line, else 100 minus the line's
                // private percentage, so 25 private gives 75.
                result.add(new AssetBusinessHolder(asset, line == null ? 100 : 100 - line.getPrivatePercentage()));
            }
            return result;
        });
    }

    @Override
    public LiveData<List<AssetBusinessHolder>> observeDetailsOf(FiscalYearEntity fiscalYear) {
        return observeAssetBusinessData(fiscalYear);
    }

    @Override
    public LiveData<Integer> observeAssetCount(long fiscalYearId) {
        return live(T_ASSET, () -> DaoSupport.count(db(), "SELECT COUNT(*) FROM asset WHERE fiscal_year_id = ? AND deleted = 0", fiscalYearId));
    }

    @Override
    public LiveData<List<AssetHolder>> observeAssetHolders(Boolean flag) {
        // A null flag counts as false, which lists only active assets.
        final boolean withDeleted = flag != null && flag;
        return live(T_ASSET_HOLDER, () -> {
            final List<AssetHolder> result = new ArrayList<>();
            for (AssetEntity asset : withDeleted ? assets().getAll() : assets().getAllActive()) {
                result.add(assetHolder(asset));
            }
            return result;
        });
    }

    @Override
    public LiveData<List<AssetHolder>> observeHoldersFiltered(Boolean includeDeleted) {
        return observeAssetHolders(includeDeleted);
    }

    @Override
    public LiveData<Long> insertHolder(AssetHolder assetHolder) {
        // Delivers the saved asset's id, or null when the save fails.
        return write(() -> saveAssetHolder(assetHolder));
    }

    @Override
    public LiveData<Long> observeIdOfHolder(AssetHolder assetHolder) {
        return insertHolder(assetHolder);
    }

    @Override
    public void updateHolder(AssetHolder assetHolder) {
        run(() -> saveAssetHolder(assetHolder));
    }

    @Override
    public void saveHolder(AssetHolder assetHolder) {
        updateHolder(assetHolder);
    }

    /**
     * Marks the asset, its purchase invoice and the invoice's journal entries deleted.
     */
    @Override
    public void removeHolder(AssetHolder assetHolder) {
        run(() -> {
            final Date now = new Date();
            final AssetEntity asset = assetHolder.getAssetEntity();
            asset.setDeleted(true);
            asset.setDeleteDate(now);
            assets().updateEntity(asset);
            final PurchaseInvoiceEntity invoice = assetHolder.getPurchaseInvoice();
            // An invoice with id 0 was never stored, so it is skipped together with its journal.
            if (invoice != null && invoice.getId() != 0) {
                invoice.setDeleted(true);
                invoice.setModified(now);
                purchases().updateEntity(invoice);
                for (JournalEntity entry : journal().findByGroup(invoice.getId())) {
                    entry.setDeleted(true);
                    entry.setDeleteDate(now);
                    journal().delete(entry);
                }
            }
        });
    }

    @Override
    public void saveDetail(AssetEntity detail) {
        run(() -> assets().updateEntity(detail));
    }

    @Override
    public void updateAsset(AssetEntity asset) {
        saveDetail(asset);
    }

    // endregion

    // region categories, suppliers, customers and contacts

    @Override
    public LiveData<List<CategoryEntity>> observeAllContacts() {
        return categories().getAllLive();
    }

    // Sale categories when the flag is set, purchase categories otherwise
    @Override
    public LiveData<List<CategoryEntity>> observeContacts(boolean isFlagged) {
        return categories().observeFlagged(isFlagged);
    }

    @Override
    public LiveData<List<CategoryEntity>> observeContactsByName(String nameQuery) {
        final String pattern = likePattern(nameQuery);
        return live(T_CATEGORY, () -> categories().findByName(pattern));
    }

    // The most used categories
    @Override
    public LiveData<List<CategoryEntity>> observeCategoriesByType(int type) {
        return categories().observeByType(type);
    }

    @Override
    public LiveData<List<CategoryEntity>> observeContactsPaged(int count) {
        return observeCategoriesByType(count);
    }

    // The first sale category
    @Override
    public LiveData<CategoryEntity> observeDefaultCategory() {
        return live(T_CATEGORY, () -> {
            // The first category from getAllFlagged(true) in that order, or null when there is
            // none.
            final List<CategoryEntity> list = categories().getAllFlagged(true);
            return list.isEmpty() ? null : list.get(0);
        });
    }

    @Override
    public LiveData<List<SupplierEntity>> observeAllSuppliers() {
        return suppliers().getAllLive();
    }

    @Override
    public LiveData<List<SupplierEntity>> observeSuppliersByName(String likeQuery) {
        final String pattern = likePattern(likeQuery);
        return live(T_SUPPLIER, () -> suppliers().searchByName(pattern));
    }

    // The most used suppliers
    @Override
    public LiveData<List<SupplierEntity>> observeSuppliersOfType(int type) {
        return suppliers().getTopUsed(type);
    }

    @Override
    public LiveData<List<SupplierEntity>> observeLatestSuppliers(int count) {
        return observeSuppliersOfType(count);
    }

    @Override
    public LiveData<List<CustomerEntity>> observeAllReturns() {
        return customers().getAllLive();
    }

    @Override
    public LiveData<List<CustomerEntity>> observeCustomers() {
        return observeAllReturns();
    }

    @Override
    public LiveData<List<CustomerEntity>> observeCustomersByName(String query) {
        final String pattern = likePattern(query);
        return live(T_CUSTOMER, () -> customers().searchByName(pattern));
    }

    @Override
    public LiveData<List<CustomerEntity>> searchCustomers(String query) {
        return observeCustomersByName(query);
    }

    // The most used customers
    @Override
    public LiveData<List<CustomerEntity>> observeCustomersByType(int type) {
        return customers().getTopUsed(type);
    }

    @Override
    public LiveData<List<CustomerEntity>> observeRecentCustomers(int count) {
        return observeCustomersByType(count);
    }

    // The contact screen's tabs: 0 all contacts, 1 suppliers only, 2 customers only
    @Override
    public LiveData<List<ContactHolder>> observeContactsByType(int type) {
        return live(T_CONTACTS, () -> contactHolders(type, null));
    }

    @Override
    public LiveData<List<ContactHolder>> observeContactsByNameAndType(String name, int type) {
        return live(T_CONTACTS, () -> contactHolders(type, name));
    }

    // Stores the changed name of a supplier or customer
    @Override
    public void assignCategory(ContactHolder contactHolder) {
        run(() -> {
            // Only the name is taken from the holder. The row is reloaded, so other stale values
            // don't overwrite newer data, and a contact no longer stored is ignored.
            if (contactHolder.isSupplier()) {
                final SupplierEntity supplier = suppliers().getById(contactHolder.getId());
                if (supplier != null) {
                    supplier.setName(contactHolder.getName());
                    supplier.setModified(new Date());
                    suppliers().update(supplier);
                }
            } else {
                final CustomerEntity customer = customers().getById(contactHolder.getId());
                if (customer != null) {
                    customer.setName(contactHolder.getName());
                    customer.setModified(new Date());
                    customers().update(customer);
                }
            }
        });
    }

    @Override
    public void saveContact(ContactHolder contactHolder) {
        assignCategory(contactHolder);
    }

    // Marks the supplier or customer deleted; invoices keep their link
    @Override
    public void deleteContact(ContactHolder contactHolder) {
        run(() -> {
            // Suppliers are flagged deleted and kept; customers go through deleteById.
            if (contactHolder.isSupplier()) {
                final SupplierEntity supplier = suppliers().getById(contactHolder.getId());
                if (supplier != null) {
                    supplier.setDeleted(true);
                    supplier.setModified(new Date());
                    suppliers().update(supplier);
                }
            } else {
                customers().deleteById(contactHolder.getId());
            }
        });
    }

    // endregion

    // region counters

    // Not deleted journal entries
    @Override
    public LiveData<Integer> observeCount() {
        return live(T_JOURNAL, () -> DaoSupport.count(db(), "SELECT COUNT(*) FROM journal WHERE deleted = 0"));
    }

    // Attachment groups waiting in the inboxes
    @Override
    public LiveData<Integer> observeRowCount() {
        // Counts groups, not attachments, among those linked to no invoice and no expense; a group
        // of three pictures counts once.
        return live(T_ATTACHMENT, () -> DaoSupport.count(db(),
                "SELECT COUNT(DISTINCT group_id) FROM attachment WHERE purchase_invoice_id IS NULL AND sale_invoice_id IS NULL AND private_expense_id IS NULL"));
    }

    @Override
    public LiveData<Integer> observeCountForType(int inbox) {
        return attachments().observeCountByType(inbox);
    }

    @Override
    public LiveData<Integer> observeTotalCount() {
        return live(T_PURCHASE, () -> DaoSupport.count(db(), "SELECT COUNT(*) FROM purchase_invoice WHERE deleted = 0"));
    }

    @Override
    public LiveData<Integer> observeSizeOfAll() {
        return expenses().observeTotal();
    }

    // Purchase invoices of the year
    @Override
    public LiveData<Integer> observeCountAt(int index) {
        // index is matched against the year number of fiscal_year, not against a fiscal year id.
        return live(new String[]{"purchase_invoice", "fiscal_year"}, () -> DaoSupport.count(db(),
                "SELECT COUNT(*) FROM purchase_invoice p JOIN fiscal_year y ON p.fiscal_year_id = y.id WHERE p.deleted = 0 AND y.year = ?", index));
    }

    // The business dashboard's sums, in cents. Paid out for the complete purchases of the year
    @Override
    public LiveData<Integer> observeCountOfType(int year) {
        return purchases().observeByType(year);
    }

    // Taken in with the complete sales of the year, in cents
    @Override
    public LiveData<Integer> observeCountByType(int year) {
        // Only complete sales of the given calendar year that are not flagged deleted are summed,
        // joined through the year number.
        return live(new String[]{"sale_invoice", "fiscal_year"}, () -> DaoSupport.count(db(),
                "SELECT SUM(s.amount) FROM sale_invoice s JOIN fiscal_year y ON s.fiscal_year_id = y.id WHERE s.deleted = 0 AND s.complete = 1 AND y.year = ?", year));
    }

    // Private expenses of the year
    @Override
    public LiveData<Integer> observeCountOfYear(int year) {
        return live(new String[]{"private_expense", "fiscal_year"}, () -> DaoSupport.count(db(),
                "SELECT COUNT(*) FROM private_expense e JOIN fiscal_year y ON e.fiscal_year_id = y.id WHERE e.deleted = 0 AND y.year = ?", year));
    }

    // The mileage allowance (category 17) booked in the fiscal year's purchases, in cents: booked,
    // but not paid out
    @Override
    public LiveData<Integer> observeCountSince(long since) {
        return invoiceLines().observeCountByYear(since);
    }

    // Private expenses with a private category of the given type
    @Override
    public LiveData<Integer> observeCountOfCategory(int category) {
        return expenses().observeCountByType(category);
    }

    // Incomplete purchase invoices, sale invoices and private expenses
    @Override
    public LiveData<Integer> observeUnsyncedCount() {
        // Each subquery leaves out deleted rows, and the three counts are added up.
        return live(new String[]{"purchase_invoice", "sale_invoice", "private_expense"}, () -> DaoSupport.count(db(),
                "SELECT (SELECT COUNT(*) FROM purchase_invoice WHERE deleted = 0 AND complete = 0) + (SELECT COUNT(*) FROM sale_invoice WHERE deleted = 0 AND complete = 0) + (SELECT COUNT(*) FROM private_expense WHERE deleted = 0 AND complete = 0)"));
    }

    // Sale invoices with the given complete flag
    @Override
    public LiveData<Integer> observeCountOfStatus(int status) {
        return sales().observeTopUsed(status);
    }

    @Override
    public LiveData<Integer> observeCountForFiscalYear(FiscalYearEntity fiscalYear) {
        if (fiscalYear == null) {
            return just(0);
        }
        return expenses().observeCount(fiscalYear.getId());
    }

    @Override
    public LiveData<Integer> observeCountFor(FiscalYearEntity fiscalYear) {
        return observeCountForFiscalYear(fiscalYear);
    }

    // Journal entries of the fiscal year
    @Override
    public LiveData<Integer> observeEntryCount(FiscalYearEntity fiscalYear) {
        if (fiscalYear == null) {
            return just(0);
        }
        return observeCountSince(fiscalYear.getId());
    }

    @Override
    public LiveData<Integer> observeCountOfAsset(FiscalYearEntity fiscalYear) {
        return observeEntryCount(fiscalYear);
    }

    // endregion
}
