/*
 * Stores customer rows in the SQLite table `customer` through Room. Every read maps each cursor
 * row onto a new CustomerEntity, and every write binds entity fields to prepared statements in a
 * fixed column order. Dates travel through Converters as nullable Long values. Most reads skip
 * rows whose deleted flag is set, but getById returns them too. Two queries return LiveData that
 * reruns whenever the customer table changes, and deleteById and saveCustomer wrap the
 * superclass's own logic in a transaction. All work goes through the one RoomDatabase and the
 * three statement holders built in the constructor.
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

import at.gv.bmf.bmf2go.storage.db.entity.CustomerEntity;
import at.gv.bmf.bmf2go.storage.db.local.Converters;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CustomerDaoImpl extends CustomerDao {
  /**
   * The database every query, adapter and transaction in this class runs against; the adapters and
   * the shared statement below are bound to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE. Both insert and insertAll share it, so they
   * follow the same id and conflict rules.
   */
  private final EntityInsertionAdapter<CustomerEntity> __insertionAdapterOfCustomerEntity;

  /**
   * Rewrites every column of the row whose id matches the entity's id; only update uses it.
   */
  private final EntityDeletionOrUpdateAdapter<CustomerEntity> __updateAdapterOfCustomerEntity;

  /**
   * Reusable statement that empties the whole table, including rows flagged as deleted.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the statement holders; no SQL runs until a method is called.
   */
  public CustomerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomerEntity = new EntityInsertionAdapter<CustomerEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity with id 0 is inserted with NULL as
        // its id, while id 42 is written as 42. OR REPLACE makes a clash on a unique key replace
        // the old row instead of failing.
        return "INSERT OR REPLACE INTO `customer` (`id`,`created`,`modified`,`deleted`,`name`,`usage_count`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CustomerEntity entity) {
        // Bind indexes must follow the column list above: 1 id, 2 created, 3 modified, 4 deleted,
        // 5 name, 6 usage_count. Reordering either side silently shifts values into the wrong
        // columns.
        statement.bindLong(1, entity.getId());
        final Long _tmp;
        // dateToLong can yield null. Checking it before binding writes SQL NULL, whereas passing a
        // null Long to bindLong would fail when it is unboxed.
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
        // The boolean is stored as the integer 0 or 1, and the readers below treat any nonzero
        // value as true.
        _tmp_2 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        // A null name is written as SQL NULL; readers get it back as null from getString.
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        statement.bindLong(6, entity.getUsageCount());
      }
    };
    this.__updateAdapterOfCustomerEntity = new EntityDeletionOrUpdateAdapter<CustomerEntity>(__db) {
      @Override
      public String createQuery() {
        // Sets all six columns, including id, for the row matched by the WHERE id. OR ABORT stops
        // the statement on a constraint violation instead of replacing rows.
        return "UPDATE OR ABORT `customer` SET `id` = ?,`created` = ?,`modified` = ?,`deleted` = ?,`name` = ?,`usage_count` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CustomerEntity entity) {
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
        // Parameter 7 is the WHERE id. Because parameter 1 carries the same value, the key is
        // rewritten to itself, and an entity whose id matches no row changes nothing.
        statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No deleted filter, so soft-deleted rows are removed as well.
        final String _query = "DELETE FROM customer";
        return _query;
      }
    };
  }

  @Override
  public List<CustomerEntity> getAll() {
    // Returns only rows with deleted = 0. With no ORDER BY, the list order is whatever SQLite
    // produces.
    final String _sql = "SELECT * FROM customer WHERE deleted = 0";
    // The query has no parameters, hence 0. The statement is returned to Room's pool in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously on the calling thread. Room rejects the call here if it is made from
    // inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. A missing column throws at
      // once instead of reading wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
      // Sized from the row count so the list does not grow while rows are added.
      final List<CustomerEntity> _result = new ArrayList<CustomerEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustomerEntity _item;
        _item = new CustomerEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpCreated;
        // A NULL created value stays null instead of becoming 0 from getLong, so longToDate
        // receives null rather than a zero timestamp.
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmpCreated = null;
        } else {
          _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        }
        _item.setCreated(Converters.longToDate(_tmpCreated));
        final Long _tmpModified;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmpModified = null;
        } else {
          _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        }
        _item.setModified(Converters.longToDate(_tmpModified));
        final boolean _tmpDeleted;
        final int _tmp;
        // Any nonzero integer counts as deleted. The WHERE clause means this is false for every
        // row returned here.
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        _item.setDeleted(_tmpDeleted);
        final String _tmpName;
        // getString yields null for a NULL name, so a customer without a name comes back with a
        // null name.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpUsageCount;
        _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
        _item.setUsageCount(_tmpUsageCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally also happens when a column
      // lookup or a conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<CustomerEntity>> getAllLive() {
    // Same filter as getAll, sorted by name ignoring ASCII case, so "acme" sorts next to "Acme".
    final String _sql = "SELECT * FROM customer WHERE deleted = 0 ORDER BY name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable reruns each time Room marks the customer table as changed while the LiveData is
    // observed. The false flag means it runs outside a transaction. The statement is acquired once
    // and reused by every rerun.
    return __db.getInvalidationTracker().createLiveData(new String[] {"customer"}, false, new Callable<List<CustomerEntity>>() {
      @Override
      public List<CustomerEntity> call() {
        // Only the cursor is closed after each run; the statement must stay alive for later
        // reruns.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
          final List<CustomerEntity> _result = new ArrayList<CustomerEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomerEntity _item;
            _item = new CustomerEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Long _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            }
            _item.setCreated(Converters.longToDate(_tmpCreated));
            final Long _tmpModified;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmpModified = null;
            } else {
              _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            }
            _item.setModified(Converters.longToDate(_tmpModified));
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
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

      // The reused statement has no finally block that owns it, so it is returned to the pool only
      // when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<CustomerEntity> getAllSorted() {
    // Gives a one-time, blocking result from the same SQL as getAllLive.
    final String _sql = "SELECT * FROM customer WHERE deleted = 0 ORDER BY name COLLATE NOCASE ASC";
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
      final List<CustomerEntity> _result = new ArrayList<CustomerEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustomerEntity _item;
        _item = new CustomerEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpCreated;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmpCreated = null;
        } else {
          _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        }
        _item.setCreated(Converters.longToDate(_tmpCreated));
        final Long _tmpModified;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmpModified = null;
        } else {
          _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        }
        _item.setModified(Converters.longToDate(_tmpModified));
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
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
  public CustomerEntity getById(final long id) {
    // Unlike the list queries, this has no deleted filter, so a soft-deleted customer is still
    // found and returned with deleted set to true.
    final String _sql = "SELECT * FROM customer WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
      final CustomerEntity _result;
      // Only the first row is read; the id lookup matches at most that one. An id with no row, for
      // example 7 in an empty table, returns null.
      if (_cursor.moveToFirst()) {
        _result = new CustomerEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpCreated;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmpCreated = null;
        } else {
          _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        }
        _result.setCreated(Converters.longToDate(_tmpCreated));
        final Long _tmpModified;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmpModified = null;
        } else {
          _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        }
        _result.setModified(Converters.longToDate(_tmpModified));
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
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
  public CustomerEntity getByName(final String name) {
    // The NOCASE comparison folds only ASCII letters, so "acme" finds "ACME". Deleted rows are
    // skipped. If several rows match, only the first one read is returned.
    final String _sql = "SELECT * FROM customer WHERE name = ? COLLATE NOCASE AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null name binds NULL. Because name = NULL is never true in SQL, the method then returns
    // null.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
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
      final CustomerEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new CustomerEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpCreated;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmpCreated = null;
        } else {
          _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        }
        _result.setCreated(Converters.longToDate(_tmpCreated));
        final Long _tmpModified;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmpModified = null;
        } else {
          _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        }
        _result.setModified(Converters.longToDate(_tmpModified));
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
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
  public LiveData<List<CustomerEntity>> getTopUsed(final int limit) {
    // Keeps rows that were used at least once and are not deleted, sorts the most used first with
    // ties broken by name, and stops after limit rows. With usage counts A=5, b=5, C=2 and a limit
    // of 2, the result is A, b.
    final String _sql = "SELECT * FROM customer WHERE usage_count > 0 AND deleted = 0 ORDER BY usage_count DESC, name COLLATE NOCASE ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The limit is bound once here, so every rerun of this LiveData uses the same value. A
    // different limit needs a new call.
    _statement.bindLong(1, limit);
    return __db.getInvalidationTracker().createLiveData(new String[] {"customer"}, false, new Callable<List<CustomerEntity>>() {
      @Override
      public List<CustomerEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUsageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_count");
          final List<CustomerEntity> _result = new ArrayList<CustomerEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomerEntity _item;
            _item = new CustomerEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Long _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            }
            _item.setCreated(Converters.longToDate(_tmpCreated));
            final Long _tmpModified;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmpModified = null;
            } else {
              _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            }
            _item.setModified(Converters.longToDate(_tmpModified));
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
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
        _statement.release();
      }
    });
  }

  @Override
  public long insert(final CustomerEntity customer) {
    // Returns the rowid reported for the insert. Under OR REPLACE, an entity with an existing id
    // replaces that row and keeps that id.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCustomerEntity.insertAndReturnId(customer);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<CustomerEntity> customers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction. If any insert throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back the whole batch. The ids come back in the order of the input
      // list.
      List<Long> _result = __insertionAdapterOfCustomerEntity.insertAndReturnIdsList(customers);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final CustomerEntity customer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed, which is 0 when no row has the entity's id and
      // 1 when the row is matched.
      _total +=__updateAdapterOfCustomerEntity.handle(customer);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs CustomerDao's own deleteById inside one transaction, so any statements it issues commit
   * or roll back together. Its result is returned unchanged.
   */
  @Override
  public int deleteById(final long id) {
    // setTransactionSuccessful() is reached only after super.deleteById returns normally. endTransaction() runs on every path,
    // including when it throws.
    __db.beginTransaction();
    try {
      int _result = super.deleteById(id);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps CustomerDao's saveCustomer in a transaction, so the reads and writes it makes are
   * committed as one unit. Its returned id is passed through unchanged.
   */
  @Override
  public long saveCustomer(final CustomerEntity customer) {
    // As in deleteById, setTransactionSuccessful() is skipped if super.saveCustomer throws, while endTransaction() always runs.
    __db.beginTransaction();
    try {
      long _result = super.saveCustomer(customer);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CustomerEntity> searchByName(final String query) {
    // The query string is used as the LIKE pattern exactly as given, so wildcards must come from
    // the caller. "%cm%" matches a row named "Acme", while "cm" matches only a name equal to it.
    // Deleted rows are excluded, and results are sorted by name.
    final String _sql = "SELECT * FROM customer WHERE LOWER(name) LIKE ? AND deleted = 0 ORDER BY name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null query binds NULL. LIKE NULL is never true, so the method returns an empty list.
    if (query == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, query);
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
      final List<CustomerEntity> _result = new ArrayList<CustomerEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustomerEntity _item;
        _item = new CustomerEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpCreated;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmpCreated = null;
        } else {
          _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        }
        _item.setCreated(Converters.longToDate(_tmpCreated));
        final Long _tmpModified;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmpModified = null;
        } else {
          _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        }
        _item.setModified(Converters.longToDate(_tmpModified));
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        _item.setDeleted(_tmpDeleted);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpUsageCount;
        _tmpUsageCount = _cursor.getInt(_cursorIndexOfUsageCount);
        _item.setUsageCount(_tmpUsageCount);
        // Each matching row becomes a new entity, so changing an item in the returned list does
        // not affect the database until it is passed to update or saveCustomer.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
