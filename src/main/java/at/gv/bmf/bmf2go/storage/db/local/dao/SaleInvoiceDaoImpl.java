/*
 * Stores sale invoices in the sale_invoice table of the Room database passed to the constructor.
 * The insert and update adapters share bindSale, a third adapter removes a row by id outright, and
 * each write runs in its own transaction. Reads send SQL and arguments to DaoSupport and build
 * entities with map. The reads filter on the deleted flag, but delete removes the row itself,
 * while update writes whatever flag the entity carries. The observe methods wrap counts in
 * LiveData tied to sale_invoice.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import at.gv.bmf.bmf2go.storage.db.entity.SaleInvoiceEntity;
import at.gv.bmf.bmf2go.storage.db.local.Converters;

import java.util.Date;
import java.util.List;

import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getBoolean;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getDate;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getInt;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getLong;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getNullableLong;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getString;

/**
 * Data access for the sale_invoice table, written by hand in the style of the Room generated
 * DAOs. Reads skip rows flagged deleted, except getById. The two keys of the by-keys reads are the
 * fiscal year id and the category id; the third is the customer id.
 */
public final class SaleInvoiceDaoImpl extends SaleInvoiceDao {
    private static final String[] TABLES = {"sale_invoice"};

    /**
     * bindSale binds positions 1 to 13 in this order. The update statement lists the same columns
     * separately, so both must change together with this list.
     */
    private static final String COLUMNS = "`id`,`created`,`modified`,`deleted`,`payment_date`,`amount`,`description`,`attachment_count`,`complete`,`customer_id`,`category_id`,`fiscal_year_id`,`journal_id`";

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SaleInvoiceEntity> __insertionAdapterOfSaleInvoiceEntity;

    private final EntityDeletionOrUpdateAdapter<SaleInvoiceEntity> __deletionAdapterOfSaleInvoiceEntity;

    private final EntityDeletionOrUpdateAdapter<SaleInvoiceEntity> __updateAdapterOfSaleInvoiceEntity;

    public SaleInvoiceDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSaleInvoiceEntity = new EntityInsertionAdapter<SaleInvoiceEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an unsaved invoice is not stored under id
                // 0; OR REPLACE overwrites a row that has the same id.
                return "INSERT OR REPLACE INTO `sale_invoice` (" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SaleInvoiceEntity value) {
                bindSale(stmt, value);
            }
        };
        this.__deletionAdapterOfSaleInvoiceEntity = new EntityDeletionOrUpdateAdapter<SaleInvoiceEntity>(__db) {
            @Override
            public String createQuery() {
                // This removes the row instead of flagging it, and only the id of the passed
                // entity is bound, so the other fields do not matter.
                return "DELETE FROM `sale_invoice` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SaleInvoiceEntity value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfSaleInvoiceEntity = new EntityDeletionOrUpdateAdapter<SaleInvoiceEntity>(__db) {
            @Override
            public String createQuery() {
                // The id appears twice: once in SET, at position 1, and again at position 14 for
                // the WHERE.
                return "UPDATE OR ABORT `sale_invoice` SET `id` = ?,`created` = ?,`modified` = ?,`deleted` = ?,`payment_date` = ?,`amount` = ?,`description` = ?,`attachment_count` = ?,`complete` = ?,`customer_id` = ?,`category_id` = ?,`fiscal_year_id` = ?,`journal_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SaleInvoiceEntity value) {
                bindSale(stmt, value);
                // If position 14 is left unbound it is NULL, and no row matches the WHERE.
                stmt.bindLong(14, value.getId());
            }
        };
    }

    // Binds the thirteen columns in the order of COLUMNS
    private static void bindSale(SupportSQLiteStatement stmt, SaleInvoiceEntity value) {
        stmt.bindLong(1, value.getId());
        // created and modified fall back to the current time only when they are null. An invoice
        // that already has a modified date keeps it on update unless the caller sets a new one.
        bindDate(stmt, 2, value.getCreated() != null ? value.getCreated() : new Date());
        bindDate(stmt, 3, value.getModified() != null ? value.getModified() : new Date());
        // Flags are stored as 1 and 0, the values that deleted = 0 and the complete filter of
        // countTopUsed compare against.
        stmt.bindLong(4, value.isDeleted() ? 1 : 0);
        bindDate(stmt, 5, value.getPaymentDate());
        stmt.bindLong(6, value.getAmount());
        stmt.bindString(7, value.getDescription() == null ? "" : value.getDescription());
        stmt.bindLong(8, value.getAttachmentCount());
        stmt.bindLong(9, value.isComplete() ? 1 : 0);
        // A null customer, category or journal id is stored as NULL. Such an invoice never matches
        // the by-keys reads, because = against NULL is never true.
        bindNullableLong(stmt, 10, value.getCustomerId());
        bindNullableLong(stmt, 11, value.getCategoryId());
        stmt.bindLong(12, value.getFiscalYearId());
        bindNullableLong(stmt, 13, value.getJournalId());
    }

    private static void bindDate(SupportSQLiteStatement stmt, int index, Date date) {
        bindNullableLong(stmt, index, Converters.dateToLong(date));
    }

    /**
     * bindLong takes a primitive long, and unboxing a null Long would throw, so a null is bound as
     * SQL NULL.
     */
    private static void bindNullableLong(SupportSQLiteStatement stmt, int index, Long value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value);
        }
    }

    /**
     * Mirrors bindSale column for column, reading each column by name; getNullableLong is used for
     * the ids that bindSale may leave NULL.
     */
    private static SaleInvoiceEntity map(Cursor c) {
        final SaleInvoiceEntity item = new SaleInvoiceEntity();
        item.setId(getLong(c, "id"));
        item.setCreated(getDate(c, "created"));
        item.setModified(getDate(c, "modified"));
        item.setDeleted(getBoolean(c, "deleted"));
        item.setPaymentDate(getDate(c, "payment_date"));
        item.setAmount(getInt(c, "amount"));
        item.setDescription(getString(c, "description"));
        item.setAttachmentCount(getInt(c, "attachment_count"));
        item.setComplete(getBoolean(c, "complete"));
        item.setCustomerId(getNullableLong(c, "customer_id"));
        item.setCategoryId(getNullableLong(c, "category_id"));
        item.setFiscalYearId(getLong(c, "fiscal_year_id"));
        item.setJournalId(getNullableLong(c, "journal_id"));
        return item;
    }

    @Override
    public int countByTwoKeys(long year, long classification) {
        // The two keys fill the markers in order: year for fiscal_year_id, classification for
        // category_id.
        return DaoSupport.count(__db, "SELECT COUNT(*) FROM sale_invoice WHERE deleted = 0 AND fiscal_year_id = ? AND category_id = ?", year, classification);
    }

    // Newest payment date first
    @Override
    public List<SaleInvoiceEntity> getAllOrdered() {
        // SQLite sorts NULL below every value, so invoices without a payment date come last here
        // and first in the ascending reads; id DESC orders invoices that share a payment date.
        return DaoSupport.list(__db, "SELECT * FROM sale_invoice WHERE deleted = 0 ORDER BY payment_date DESC, id DESC", SaleInvoiceDaoImpl::map);
    }

    @Override
    public SaleInvoiceEntity getById(long id) {
        // No deleted filter: a flagged invoice is still returned.
        return DaoSupport.one(__db, "SELECT * FROM sale_invoice WHERE id = ?", SaleInvoiceDaoImpl::map, id);
    }

    @Override
    public List<SaleInvoiceEntity> getByTwoKeys(long year, long classification) {
        return DaoSupport.list(__db, "SELECT * FROM sale_invoice WHERE deleted = 0 AND fiscal_year_id = ? AND category_id = ? ORDER BY payment_date ASC",
                SaleInvoiceDaoImpl::map, year, classification);
    }

    @Override
    public List<SaleInvoiceEntity> getByThreeKeys(long year, long classification, long number) {
        // The third key, number, is matched against customer_id.
        return DaoSupport.list(__db, "SELECT * FROM sale_invoice WHERE deleted = 0 AND fiscal_year_id = ? AND category_id = ? AND customer_id = ? ORDER BY payment_date ASC",
                SaleInvoiceDaoImpl::map, year, classification, number);
    }

    @Override
    public List<SaleInvoiceEntity> getByYear(long year) {
        return DaoSupport.list(__db, "SELECT * FROM sale_invoice WHERE deleted = 0 AND fiscal_year_id = ? ORDER BY payment_date ASC",
                SaleInvoiceDaoImpl::map, year);
    }

    @Override
    public List<SaleInvoiceEntity> getAll() {
        return DaoSupport.list(__db, "SELECT * FROM sale_invoice WHERE deleted = 0", SaleInvoiceDaoImpl::map);
    }

    @Override
    public long insert(SaleInvoiceEntity account) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the write back; the row id from insertAndReturnId is returned.
            final long _result = __insertionAdapterOfSaleInvoiceEntity.insertAndReturnId(account);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(List<SaleInvoiceEntity> accounts) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One transaction covers the whole list, so either every invoice is written or none
            // is; the ids come back in list order.
            final List<Long> _result = __insertionAdapterOfSaleInvoiceEntity.insertAndReturnIdsList(accounts);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(SaleInvoiceEntity account) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows whose id matched: 0 when the invoice is not
            // stored.
            final int _total = __updateAdapterOfSaleInvoiceEntity.handle(account);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(SaleInvoiceEntity account) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns 1 when a row with that id existed and 0 otherwise; the removed row is gone
            // for getById as well.
            final int _total = __deletionAdapterOfSaleInvoiceEntity.handle(account);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<Integer> observeCount() {
        return DaoSupport.live(__db, TABLES, () -> DaoSupport.count(__db, "SELECT COUNT(*) FROM sale_invoice WHERE deleted = 0"));
    }

    // topN is the complete flag: 1 counts the complete sales, 0 the incomplete ones
    @Override
    public int countTopUsed(int topN) {
        // bindSale only ever writes 1 or 0 to complete, so any other topN counts nothing.
        return DaoSupport.count(__db, "SELECT COUNT(*) FROM sale_invoice WHERE deleted = 0 AND complete = ?", topN);
    }

    @Override
    public LiveData<Integer> observeTopUsed(int topN) {
        // Reuses countTopUsed, so the live count and the one-time count run the same query with
        // the captured topN.
        return DaoSupport.live(__db, TABLES, () -> countTopUsed(topN));
    }
}
