/*
 * Stores FiscalYearEntity objects in the fiscal_year table and reads them back through Room. The
 * constructor builds three statement adapters and one shared DELETE statement; each write method
 * borrows one of them inside its own transaction, so a batch is committed whole or rolled back
 * whole. Reads come in two kinds: blocking getters that run once on the calling thread and release
 * their statement at the end, and LiveData observers whose query re-runs each time the
 * invalidation tracker reports a change to fiscal_year. Every reader maps columns by name the same
 * way. Dates pass through Converters as Long timestamps, with a NULL column kept as null, and
 * booleans are stored as 0 or 1.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.storage.db.local.Converters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * All methods work against the single RoomDatabase given to the constructor. The adapters below
 * are created once there and reused on every call, so one instance serves the whole table for its
 * lifetime.
 */
public final class FiscalYearDaoImpl extends ChildDao2 {
    /**
     * Database that owns every cursor, transaction and invalidation tracker used here; each query
     * and write in this class goes through it.
     */
    private final androidx.room.RoomDatabase __db;

    /**
     * Insert adapter used only by upsertAll; its statement replaces a stored row when the incoming
     * entity conflicts with it.
     */
    private final androidx.room.EntityInsertionAdapter<FiscalYearEntity> __insertAdapterOfFiscalYearEntity;

    /**
     * Insert adapter used only by insertAll. It binds columns exactly like the adapter above, but
     * on a conflict it keeps the stored row and drops the incoming one.
     */
    private final androidx.room.EntityInsertionAdapter<FiscalYearEntity> __insertAdapterOfFiscalYearEntity_1;

    /**
     * Update adapter used only by update(); it finds the stored row by the entity's id.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<FiscalYearEntity> __updateAdapterOfFiscalYearEntity;

    /**
     * Holds the parameterless statement that empties the table, so the same DELETE can be handed
     * out again instead of being built on each use.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only wires the statement holders to the database. No SQL runs here; each query string is
     * supplied through createQuery when its statement is first needed.
     */
    public FiscalYearDaoImpl(final androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfFiscalYearEntity = new androidx.room.EntityInsertionAdapter<FiscalYearEntity>(__db) {
            @Override
            public String createQuery() {
                // The column list and the six placeholders must stay in the same order as the bind
                // indexes below. nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0
                // goes in with no key; for an integer primary key column SQLite then assigns a
                // fresh rowid. Any other id, such as 7, is written as 7, and OR REPLACE deletes a
                // conflicting stored row before inserting this one.
                return "INSERT OR REPLACE INTO `fiscal_year` (`id`,`created`,`modified`,`year`,`complete`,`closed`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind( final androidx.sqlite.db.SupportSQLiteStatement statement,
                    final FiscalYearEntity entity) {
                // Index 1 feeds the nullif placeholder, so a 0 here means "new row", while any
                // nonzero id targets that exact key.
                statement.bindLong(1, entity.getId());
                // Dates become Long timestamps through Converters. When the converter yields null,
                // SQL NULL is bound instead of a number, so the column can hold "no date". The
                // readers map that back to null.
                final Long _tmp = Converters.dateToTimestamp(entity.getCreated());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                final Long _tmp_1 = Converters.dateToTimestamp(entity.getModified());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
                // The year is bound as a plain integer. The query methods below select and order
                // by this column, for example getByCode and observeAllVisible.
                statement.bindLong(4, entity.getYear());
                // Booleans are stored as 1 or 0. The filters complete = 1, complete = 0 and closed
                // = 0 in the queries below rely on exactly these two values.
                final int _tmp_2 = entity.isComplete() ? 1 : 0;
                statement.bindLong(5, _tmp_2);
                final int _tmp_3 = entity.isClosed() ? 1 : 0;
                statement.bindLong(6, _tmp_3);
            }
        };
        this.__insertAdapterOfFiscalYearEntity_1 = new androidx.room.EntityInsertionAdapter<FiscalYearEntity>(__db) {
            @Override
            public String createQuery() {
                // Same columns and nullif handling as the replace adapter, but OR IGNORE leaves a
                // conflicting stored row untouched. The slot for the skipped entity in the
                // returned id list is then -1 rather than a rowid.
                return "INSERT OR IGNORE INTO `fiscal_year` (`id`,`created`,`modified`,`year`,`complete`,`closed`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind( final androidx.sqlite.db.SupportSQLiteStatement statement,
                    final FiscalYearEntity entity) {
                // Binding order must match the replace adapter and the shared column list;
                // changing one without the others shifts values into the wrong columns.
                statement.bindLong(1, entity.getId());
                final Long _tmp = Converters.dateToTimestamp(entity.getCreated());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                final Long _tmp_1 = Converters.dateToTimestamp(entity.getModified());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
                statement.bindLong(4, entity.getYear());
                final int _tmp_2 = entity.isComplete() ? 1 : 0;
                statement.bindLong(5, _tmp_2);
                final int _tmp_3 = entity.isClosed() ? 1 : 0;
                statement.bindLong(6, _tmp_3);
            }
        };
        this.__updateAdapterOfFiscalYearEntity = new androidx.room.EntityDeletionOrUpdateAdapter<FiscalYearEntity>(__db) {
            @Override
            public String createQuery() {
                // The id appears twice. Placeholder 1 is the value written to the id column and
                // placeholder 7 picks the row in the WHERE clause. OR ABORT makes a constraint
                // failure stop this statement with an exception instead of replacing or skipping.
                return "UPDATE OR ABORT `fiscal_year` SET `id` = ?,`created` = ?,`modified` = ?,`year` = ?,`complete` = ?,`closed` = ? WHERE `id` = ?";
            }

            @Override
            public void bind( final androidx.sqlite.db.SupportSQLiteStatement statement,
                    final FiscalYearEntity entity) {
                // The entity's own id is written back as the new id. Since the WHERE clause uses
                // the same id, the key of the matched row stays as it was.
                statement.bindLong(1, entity.getId());
                final Long _tmp = Converters.dateToTimestamp(entity.getCreated());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                final Long _tmp_1 = Converters.dateToTimestamp(entity.getModified());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
                // Every other column is overwritten with the entity's values, including a null
                // created or modified date. A caller that updates with a partly filled entity
                // clears whatever it left out.
                statement.bindLong(4, entity.getYear());
                final int _tmp_2 = entity.isComplete() ? 1 : 0;
                statement.bindLong(5, _tmp_2);
                final int _tmp_3 = entity.isClosed() ? 1 : 0;
                statement.bindLong(6, _tmp_3);
                // WHERE id = entity id. An entity whose id matches no row changes nothing, and
                // handle then reports 0.
                statement.bindLong(7, entity.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Takes no parameters, so one compiled statement can serve every call that clears
                // the table.
                final String _query = "DELETE FROM fiscal_year";
                return _query;
            }
        };
    }

    /**
     * Writes the whole list in one transaction and returns one rowid per entity in list order. For
     * example, two new entities with id 0 might come back as [5, 6], and an entity with id 3 that
     * replaced a stored row reports 3.
     */
    @Override
    public List<Long> upsertAll( final List<FiscalYearEntity> fiscalYearEntities) {
        // Room check that throws when this blocking call is made from inside a suspending
        // transaction, instead of letting it contend for the connection.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Each entity goes through the replace statement in turn. An exception on any of them
            // jumps straight to the finally block.
            List<Long> __result = __insertAdapterOfFiscalYearEntity.insertAndReturnIdsList(fiscalYearEntities);
            // Marking success is what makes endTransaction commit. If insertAndReturnIdsList
            // throws, this line is skipped, and every row already written in this call is rolled
            // back.
            this.__db.setTransactionSuccessful();
            return __result;
        } finally {
            // Runs on success and on failure alike, so the connection is never left inside an open
            // transaction.
            this.__db.endTransaction();
        }
    }

    /**
     * Same transaction pattern as upsertAll, but clashing entities are skipped rather than
     * replacing stored rows. For three entities where only the second clashes, the result is
     * [rowid, -1, rowid].
     */
    @Override
    public List<Long> insertAll(
            final List<FiscalYearEntity> fiscalYearEntities) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // A skipped entity does not fail the batch; only an error other than an ignored
            // conflict aborts it and rolls the whole list back.
            List<Long> __result = __insertAdapterOfFiscalYearEntity_1.insertAndReturnIdsList(fiscalYearEntities);
            this.__db.setTransactionSuccessful();
            return __result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns how many rows the UPDATE changed: 1 when a row with the entity's id exists, 0 when
     * none does.
     */
    @Override
    public int update(final FiscalYearEntity fiscalYearEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds this one entity into the shared UPDATE statement, runs it and passes
            // back the affected-row count.
            int __result = __updateAdapterOfFiscalYearEntity.handle(fiscalYearEntity);
            this.__db.setTransactionSuccessful();
            return __result;
        } finally {
            this.__db.endTransaction();
        }
    }

    // Runs the base implementation inside a single transaction.
    @Override
    public List<Long> insertMissingCodes(final Set<Integer> years) {
        this.__db.beginTransaction();
        try {
            List<Long> __result = super.insertMissingCodes(years);
            // Every insert the base method makes is committed together here. An exception from it
            // skips this line, so endTransaction rolls all of those inserts back.
            this.__db.setTransactionSuccessful();
            return __result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * LiveData over the whole table in ascending year order. For example, stored years 2021, 2019
     * and 2020 arrive as 2019, 2020, 2021. The value is recomputed after writes to fiscal_year.
     */
    @Override
    public LiveData<List<FiscalYearEntity>> observeAll() {
        final String _sql = "SELECT * FROM fiscal_year ORDER BY year ASC";
        // The query takes no arguments. It is acquired once and kept for as long as the LiveData
        // exists, because the callable re-runs this same statement on every invalidation.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        // Only changes to fiscal_year trigger a re-run. false means the query is not wrapped in a
        // transaction, and each run delivers a new list built by call().
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"fiscal_year"}, false, new Callable<List<FiscalYearEntity>>() {
            @Override
            public List<FiscalYearEntity> call() {
                // Opens the cursor with no cancellation signal, so a started run reads every
                // matching row.
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run. A missing column throws
                    // here instead of silently reading the wrong field.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                    final int _cursorIndexOfYear = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfComplete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
                    final int _cursorIndexOfClosed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
                    // Sized to the row count up front. An empty table yields an empty list, never
                    // null.
                    final List<FiscalYearEntity> _result = new ArrayList<FiscalYearEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FiscalYearEntity _item;
                        _item = new FiscalYearEntity();
                        // The id is read as a primitive long and is never null for a stored row,
                        // so no null check is needed, unlike the two date columns.
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final Long _tmp;
                        // NULL is checked first because getLong cannot report NULL. A missing date
                        // therefore reaches Converters as a null Long instead of a number.
                        if (_cursor.isNull(_cursorIndexOfCreated)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCreated);
                        }
                        final Date _tmpCreated;
                        _tmpCreated = Converters.fromTimestamp(_tmp);
                        _item.setCreated(_tmpCreated);
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfModified)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
                        }
                        final Date _tmpModified;
                        _tmpModified = Converters.fromTimestamp(_tmp_1);
                        _item.setModified(_tmpModified);
                        // The year is read with getInt, so the value round-trips only while it
                        // fits an int. The adapters wrote it with bindLong from the same getter.
                        final int _tmpYear;
                        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                        _item.setYear(_tmpYear);
                        final boolean _tmpComplete;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                        // Any stored nonzero value, such as 2, reads as true; only 0 reads as
                        // false.
                        _tmpComplete = _tmp_2 != 0;
                        _item.setComplete(_tmpComplete);
                        final boolean _tmpClosed;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfClosed);
                        _tmpClosed = _tmp_3 != 0;
                        _item.setClosed(_tmpClosed);
                        // Each row becomes a new entity, so every emission carries objects
                        // separate from the previous one's.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement must stay open because the
                    // next invalidation runs it again.
                    _cursor.close();
                }
            }

            // The statement goes back to Room's pool only when this callable is finalized, that
            // is, once the LiveData that owns it is no longer reachable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking counterpart of observeAll: it runs once on the calling thread and returns a
     * snapshot that does not follow later writes.
     */
    @Override
    public List<FiscalYearEntity> getAll() {
        final String _sql = "SELECT * FROM fiscal_year ORDER BY year ASC";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
            final int _cursorIndexOfYear = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfComplete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfClosed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
            // An empty table gives an empty list; callers do not need a null check.
            final List<FiscalYearEntity> _result = new ArrayList<FiscalYearEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FiscalYearEntity _item;
                _item = new FiscalYearEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreated);
                }
                final Date _tmpCreated;
                _tmpCreated = Converters.fromTimestamp(_tmp);
                _item.setCreated(_tmpCreated);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfModified)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
                }
                final Date _tmpModified;
                _tmpModified = Converters.fromTimestamp(_tmp_1);
                _item.setModified(_tmpModified);
                final int _tmpYear;
                _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                _item.setYear(_tmpYear);
                final boolean _tmpComplete;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                _tmpComplete = _tmp_2 != 0;
                _item.setComplete(_tmpComplete);
                final boolean _tmpClosed;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfClosed);
                _tmpClosed = _tmp_3 != 0;
                _item.setClosed(_tmpClosed);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the statement keeps the order the LiveData
            // variants also follow. Here both happen at once, because nothing reuses the statement
            // after this call.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like observeAll, but only rows whose year is above 2019. A stored 2019 is left out, while
     * 2020 and later arrive in ascending order, for example 2020, 2021.
     */
    @Override
    public LiveData<List<FiscalYearEntity>> observeAllVisible() {
        // The bound on year is written into the SQL text, so it is compared in the database and no
        // argument is bound.
        final String _sql = "SELECT * FROM fiscal_year WHERE year > 2019 ORDER BY year ASC";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        // Invalidation is per table, so a write to any year, including one at or below 2019,
        // re-runs this query.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"fiscal_year"}, false, new Callable<List<FiscalYearEntity>>() {
            @Override
            public List<FiscalYearEntity> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                    final int _cursorIndexOfYear = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfComplete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
                    final int _cursorIndexOfClosed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
                    // Stays empty while no year above 2019 is stored.
                    final List<FiscalYearEntity> _result = new ArrayList<FiscalYearEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FiscalYearEntity _item;
                        _item = new FiscalYearEntity();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCreated)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCreated);
                        }
                        final Date _tmpCreated;
                        _tmpCreated = Converters.fromTimestamp(_tmp);
                        _item.setCreated(_tmpCreated);
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfModified)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
                        }
                        final Date _tmpModified;
                        _tmpModified = Converters.fromTimestamp(_tmp_1);
                        _item.setModified(_tmpModified);
                        final int _tmpYear;
                        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                        _item.setYear(_tmpYear);
                        final boolean _tmpComplete;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                        _tmpComplete = _tmp_2 != 0;
                        _item.setComplete(_tmpComplete);
                        final boolean _tmpClosed;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfClosed);
                        _tmpClosed = _tmp_3 != 0;
                        _item.setClosed(_tmpClosed);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Only rows stored with complete = 1 and a non-null modified timestamp are included, in the
     * default ascending year order. A row marked complete but with modified NULL is left out, as
     * is every incomplete row.
     */
    @Override
    public LiveData<List<FiscalYearEntity>> observeAllByYear() {
        // complete = 1 matches exactly the value the adapters write for true, so rows written
        // through this class are filtered as expected.
        final String _sql = "SELECT * FROM fiscal_year WHERE complete = 1 AND modified IS NOT NULL ORDER BY year";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"fiscal_year"}, false, new Callable<List<FiscalYearEntity>>() {
            @Override
            public List<FiscalYearEntity> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                    final int _cursorIndexOfYear = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfComplete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
                    final int _cursorIndexOfClosed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
                    final List<FiscalYearEntity> _result = new ArrayList<FiscalYearEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FiscalYearEntity _item;
                        _item = new FiscalYearEntity();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCreated)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCreated);
                        }
                        final Date _tmpCreated;
                        _tmpCreated = Converters.fromTimestamp(_tmp);
                        _item.setCreated(_tmpCreated);
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfModified)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
                        }
                        final Date _tmpModified;
                        _tmpModified = Converters.fromTimestamp(_tmp_1);
                        // Given the WHERE clause, modified is set on every row this query returns.
                        _item.setModified(_tmpModified);
                        final int _tmpYear;
                        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                        _item.setYear(_tmpYear);
                        final boolean _tmpComplete;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                        _tmpComplete = _tmp_2 != 0;
                        _item.setComplete(_tmpComplete);
                        final boolean _tmpClosed;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfClosed);
                        _tmpClosed = _tmp_3 != 0;
                        _item.setClosed(_tmpClosed);
                        _result.add(_item);
                    }
                    // Empty when no stored year is both complete and modified.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking read of rows whose closed flag is 0, ascending by year. A row written with closed
     * true, stored as 1, is skipped.
     */
    @Override
    public List<FiscalYearEntity> getAllNow() {
        // closed = 0 matches the value the adapters write for false; the complete flag plays no
        // part in this filter.
        final String _sql = "SELECT * FROM fiscal_year WHERE closed = 0 ORDER BY year ASC";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
            final int _cursorIndexOfYear = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfComplete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfClosed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
            // An empty result, for example when every stored year is closed, gives an empty list.
            final List<FiscalYearEntity> _result = new ArrayList<FiscalYearEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FiscalYearEntity _item;
                _item = new FiscalYearEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreated);
                }
                final Date _tmpCreated;
                _tmpCreated = Converters.fromTimestamp(_tmp);
                _item.setCreated(_tmpCreated);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfModified)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
                }
                final Date _tmpModified;
                _tmpModified = Converters.fromTimestamp(_tmp_1);
                _item.setModified(_tmpModified);
                final int _tmpYear;
                _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                _item.setYear(_tmpYear);
                final boolean _tmpComplete;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                _tmpComplete = _tmp_2 != 0;
                _item.setComplete(_tmpComplete);
                final boolean _tmpClosed;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfClosed);
                _tmpClosed = _tmp_3 != 0;
                _item.setClosed(_tmpClosed);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released here because the statement served only this one call.
            _statement.release();
        }
    }

    /**
     * Observes the single row for one year. The value is null while no such row exists and turns
     * into the row once one is inserted with that year.
     */
    @Override
    public LiveData<FiscalYearEntity> observeByCode(final int year) {
        final String _sql = "SELECT * FROM fiscal_year WHERE year = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The year is bound once, before the LiveData exists. Every re-run reuses this bound
        // statement, so the LiveData always follows this one year.
        _statement.bindLong(_argIndex, year);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"fiscal_year"}, false, new Callable<FiscalYearEntity>() {
            @Override
            public FiscalYearEntity call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                    final int _cursorIndexOfYear = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfComplete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
                    final int _cursorIndexOfClosed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
                    final FiscalYearEntity _result;
                    // Only the first cursor row is mapped. The query has no ORDER BY, so if
                    // several rows share the year, which one is returned is left to SQLite.
                    if (_cursor.moveToFirst()) {
                        _result = new FiscalYearEntity();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCreated)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCreated);
                        }
                        final Date _tmpCreated;
                        _tmpCreated = Converters.fromTimestamp(_tmp);
                        _result.setCreated(_tmpCreated);
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfModified)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
                        }
                        final Date _tmpModified;
                        _tmpModified = Converters.fromTimestamp(_tmp_1);
                        _result.setModified(_tmpModified);
                        final int _tmpYear;
                        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                        _result.setYear(_tmpYear);
                        final boolean _tmpComplete;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                        _tmpComplete = _tmp_2 != 0;
                        _result.setComplete(_tmpComplete);
                        final boolean _tmpClosed;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfClosed);
                        _tmpClosed = _tmp_3 != 0;
                        _result.setClosed(_tmpClosed);
                    } else {
                        // No matching row leaves the value null, and observers must handle that
                        // case.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking lookup by year; it returns null when no row has that year.
     */
    @Override
    public FiscalYearEntity getByCode(final int year) {
        final String _sql = "SELECT * FROM fiscal_year WHERE year = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound as a long from the int parameter, so any int year is matched exactly, for example
        // 2022 against a stored 2022.
        _statement.bindLong(_argIndex, year);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
            final int _cursorIndexOfYear = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfComplete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfClosed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
            final FiscalYearEntity _result;
            // At most one row is turned into an entity; any further rows with the same year are
            // ignored.
            if (_cursor.moveToFirst()) {
                _result = new FiscalYearEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreated);
                }
                final Date _tmpCreated;
                _tmpCreated = Converters.fromTimestamp(_tmp);
                _result.setCreated(_tmpCreated);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfModified)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
                }
                final Date _tmpModified;
                _tmpModified = Converters.fromTimestamp(_tmp_1);
                _result.setModified(_tmpModified);
                final int _tmpYear;
                _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                _result.setYear(_tmpYear);
                final boolean _tmpComplete;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                _tmpComplete = _tmp_2 != 0;
                _result.setComplete(_tmpComplete);
                final boolean _tmpClosed;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfClosed);
                _tmpClosed = _tmp_3 != 0;
                _result.setClosed(_tmpClosed);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released after the cursor is closed, since nothing reuses this statement.
            _statement.release();
        }
    }

    /**
     * Same single-row mapping as observeByCode, but keyed on the id column instead of year.
     */
    @Override
    public LiveData<FiscalYearEntity> observeById(final long id) {
        final String _sql = "SELECT * FROM fiscal_year WHERE id = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound once; later invalidations re-run the lookup for this same id.
        _statement.bindLong(_argIndex, id);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"fiscal_year"}, false, new Callable<FiscalYearEntity>() {
            @Override
            public FiscalYearEntity call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                    final int _cursorIndexOfYear = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfComplete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
                    final int _cursorIndexOfClosed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
                    final FiscalYearEntity _result;
                    if (_cursor.moveToFirst()) {
                        _result = new FiscalYearEntity();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCreated)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCreated);
                        }
                        final Date _tmpCreated;
                        _tmpCreated = Converters.fromTimestamp(_tmp);
                        _result.setCreated(_tmpCreated);
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfModified)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
                        }
                        final Date _tmpModified;
                        _tmpModified = Converters.fromTimestamp(_tmp_1);
                        _result.setModified(_tmpModified);
                        final int _tmpYear;
                        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                        _result.setYear(_tmpYear);
                        final boolean _tmpComplete;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                        _tmpComplete = _tmp_2 != 0;
                        _result.setComplete(_tmpComplete);
                        final boolean _tmpClosed;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfClosed);
                        _tmpClosed = _tmp_3 != 0;
                        _result.setClosed(_tmpClosed);
                    } else {
                        // Null while no row has this id, for example after that row has been
                        // replaced under a new key or deleted.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking read of one row by id; it returns null when the id is not stored.
     */
    @Override
    public FiscalYearEntity getById(final long id) {
        final String _sql = "SELECT * FROM fiscal_year WHERE id = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
            final int _cursorIndexOfYear = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfComplete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfClosed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
            final FiscalYearEntity _result;
            // The id column is the row key used by update(), so at most one row is expected here.
            if (_cursor.moveToFirst()) {
                _result = new FiscalYearEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreated);
                }
                final Date _tmpCreated;
                _tmpCreated = Converters.fromTimestamp(_tmp);
                _result.setCreated(_tmpCreated);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfModified)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
                }
                final Date _tmpModified;
                _tmpModified = Converters.fromTimestamp(_tmp_1);
                _result.setModified(_tmpModified);
                final int _tmpYear;
                _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                _result.setYear(_tmpYear);
                final boolean _tmpComplete;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                _tmpComplete = _tmp_2 != 0;
                _result.setComplete(_tmpComplete);
                final boolean _tmpClosed;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfClosed);
                _tmpClosed = _tmp_3 != 0;
                _result.setClosed(_tmpClosed);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Observes the highest year whose complete flag is 0. With 2021 complete, 2022 incomplete and
     * 2023 complete, the value is the 2022 row. Rows are not filtered on closed.
     */
    @Override
    public LiveData<FiscalYearEntity> observeLatest() {
        // DESC with LIMIT 1 keeps just the top incomplete year. If two rows share that year, which
        // one is returned is left to SQLite.
        final String _sql = "SELECT * FROM fiscal_year WHERE complete = 0 ORDER BY year DESC LIMIT 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"fiscal_year"}, false, new Callable<FiscalYearEntity>() {
            @Override
            public FiscalYearEntity call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                    final int _cursorIndexOfYear = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfComplete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
                    final int _cursorIndexOfClosed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
                    final FiscalYearEntity _result;
                    // The query returns at most one row, so moveToFirst is the only step needed.
                    if (_cursor.moveToFirst()) {
                        _result = new FiscalYearEntity();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCreated)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCreated);
                        }
                        final Date _tmpCreated;
                        _tmpCreated = Converters.fromTimestamp(_tmp);
                        _result.setCreated(_tmpCreated);
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfModified)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
                        }
                        final Date _tmpModified;
                        _tmpModified = Converters.fromTimestamp(_tmp_1);
                        _result.setModified(_tmpModified);
                        final int _tmpYear;
                        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                        _result.setYear(_tmpYear);
                        final boolean _tmpComplete;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                        _tmpComplete = _tmp_2 != 0;
                        _result.setComplete(_tmpComplete);
                        final boolean _tmpClosed;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfClosed);
                        _tmpClosed = _tmp_3 != 0;
                        _result.setClosed(_tmpClosed);
                    } else {
                        // Null when every stored year is complete or the table is empty.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking read of the row with the smallest year, whatever its complete or closed flags; it
     * returns null on an empty table.
     */
    @Override
    public FiscalYearEntity getFirst() {
        // ASC with LIMIT 1 keeps just the earliest year. For stored 2021, 2019 and 2020 the result
        // is the 2019 row.
        final String _sql = "SELECT * FROM fiscal_year ORDER BY year ASC LIMIT 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
            final int _cursorIndexOfYear = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfComplete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfClosed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
            final FiscalYearEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new FiscalYearEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreated);
                }
                final Date _tmpCreated;
                _tmpCreated = Converters.fromTimestamp(_tmp);
                _result.setCreated(_tmpCreated);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfModified)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
                }
                final Date _tmpModified;
                _tmpModified = Converters.fromTimestamp(_tmp_1);
                _result.setModified(_tmpModified);
                final int _tmpYear;
                _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                _result.setYear(_tmpYear);
                final boolean _tmpComplete;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                _tmpComplete = _tmp_2 != 0;
                _result.setComplete(_tmpComplete);
                final boolean _tmpClosed;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfClosed);
                _tmpClosed = _tmp_3 != 0;
                _result.setClosed(_tmpClosed);
            } else {
                _result = null;
            }
            // Null only when the table holds no rows at all.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking read of the row with the largest year, whatever its flags. Unlike observeLatest, it
     * does not skip complete rows: with 2022 incomplete and 2023 complete, this returns 2023 while
     * observeLatest yields 2022.
     */
    @Override
    public FiscalYearEntity getLast() {
        // DESC with LIMIT 1 keeps just the latest year; an empty table gives no row.
        final String _sql = "SELECT * FROM fiscal_year ORDER BY year DESC LIMIT 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
            final int _cursorIndexOfYear = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfComplete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfClosed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
            final FiscalYearEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new FiscalYearEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreated);
                }
                final Date _tmpCreated;
                _tmpCreated = Converters.fromTimestamp(_tmp);
                _result.setCreated(_tmpCreated);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfModified)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
                }
                final Date _tmpModified;
                _tmpModified = Converters.fromTimestamp(_tmp_1);
                _result.setModified(_tmpModified);
                final int _tmpYear;
                _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                _result.setYear(_tmpYear);
                final boolean _tmpComplete;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                _tmpComplete = _tmp_2 != 0;
                _result.setComplete(_tmpComplete);
                final boolean _tmpClosed;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfClosed);
                _tmpClosed = _tmp_3 != 0;
                _result.setClosed(_tmpClosed);
            } else {
                // Null only when the table is empty.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released together with the cursor, as this blocking read has no later re-run.
            _statement.release();
        }
    }
}
