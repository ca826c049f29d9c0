/*
 * Implements PrivateCategoryDao on a Room database. Each entity is bound to SQL parameters column
 * by column for writes and rebuilt from a cursor for reads, with Converters handling the modified
 * date and the type enum in both directions. Writes run inside a transaction that ends in a
 * finally block, so a failure rolls back instead of leaving partial rows. incrementUsageCount
 * wraps the inherited read-modify-write in one transaction, and getAllLive returns LiveData that
 * reruns its query whenever the private_category table is reported changed.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.storage.db.local.Converters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class PrivateCategoryDaoImpl extends PrivateCategoryDao {
  /**
   * Every query, transaction and adapter in this class uses this one database.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for each insert; it compiles the INSERT below and
   * calls bind for each entity.
   */
  private final EntityInsertionAdapter<PrivateCategoryEntity> __insertionAdapterOfPrivateCategoryEntity;

  private final EntityDeletionOrUpdateAdapter<PrivateCategoryEntity> __updateAdapterOfPrivateCategoryEntity;

  public PrivateCategoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrivateCategoryEntity = new EntityInsertionAdapter<PrivateCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity whose id was never set is inserted
        // without an explicit key. OR REPLACE overwrites an existing row with the same key instead
        // of failing.
        return "INSERT OR REPLACE INTO `private_category` (`id`,`modified`,`deleted`,`code`,`usage_count`,`name`,`tags`,`description`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrivateCategoryEntity value) {
        // Placeholders are numbered from 1 in the column order of the query above, so the bind
        // positions and that column list must change together.
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        // Stored as the wall-clock millis from Converters.dateToLong; a null date, or one that
        // fails to parse, is written as NULL.
        _tmp = Converters.dateToLong(value.getModified());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final int _tmp_1;
        // SQLite has no boolean type, so deleted is stored as 1 or 0 and read back as true when
        // nonzero.
        _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        // Null strings take the bindNull branch, so bindString is only ever called with a value.
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        // usage_count has no null branch and is bound directly as a number.
        stmt.bindLong(5, value.getUsageCount());
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getTags() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTags());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        final Integer _tmp_2;
        // The enum is bound as the integer from getValue, and a null type is stored as NULL.
        _tmp_2 = Converters.privateCategoryTypeToInteger(value.getType());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
      }
    };
    // The update adapter is built the same way; its handle call returns how many rows the UPDATE
    // changed.
    this.__updateAdapterOfPrivateCategoryEntity = new EntityDeletionOrUpdateAdapter<PrivateCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement. The tenth placeholder is the
        // WHERE key, so the id is bound twice and a row is matched only by its current id.
        return "UPDATE OR ABORT `private_category` SET `id` = ?,`modified` = ?,`deleted` = ?,`code` = ?,`usage_count` = ?,`name` = ?,`tags` = ?,`description` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrivateCategoryEntity value) {
        stmt.bindLong(1, value.getId());
        final Long _tmp;
        _tmp = Converters.dateToLong(value.getModified());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        stmt.bindLong(5, value.getUsageCount());
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getTags() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTags());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        final Integer _tmp_2;
        _tmp_2 = Converters.privateCategoryTypeToInteger(value.getType());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        // This is the same id as position 1; if no row has it, nothing is updated and handle
        // reports 0.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public List<Long> insertAll(final List<PrivateCategoryEntity> categories) {
    __db.assertNotSuspendingTransaction();
    // All rows go in under one transaction: either every entity is written or, if any insert
    // throws, endTransaction rolls all of them back.
    __db.beginTransaction();
    try {
      // Returns one row id per entity, in the order of the input list.
      List<Long> _result = __insertionAdapterOfPrivateCategoryEntity.insertAndReturnIdsList(categories);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure; without setTransactionSuccessful first, the transaction
      // is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PrivateCategoryEntity category) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed, which becomes the method result; 0 means no row
      // had the entity's id.
      _total += __updateAdapterOfPrivateCategoryEntity.handle(category);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PrivateCategoryEntity> findByType(final PrivateCategoryEntity.Type type) {
    // Soft-deleted rows are left out, since only rows with deleted = 0 match.
    final String _sql = "SELECT * FROM private_category WHERE type = ? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Integer _tmp;
    _tmp = Converters.privateCategoryTypeToInteger(type);
    // A null type binds NULL, and in SQL type = NULL is never true, so findByType(null) returns an
    // empty list.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    // A blocking query on the calling thread; all rows are read before the cursor is closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so SELECT * may return them in any order, and a missing column
      // throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Sized to the row count so the list need not grow while rows are added.
      final List<PrivateCategoryEntity> _result = new ArrayList<PrivateCategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PrivateCategoryEntity _item;
        _item = new PrivateCategoryEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Date _tmpModified;
        final Long _tmp_1;
        // A NULL modified column stays null and longToDate returns null for it, so the entity's
        // date is null too.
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
        _item.setCode(_cursor.getString(_cursorIndexOfCode));
        _item.setUsageCount(_cursor.getInt(_cursorIndexOfUsageCount));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setTags(_cursor.getString(_cursorIndexOfTags));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        final PrivateCategoryEntity.Type _tmpType;
        final Integer _tmp_3;
        // A NULL type column becomes a null enum rather than being passed to forInt.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfType);
        }
        _tmpType = Converters.integerToPrivateCategoryType(_tmp_3);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the pooled statement released even when reading throws, so
      // neither is left open.
      _statement.release();
    }
  }

  @Override
  public PrivateCategoryEntity findById(final long id) {
    // There is no deleted filter here, so a soft-deleted category is still returned;
    // incrementUsageCount relies on this lookup.
    final String _sql = "SELECT * FROM private_category WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final PrivateCategoryEntity _result;
      // Only the first row is read, and any further rows with the same id are ignored.
      if(_cursor.moveToFirst()) {
        _result = new PrivateCategoryEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Date _tmpModified;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfModified);
        }
        _tmpModified = Converters.longToDate(_tmp);
        _result.setModified(_tmpModified);
        final boolean _tmpDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_1 != 0;
        _result.setDeleted(_tmpDeleted);
        _result.setCode(_cursor.getString(_cursorIndexOfCode));
        _result.setUsageCount(_cursor.getInt(_cursorIndexOfUsageCount));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setTags(_cursor.getString(_cursorIndexOfTags));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        final PrivateCategoryEntity.Type _tmpType;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfType);
        }
        _tmpType = Converters.integerToPrivateCategoryType(_tmp_2);
        _result.setType(_tmpType);
      } else {
        // No matching row gives null, which incrementUsageCount turns into -1.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int incrementUsageCount(final long id) {
    // The inherited method calls findById and then update. Update's own begin and end nest inside
    // this transaction, so the read and the write commit together or not at all.
    __db.beginTransaction();
    try {
      int _result = super.incrementUsageCount(id);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<PrivateCategoryEntity>> getAllLive() {
    // Returns active categories only, sorted by name ignoring letter case, so apple comes before
    // Banana.
    final String _sql = "SELECT * FROM private_category WHERE deleted = 0 ORDER BY name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches private_category and reruns the Callable after each change; false means
    // the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"private_category"}, false, new Callable<List<PrivateCategoryEntity>>() {
      @Override
      public List<PrivateCategoryEntity> call() throws Exception {
        // Runs on each refresh. Unlike the one-shot queries, it does not release the statement,
        // because later refreshes reuse it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<PrivateCategoryEntity> _result = new ArrayList<PrivateCategoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PrivateCategoryEntity _item;
            _item = new PrivateCategoryEntity();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final Date _tmpModified;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfModified);
            }
            _tmpModified = Converters.longToDate(_tmp);
            _item.setModified(_tmpModified);
            final boolean _tmpDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_1 != 0;
            _item.setDeleted(_tmpDeleted);
            _item.setCode(_cursor.getString(_cursorIndexOfCode));
            _item.setUsageCount(_cursor.getInt(_cursorIndexOfUsageCount));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setTags(_cursor.getString(_cursorIndexOfTags));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            final PrivateCategoryEntity.Type _tmpType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfType);
            }
            _tmpType = Converters.integerToPrivateCategoryType(_tmp_2);
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared statement is returned to the pool only when this Callable is finalized, once no
      // further refresh can run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
