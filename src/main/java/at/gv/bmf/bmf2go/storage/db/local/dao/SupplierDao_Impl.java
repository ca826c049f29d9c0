/*
 * Implements SupplierDao for Room against the supplier table. Each read binds its arguments into a
 * pooled RoomSQLiteQuery, runs it, and maps every cursor row into a SupplierEntity, converting
 * timestamps through Converters and the deleted flag from 0 or 1. Writes go through an insert
 * adapter and an update adapter built in the constructor, and each write call runs in its own
 * transaction. incrementUsage and upsert run the base-class logic inside an outer transaction, so
 * their read and write commit together, with the inner insert or update transaction nested in it.
 * The two LiveData reads re-run their query whenever the invalidation tracker reports a change to
 * supplier.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.storage.db.local.Converters;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds only final references set in the constructor. Every query acquires and releases its own
 * statement, so an instance keeps no per-call state.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SupplierDao_Impl extends SupplierDao {
  // Supplies the cursors, the transactions and the invalidation tracker used by the LiveData
  // reads.
  private final RoomDatabase __db;

  // Shared by insert and insertAll; its SQL and its parameter binding are defined in the
  // constructor.
  private final androidx.room.EntityInsertionAdapter<SupplierEntity> __insertionAdapterOfSupplierEntity;

  // Used by update; handle returns how many rows matched the entity's id.
  private final androidx.room.EntityDeletionOrUpdateAdapter<SupplierEntity> __updateAdapterOfSupplierEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSupplier;

  public SupplierDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // bind fills parameters 1 to 6 by position, so the order of the bind calls must match the
    // column list in createQuery.
    this.__insertionAdapterOfSupplierEntity = new androidx.room.EntityInsertionAdapter<SupplierEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes any row that conflicts on a unique key, such as the same id,
        // and writes the new one. nullif turns an id of 0 into NULL, so an entity that has not
        // been saved is not stored with id 0.
        return "INSERT OR REPLACE INTO `supplier` (`id`,`created`,`modified`,`deleted`,`name`,`usage_count`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          SupplierEntity entity) {
        // The raw id is bound here; the nullif in the SQL handles the 0 case.
        statement.bindLong(1, entity.getId());
        final Long _tmp;
        // Dates are stored as longs through Converters. A null converted value is bound as SQL
        // NULL rather than as a number.
        _tmp = Converters.dateToLong(entity.getCreated());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToLong(entity.getModified());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        final int _tmp_2;
        // The boolean is stored as 1 or 0, which the deleted = 0 filters in the queries below
        // compare against.
        _tmp_2 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        // A null name goes through bindNull, because bindString takes a non-null value.
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        statement.bindLong(6, entity.getUsageCount());
      }
    };
    // Binds the same six columns in the same order as the insert adapter, then the id again at
    // position 7 for the WHERE clause.
    this.__updateAdapterOfSupplierEntity = new androidx.room.EntityDeletionOrUpdateAdapter<SupplierEntity>(__db) {
      @Override
      public String createQuery() {
        // Setting id to the entity's own id leaves the key unchanged. OR ABORT fails the statement
        // on a constraint conflict instead of replacing rows, and when no row has the id, nothing
        // changes.
        return "UPDATE OR ABORT `supplier` SET `id` = ?,`created` = ?,`modified` = ?,`deleted` = ?,`name` = ?,`usage_count` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          SupplierEntity entity) {
        statement.bindLong(1, entity.getId());
        final Long _tmp;
        _tmp = Converters.dateToLong(entity.getCreated());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToLong(entity.getModified());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        statement.bindLong(6, entity.getUsageCount());
        // This id selects which row is rewritten; a row is found only if the entity carries its
        // stored id.
        statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAllSupplier = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM supplier";
        return _query;
      }
    };
  }

  // setTransactionSuccessful() sits after the write and before the return, so it is skipped when the write throws. endTransaction() in
  // finally runs either way.
  @Override
  public long insert(final SupplierEntity row) {
    // Room's check that this blocking call is not made from inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row. When OR REPLACE hits an existing id, that same id
      // comes back.
      final long _result = __insertionAdapterOfSupplierEntity.insertAndReturnId(row);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<SupplierEntity> rows) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in within one transaction, so a failure on any row leaves none inserted. The
      // ids come back in the order of rows.
      final List<Long> _result = __insertionAdapterOfSupplierEntity.insertAndReturnIdsList(rows);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SupplierEntity row) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Stays 0 when no row has the entity's id, which lets callers tell a missing row apart from
      // a successful update (1).
      int _total = 0;
      _total += __updateAdapterOfSupplierEntity.handle(row);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // The base method's read of the current count and its update both run between beginTransaction() and endTransaction(). If
  // either throws, setTransactionSuccessful() is skipped.
  @Override
  public int incrementUsage(final long id) {
    // No assertNotSuspendingTransaction here; the getById and update calls inside the base method
    // each make that check themselves.
    __db.beginTransaction();
    try {
      // update opens a nested transaction inside this one, and its changes become permanent only
      // when this outer transaction is marked successful. Example: a row with usage_count 4 is
      // stored with 5, and the result is 1.
      final int _result = super.incrementUsage(id);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The base upsert's name lookup and its possible insert both happen inside this one beginTransaction() and endTransaction()
  // pair.
  @Override
  public long upsert(final SupplierEntity s) {
    __db.beginTransaction();
    try {
      // getActiveByName compares names without regard to case and skips deleted rows. With a live
      // "Acme" at id 7, upserting "ACME" returns 7 and inserts nothing. If that row is deleted, a
      // new row is inserted and its id is returned.
      final long _result = super.upsert(s);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SupplierEntity> getAll() {
    // Soft-deleted rows are excluded. With no ORDER BY, the row order is whatever SQLite produces.
    final String _sql = "SELECT * FROM supplier WHERE deleted = 0";
    // Acquires a pooled query with no arguments; release() in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks any of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
      // Sized to the row count up front, so the list does not grow while rows are added.
      final List<SupplierEntity> _result = new ArrayList<SupplierEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SupplierEntity _item;
        _item = new SupplierEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Date _tmpCreated;
        final Long _tmp;
        // Checking isNull first passes null to Converters.longToDate. Otherwise getLong would read
        // a NULL column as 0.
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreated);
        }
        _tmpCreated = Converters.longToDate(_tmp);
        _item.setCreated(_tmpCreated);
        final Date _tmpModified;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
        }
        _tmpModified = Converters.longToDate(_tmp_1);
        _item.setModified(_tmpModified);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        // Any non-zero value counts as deleted, which is the reverse of the 1 or 0 the adapters
        // write.
        _tmpDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpDeleted);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpUsageCount;
        // The usage count is read as an int, matching the int the adapters bind.
        _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
        _item.setUsageCount(_tmpUsageCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees both even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<SupplierEntity>> getAllLive() {
    // Same SQL as getAllSorted, but the result is delivered through LiveData instead of being
    // returned directly.
    final String _sql = "SELECT * FROM supplier WHERE deleted = 0 ORDER BY name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the supplier table and calls call() again after each change to it. The
    // false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"supplier"}, false, new Callable<List<SupplierEntity>>() {
      @Override
      public List<SupplierEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
          final List<SupplierEntity> _result = new ArrayList<SupplierEntity>(_cursor.getCount());
          // Each run builds a new list, so observers receive a fresh list after every change
          // rather than an edited one.
          while (_cursor.moveToNext()) {
            final SupplierEntity _item;
            _item = new SupplierEntity();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final Date _tmpCreated;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreated);
            }
            _tmpCreated = Converters.longToDate(_tmp);
            _item.setCreated(_tmpCreated);
            final Date _tmpModified;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
            }
            _tmpModified = Converters.longToDate(_tmp_1);
            _item.setModified(_tmpModified);
            final boolean _tmpDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_2 != 0;
            _item.setDeleted(_tmpDeleted);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpUsageCount;
            _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
            _item.setUsageCount(_tmpUsageCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays open for the next
          // re-run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every re-run shares the statement, so it is released only when the callable is
        // finalized, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public List<SupplierEntity> getAllSorted() {
    // COLLATE NOCASE puts "apple" before "Banana", where plain binary order would put the
    // uppercase name first.
    final String _sql = "SELECT * FROM supplier WHERE deleted = 0 ORDER BY name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
      final List<SupplierEntity> _result = new ArrayList<SupplierEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SupplierEntity _item;
        _item = new SupplierEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Date _tmpCreated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreated);
        }
        _tmpCreated = Converters.longToDate(_tmp);
        _item.setCreated(_tmpCreated);
        final Date _tmpModified;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
        }
        _tmpModified = Converters.longToDate(_tmp_1);
        _item.setModified(_tmpModified);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpDeleted);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpUsageCount;
        _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
        _item.setUsageCount(_tmpUsageCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SupplierEntity getById(final long id) {
    // There is no deleted filter, so a soft-deleted supplier is still returned by id, with
    // isDeleted() true.
    final String _sql = "SELECT * FROM supplier WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
      final SupplierEntity _result;
      // Only the first row is read. When no row has this id, the result is null.
      if (_cursor.moveToFirst()) {
        _result = new SupplierEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Date _tmpCreated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreated);
        }
        _tmpCreated = Converters.longToDate(_tmp);
        _result.setCreated(_tmpCreated);
        final Date _tmpModified;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
        }
        _tmpModified = Converters.longToDate(_tmp_1);
        _result.setModified(_tmpModified);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _result.setDeleted(_tmpDeleted);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpUsageCount;
        _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
        _result.setUsageCount(_tmpUsageCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SupplierEntity getByName(final String name) {
    // Matches names without regard to case and includes deleted rows. If several rows share a
    // name, the first one the query returns is used.
    final String _sql = "SELECT * FROM supplier WHERE name = ? COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and name = NULL is never true in SQL, so the result is then null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
      final SupplierEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new SupplierEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Date _tmpCreated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreated);
        }
        _tmpCreated = Converters.longToDate(_tmp);
        _result.setCreated(_tmpCreated);
        final Date _tmpModified;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
        }
        _tmpModified = Converters.longToDate(_tmp_1);
        _result.setModified(_tmpModified);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _result.setDeleted(_tmpDeleted);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpUsageCount;
        _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
        _result.setUsageCount(_tmpUsageCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SupplierEntity getActiveByName(final String name) {
    // Adding deleted = 0 to the name match hides a soft-deleted supplier with the same name.
    // upsert relies on this to insert a fresh row in that case.
    final String _sql = "SELECT * FROM supplier WHERE name = ? COLLATE NOCASE AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
      final SupplierEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new SupplierEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Date _tmpCreated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreated);
        }
        _tmpCreated = Converters.longToDate(_tmp);
        _result.setCreated(_tmpCreated);
        final Date _tmpModified;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
        }
        _tmpModified = Converters.longToDate(_tmp_1);
        _result.setModified(_tmpModified);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _result.setDeleted(_tmpDeleted);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpUsageCount;
        _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
        _result.setUsageCount(_tmpUsageCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<SupplierEntity>> getTopUsed(final int count) {
    // Only suppliers that have been used and are not deleted are returned, highest count first,
    // with ties broken by name without regard to case. Example: with counts C=5, A=3 and b=3,
    // count 2 gives C, then A.
    final String _sql = "SELECT * FROM supplier WHERE usage_count > 0 AND deleted = 0 ORDER BY usage_count DESC, name COLLATE NOCASE ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // count fills the LIMIT; SQLite treats a negative limit as no limit.
    _statement.bindLong(_argIndex, count);
    // Bound once here and reused on every re-run, so later changes to count need a new LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"supplier"}, false, new Callable<List<SupplierEntity>>() {
      @Override
      public List<SupplierEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
          final List<SupplierEntity> _result = new ArrayList<SupplierEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SupplierEntity _item;
            _item = new SupplierEntity();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final Date _tmpCreated;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreated);
            }
            _tmpCreated = Converters.longToDate(_tmp);
            _item.setCreated(_tmpCreated);
            final Date _tmpModified;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
            }
            _tmpModified = Converters.longToDate(_tmp_1);
            _item.setModified(_tmpModified);
            final boolean _tmpDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_2 != 0;
            _item.setDeleted(_tmpDeleted);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpUsageCount;
            _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
            _item.setUsageCount(_tmpUsageCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released here rather than after each query, because every re-run of this LiveData reuses
        // the bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public List<SupplierEntity> searchByName(final String q) {
    // q is passed to LIKE unchanged, so any wildcards must come from the caller. For example,
    // "%ab%" matches "Cabin", while "ab" matches only a name equal to "ab" ignoring case.
    final String _sql = "SELECT * FROM supplier WHERE LOWER(name) LIKE ? AND deleted = 0 ORDER BY name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null q makes the LIKE yield NULL for every row, so the result is an empty list.
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
      final List<SupplierEntity> _result = new ArrayList<SupplierEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SupplierEntity _item;
        _item = new SupplierEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Date _tmpCreated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreated);
        }
        _tmpCreated = Converters.longToDate(_tmp);
        _item.setCreated(_tmpCreated);
        final Date _tmpModified;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
        }
        _tmpModified = Converters.longToDate(_tmp_1);
        _item.setModified(_tmpModified);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpDeleted);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpUsageCount;
        _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
        _item.setUsageCount(_tmpUsageCount);
        _result.add(_item);
      }
      // The result is an empty list, never null, when nothing matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
