/*
 * Maps PartnerEntity objects to and from rows of the partner table through Room. The constructor
 * builds adapters whose bind methods write an entity's fields into fixed parameter positions. The
 * insert, update and delete methods run those adapters inside a transaction on the shared
 * RoomDatabase. Reads acquire a pooled RoomSQLiteQuery, look up column indices by name and copy
 * each cursor row field by field into a new PartnerEntity, passing stored values through the
 * Converters helpers. The observe methods hand their query to Room's invalidation tracker, which
 * reruns it after changes to the partner table; the other reads run once on the calling thread and
 * release their query before returning.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;
import at.gv.bmf.bmf2go.storage.db.local.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each public method overrides the base class, and all SQL here reads or writes only the partner
 * table, so the invalidation table list in the observe methods needs no other names.
 */
public final class PartnerDaoImpl extends RecordDao2 {
  /**
   * Every adapter, shared statement and query in this class runs against this one database, and
   * every transaction begins and ends on it.
   */
  private final androidx.room.RoomDatabase database;

  /**
   * Shared by insert and insertRecords, so a change to the column list or bind order affects
   * single and batch inserts alike.
   */
  private final androidx.room.EntityInsertionAdapter<PartnerEntity> insertionAdapter;

  /**
   * Matches rows by id alone, so the other fields of the entity passed to delete have no effect on
   * which row goes.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<PartnerEntity> deletionAdapter;

  /**
   * Writes every column of the row whose id equals the entity's id; used only by update.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<PartnerEntity> updateAdapter;

  /**
   * Holds a DELETE keyed on both origin_id and fiscal_year_id; a caller must bind origin_id at
   * index 1 and fiscal_year_id at index 2 to match the placeholder order.
   */
  private final androidx.room.SharedSQLiteStatement deleteByOriginStatement;

  /**
   * Holds a DELETE with no WHERE clause, so running it clears every partner row regardless of
   * fiscal year or origin.
   */
  private final androidx.room.SharedSQLiteStatement deleteAllStatement;

  /**
   * Only builds the adapter and statement objects and stores the database; no SQL runs against the
   * database while the constructor executes.
   */
  public PartnerDaoImpl(androidx.room.RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<PartnerEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind indices used in bind() below: married is 1, id is 3 and
        // origin_id is 12. Reordering the list without renumbering the binds would write values
        // into the wrong columns. An id of 0 passes through nullif and is stored as NULL rather
        // than 0, while any other id, such as 42, is written as given. OR REPLACE means a row that
        // collides on a unique key, such as an existing id, is deleted and replaced by this one
        // instead of failing.
        return "INSERT OR REPLACE INTO `partner` (`married`,`salary_above`,`id`,`first_name`,`last_name`,`birthday`,`social_security`,`disabled`,`disabled_percentage`,`disabled_diet_type`,`fiscal_year_id`,`origin_id`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, PartnerEntity value) {
        // A null result from the converter is bound as SQL NULL rather than passed to bindLong,
        // which takes a primitive and can't express a missing date.
        final Long _tmp = Converters.dateToLong(value.getMarried());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        // salary_above keeps three states: a null getter value is stored as NULL, true as 1 and
        // false as 0, and the read paths map these back the same way.
        final Integer _tmp_1;
        if (value.getSalaryAbove() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getSalaryAbove() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        stmt.bindLong(3, value.getId());
        if (value.getFirstName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastName());
        }
        final Long _tmp_2 = Converters.dateToLong(value.getBirthday());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        if (value.getSocialSecurity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSocialSecurity());
        }
        // disabled has no null branch, so it is always stored as 1 or 0.
        stmt.bindLong(8, value.isDisabled() ? 1 : 0);
        stmt.bindLong(9, value.getDisabledPercentage());
        // The diet type goes in as the converter's string; when the converter yields null the
        // column gets NULL.
        final String _tmp_3 = Converters.dietTypeToString(value.getDisabledDietType());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        // fiscal_year_id is bound without a null check, so every inserted row carries a fiscal
        // year value, which the fiscal-year queries below filter on.
        stmt.bindLong(11, value.getFiscalYearId());
        // origin_id is optional; a null getter value stores NULL, and such a row never matches
        // findByGroup because origin_id = ? is not true for NULL.
        if (value.getOriginId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getOriginId());
        }
      }
    };
    // Binds only the id, taken from the entity passed to delete.
    this.deletionAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<PartnerEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `partner` WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, PartnerEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // UPDATE OR ABORT makes a constraint violation, such as changing a unique column to a value
    // another row already has, stop the statement with an exception instead of replacing or
    // skipping rows.
    this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<PartnerEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `partner` SET `married` = ?,`salary_above` = ?,`id` = ?,`first_name` = ?,`last_name` = ?,`birthday` = ?,`social_security` = ?,`disabled` = ?,`disabled_percentage` = ?,`disabled_diet_type` = ?,`fiscal_year_id` = ?,`origin_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, PartnerEntity value) {
        final Long _tmp = Converters.dateToLong(value.getMarried());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final Integer _tmp_1;
        if (value.getSalaryAbove() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getSalaryAbove() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        // Unlike the insert adapter, this id is bound plainly with no nullif, so an entity with id
        // 0 sets id to 0 and also looks for a row with id 0.
        stmt.bindLong(3, value.getId());
        if (value.getFirstName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastName());
        }
        final Long _tmp_2 = Converters.dateToLong(value.getBirthday());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        if (value.getSocialSecurity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSocialSecurity());
        }
        stmt.bindLong(8, value.isDisabled() ? 1 : 0);
        stmt.bindLong(9, value.getDisabledPercentage());
        final String _tmp_3 = Converters.dietTypeToString(value.getDisabledDietType());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        stmt.bindLong(11, value.getFiscalYearId());
        if (value.getOriginId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getOriginId());
        }
        // Index 13 feeds the WHERE clause and gets the same id as index 3, so an entity with id 42
        // runs SET id = 42 ... WHERE id = 42 and the row's id never changes.
        stmt.bindLong(13, value.getId());
      }
    };
    // The two placeholders are bound in the order they appear: origin_id first, then
    // fiscal_year_id.
    this.deleteByOriginStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM partner WHERE origin_id = ? AND fiscal_year_id = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM partner";
        return _query;
      }
    };
  }

  /**
   * Returns how many rows the deletion adapter removed: 1 when a row with the entity's id exists,
   * 0 when none does.
   */
  @Override
  public int delete(final PartnerEntity record) {
    // Fails fast if a suspending transaction is active, before opening a blocking transaction
    // here.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      int _result = deletionAdapter.handle(record);
      // Marking success before endTransaction makes the delete commit; if handle throws, this is
      // skipped and endTransaction rolls the delete back.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns a LiveData whose value is the full list of partner rows, recomputed by rerunning
   * call() after the partner table changes.
   */
  @Override
  public LiveData<List<PartnerEntity>> observeAll() {
    final String _sql = "SELECT * FROM partner";
    // Acquired once with zero bind arguments and shared by every rerun of call(), which is why
    // call() closes only its cursor and not the query.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells the invalidation tracker which changes trigger a rerun; false means
    // call() is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"partner"}, false, new Callable<List<PartnerEntity>>() {
      @Override
      public List<PartnerEntity> call() {
        // false asks Room not to copy the cursor into memory first, and null means the query has
        // no cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          // Indices are found by column name, so the order of columns returned by SELECT * does
          // not matter; a missing column throws instead of reading the wrong slot.
          final int _cursorIndexOfMarried = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "married");
          final int _cursorIndexOfSalaryAbove = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "salary_above");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfBirthday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfSocialSecurity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "social_security");
          final int _cursorIndexOfDisabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfDisabledPercentage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_percentage");
          final int _cursorIndexOfDisabledDietType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_diet_type");
          final int _cursorIndexOfFiscalYearId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
          final int _cursorIndexOfOriginId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
          // Sized to the row count up front; an empty table gives an empty list, not null.
          final List<PartnerEntity> _result = new ArrayList<PartnerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PartnerEntity _item;
            _item = new PartnerEntity();
            final Long _tmp;
            // isNull is checked first because getLong returns a primitive and can't report NULL,
            // so a NULL married date reaches the converter as null.
            if (_cursor.isNull(_cursorIndexOfMarried)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfMarried);
            }
            _item.setMarried(Converters.longToDate(_tmp));
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSalaryAbove)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfSalaryAbove);
            }
            // Reverses the bind mapping: NULL gives null, 0 gives false and any other stored
            // value, such as 1, gives true.
            _item.setSalaryAbove(_tmp_1 == null ? null : _tmp_1 != 0);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfBirthday);
            }
            _item.setBirthday(Converters.longToDate(_tmp_2));
            _item.setSocialSecurity(_cursor.getString(_cursorIndexOfSocialSecurity));
            final boolean _tmp_3;
            // disabled is read without a NULL check and becomes true for any nonzero value.
            _tmp_3 = _cursor.getInt(_cursorIndexOfDisabled) != 0;
            _item.setDisabled(_tmp_3);
            _item.setDisabledPercentage(_cursor.getInt(_cursorIndexOfDisabledPercentage));
            // The raw string, null included, goes straight to the converter without an isNull
            // branch.
            _item.setDisabledDietType(Converters.stringToDietType(_cursor.getString(_cursorIndexOfDisabledDietType)));
            _item.setFiscalYearId(_cursor.getLong(_cursorIndexOfFiscalYearId));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfOriginId)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfOriginId);
            }
            _item.setOriginId(_tmp_4);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the shared query stays open for the next rerun.
          _cursor.close();
        }
      }

      // The query is released only once the LiveData's callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same SELECT * as observeAll but once, synchronously, on the calling thread.
   */
  @Override
  public List<PartnerEntity> loadAll() {
    final String _sql = "SELECT * FROM partner";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // Same suspending-transaction check as the write methods, made before the query touches the
    // database.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMarried = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "married");
      final int _cursorIndexOfSalaryAbove = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "salary_above");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfBirthday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfSocialSecurity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "social_security");
      final int _cursorIndexOfDisabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfDisabledPercentage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_percentage");
      final int _cursorIndexOfDisabledDietType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_diet_type");
      final int _cursorIndexOfFiscalYearId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final int _cursorIndexOfOriginId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      final List<PartnerEntity> _result = new ArrayList<PartnerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PartnerEntity _item;
        _item = new PartnerEntity();
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfMarried)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfMarried);
        }
        _item.setMarried(Converters.longToDate(_tmp));
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSalaryAbove)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfSalaryAbove);
        }
        _item.setSalaryAbove(_tmp_1 == null ? null : _tmp_1 != 0);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _item.setBirthday(Converters.longToDate(_tmp_2));
        _item.setSocialSecurity(_cursor.getString(_cursorIndexOfSocialSecurity));
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDisabled) != 0;
        _item.setDisabled(_tmp_3);
        _item.setDisabledPercentage(_cursor.getInt(_cursorIndexOfDisabledPercentage));
        _item.setDisabledDietType(Converters.stringToDietType(_cursor.getString(_cursorIndexOfDisabledDietType)));
        _item.setFiscalYearId(_cursor.getLong(_cursorIndexOfFiscalYearId));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfOriginId);
        }
        _item.setOriginId(_tmp_4);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to Room's pool; after release the
      // query must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Despite the method name, the argument is matched against fiscal_year_id, not id, and the
   * LiveData emits one entity or null.
   */
  @Override
  public LiveData<PartnerEntity> observeById(final long fiscalYearId) {
    final String _sql = "SELECT * FROM partner WHERE fiscal_year_id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here; every rerun of call() reuses this binding, so the LiveData stays tied to
    // one fiscal year.
    _statement.bindLong(_argIndex, fiscalYearId);
    return database.getInvalidationTracker().createLiveData(new String[]{"partner"}, false, new Callable<PartnerEntity>() {
      @Override
      public PartnerEntity call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfMarried = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "married");
          final int _cursorIndexOfSalaryAbove = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "salary_above");
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfBirthday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfSocialSecurity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "social_security");
          final int _cursorIndexOfDisabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfDisabledPercentage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_percentage");
          final int _cursorIndexOfDisabledDietType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_diet_type");
          final int _cursorIndexOfFiscalYearId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
          final int _cursorIndexOfOriginId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
          final PartnerEntity _result;
          // Only the first row is read; with several rows for one fiscal year and no ORDER BY,
          // which row comes first is not fixed by the SQL.
          if (_cursor.moveToFirst()) {
            _result = new PartnerEntity();
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfMarried)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfMarried);
            }
            _result.setMarried(Converters.longToDate(_tmp));
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSalaryAbove)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfSalaryAbove);
            }
            _result.setSalaryAbove(_tmp_1 == null ? null : _tmp_1 != 0);
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfBirthday);
            }
            _result.setBirthday(Converters.longToDate(_tmp_2));
            _result.setSocialSecurity(_cursor.getString(_cursorIndexOfSocialSecurity));
            final boolean _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfDisabled) != 0;
            _result.setDisabled(_tmp_3);
            _result.setDisabledPercentage(_cursor.getInt(_cursorIndexOfDisabledPercentage));
            _result.setDisabledDietType(Converters.stringToDietType(_cursor.getString(_cursorIndexOfDisabledDietType)));
            _result.setFiscalYearId(_cursor.getLong(_cursorIndexOfFiscalYearId));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfOriginId)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfOriginId);
            }
            _result.setOriginId(_tmp_4);
          } else {
            // With no matching row the value is null, so observers must handle a null emission.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only once the LiveData's callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronous form of observeById: same fiscal_year_id filter, same first-row-or-null result.
   */
  @Override
  public PartnerEntity findById(final long fiscalYearId) {
    final String _sql = "SELECT * FROM partner WHERE fiscal_year_id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fiscalYearId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMarried = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "married");
      final int _cursorIndexOfSalaryAbove = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "salary_above");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfBirthday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfSocialSecurity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "social_security");
      final int _cursorIndexOfDisabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfDisabledPercentage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_percentage");
      final int _cursorIndexOfDisabledDietType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_diet_type");
      final int _cursorIndexOfFiscalYearId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final int _cursorIndexOfOriginId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      final PartnerEntity _result;
      // moveToFirst returns false on an empty result, which selects the null branch below.
      if (_cursor.moveToFirst()) {
        _result = new PartnerEntity();
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfMarried)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfMarried);
        }
        _result.setMarried(Converters.longToDate(_tmp));
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSalaryAbove)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfSalaryAbove);
        }
        _result.setSalaryAbove(_tmp_1 == null ? null : _tmp_1 != 0);
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _result.setBirthday(Converters.longToDate(_tmp_2));
        _result.setSocialSecurity(_cursor.getString(_cursorIndexOfSocialSecurity));
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDisabled) != 0;
        _result.setDisabled(_tmp_3);
        _result.setDisabledPercentage(_cursor.getInt(_cursorIndexOfDisabledPercentage));
        _result.setDisabledDietType(Converters.stringToDietType(_cursor.getString(_cursorIndexOfDisabledDietType)));
        _result.setFiscalYearId(_cursor.getLong(_cursorIndexOfFiscalYearId));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfOriginId);
        }
        _result.setOriginId(_tmp_4);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally so the pooled query returns to Room even when mapping a row throws.
      _statement.release();
    }
  }

  /**
   * Returns every row whose origin_id equals the argument, or an empty list when none match.
   */
  @Override
  public List<PartnerEntity> findByGroup(final long originId) {
    final String _sql = "SELECT * FROM partner WHERE origin_id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, originId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMarried = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "married");
      final int _cursorIndexOfSalaryAbove = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "salary_above");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfBirthday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfSocialSecurity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "social_security");
      final int _cursorIndexOfDisabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfDisabledPercentage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_percentage");
      final int _cursorIndexOfDisabledDietType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_diet_type");
      final int _cursorIndexOfFiscalYearId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final int _cursorIndexOfOriginId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      // The list grows one entity per cursor row, in the order SQLite returns them.
      final List<PartnerEntity> _result = new ArrayList<PartnerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PartnerEntity _item;
        _item = new PartnerEntity();
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfMarried)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfMarried);
        }
        _item.setMarried(Converters.longToDate(_tmp));
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSalaryAbove)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfSalaryAbove);
        }
        _item.setSalaryAbove(_tmp_1 == null ? null : _tmp_1 != 0);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _item.setBirthday(Converters.longToDate(_tmp_2));
        _item.setSocialSecurity(_cursor.getString(_cursorIndexOfSocialSecurity));
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDisabled) != 0;
        _item.setDisabled(_tmp_3);
        _item.setDisabledPercentage(_cursor.getInt(_cursorIndexOfDisabledPercentage));
        _item.setDisabledDietType(Converters.stringToDietType(_cursor.getString(_cursorIndexOfDisabledDietType)));
        _item.setFiscalYearId(_cursor.getLong(_cursorIndexOfFiscalYearId));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfOriginId);
        }
        _item.setOriginId(_tmp_4);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row id SQLite reports for the inserted row; with OR REPLACE and nullif in the
   * insert SQL, an entity whose id is 0 is given a new id rather than stored with 0.
   */
  @Override
  public long insert(final PartnerEntity record) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If the write throws, setTransactionSuccessful() is skipped, and the exception propagates after endTransaction() has run in
      // finally.
      long _result = insertionAdapter.insertAndReturnId(record);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns one row id per record, in the same order as the input list.
   */
  @Override
  public List<Long> insertRecords(final List<PartnerEntity> records) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list is written between one beginTransaction() and one endTransaction() call. setTransactionSuccessful() is reached only if every
      // record was written without throwing, and endTransaction() runs on every path through finally.
      List<Long> _result = insertionAdapter.insertAndReturnIdsList(records);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Answers whether the partner table has any row without loading any of them.
   */
  @Override
  public boolean hasRecords() {
    // exists yields a single row with 0 or 1, and LIMIT 1 lets the inner scan stop at the first
    // row found.
    final String _sql = "SELECT exists(SELECT 1 FROM partner LIMIT 1)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column, the exists result; for example 1 gives true and 0 gives
        // false.
        _result = _cursor.getInt(0) != 0;
      } else {
        // Kept as a fallback; the exists query always returns one row, so this branch is reached
        // only if the cursor is unexpectedly empty.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns how many rows were changed: 1 when a row with the entity's id exists, 0 when none
   * does, in which case nothing is inserted.
   */
  @Override
  public int update(final PartnerEntity record) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      int _result = updateAdapter.handle(record);
      // Without this call endTransaction would roll the update back, and an exception from handle
      // skips it so the change is undone.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }
}
