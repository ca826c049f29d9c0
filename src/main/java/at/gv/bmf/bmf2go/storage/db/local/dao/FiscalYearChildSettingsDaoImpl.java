/*
 * Persists per-child fiscal year hint settings in the fiscal_year_child_settings table through
 * Room's RoomDatabase. The constructor prepares reusable insert, update and delete statements
 * once. The methods then either run those statements inside transactions or read rows through
 * cursors, mapping each column to an entity setter and storing each boolean as 0 or 1. Synchronous
 * methods first check that they are off the main thread. The observing method returns a LiveData
 * that reruns its query whenever this table changes.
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

import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearChildSettingsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FiscalYearChildSettingsDaoImpl extends ReferenceDao {
  // Single database handle; every statement, transaction and invalidation tracker used in this
  // class comes from it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FiscalYearChildSettingsEntity> __insertionAdapterOfFiscalYearChildSettingsEntity;

  private final EntityDeletionOrUpdateAdapter<FiscalYearChildSettingsEntity> __updateAdapterOfFiscalYearChildSettingsEntity;

  // Prepared once and reused through acquire and release, so each use must release it in a finally
  // block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByChildId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FiscalYearChildSettingsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFiscalYearChildSettingsEntity = new EntityInsertionAdapter<FiscalYearChildSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL so SQLite assigns the row id, while a nonzero id that
        // matches a stored row makes OR REPLACE overwrite it; e.g. id 0 adds a new row, id 7
        // replaces row 7.
        return "INSERT OR REPLACE INTO `fiscal_year_child_settings` (`id`,`hide_child_disabled_diet_hint`,`hide_child_alimony_per_year_hint`,`hide_child_alimony_per_month_hint`,`fiscal_year_id`,`child_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FiscalYearChildSettingsEntity value) {
        // Bind positions follow the column list in the query above; changing the order on one side
        // only would write values into the wrong columns.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // true binds 1 and false binds 0, matching the nonzero test used when rows are read back.
        _tmp = value.isHideChildDisabledDietHint() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isHideChildAlimonyPerYearHint() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isHideChildAlimonyPerMonthHint() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        stmt.bindLong(5, value.getFiscalYearId());
        stmt.bindLong(6, value.getChildId());
      }
    };
    this.__updateAdapterOfFiscalYearChildSettingsEntity = new EntityDeletionOrUpdateAdapter<FiscalYearChildSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement instead of replacing rows; the
        // id appears twice, once as the new value and once in the WHERE clause.
        return "UPDATE OR ABORT `fiscal_year_child_settings` SET `id` = ?,`hide_child_disabled_diet_hint` = ?,`hide_child_alimony_per_year_hint` = ?,`hide_child_alimony_per_month_hint` = ?,`fiscal_year_id` = ?,`child_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FiscalYearChildSettingsEntity value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isHideChildDisabledDietHint() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isHideChildAlimonyPerYearHint() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isHideChildAlimonyPerMonthHint() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        stmt.bindLong(5, value.getFiscalYearId());
        stmt.bindLong(6, value.getChildId());
        // The seventh placeholder feeds the WHERE clause, so the row is located by the entity's
        // current id.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByChildId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every settings row of one child across all fiscal years.
        final String _query = "DELETE FROM fiscal_year_child_settings WHERE child_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so the whole table is cleared.
        final String _query = "DELETE FROM fiscal_year_child_settings";
        return _query;
      }
    };
  }

  // Runs the child_id delete statement rather than a count query: every row whose child_id equals
  // the argument is removed, and the number of removed rows is returned, e.g. 3 if the child had
  // settings for three fiscal years.
  @Override
  public int countByUserId(final long userId) {
    // Blocking work; this throws on the main thread unless the database allows main-thread
    // queries.
    this.__db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByChildId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    // The transaction makes the delete atomic; setTransactionSuccessful must run before
    // endTransaction, otherwise the delete is rolled back.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits or rolls back, and releasing in finally lets the statement be
      // reused even after the delete throws.
      __db.endTransaction();
      __preparedStmtOfDeleteByChildId.release(_stmt);
    }
  }

  @Override
  public List<FiscalYearChildSettingsEntity> getAll() {
    final String _sql = "SELECT * FROM fiscal_year_child_settings";
    // Borrowed from Room's query pool with zero bind arguments and returned to it in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by column name once, before the loop, so SELECT * column order does
      // not matter; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHideChildDisabledDietHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_child_disabled_diet_hint");
      final int _cursorIndexOfHideChildAlimonyPerYearHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_child_alimony_per_year_hint");
      final int _cursorIndexOfHideChildAlimonyPerMonthHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_child_alimony_per_month_hint");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<FiscalYearChildSettingsEntity> _result = new ArrayList<FiscalYearChildSettingsEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FiscalYearChildSettingsEntity _item;
        _item = new FiscalYearChildSettingsEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpHideChildDisabledDietHint;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHideChildDisabledDietHint);
        // Any nonzero integer reads as true; only 0 reads as false.
        _tmpHideChildDisabledDietHint = _tmp != 0;
        _item.setHideChildDisabledDietHint(_tmpHideChildDisabledDietHint);
        final boolean _tmpHideChildAlimonyPerYearHint;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHideChildAlimonyPerYearHint);
        _tmpHideChildAlimonyPerYearHint = _tmp_1 != 0;
        _item.setHideChildAlimonyPerYearHint(_tmpHideChildAlimonyPerYearHint);
        final boolean _tmpHideChildAlimonyPerMonthHint;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHideChildAlimonyPerMonthHint);
        _tmpHideChildAlimonyPerMonthHint = _tmp_2 != 0;
        _item.setHideChildAlimonyPerMonthHint(_tmpHideChildAlimonyPerMonthHint);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        final long _tmpChildId;
        _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
        _item.setChildId(_tmpChildId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the query goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<FiscalYearChildSettingsEntity> observeById(final long userId) {
    final String _sql = "SELECT * FROM fiscal_year_child_settings WHERE child_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The callable does not run here. The LiveData runs it when observation starts and again each
    // time the tracker reports a write to fiscal_year_child_settings. The false flag means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"fiscal_year_child_settings"}, false, new Callable<FiscalYearChildSettingsEntity>() {
      @Override
      public FiscalYearChildSettingsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHideChildDisabledDietHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_child_disabled_diet_hint");
          final int _cursorIndexOfHideChildAlimonyPerYearHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_child_alimony_per_year_hint");
          final int _cursorIndexOfHideChildAlimonyPerMonthHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_child_alimony_per_month_hint");
          final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final FiscalYearChildSettingsEntity _result;
          // Only the first row is mapped. If a child has rows for several fiscal years, the rest
          // are ignored, and which row comes first is not fixed without ORDER BY. No match makes
          // the LiveData emit null.
          if(_cursor.moveToFirst()) {
            _result = new FiscalYearChildSettingsEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final boolean _tmpHideChildDisabledDietHint;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHideChildDisabledDietHint);
            _tmpHideChildDisabledDietHint = _tmp != 0;
            _result.setHideChildDisabledDietHint(_tmpHideChildDisabledDietHint);
            final boolean _tmpHideChildAlimonyPerYearHint;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHideChildAlimonyPerYearHint);
            _tmpHideChildAlimonyPerYearHint = _tmp_1 != 0;
            _result.setHideChildAlimonyPerYearHint(_tmpHideChildAlimonyPerYearHint);
            final boolean _tmpHideChildAlimonyPerMonthHint;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHideChildAlimonyPerMonthHint);
            _tmpHideChildAlimonyPerMonthHint = _tmp_2 != 0;
            _result.setHideChildAlimonyPerMonthHint(_tmpHideChildAlimonyPerMonthHint);
            final long _tmpFiscalYearId;
            _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
            _result.setFiscalYearId(_tmpFiscalYearId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _result.setChildId(_tmpChildId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is reused on every rerun, so it is released only when this callable is
      // finalized, not after each call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public long insert(final FiscalYearChildSettingsEntity itemChildSettings) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfFiscalYearChildSettingsEntity.insertAndReturnId(itemChildSettings);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
