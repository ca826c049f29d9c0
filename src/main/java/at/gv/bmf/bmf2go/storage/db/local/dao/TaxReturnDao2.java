/*
 * Stores and loads TaxReturnEntity rows in the tax_return table through Room. Writes bind seven
 * fields in a fixed column order, turning three dates into integers and the delivery type into a
 * string through Converters. Reads rebuild an entity by looking columns up by name and applying
 * the reverse conversions. Per-user lookups filter on user_id and map only the first matching row,
 * giving null when there is none. A lookup can run once, or as a LiveData that queries again
 * whenever tax_return changes. Each blocking write runs in its own transaction on the RoomDatabase
 * passed to the constructor.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import at.gv.bmf.bmf2go.storage.db.entity.TaxReturnEntity;
import at.gv.bmf.bmf2go.storage.db.local.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete TaxReturnDao. Its state is the database handle plus adapters and statements created
 * once in the constructor.
 */
public final class TaxReturnDao2 extends TaxReturnDao {
    private final RoomDatabase __db;

    /**
     * Insert-or-replace adapter shared by insertTaxReturn and insertTaxReturns.
     */
    private final EntityInsertionAdapter<TaxReturnEntity> __insertionAdapterOfTaxReturnEntity;

    /**
     * Binds an entity to an UPDATE that rewrites all seven columns of the row carrying the
     * entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<TaxReturnEntity> __updateAdapterOfTaxReturnEntity;

    /**
     * Binds only the id, so deleteTaxReturn removes a row by key and ignores every other field of
     * the entity.
     */
    private final EntityDeletionOrUpdateAdapter<TaxReturnEntity> __deletionAdapterOfTaxReturnEntity;

    /**
     * Shared statement that empties tax_return for all users at once.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Builds the four statements once. Each adapter pairs its SQL with a bind method whose
     * placeholder positions must match that SQL.
     */
    public TaxReturnDao2(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTaxReturnEntity = new EntityInsertionAdapter<TaxReturnEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL so the database can pick the key. A
                // nonzero id equal to an existing row's id makes OR REPLACE replace that row.
                // user_id is the seventh and last placeholder.
                return "INSERT OR REPLACE INTO `tax_return` (`id`,`fon_tax_return_precalculate_timestamp`,`fon_tax_return_precalculate_amount`,`tax_return_precalculate_modified`,`fon_tax_return_delivery_timestamp`,`fon_tax_return_delivery_type`,`user_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TaxReturnEntity entity) {
                // Positions 1 to 7 follow the column list in createQuery; changing either order
                // alone would put values into the wrong columns.
                statement.bindLong(1, entity.getId());
                // Each date passes through Converters.dateToLong. A null result binds SQL NULL;
                // otherwise the integer is stored.
                final Long _tmp = Converters.dateToLong(entity.getPrecalculateTimestamp());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                // The amount is checked for null before bindLong, since unboxing a null would
                // throw. It is bound as a long and read back with getInt.
                if (entity.getPrecalculateAmount() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getPrecalculateAmount());
                }
                final Long _tmp_1 = Converters.dateToLong(entity.getPrecalculateModified());
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp_1);
                }
                final Long _tmp_2 = Converters.dateToLong(entity.getDeliveryTimestamp());
                if (_tmp_2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_2);
                }
                // The delivery type is stored as the string deliveryTypeToString returns, or NULL
                // when that is null. Reads pass it back through stringToDeliveryType.
                final String _tmp_3 = Converters.deliveryTypeToString(entity.getDeliveryType());
                if (_tmp_3 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_3);
                }
                // user_id is bound without a null check, unlike the optional fields above, so
                // every row written here carries a user_id.
                statement.bindLong(7, entity.getUserId());
            }
        };
        this.__updateAdapterOfTaxReturnEntity = new EntityDeletionOrUpdateAdapter<TaxReturnEntity>(__db) {
            @Override
            public String createQuery() {
                // Eight placeholders: seven for SET in insert order and the eighth for the WHERE
                // on the id. OR ABORT fails the statement on a constraint conflict instead of
                // replacing another row.
                return "UPDATE OR ABORT `tax_return` SET `id` = ?,`fon_tax_return_precalculate_timestamp` = ?,`fon_tax_return_precalculate_amount` = ?,`tax_return_precalculate_modified` = ?,`fon_tax_return_delivery_timestamp` = ?,`fon_tax_return_delivery_type` = ?,`user_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TaxReturnEntity entity) {
                statement.bindLong(1, entity.getId());
                final Long _tmp = Converters.dateToLong(entity.getPrecalculateTimestamp());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                if (entity.getPrecalculateAmount() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getPrecalculateAmount());
                }
                final Long _tmp_1 = Converters.dateToLong(entity.getPrecalculateModified());
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp_1);
                }
                final Long _tmp_2 = Converters.dateToLong(entity.getDeliveryTimestamp());
                if (_tmp_2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_2);
                }
                final String _tmp_3 = Converters.deliveryTypeToString(entity.getDeliveryType());
                if (_tmp_3 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_3);
                }
                statement.bindLong(7, entity.getUserId());
                // The id is bound twice, at 1 and at 8. An entity whose id matches no row updates
                // zero rows.
                statement.bindLong(8, entity.getId());
            }
        };
        this.__deletionAdapterOfTaxReturnEntity = new EntityDeletionOrUpdateAdapter<TaxReturnEntity>(__db) {
            @Override
            public String createQuery() {
                // Matches only on id, so a row is removed whatever its other columns hold.
                return "DELETE FROM `tax_return` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TaxReturnEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tax_return";
                return _query;
            }
        };
    }

    /**
     * Reads every tax return with no filter or ordering. An empty table gives an empty list.
     */
    @Override
    public List<TaxReturnEntity> getAllTaxReturns() {
        final String _sql = "SELECT * FROM tax_return";
        // A pooled query object with no arguments. The release in finally hands it back even when
        // mapping throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are resolved by name, so the order of SELECT * does not matter, and a
            // missing column throws before any row is mapped.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPrecalculateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "fon_tax_return_precalculate_timestamp");
            final int _cursorIndexOfPrecalculateAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "fon_tax_return_precalculate_amount");
            final int _cursorIndexOfPrecalculateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_return_precalculate_modified");
            final int _cursorIndexOfDeliveryTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "fon_tax_return_delivery_timestamp");
            final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "fon_tax_return_delivery_type");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            // The list is sized from getCount, the number of rows the query returned.
            final List<TaxReturnEntity> _result = new ArrayList<TaxReturnEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TaxReturnEntity _item;
                _item = new TaxReturnEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final Long _tmpPrecalculateTimestamp;
                // Nullable numeric columns check isNull first, because getLong and getInt return 0
                // for NULL. Without the check, a missing value would become a real date or an
                // amount of 0.
                if (_cursor.isNull(_cursorIndexOfPrecalculateTimestamp)) {
                    _tmpPrecalculateTimestamp = null;
                } else {
                    _tmpPrecalculateTimestamp = _cursor.getLong(_cursorIndexOfPrecalculateTimestamp);
                }
                _item.setPrecalculateTimestamp(Converters.longToDate(_tmpPrecalculateTimestamp));
                final Integer _tmpPrecalculateAmount;
                if (_cursor.isNull(_cursorIndexOfPrecalculateAmount)) {
                    _tmpPrecalculateAmount = null;
                } else {
                    _tmpPrecalculateAmount = _cursor.getInt(_cursorIndexOfPrecalculateAmount);
                }
                _item.setPrecalculateAmount(_tmpPrecalculateAmount);
                final Long _tmpPrecalculateModified;
                if (_cursor.isNull(_cursorIndexOfPrecalculateModified)) {
                    _tmpPrecalculateModified = null;
                } else {
                    _tmpPrecalculateModified = _cursor.getLong(_cursorIndexOfPrecalculateModified);
                }
                _item.setPrecalculateModified(Converters.longToDate(_tmpPrecalculateModified));
                final Long _tmpDeliveryTimestamp;
                if (_cursor.isNull(_cursorIndexOfDeliveryTimestamp)) {
                    _tmpDeliveryTimestamp = null;
                } else {
                    _tmpDeliveryTimestamp = _cursor.getLong(_cursorIndexOfDeliveryTimestamp);
                }
                _item.setDeliveryTimestamp(Converters.longToDate(_tmpDeliveryTimestamp));
                final String _tmpDeliveryType;
                // getString yields null for a NULL column, and that null is passed on to
                // stringToDeliveryType unchanged.
                _tmpDeliveryType = _cursor.getString(_cursorIndexOfDeliveryType);
                _item.setDeliveryType(Converters.stringToDeliveryType(_tmpDeliveryType));
                final long _tmpUserId;
                // user_id is read as a primitive long, so a NULL stored there would come back as
                // 0.
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * LiveData holding the return for one user_id. Its value is null while that user has no row.
     */
    @Override
    public LiveData<TaxReturnEntity> observeTaxReturn(final long userId) {
        final String _sql = "SELECT * FROM tax_return WHERE user_id = ?";
        // Bound once and reused on every rerun, so it is released only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        // Watches tax_return as a whole: any insert, update or delete on that table runs call()
        // again, even when it touches another user's row.
        return __db.getInvalidationTracker().createLiveData(new String[] {"tax_return"}, false, new Callable<TaxReturnEntity>() {
            @Override
            public TaxReturnEntity call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Mapping mirrors getAllTaxReturns column for column, applied to one row only.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPrecalculateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "fon_tax_return_precalculate_timestamp");
                    final int _cursorIndexOfPrecalculateAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "fon_tax_return_precalculate_amount");
                    final int _cursorIndexOfPrecalculateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_return_precalculate_modified");
                    final int _cursorIndexOfDeliveryTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "fon_tax_return_delivery_timestamp");
                    final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "fon_tax_return_delivery_type");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final TaxReturnEntity _result;
                    // Only the first row is mapped. The query has no ORDER BY, so if a user has
                    // several rows, SQLite decides which one is first. With no row, the value is
                    // null.
                    if(_cursor.moveToFirst()) {
                        _result = new TaxReturnEntity();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final Long _tmpPrecalculateTimestamp;
                        if (_cursor.isNull(_cursorIndexOfPrecalculateTimestamp)) {
                            _tmpPrecalculateTimestamp = null;
                        } else {
                            _tmpPrecalculateTimestamp = _cursor.getLong(_cursorIndexOfPrecalculateTimestamp);
                        }
                        _result.setPrecalculateTimestamp(Converters.longToDate(_tmpPrecalculateTimestamp));
                        final Integer _tmpPrecalculateAmount;
                        if (_cursor.isNull(_cursorIndexOfPrecalculateAmount)) {
                            _tmpPrecalculateAmount = null;
                        } else {
                            _tmpPrecalculateAmount = _cursor.getInt(_cursorIndexOfPrecalculateAmount);
                        }
                        _result.setPrecalculateAmount(_tmpPrecalculateAmount);
                        final Long _tmpPrecalculateModified;
                        if (_cursor.isNull(_cursorIndexOfPrecalculateModified)) {
                            _tmpPrecalculateModified = null;
                        } else {
                            _tmpPrecalculateModified = _cursor.getLong(_cursorIndexOfPrecalculateModified);
                        }
                        _result.setPrecalculateModified(Converters.longToDate(_tmpPrecalculateModified));
                        final Long _tmpDeliveryTimestamp;
                        if (_cursor.isNull(_cursorIndexOfDeliveryTimestamp)) {
                            _tmpDeliveryTimestamp = null;
                        } else {
                            _tmpDeliveryTimestamp = _cursor.getLong(_cursorIndexOfDeliveryTimestamp);
                        }
                        _result.setDeliveryTimestamp(Converters.longToDate(_tmpDeliveryTimestamp));
                        final String _tmpDeliveryType;
                        _tmpDeliveryType = _cursor.getString(_cursorIndexOfDeliveryType);
                        _result.setDeliveryType(Converters.stringToDeliveryType(_tmpDeliveryType));
                        final long _tmpUserId;
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        _result.setUserId(_tmpUserId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor closes per run; the statement stays bound for the next
                    // invalidation.
                    _cursor.close();
                }
            }

            // Releases the pooled query once this Callable is finalized, because no later rerun
            // can use it after that.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Filters on user_id, not on the id column, with the same query as observeTaxReturn. It
     * returns null when that user has no row.
     */
    @Override
    public TaxReturnEntity getTaxReturnById(final long userId) {
        final String _sql = "SELECT * FROM tax_return WHERE user_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        __db.assertNotSuspendingTransaction();
        final TaxReturnEntity _result;
        // The cursor is opened on the calling thread, which blocks until the query completes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPrecalculateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "fon_tax_return_precalculate_timestamp");
            final int _cursorIndexOfPrecalculateAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "fon_tax_return_precalculate_amount");
            final int _cursorIndexOfPrecalculateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_return_precalculate_modified");
            final int _cursorIndexOfDeliveryTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "fon_tax_return_delivery_timestamp");
            final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "fon_tax_return_delivery_type");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            // moveToFirst returns false on an empty cursor, which leads to the null result.
            // Otherwise the first row is mapped and any further rows are ignored.
            if(_cursor.moveToFirst()) {
                _result = new TaxReturnEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final Long _tmpPrecalculateTimestamp;
                if (_cursor.isNull(_cursorIndexOfPrecalculateTimestamp)) {
                    _tmpPrecalculateTimestamp = null;
                } else {
                    _tmpPrecalculateTimestamp = _cursor.getLong(_cursorIndexOfPrecalculateTimestamp);
                }
                _result.setPrecalculateTimestamp(Converters.longToDate(_tmpPrecalculateTimestamp));
                final Integer _tmpPrecalculateAmount;
                if (_cursor.isNull(_cursorIndexOfPrecalculateAmount)) {
                    _tmpPrecalculateAmount = null;
                } else {
                    _tmpPrecalculateAmount = _cursor.getInt(_cursorIndexOfPrecalculateAmount);
                }
                _result.setPrecalculateAmount(_tmpPrecalculateAmount);
                final Long _tmpPrecalculateModified;
                if (_cursor.isNull(_cursorIndexOfPrecalculateModified)) {
                    _tmpPrecalculateModified = null;
                } else {
                    _tmpPrecalculateModified = _cursor.getLong(_cursorIndexOfPrecalculateModified);
                }
                _result.setPrecalculateModified(Converters.longToDate(_tmpPrecalculateModified));
                final Long _tmpDeliveryTimestamp;
                if (_cursor.isNull(_cursorIndexOfDeliveryTimestamp)) {
                    _tmpDeliveryTimestamp = null;
                } else {
                    _tmpDeliveryTimestamp = _cursor.getLong(_cursorIndexOfDeliveryTimestamp);
                }
                _result.setDeliveryTimestamp(Converters.longToDate(_tmpDeliveryTimestamp));
                final String _tmpDeliveryType;
                _tmpDeliveryType = _cursor.getString(_cursorIndexOfDeliveryType);
                _result.setDeliveryType(Converters.stringToDeliveryType(_tmpDeliveryType));
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Cursor and query are both released here, since this blocking read runs its statement
            // only once.
            _statement.release();
        }
    }

    /**
     * Inserts or replaces one return and gives back the row ID reported for it. setTransactionSuccessful() is reached
     * only when the insert returns normally. The call in finally runs on every path, including
     * when the adapter throws.
     */
    @Override
    public long insertTaxReturn(final TaxReturnEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId binds the entity through the insertion adapter. For an entity with
            // id 0, the value returned is the key the database assigned.
            long _result = __insertionAdapterOfTaxReturnEntity.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts the list through the same statement, and the returned IDs follow the order of items.
     * All inserts share one try block, so an exception from any item skips setTransactionSuccessful() for the whole
     * batch.
     */
    @Override
    public List<Long> insertTaxReturns(final List<TaxReturnEntity> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // An empty list produces an empty ID list inside a transaction that writes nothing.
            List<Long> _result = __insertionAdapterOfTaxReturnEntity.insertAndReturnIdsList(items);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the deletion adapter for the entity, matching by id, and returns its int result.
     */
    @Override
    public int deleteTaxReturn(final TaxReturnEntity entity) {
        // The transaction commits only if handle returns; an exception ends it without
        // setTransactionSuccessful, so nothing is deleted.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity's id and returns the number of rows the DELETE removed, so 0
            // means that no row had that id.
            int _result = __deletionAdapterOfTaxReturnEntity.handle(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }
}
