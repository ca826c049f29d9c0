/*
 * Stores private expenses in the private_expense table of the Room database passed to the
 * constructor. Writes go through an insertion adapter and an update adapter that share
 * bindExpense, and each write runs in its own transaction. Reads send SQL and arguments to
 * DaoSupport and build entities with map, and the observe methods hand the same queries to
 * DaoSupport.live with the tables they read. Deletion is a flag: deleteById marks the row and
 * writes it back through the update path, and hasAny, findById, getMaxId, findAll and loadAll are
 * the reads that still see flagged rows. The type filters join private_category and pass their
 * type values ahead of the other arguments.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.storage.db.local.Converters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getBoolean;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getDate;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getInt;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getLong;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getNullableInt;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getNullableLong;
import static at.gv.bmf.bmf2go.storage.db.local.dao.DaoSupport.getString;

/**
 * Data access for the private_expense table, written by hand in the style of the Room generated
 * DAOs. "key" is a fiscal year id, "code" a private category id, "parent" a child id and "owner" a
 * supplier id. Reads skip rows flagged deleted unless the comment says otherwise. Expenses are
 * ordered by their created date.
 */
public final class PrivateExpenseDaoImpl extends MessageDao {
    private static final String[] TABLES = {"private_expense"};

    /**
     * Used by observeCountByType, whose count joins private_category, so both tables are named as
     * read by that query.
     */
    private static final String[] TABLES_WITH_CATEGORY = {"private_expense", "private_category"};

    /**
     * bindExpense binds positions 1 to 19 in this order. The update statement spells out the same
     * columns on its own, so a column added here also needs a bind, one more insert placeholder
     * and an entry in the SET list.
     */
    private static final String COLUMNS = "`id`,`journal_id`,`created`,`delete_date`,`deleted`,`attachment_count`,`complete`,`amount`,`details`,`description`,`duration`,`start_date`,`business_percentage`,`reimbursement`,`category_id`,`child_id`,`supplier_id`,`fiscal_year_id`,`asset_id`";

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PrivateExpenseEntity> __insertionAdapterOfPrivateExpenseEntity;

    private final EntityDeletionOrUpdateAdapter<PrivateExpenseEntity> __updateAdapterOfPrivateExpenseEntity;

    public PrivateExpenseDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPrivateExpenseEntity = new EntityInsertionAdapter<PrivateExpenseEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an unsaved expense is not stored under id
                // 0; OR REPLACE lets an insert with an existing id overwrite that row.
                return "INSERT OR REPLACE INTO `private_expense` (" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PrivateExpenseEntity value) {
                bindExpense(stmt, value);
            }
        };
        this.__updateAdapterOfPrivateExpenseEntity = new EntityDeletionOrUpdateAdapter<PrivateExpenseEntity>(__db) {
            @Override
            public String createQuery() {
                // The nineteen SET values are bound exactly as for the insert, and the id is bound
                // again at position 20 for the WHERE. OR ABORT stops the statement when a
                // constraint conflict occurs.
                return "UPDATE OR ABORT `private_expense` SET `id` = ?,`journal_id` = ?,`created` = ?,`delete_date` = ?,`deleted` = ?,`attachment_count` = ?,`complete` = ?,`amount` = ?,`details` = ?,`description` = ?,`duration` = ?,`start_date` = ?,`business_percentage` = ?,`reimbursement` = ?,`category_id` = ?,`child_id` = ?,`supplier_id` = ?,`fiscal_year_id` = ?,`asset_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PrivateExpenseEntity value) {
                bindExpense(stmt, value);
                // Without this bind the WHERE parameter stays NULL in SQLite, and `id` = NULL
                // matches no row.
                stmt.bindLong(20, value.getId());
            }
        };
    }

    // Binds the nineteen columns in the order of COLUMNS
    private static void bindExpense(SupportSQLiteStatement stmt, PrivateExpenseEntity value) {
        stmt.bindLong(1, value.getId());
        bindNullableLong(stmt, 2, value.getJournalId());
        // A missing created date is filled with the current time when the row is written, on
        // update as well as on insert. Every row written here therefore has a created value for
        // the reads that order or filter by it.
        bindNullableLong(stmt, 3, Converters.dateToLong(value.getCreated() != null ? value.getCreated() : new Date()));
        bindNullableLong(stmt, 4, Converters.dateToLong(value.getDeleteDate()));
        // Booleans are stored as 1 and 0, the values that the deleted = 0, deleted = 1, complete =
        // 0 and complete = 1 filters compare against.
        stmt.bindLong(5, value.isDeleted() ? 1 : 0);
        stmt.bindLong(6, value.getAttachmentCount());
        stmt.bindLong(7, value.isComplete() ? 1 : 0);
        stmt.bindLong(8, value.getAmount());
        // Null text is stored as an empty string, so details and description are not kept as NULL.
        stmt.bindString(9, value.getDetails() == null ? "" : value.getDetails());
        stmt.bindString(10, value.getDescription() == null ? "" : value.getDescription());
        // Duration and business percentage are Integer on the entity: longValue widens a value,
        // and null stays null and is bound as SQL NULL.
        bindNullableLong(stmt, 11, value.getDuration() == null ? null : value.getDuration().longValue());
        bindNullableLong(stmt, 12, Converters.dateToLong(value.getStartDate()));
        bindNullableLong(stmt, 13, value.getBusinessPercentage() == null ? null : value.getBusinessPercentage().longValue());
        stmt.bindLong(14, value.getReimbursement());
        bindNullableLong(stmt, 15, value.getCategoryId());
        bindNullableLong(stmt, 16, value.getChildId());
        bindNullableLong(stmt, 17, value.getSupplierId());
        stmt.bindLong(18, value.getFiscalYearId());
        bindNullableLong(stmt, 19, value.getAssetId());
    }

    /**
     * bindLong takes a primitive long, and unboxing a null Long would throw, so a null is bound as
     * SQL NULL instead.
     */
    private static void bindNullableLong(SupportSQLiteStatement stmt, int index, Long value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value);
        }
    }

    /**
     * Mirrors bindExpense column for column. The nullable readers are used for the columns that
     * bindExpense may leave NULL, and id and fiscal_year_id, which are always bound, use getLong.
     */
    private static PrivateExpenseEntity map(Cursor c) {
        final PrivateExpenseEntity item = new PrivateExpenseEntity();
        item.setId(getLong(c, "id"));
        item.setJournalId(getNullableLong(c, "journal_id"));
        item.setCreated(getDate(c, "created"));
        item.setDeleteDate(getDate(c, "delete_date"));
        item.setDeleted(getBoolean(c, "deleted"));
        item.setAttachmentCount(getInt(c, "attachment_count"));
        item.setComplete(getBoolean(c, "complete"));
        item.setAmount(getInt(c, "amount"));
        item.setDetails(getString(c, "details"));
        item.setDescription(getString(c, "description"));
        item.setDuration(getNullableInt(c, "duration"));
        item.setStartDate(getDate(c, "start_date"));
        item.setBusinessPercentage(getNullableInt(c, "business_percentage"));
        item.setReimbursement(getInt(c, "reimbursement"));
        item.setCategoryId(getNullableLong(c, "category_id"));
        item.setChildId(getNullableLong(c, "child_id"));
        item.setSupplierId(getNullableLong(c, "supplier_id"));
        item.setFiscalYearId(getLong(c, "fiscal_year_id"));
        item.setAssetId(getNullableLong(c, "asset_id"));
        return item;
    }

    /**
     * All the list reads of this class go through here, so every row is built the same way by map.
     */
    private List<PrivateExpenseEntity> query(String sql, Object... args) {
        return DaoSupport.list(__db, sql, PrivateExpenseDaoImpl::map, args);
    }

    /**
     * Builds the argument array in placeholder order: first the type values of the IN list, then
     * the remaining arguments. For example, types {2, 5} with key 7 gives [2, 5, 7], which matches
     * IN (?,?) AND e.fiscal_year_id = ?. The returned array is passed as the varargs array of
     * query, so its elements arrive as separate arguments.
     */
    private static Object[] withTypes(int[] types, Object... rest) {
        final List<Object> args = new ArrayList<>();
        for (int type : types) {
            args.add(type);
        }
        for (Object o : rest) {
            args.add(o);
        }
        return args.toArray();
    }

    @Override
    public long insertOne(PrivateExpenseEntity message) {
        __db.assertNotSuspendingTransaction();
        // The transaction wraps the single insert: if it throws, setTransactionSuccessful is
        // skipped and endTransaction rolls it back. The value returned is the row id that
        // insertAndReturnId reports.
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfPrivateExpenseEntity.insertAndReturnId(message);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(List<PrivateExpenseEntity> categories) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One transaction covers the whole list, so a failure partway through leaves none of
            // the rows written; the ids come back in list order.
            final List<Long> _result = __insertionAdapterOfPrivateExpenseEntity.insertAndReturnIdsList(categories);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateOne(PrivateExpenseEntity category) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows whose id matched: 1 for a stored expense, 0 when
            // no row has that id.
            final int _total = __updateAdapterOfPrivateExpenseEntity.handle(category);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateAll(List<PrivateExpenseEntity> categories) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple adds up the rows changed over the whole list.
            final int _total = __updateAdapterOfPrivateExpenseEntity.handleMultiple(categories);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public boolean hasAny() {
        // EXISTS yields 1 or 0 and stops at the first row found; rows flagged deleted count too.
        return DaoSupport.count(__db, "SELECT exists(SELECT 1 FROM private_expense LIMIT 1)") != 0;
    }

    @Override
    public List<PrivateExpenseEntity> findAllFor(long key) {
        return query("SELECT * FROM private_expense WHERE deleted = 0 AND fiscal_year_id = ? ORDER BY created ASC", key);
    }

    @Override
    public List<PrivateExpenseEntity> getAll() {
        return query("SELECT * FROM private_expense WHERE deleted = 0");
    }

    // Newest first
    @Override
    public LiveData<List<PrivateExpenseEntity>> observeAll() {
        // TABLES tells DaoSupport.live that the query reads private_expense, and getAllOrdered is
        // the query run for each result.
        return DaoSupport.live(__db, TABLES, this::getAllOrdered);
    }

    // Newest first
    @Override
    public List<PrivateExpenseEntity> getAllOrdered() {
        // id DESC settles the order of expenses that share a created value, so their order does
        // not change between reads.
        return query("SELECT * FROM private_expense WHERE deleted = 0 ORDER BY created DESC, id DESC");
    }

    // The complete expenses
    @Override
    public List<PrivateExpenseEntity> getAllActive() {
        return query("SELECT * FROM private_expense WHERE deleted = 0 AND complete = 1 ORDER BY created DESC");
    }

    @Override
    public List<PrivateExpenseEntity> findByCode(long code) {
        return query("SELECT * FROM private_expense WHERE deleted = 0 AND category_id = ? ORDER BY created ASC", code);
    }

    @Override
    public List<PrivateExpenseEntity> findByParentId(long parentKey) {
        return query("SELECT * FROM private_expense WHERE deleted = 0 AND child_id = ? ORDER BY created ASC", parentKey);
    }

    @Override
    public List<PrivateExpenseEntity> findByOwnerId(long ownerKey) {
        return query("SELECT * FROM private_expense WHERE deleted = 0 AND supplier_id = ? ORDER BY created ASC", ownerKey);
    }

    // Deleted rows included
    @Override
    public PrivateExpenseEntity findById(long id) {
        return DaoSupport.one(__db, "SELECT * FROM private_expense WHERE id = ?", PrivateExpenseDaoImpl::map, id);
    }

    // The expenses of an asset
    @Override
    public List<PrivateExpenseEntity> findByKey(long id) {
        return query("SELECT * FROM private_expense WHERE deleted = 0 AND asset_id = ? ORDER BY created ASC", id);
    }

    // Highest journal number of a fiscal year, deleted rows included; null when there is none
    @Override
    public Integer getMaxId(long key) {
        // MAX over no matching rows gives NULL, which comes back here as a null Long. intValue
        // keeps only the low 32 bits of a larger number.
        final Long max = DaoSupport.longOrNull(__db, "SELECT MAX(journal_id) FROM private_expense WHERE fiscal_year_id = ?", key);
        return max == null ? null : max.intValue();
    }

    @Override
    public LiveData<Integer> observeTotal() {
        return DaoSupport.live(__db, TABLES, () -> DaoSupport.count(__db, "SELECT COUNT(*) FROM private_expense WHERE deleted = 0"));
    }

    @Override
    public LiveData<Integer> observeCount(long key) {
        // The key is captured by the lambda, so every rerun counts the same fiscal year.
        return DaoSupport.live(__db, TABLES, () -> DaoSupport.count(__db, "SELECT COUNT(*) FROM private_expense WHERE deleted = 0 AND fiscal_year_id = ?", key));
    }

    // Count for one category
    @Override
    public LiveData<Integer> observeCountById(long id) {
        return DaoSupport.live(__db, TABLES, () -> DaoSupport.count(__db, "SELECT COUNT(*) FROM private_expense WHERE deleted = 0 AND category_id = ?", id));
    }

    @Override
    public Integer countByParentId(long key) {
        return DaoSupport.count(__db, "SELECT COUNT(*) FROM private_expense WHERE deleted = 0 AND child_id = ?", key);
    }

    // The incomplete expenses of a fiscal year
    @Override
    public Integer countUnread(long key) {
        return DaoSupport.count(__db, "SELECT COUNT(*) FROM private_expense WHERE deleted = 0 AND complete = 0 AND fiscal_year_id = ?", key);
    }

    // Count for one private category type
    @Override
    public LiveData<Integer> observeCountByType(int type) {
        // The inner join drops expenses whose category_id is NULL or has no matching category, so
        // they are counted under no type.
        return DaoSupport.live(__db, TABLES_WITH_CATEGORY, () -> DaoSupport.count(__db,
                "SELECT COUNT(*) FROM private_expense e JOIN private_category c ON e.category_id = c.id WHERE e.deleted = 0 AND c.type = ?", type));
    }

    // Flags the row as deleted with today's date; returns the number of rows changed
    @Override
    public long deleteById(long id) {
        // findById also returns rows that are already flagged, so deleting such an expense again
        // gives it a new delete date and still returns 1.
        final PrivateExpenseEntity expense = findById(id);
        if (expense == null) {
            return 0;
        }
        expense.setDeleted(true);
        expense.setDeleteDate(new Date());
        // The write goes through updateOne, which rewrites every column of the row; a null created
        // date is filled in there as in bindExpense.
        return updateOne(expense);
    }

    // The incomplete expenses of all years
    @Override
    public List<PrivateExpenseEntity> getUnreadList() {
        return query("SELECT * FROM private_expense WHERE deleted = 0 AND complete = 0 ORDER BY created DESC");
    }

    // Every row, deleted ones included
    @Override
    public List<PrivateExpenseEntity> findAll() {
        return query("SELECT * FROM private_expense");
    }

    // The rows flagged deleted, last deleted first
    @Override
    public List<PrivateExpenseEntity> loadAll() {
        // Rows flagged by deleteById always carry a delete date, so they sort by when they were
        // deleted.
        return query("SELECT * FROM private_expense WHERE deleted = 1 ORDER BY delete_date DESC");
    }

    // Created within [begin, end], in stored date values
    @Override
    public List<PrivateExpenseEntity> findBetween(long begin, long end) {
        // BETWEEN includes both ends, and begin and end must be in the form that
        // Converters.dateToLong stores in the created column.
        return query("SELECT * FROM private_expense WHERE deleted = 0 AND created BETWEEN ? AND ? ORDER BY created ASC", begin, end);
    }

    @Override
    public List<PrivateExpenseEntity> findInRange(long begin, long end, long count) {
        // LIMIT keeps at most count rows, and the earliest created rows come first.
        return query("SELECT * FROM private_expense WHERE deleted = 0 AND created BETWEEN ? AND ? ORDER BY created ASC LIMIT ?", begin, end, count);
    }

    // Fiscal year and category
    @Override
    public List<PrivateExpenseEntity> findByPair(long offerId, long paymentId) {
        return query("SELECT * FROM private_expense WHERE deleted = 0 AND fiscal_year_id = ? AND category_id = ? ORDER BY created ASC", offerId, paymentId);
    }

    // The expenses of a fiscal year, newest first
    @Override
    public List<PrivateExpenseEntity> findRecent(long key) {
        return query("SELECT * FROM private_expense WHERE deleted = 0 AND fiscal_year_id = ? ORDER BY created DESC, id DESC", key);
    }

    @Override
    public PrivateExpenseEntity findOneByPair(long firstKey, long secondKey) {
        // LIMIT 1 together with created ASC picks the earliest expense of that fiscal year and
        // category.
        return DaoSupport.one(__db, "SELECT * FROM private_expense WHERE deleted = 0 AND fiscal_year_id = ? AND category_id = ? ORDER BY created ASC LIMIT 1",
                PrivateExpenseDaoImpl::map, firstKey, secondKey);
    }

    // A null category finds the expenses without one
    @Override
    public List<PrivateExpenseEntity> findByNullableId(Long code) {
        // IS compares like = for a value, but it also matches NULL when code is null, which =
        // never does.
        return query("SELECT * FROM private_expense WHERE deleted = 0 AND category_id IS ? ORDER BY created ASC", code);
    }

    // The expenses of a fiscal year whose category has one of the given types
    @Override
    public List<PrivateExpenseEntity> findByTypes(int[] types, long key) {
        // The type values come first in the arguments because their markers come first in the SQL;
        // the size of the IN list follows types.length on each call. Expenses without a category
        // never match because of the inner join.
        return query("SELECT e.* FROM private_expense e JOIN private_category c ON e.category_id = c.id WHERE e.deleted = 0 AND c.type IN ("
                + DaoSupport.placeholders(types.length) + ") AND e.fiscal_year_id = ? ORDER BY e.created ASC", withTypes(types, key));
    }

    @Override
    public List<PrivateExpenseEntity> findByTypesInRange(int[] types, long begin, long end) {
        // Same argument layout as findByTypes, with begin and end after the types: types {3} with
        // begin 100 and end 200 gives the arguments [3, 100, 200].
        return query("SELECT e.* FROM private_expense e JOIN private_category c ON e.category_id = c.id WHERE e.deleted = 0 AND c.type IN ("
                + DaoSupport.placeholders(types.length) + ") AND e.created BETWEEN ? AND ? ORDER BY e.created ASC", withTypes(types, begin, end));
    }
}
