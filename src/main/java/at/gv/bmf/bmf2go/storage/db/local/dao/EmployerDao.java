/*
 * Maps rows of the employer table to EmployerEntity objects and back through Room. Every write
 * binds an entity's six fields in the fixed column order id, user_id, name, address, from, to. The
 * two dates are turned into integers by Converters, and null values are bound as SQL NULL. Every
 * read reverses this by looking columns up by name. Each blocking write opens its own transaction
 * on the RoomDatabase given to the constructor. observeRecordsForId instead hands its query to a
 * LiveData that runs it again whenever the employer table changes.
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

import at.gv.bmf.bmf2go.storage.db.entity.EmployerEntity;
import at.gv.bmf.bmf2go.storage.db.local.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete RecordDao for employers. Its only state is the database handle plus the adapters and
 * statements built once in the constructor.
 */
public final class EmployerDao extends RecordDao {
    private final RoomDatabase __db;

    /**
     * INSERT OR REPLACE adapter that both insertRecord and insertRecords go through, so both share
     * the same binding order.
     */
    private final EntityInsertionAdapter<EmployerEntity> __insertionAdapterOfEmployerEntity;

    /**
     * Binds an entity to an UPDATE that rewrites all six columns of the row whose id equals the
     * entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<EmployerEntity> __updateAdapterOfEmployerEntity;

    /**
     * Shared statement that deletes every row for one user_id. Sharing it lets repeated calls
     * reuse the compiled SQL while no other caller holds it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteRecords;

    /**
     * Shared statement that empties the employer table.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Creates the two adapters and two shared statements once. Room compiles each one's SQL when
     * it is first acquired.
     */
    public EmployerDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEmployerEntity = new EntityInsertionAdapter<EmployerEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so such an entity is inserted without a
                // fixed key and the database can pick one. A nonzero id that matches an existing
                // row makes OR REPLACE swap that row out instead of failing.
                return "INSERT OR REPLACE INTO `employer` (`id`,`user_id`,`name`,`address`,`from`,`to`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EmployerEntity entity) {
                // Placeholders are 1-based and follow the column list in createQuery; reordering
                // one without the other would write values into the wrong columns. The id is bound
                // with no null check.
                statement.bindLong(1, entity.getId());
                // user_id, name and address may be null, so each one is either bound or set to SQL
                // NULL. Passing a null Long to bindLong would throw on unboxing.
                if (entity.getUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getUserId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                if (entity.getAddress() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getAddress());
                }
                // Dates go through Converters.dateToLong first. A null result binds NULL;
                // otherwise the stored integer is what the ORDER BY in the per-user queries
                // compares.
                final Long _tmp = Converters.dateToLong(entity.getFrom());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp);
                }
                final Long _tmp_1 = Converters.dateToLong(entity.getTo());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp_1);
                }
            }
        };
        this.__updateAdapterOfEmployerEntity = new EntityDeletionOrUpdateAdapter<EmployerEntity>(__db) {
            @Override
            public String createQuery() {
                // Seven placeholders: the first six set the columns in the same order as the
                // insert, and the seventh picks the row by id. OR ABORT makes a constraint
                // conflict fail this statement rather than replace another row.
                return "UPDATE OR ABORT `employer` SET `id` = ?,`user_id` = ?,`name` = ?,`address` = ?,`from` = ?,`to` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EmployerEntity entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getUserId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                if (entity.getAddress() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getAddress());
                }
                final Long _tmp = Converters.dateToLong(entity.getFrom());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp);
                }
                final Long _tmp_1 = Converters.dateToLong(entity.getTo());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp_1);
                }
                // The id is bound a second time for the WHERE clause, so an entity whose id
                // matches no row changes nothing.
                statement.bindLong(7, entity.getId());
            }
        };
        this.__preparedStmtOfDeleteRecords = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on user_id, not on id, so one execution removes every employer row of
                // that user.
                final String _query = "DELETE FROM employer WHERE user_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM employer";
                return _query;
            }
        };
    }

    /**
     * Deletes by user_id through the shared statement. For example, with three rows for user 5 and
     * one for user 6, deleteById(5) removes the three rows and leaves the row of user 6.
     */
    @Override
    public void deleteById(final long userId) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. The release in finally returns it even
        // when the delete throws, so later calls can use it again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecords.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        // setTransactionSuccessful is reached only if the delete returns, so a failing delete is
        // rolled back when the transaction ends in finally.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteRecords.release(_stmt);
        }
    }

    /**
     * Reads the whole table with no filter and no ORDER BY, so the row order is whatever SQLite
     * returns.
     */
    @Override
    public List<EmployerEntity> getAllRecords() {
        final String _sql = "SELECT * FROM employer";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The cursor and the pooled query object are both freed in finally, even if mapping a row
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are resolved by name, so the column order of SELECT * does not matter. A
            // missing column throws here, before any row is mapped.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
            // getCount sizes the list up front. An empty table yields an empty list, never null.
            final List<EmployerEntity> _result = new ArrayList<EmployerEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final EmployerEntity _item;
                _item = new EmployerEntity();
                final long _tmpId;
                // id is read with getLong and no null check. user_id and the dates check isNull
                // first, because getLong returns 0 for NULL and would turn a missing value into a
                // real one.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final Long _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                }
                _item.setUserId(_tmpUserId);
                final String _tmpName;
                // Android's cursor returns null from getString for a NULL column, so name and
                // address need no isNull check.
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                _item.setAddress(_tmpAddress);
                final Long _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                    _tmpFrom = null;
                } else {
                    _tmpFrom = _cursor.getLong(_cursorIndexOfFrom);
                }
                // A NULL column hands null to longToDate; any other value is converted back from
                // the stored integer.
                _item.setFrom(Converters.longToDate(_tmpFrom));
                final Long _tmpTo;
                if (_cursor.isNull(_cursorIndexOfTo)) {
                    _tmpTo = null;
                } else {
                    _tmpTo = _cursor.getLong(_cursorIndexOfTo);
                }
                _item.setTo(Converters.longToDate(_tmpTo));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<EmployerEntity>> observeRecordsForId(final long userId) {
        // Selects one user's rows, sorted by from, then to, then name, all ascending. SQLite puts
        // NULLs first in ascending order, so for from values NULL and 100 the NULL row comes
        // first. Two rows with equal from are then ordered by to.
        final String _sql = "SELECT * FROM employer WHERE user_id = ? ORDER BY `from` ASC, `to` ASC, name ASC";
        // The query is bound once here and kept for the whole life of the LiveData, because every
        // rerun executes this same bound statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        // The invalidation tracker watches the employer table and calls call() again after each
        // change to it. The false argument means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"employer"}, false, new Callable<List<EmployerEntity>>() {
            @Override
            public List<EmployerEntity> call() {
                // Unlike the blocking reads, nothing is checked here: the caller only gets the
                // LiveData, and the query runs later each time call() is invoked.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
                    final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
                    final List<EmployerEntity> _result = new ArrayList<EmployerEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final EmployerEntity _item;
                        _item = new EmployerEntity();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final Long _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                        }
                        _item.setUserId(_tmpUserId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        _item.setAddress(_tmpAddress);
                        final Long _tmpFrom;
                        if (_cursor.isNull(_cursorIndexOfFrom)) {
                            _tmpFrom = null;
                        } else {
                            _tmpFrom = _cursor.getLong(_cursorIndexOfFrom);
                        }
                        _item.setFrom(Converters.longToDate(_tmpFrom));
                        final Long _tmpTo;
                        if (_cursor.isNull(_cursorIndexOfTo)) {
                            _tmpTo = null;
                        } else {
                            _tmpTo = _cursor.getLong(_cursorIndexOfTo);
                        }
                        _item.setTo(Converters.longToDate(_tmpTo));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the statement has to survive for the next
                    // rerun.
                    _cursor.close();
                }
            }

            // The pooled query is released only when this Callable is finalized, since every
            // earlier moment could still see a rerun.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking counterpart of observeRecordsForId with the same filter and ordering, returning one
     * snapshot instead of updates.
     */
    @Override
    public List<EmployerEntity> getRecordsForId(final long userId) {
        final String _sql = "SELECT * FROM employer WHERE user_id = ? ORDER BY `from` ASC, `to` ASC, name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
            // With no rows for that user the loop never runs and an empty list is returned.
            final List<EmployerEntity> _result = new ArrayList<EmployerEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final EmployerEntity _item;
                _item = new EmployerEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final Long _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                }
                _item.setUserId(_tmpUserId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                _item.setAddress(_tmpAddress);
                final Long _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                    _tmpFrom = null;
                } else {
                    _tmpFrom = _cursor.getLong(_cursorIndexOfFrom);
                }
                _item.setFrom(Converters.longToDate(_tmpFrom));
                final Long _tmpTo;
                if (_cursor.isNull(_cursorIndexOfTo)) {
                    _tmpTo = null;
                } else {
                    _tmpTo = _cursor.getLong(_cursorIndexOfTo);
                }
                _item.setTo(Converters.longToDate(_tmpTo));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike the LiveData variant, the query is released right after its single run.
            _statement.release();
        }
    }

    /**
     * Inserts or replaces one employer and returns its row ID. setTransactionSuccessful() is reached only when the insert
     * returns normally. The finally call runs on every path.
     */
    @Override
    public long insertRecord(final EmployerEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId binds the entity through the adapter's bind method. For an entity
            // with id 0, the ID returned is the key the database chose.
            long _result = __insertionAdapterOfEmployerEntity.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Batch insert whose IDs follow the order of items. An exception from any item skips setTransactionSuccessful() for
     * the whole list.
     */
    @Override
    public List<Long> insertRecords(final List<EmployerEntity> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each item is bound and executed in turn on the one statement. An empty list gives an
            // empty ID list.
            List<Long> _result = __insertionAdapterOfEmployerEntity.insertAndReturnIdsList(items);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }
}
