/*
 * Stores fiscal year hint settings in the fiscal_year_settings table through Room's RoomDatabase
 * and implements FiscalYearSettingsDao. Each row holds an id, twelve boolean flags stored as 0 or
 * 1, and a fiscal year id. The constructor builds the insert, update and delete statements once
 * and keeps them in fields. Both insert methods run the insertion adapter inside a transaction,
 * and getAll maps every row through a cursor. observeByFiscalYearId wraps a bound query in a
 * LiveData that reruns on each change to the table.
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

import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearSettingsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FiscalYearSettingsDaoImpl extends FiscalYearSettingsDao {
  // Single database handle shared by all statements, transactions and the invalidation tracker
  // used here.
  private final RoomDatabase __db;

  // Writes entities with INSERT OR REPLACE; both the single-row and the batch insert go through
  // this adapter.
  private final EntityInsertionAdapter<FiscalYearSettingsEntity> __insertionAdapterOfFiscalYearSettingsEntity;

  // Rewrites a row found by its id and fails on constraint conflicts instead of replacing rows.
  private final EntityDeletionOrUpdateAdapter<FiscalYearSettingsEntity> __updateAdapterOfFiscalYearSettingsEntity;

  // Empties the table through one reusable prepared statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The adapters and statements only hold SQL and binding logic; Room prepares each statement when
  // it is first acquired, so construction itself runs no SQL.
  public FiscalYearSettingsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFiscalYearSettingsEntity = new EntityInsertionAdapter<FiscalYearSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // Fourteen placeholders, one per listed column. nullif(?, 0) stores a zero id as NULL so
        // SQLite assigns the key, while a nonzero id equal to a stored id replaces that row; e.g.
        // id 0 adds a row, id 4 overwrites row 4.
        return "INSERT OR REPLACE INTO `fiscal_year_settings` (`id`,`hide_user_disabled_diet_hint`,`hide_user_occupation_description_hint`,`hide_user_occupation_group_hint`,`hide_user_occupation_group_whole_year_hint`,`hide_user_occupation_group_from_hint`,`hide_user_occupation_group_to_hint`,`hide_user_single_parent_hint`,`hide_user_sole_earner_hint`,`hide_sale_invoice_income20k_hint`,`hide_sale_invoice_income25k_hint`,`hide_sale_invoice_income29k_hint`,`hide_tax_forecast_hint`,`fiscal_year_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FiscalYearSettingsEntity value) {
        // Position 1 is the id, positions 2 to 13 follow the flag columns in query order and 14 is
        // the fiscal year id, so adding a column means changing both the SQL and these indices.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // true binds 1 and false binds 0; readers treat any nonzero value as true.
        _tmp = value.isHideUserDisabledDietHint() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isHideUserOccupationDescriptionHint() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isHideUserOccupationGroupHint() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isHideUserOccupationGroupWholeYearHint() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isHideUserOccupationGroupFromHint() ? 1 : 0;
        stmt.bindLong(6, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isHideUserOccupationGroupToHint() ? 1 : 0;
        stmt.bindLong(7, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isHideUserSingleParentHint() ? 1 : 0;
        stmt.bindLong(8, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isHideUserSoleEarnerHint() ? 1 : 0;
        stmt.bindLong(9, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isHideSaleInvoiceIncome20kHint() ? 1 : 0;
        stmt.bindLong(10, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isHideSaleInvoiceIncome25kHint() ? 1 : 0;
        stmt.bindLong(11, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isHideSaleInvoiceIncome29kHint() ? 1 : 0;
        stmt.bindLong(12, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.isHideTaxForecastHint() ? 1 : 0;
        stmt.bindLong(13, _tmp_11);
        // Bound as a plain long with no nullif, so a fiscal year id of 0 is stored as 0 rather
        // than NULL.
        stmt.bindLong(14, value.getFiscalYearId());
      }
    };
    // Same column bindings as the insert adapter, plus one extra argument for the WHERE clause.
    this.__updateAdapterOfFiscalYearSettingsEntity = new EntityDeletionOrUpdateAdapter<FiscalYearSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // Sets all fourteen columns, including id itself, on the row whose current id matches; OR
        // ABORT undoes only this statement on a constraint conflict.
        return "UPDATE OR ABORT `fiscal_year_settings` SET `id` = ?,`hide_user_disabled_diet_hint` = ?,`hide_user_occupation_description_hint` = ?,`hide_user_occupation_group_hint` = ?,`hide_user_occupation_group_whole_year_hint` = ?,`hide_user_occupation_group_from_hint` = ?,`hide_user_occupation_group_to_hint` = ?,`hide_user_single_parent_hint` = ?,`hide_user_sole_earner_hint` = ?,`hide_sale_invoice_income20k_hint` = ?,`hide_sale_invoice_income25k_hint` = ?,`hide_sale_invoice_income29k_hint` = ?,`hide_tax_forecast_hint` = ?,`fiscal_year_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FiscalYearSettingsEntity value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isHideUserDisabledDietHint() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isHideUserOccupationDescriptionHint() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isHideUserOccupationGroupHint() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isHideUserOccupationGroupWholeYearHint() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isHideUserOccupationGroupFromHint() ? 1 : 0;
        stmt.bindLong(6, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isHideUserOccupationGroupToHint() ? 1 : 0;
        stmt.bindLong(7, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isHideUserSingleParentHint() ? 1 : 0;
        stmt.bindLong(8, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isHideUserSoleEarnerHint() ? 1 : 0;
        stmt.bindLong(9, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isHideSaleInvoiceIncome20kHint() ? 1 : 0;
        stmt.bindLong(10, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isHideSaleInvoiceIncome25kHint() ? 1 : 0;
        stmt.bindLong(11, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isHideSaleInvoiceIncome29kHint() ? 1 : 0;
        stmt.bindLong(12, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.isHideTaxForecastHint() ? 1 : 0;
        stmt.bindLong(13, _tmp_11);
        stmt.bindLong(14, value.getFiscalYearId());
        // Position 15 feeds the WHERE clause, so an entity whose id matches no stored row changes
        // nothing.
        stmt.bindLong(15, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: the settings rows of every fiscal year are deleted.
        final String _query = "DELETE FROM fiscal_year_settings";
        return _query;
      }
    };
  }

  // Reads the whole table synchronously and returns an empty list when it has no rows.
  @Override
  public List<FiscalYearSettingsEntity> getAll() {
    final String _sql = "SELECT * FROM fiscal_year_settings";
    // Taken from Room's shared query pool with zero arguments and returned to it in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking call; this throws on the main thread unless the database allows main-thread
    // queries.
    __db.assertNotMainThread();
    // No cancellation signal is passed, so the read runs to completion once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by column name once before the loop, so mapping does not depend on
      // the column order of SELECT *; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHideUserDisabledDietHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_user_disabled_diet_hint");
      final int _cursorIndexOfHideUserOccupationDescriptionHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_user_occupation_description_hint");
      final int _cursorIndexOfHideUserOccupationGroupHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_user_occupation_group_hint");
      final int _cursorIndexOfHideUserOccupationGroupWholeYearHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_user_occupation_group_whole_year_hint");
      final int _cursorIndexOfHideUserOccupationGroupFromHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_user_occupation_group_from_hint");
      final int _cursorIndexOfHideUserOccupationGroupToHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_user_occupation_group_to_hint");
      final int _cursorIndexOfHideUserSingleParentHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_user_single_parent_hint");
      final int _cursorIndexOfHideUserSoleEarnerHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_user_sole_earner_hint");
      final int _cursorIndexOfHideSaleInvoiceIncome20kHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_sale_invoice_income20k_hint");
      final int _cursorIndexOfHideSaleInvoiceIncome25kHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_sale_invoice_income25k_hint");
      final int _cursorIndexOfHideSaleInvoiceIncome29kHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_sale_invoice_income29k_hint");
      final int _cursorIndexOfHideTaxForecastHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_tax_forecast_hint");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      // Sized from the cursor's row count so the list does not grow while it is filled.
      final List<FiscalYearSettingsEntity> _result = new ArrayList<FiscalYearSettingsEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FiscalYearSettingsEntity _item;
        _item = new FiscalYearSettingsEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpHideUserDisabledDietHint;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHideUserDisabledDietHint);
        // Any nonzero integer becomes true and only 0 becomes false; e.g. a stored 1 sets the flag
        // and a stored 0 clears it.
        _tmpHideUserDisabledDietHint = _tmp != 0;
        _item.setHideUserDisabledDietHint(_tmpHideUserDisabledDietHint);
        final boolean _tmpHideUserOccupationDescriptionHint;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHideUserOccupationDescriptionHint);
        _tmpHideUserOccupationDescriptionHint = _tmp_1 != 0;
        _item.setHideUserOccupationDescriptionHint(_tmpHideUserOccupationDescriptionHint);
        final boolean _tmpHideUserOccupationGroupHint;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHideUserOccupationGroupHint);
        _tmpHideUserOccupationGroupHint = _tmp_2 != 0;
        _item.setHideUserOccupationGroupHint(_tmpHideUserOccupationGroupHint);
        final boolean _tmpHideUserOccupationGroupWholeYearHint;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHideUserOccupationGroupWholeYearHint);
        _tmpHideUserOccupationGroupWholeYearHint = _tmp_3 != 0;
        _item.setHideUserOccupationGroupWholeYearHint(_tmpHideUserOccupationGroupWholeYearHint);
        final boolean _tmpHideUserOccupationGroupFromHint;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHideUserOccupationGroupFromHint);
        _tmpHideUserOccupationGroupFromHint = _tmp_4 != 0;
        _item.setHideUserOccupationGroupFromHint(_tmpHideUserOccupationGroupFromHint);
        final boolean _tmpHideUserOccupationGroupToHint;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHideUserOccupationGroupToHint);
        _tmpHideUserOccupationGroupToHint = _tmp_5 != 0;
        _item.setHideUserOccupationGroupToHint(_tmpHideUserOccupationGroupToHint);
        final boolean _tmpHideUserSingleParentHint;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHideUserSingleParentHint);
        _tmpHideUserSingleParentHint = _tmp_6 != 0;
        _item.setHideUserSingleParentHint(_tmpHideUserSingleParentHint);
        final boolean _tmpHideUserSoleEarnerHint;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfHideUserSoleEarnerHint);
        _tmpHideUserSoleEarnerHint = _tmp_7 != 0;
        _item.setHideUserSoleEarnerHint(_tmpHideUserSoleEarnerHint);
        final boolean _tmpHideSaleInvoiceIncome20kHint;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfHideSaleInvoiceIncome20kHint);
        _tmpHideSaleInvoiceIncome20kHint = _tmp_8 != 0;
        _item.setHideSaleInvoiceIncome20kHint(_tmpHideSaleInvoiceIncome20kHint);
        final boolean _tmpHideSaleInvoiceIncome25kHint;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfHideSaleInvoiceIncome25kHint);
        _tmpHideSaleInvoiceIncome25kHint = _tmp_9 != 0;
        _item.setHideSaleInvoiceIncome25kHint(_tmpHideSaleInvoiceIncome25kHint);
        final boolean _tmpHideSaleInvoiceIncome29kHint;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfHideSaleInvoiceIncome29kHint);
        _tmpHideSaleInvoiceIncome29kHint = _tmp_10 != 0;
        _item.setHideSaleInvoiceIncome29kHint(_tmpHideSaleInvoiceIncome29kHint);
        final boolean _tmpHideTaxForecastHint;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfHideTaxForecastHint);
        _tmpHideTaxForecastHint = _tmp_11 != 0;
        _item.setHideTaxForecastHint(_tmpHideTaxForecastHint);
        // Read as a raw long; the row stores only the fiscal year's id, not the year itself.
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        // Rows are appended in cursor order, and with no ORDER BY that order is not guaranteed.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a lookup or getter throws, so the cursor does not leak and the query goes
      // back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a LiveData at once. The query runs later, on Room's query executor, each time
  // observation starts or fiscal_year_settings changes.
  @Override
  public LiveData<FiscalYearSettingsEntity> observeByFiscalYearId(final long fiscalYearId) {
    // Matches on fiscal_year_id rather than on the row's own id.
    final String _sql = "SELECT * FROM fiscal_year_settings WHERE fiscal_year_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once here and reused on every rerun of the query.
    _statement.bindLong(_argIndex, fiscalYearId);
    // Only writes to fiscal_year_settings trigger a rerun; false means the query is not wrapped in
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"fiscal_year_settings"}, false, new Callable<FiscalYearSettingsEntity>() {
      @Override
      public FiscalYearSettingsEntity call() throws Exception {
        // There is no main-thread check here, because the LiveData runs this callable on a
        // background executor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHideUserDisabledDietHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_user_disabled_diet_hint");
          final int _cursorIndexOfHideUserOccupationDescriptionHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_user_occupation_description_hint");
          final int _cursorIndexOfHideUserOccupationGroupHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_user_occupation_group_hint");
          final int _cursorIndexOfHideUserOccupationGroupWholeYearHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_user_occupation_group_whole_year_hint");
          final int _cursorIndexOfHideUserOccupationGroupFromHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_user_occupation_group_from_hint");
          final int _cursorIndexOfHideUserOccupationGroupToHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_user_occupation_group_to_hint");
          final int _cursorIndexOfHideUserSingleParentHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_user_single_parent_hint");
          final int _cursorIndexOfHideUserSoleEarnerHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_user_sole_earner_hint");
          final int _cursorIndexOfHideSaleInvoiceIncome20kHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_sale_invoice_income20k_hint");
          final int _cursorIndexOfHideSaleInvoiceIncome25kHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_sale_invoice_income25k_hint");
          final int _cursorIndexOfHideSaleInvoiceIncome29kHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_sale_invoice_income29k_hint");
          final int _cursorIndexOfHideTaxForecastHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_tax_forecast_hint");
          final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
          final FiscalYearSettingsEntity _result;
          // Maps only the first matching row. If several rows share the fiscal year id, which one
          // wins is not fixed without ORDER BY.
          if(_cursor.moveToFirst()) {
            _result = new FiscalYearSettingsEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final boolean _tmpHideUserDisabledDietHint;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHideUserDisabledDietHint);
            _tmpHideUserDisabledDietHint = _tmp != 0;
            _result.setHideUserDisabledDietHint(_tmpHideUserDisabledDietHint);
            final boolean _tmpHideUserOccupationDescriptionHint;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHideUserOccupationDescriptionHint);
            _tmpHideUserOccupationDescriptionHint = _tmp_1 != 0;
            _result.setHideUserOccupationDescriptionHint(_tmpHideUserOccupationDescriptionHint);
            final boolean _tmpHideUserOccupationGroupHint;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHideUserOccupationGroupHint);
            _tmpHideUserOccupationGroupHint = _tmp_2 != 0;
            _result.setHideUserOccupationGroupHint(_tmpHideUserOccupationGroupHint);
            final boolean _tmpHideUserOccupationGroupWholeYearHint;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHideUserOccupationGroupWholeYearHint);
            _tmpHideUserOccupationGroupWholeYearHint = _tmp_3 != 0;
            _result.setHideUserOccupationGroupWholeYearHint(_tmpHideUserOccupationGroupWholeYearHint);
            final boolean _tmpHideUserOccupationGroupFromHint;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHideUserOccupationGroupFromHint);
            _tmpHideUserOccupationGroupFromHint = _tmp_4 != 0;
            _result.setHideUserOccupationGroupFromHint(_tmpHideUserOccupationGroupFromHint);
            final boolean _tmpHideUserOccupationGroupToHint;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHideUserOccupationGroupToHint);
            _tmpHideUserOccupationGroupToHint = _tmp_5 != 0;
            _result.setHideUserOccupationGroupToHint(_tmpHideUserOccupationGroupToHint);
            final boolean _tmpHideUserSingleParentHint;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHideUserSingleParentHint);
            _tmpHideUserSingleParentHint = _tmp_6 != 0;
            _result.setHideUserSingleParentHint(_tmpHideUserSingleParentHint);
            final boolean _tmpHideUserSoleEarnerHint;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHideUserSoleEarnerHint);
            _tmpHideUserSoleEarnerHint = _tmp_7 != 0;
            _result.setHideUserSoleEarnerHint(_tmpHideUserSoleEarnerHint);
            final boolean _tmpHideSaleInvoiceIncome20kHint;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfHideSaleInvoiceIncome20kHint);
            _tmpHideSaleInvoiceIncome20kHint = _tmp_8 != 0;
            _result.setHideSaleInvoiceIncome20kHint(_tmpHideSaleInvoiceIncome20kHint);
            final boolean _tmpHideSaleInvoiceIncome25kHint;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfHideSaleInvoiceIncome25kHint);
            _tmpHideSaleInvoiceIncome25kHint = _tmp_9 != 0;
            _result.setHideSaleInvoiceIncome25kHint(_tmpHideSaleInvoiceIncome25kHint);
            final boolean _tmpHideSaleInvoiceIncome29kHint;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfHideSaleInvoiceIncome29kHint);
            _tmpHideSaleInvoiceIncome29kHint = _tmp_10 != 0;
            _result.setHideSaleInvoiceIncome29kHint(_tmpHideSaleInvoiceIncome29kHint);
            final boolean _tmpHideTaxForecastHint;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfHideTaxForecastHint);
            _tmpHideTaxForecastHint = _tmp_11 != 0;
            _result.setHideTaxForecastHint(_tmpHideTaxForecastHint);
            final long _tmpFiscalYearId;
            _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
            _result.setFiscalYearId(_tmpFiscalYearId);
          } else {
            // No row for this fiscal year makes the LiveData emit null, so observers must handle a
            // missing settings row.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused across reruns, so it goes back to the pool only when this callable is
      // finalized by the garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Writes one entity in its own transaction and returns its SQLite row id, which is the newly
  // assigned key when the id was 0.
  @Override
  public long insert(final FiscalYearSettingsEntity itemSettings) {
    // Checked before the transaction opens, so a main-thread call fails without touching the
    // database.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Goes through the shared adapter, which acquires its prepared statement, binds this entity,
      // executes it and releases the statement.
      final long _result = __insertionAdapterOfFiscalYearSettingsEntity.insertAndReturnId(itemSettings);
      // Marks the transaction for commit; if the insert throws, this line is skipped and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path, so a failed insert never leaves the transaction open.
      __db.endTransaction();
    }
  }

  // Writes the whole list in one transaction, so either every row is stored or, on an exception,
  // none is. The ids come back in list order, one per entity.
  @Override
  public List<Long> insertAll(final List<FiscalYearSettingsEntity> rows) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Each entity is bound and executed in turn through the same prepared statement.
      final List<Long> _result = __insertionAdapterOfFiscalYearSettingsEntity.insertAndReturnIdsList(rows);
      // Reached only after every row has been written; an earlier exception skips it, and the
      // whole batch rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the batch transaction on both the success and the failure path.
      __db.endTransaction();
    }
  }
}
