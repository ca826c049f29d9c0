/*
 * Keeps invoice rows in the `purchase_invoice` table in step with PurchaseInvoiceEntity objects
 * through the SQLite database wrapped by a RoomDatabase. Writes go through three reusable
 * adapters, one each for insert, delete and update, which bind entity fields to statement
 * parameters. Each write runs inside its own transaction. Reads map each cursor row back into an
 * entity field by field, using Converters for dates and 0/1 integers for booleans; most of them
 * skip rows whose `deleted` flag is set. Two queries are returned as LiveData that re-runs
 * whenever the tables it watches change, while the rest run once on the calling thread.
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

import at.gv.bmf.bmf2go.storage.db.entity.PurchaseInvoiceEntity;
import at.gv.bmf.bmf2go.storage.db.local.Converters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every public method overrides one from SettingDao and delegates to Room helpers, holding no
 * state besides the database handle and the prepared adapters and statement built in the
 * constructor.
 */
public final class PurchaseInvoiceDaoImpl extends SettingDao {
  /**
   * Database handle shared by every query, transaction and adapter here; it is also what the
   * LiveData queries use to register for table invalidation.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose statement replaces a row that has the same id, so it doubles as an
   * upsert.
   */
  private final EntityInsertionAdapter<PurchaseInvoiceEntity> __insertionAdapterOfPurchaseInvoiceEntity;

  /**
   * Delete adapter that matches rows by `id` alone, so only the entity's id matters when deleting.
   */
  private final EntityDeletionOrUpdateAdapter<PurchaseInvoiceEntity> __deletionAdapterOfPurchaseInvoiceEntity;

  /**
   * Update adapter that rewrites all twelve columns of the row whose id matches the entity.
   */
  private final EntityDeletionOrUpdateAdapter<PurchaseInvoiceEntity> __updateAdapterOfPurchaseInvoiceEntity;

  /**
   * Statement that removes every row of the table outright, with no regard to the `deleted` flag.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * All adapters are built once here and compile their SQL lazily, so each later call only rebinds
   * parameters.
   */
  public PurchaseInvoiceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPurchaseInvoiceEntity = new EntityInsertionAdapter<PurchaseInvoiceEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity that has never been saved is
        // stored without an explicit id of 0 and the database chooses its key. OR REPLACE means a
        // non-zero id that already exists overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `purchase_invoice` (`id`,`created`,`modified`,`deleted`,`payment_date`,`total_amount`,`attachment_count`,`complete`,`split`,`supplier_id`,`fiscal_year_id`,`journal_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PurchaseInvoiceEntity value) {
        // Parameter positions must follow the column list in createQuery exactly; adding or
        // reordering a column means changing both the list and every index below.
        stmt.bindLong(1, value.getId());
        // Dates are stored as the long that Converters.dateToLong returns; a null date is bound as
        // SQL NULL rather than a number.
        final Long _tmp = Converters.dateToLong(value.getCreated());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1 = Converters.dateToLong(value.getModified());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        // Booleans are stored as integers, 1 for true and 0 for false, which is what the `deleted
        // = 0` and `complete = 0/1` filters in the queries compare against.
        final int _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final Long _tmp_3 = Converters.dateToLong(value.getPaymentDate());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_3);
        }
        // Amount and attachment count are ints widened to long for binding; the reads below narrow
        // them back with getInt.
        stmt.bindLong(6, value.getTotalAmount());
        stmt.bindLong(7, value.getAttachmentCount());
        final int _tmp_4 = value.isComplete() ? 1 : 0;
        stmt.bindLong(8, _tmp_4);
        final int _tmp_5 = value.isSplit() ? 1 : 0;
        stmt.bindLong(9, _tmp_5);
        // Supplier and journal ids are nullable Longs and become SQL NULL when absent, while the
        // fiscal year id on the next binding is a primitive that always has a value.
        if (value.getSupplierId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSupplierId());
        }
        stmt.bindLong(11, value.getFiscalYearId());
        if (value.getJournalId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getJournalId());
        }
      }
    };
    // The delete adapter needs only one parameter, the entity's id; any other field of the entity
    // is ignored.
    this.__deletionAdapterOfPurchaseInvoiceEntity = new EntityDeletionOrUpdateAdapter<PurchaseInvoiceEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `purchase_invoice` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PurchaseInvoiceEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Binds the same twelve columns as the insert adapter, in the same order, plus the id again
    // for the WHERE clause.
    this.__updateAdapterOfPurchaseInvoiceEntity = new EntityDeletionOrUpdateAdapter<PurchaseInvoiceEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement instead of replacing or
        // ignoring rows; `id` is set to the value it is matched by, so the key never changes.
        return "UPDATE OR ABORT `purchase_invoice` SET `id` = ?,`created` = ?,`modified` = ?,`deleted` = ?,`payment_date` = ?,`total_amount` = ?,`attachment_count` = ?,`complete` = ?,`split` = ?,`supplier_id` = ?,`fiscal_year_id` = ?,`journal_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PurchaseInvoiceEntity value) {
        stmt.bindLong(1, value.getId());
        final Long _tmp = Converters.dateToLong(value.getCreated());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1 = Converters.dateToLong(value.getModified());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final int _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final Long _tmp_3 = Converters.dateToLong(value.getPaymentDate());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_3);
        }
        stmt.bindLong(6, value.getTotalAmount());
        stmt.bindLong(7, value.getAttachmentCount());
        final int _tmp_4 = value.isComplete() ? 1 : 0;
        stmt.bindLong(8, _tmp_4);
        final int _tmp_5 = value.isSplit() ? 1 : 0;
        stmt.bindLong(9, _tmp_5);
        if (value.getSupplierId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSupplierId());
        }
        stmt.bindLong(11, value.getFiscalYearId());
        if (value.getJournalId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getJournalId());
        }
        // Parameter 13 feeds the WHERE clause; with 12 as the last column binding, the positions
        // line up with the SQL above.
        stmt.bindLong(13, value.getId());
      }
    };
    // The shared statement is compiled once and reused, since this query takes no parameters.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM purchase_invoice";
        return _query;
      }
    };
  }

  /**
   * Removes the row physically instead of setting its `deleted` flag, and returns how many rows
   * were removed, 0 when no row has that id.
   */
  @Override
  public int deleteEntity(final PurchaseInvoiceEntity entity) {
    // Room throws here if called inside a transaction that is suspended, since mixing the two
    // could deadlock.
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful runs; an exception from handle
    // skips that call, so endTransaction in the finally block rolls the delete back.
    __db.beginTransaction();
    try {
      final int _result = __deletionAdapterOfPurchaseInvoiceEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row whose `deleted` flag is 0, in whatever order SQLite yields them, since the
   * query has no ORDER BY; an empty table gives an empty list, never null.
   */
  @Override
  public List<PurchaseInvoiceEntity> getAll() {
    final String _sql = "SELECT * FROM purchase_invoice WHERE deleted = 0";
    // acquire takes the number of bound arguments, 0 here; the statement comes from a shared pool
    // and must be released once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument leaves cancellation out, and the cursor is read fully and closed before
    // returning, so no cursor escapes this method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; any column missing from the
      // result makes getColumnIndexOrThrow throw instead of reading a wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_date");
      final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
      final int _cursorIndexOfAttachmentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_count");
      final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      // getCount sizes the list up front so it does not grow while rows are added.
      final List<PurchaseInvoiceEntity> _result = new ArrayList<PurchaseInvoiceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PurchaseInvoiceEntity _item;
        _item = new PurchaseInvoiceEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Date _tmpCreated;
        final Long _tmp;
        // Nullable columns are tested with isNull first, so a NULL date reaches
        // Converters.longToDate as a null Long rather than as a number.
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
        // Any non-zero integer counts as true, matching the 1/0 encoding used when binding.
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpDeleted);
        final Date _tmpPaymentDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPaymentDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfPaymentDate);
        }
        _tmpPaymentDate = Converters.longToDate(_tmp_3);
        _item.setPaymentDate(_tmpPaymentDate);
        final int _tmpTotalAmount;
        _tmpTotalAmount = _cursor.getInt(_cursorIndexOfTotalAmount);
        _item.setTotalAmount(_tmpTotalAmount);
        final int _tmpAttachmentCount;
        _tmpAttachmentCount = _cursor.getInt(_cursorIndexOfAttachmentCount);
        _item.setAttachmentCount(_tmpAttachmentCount);
        final boolean _tmpComplete;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfComplete);
        _tmpComplete = _tmp_4 != 0;
        _item.setComplete(_tmpComplete);
        final boolean _tmpSplit;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_5 != 0;
        _item.setSplit(_tmpSplit);
        final Long _tmpSupplierId;
        // Supplier and journal ids stay null when the column is NULL; fiscal year id below is read
        // directly because the entity holds it as a primitive long.
        if (_cursor.isNull(_cursorIndexOfSupplierId)) {
          _tmpSupplierId = null;
        } else {
          _tmpSupplierId = _cursor.getLong(_cursorIndexOfSupplierId);
        }
        _item.setSupplierId(_tmpSupplierId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        final Long _tmpJournalId;
        if (_cursor.isNull(_cursorIndexOfJournalId)) {
          _tmpJournalId = null;
        } else {
          _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        }
        _item.setJournalId(_tmpJournalId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, both even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with this id only while its `deleted` flag is 0; a missing id and a
   * soft-deleted row both give null.
   */
  @Override
  public PurchaseInvoiceEntity findById(final long id) {
    // The single placeholder is bound at index 1, since SQLite parameters count from 1.
    final String _sql = "SELECT * FROM purchase_invoice WHERE id = ? AND deleted = 0";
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
      final int _cursorIndexOfPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_date");
      final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
      final int _cursorIndexOfAttachmentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_count");
      final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final PurchaseInvoiceEntity _result;
      // moveToFirst reads only the first row; because `id` is matched exactly, at most one row is
      // expected.
      if(_cursor.moveToFirst()) {
        _result = new PurchaseInvoiceEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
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
        final Date _tmpPaymentDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPaymentDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfPaymentDate);
        }
        _tmpPaymentDate = Converters.longToDate(_tmp_3);
        _result.setPaymentDate(_tmpPaymentDate);
        final int _tmpTotalAmount;
        _tmpTotalAmount = _cursor.getInt(_cursorIndexOfTotalAmount);
        _result.setTotalAmount(_tmpTotalAmount);
        final int _tmpAttachmentCount;
        _tmpAttachmentCount = _cursor.getInt(_cursorIndexOfAttachmentCount);
        _result.setAttachmentCount(_tmpAttachmentCount);
        final boolean _tmpComplete;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfComplete);
        _tmpComplete = _tmp_4 != 0;
        _result.setComplete(_tmpComplete);
        final boolean _tmpSplit;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_5 != 0;
        _result.setSplit(_tmpSplit);
        final Long _tmpSupplierId;
        if (_cursor.isNull(_cursorIndexOfSupplierId)) {
          _tmpSupplierId = null;
        } else {
          _tmpSupplierId = _cursor.getLong(_cursorIndexOfSupplierId);
        }
        _result.setSupplierId(_tmpSupplierId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _result.setFiscalYearId(_tmpFiscalYearId);
        final Long _tmpJournalId;
        if (_cursor.isNull(_cursorIndexOfJournalId)) {
          _tmpJournalId = null;
        } else {
          _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        }
        _result.setJournalId(_tmpJournalId);
      } else {
        // null tells the caller no active row exists.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Gives a live count of rows that are neither complete nor deleted; the value is recomputed
   * whenever `purchase_invoice` is written.
   */
  @Override
  public LiveData<Integer> observeCount() {
    final String _sql = "SELECT COUNT(*) FROM purchase_invoice WHERE complete = 0 AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker re-runs call() each time the named table changes, and false means
    // the query does not run inside a transaction. The same statement object is reused across
    // every re-run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"purchase_invoice"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) returns one row even for an empty table, so an empty table gives 0; null is
          // only returned if no row or a NULL value comes back.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement cannot be released after one run because call() reuses it on every change,
      // so it goes back to the pool only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists rows for one fiscal year id that are neither complete nor deleted, newest `created`
   * first; rows with no match give an empty list.
   */
  @Override
  public List<PurchaseInvoiceEntity> findByParentId(final long fiscalYearId) {
    // DESC on `created` orders by the stored long, so a larger converted date comes first.
    final String _sql = "SELECT * FROM purchase_invoice WHERE complete = 0 AND deleted = 0 AND fiscal_year_id = ? ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fiscalYearId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_date");
      final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
      final int _cursorIndexOfAttachmentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_count");
      final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final List<PurchaseInvoiceEntity> _result = new ArrayList<PurchaseInvoiceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PurchaseInvoiceEntity _item;
        _item = new PurchaseInvoiceEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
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
        final Date _tmpPaymentDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPaymentDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfPaymentDate);
        }
        _tmpPaymentDate = Converters.longToDate(_tmp_3);
        _item.setPaymentDate(_tmpPaymentDate);
        final int _tmpTotalAmount;
        _tmpTotalAmount = _cursor.getInt(_cursorIndexOfTotalAmount);
        _item.setTotalAmount(_tmpTotalAmount);
        final int _tmpAttachmentCount;
        _tmpAttachmentCount = _cursor.getInt(_cursorIndexOfAttachmentCount);
        _item.setAttachmentCount(_tmpAttachmentCount);
        final boolean _tmpComplete;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfComplete);
        _tmpComplete = _tmp_4 != 0;
        _item.setComplete(_tmpComplete);
        final boolean _tmpSplit;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_5 != 0;
        _item.setSplit(_tmpSplit);
        final Long _tmpSupplierId;
        if (_cursor.isNull(_cursorIndexOfSupplierId)) {
          _tmpSupplierId = null;
        } else {
          _tmpSupplierId = _cursor.getLong(_cursorIndexOfSupplierId);
        }
        _item.setSupplierId(_tmpSupplierId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        final Long _tmpJournalId;
        if (_cursor.isNull(_cursorIndexOfJournalId)) {
          _tmpJournalId = null;
        } else {
          _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        }
        _item.setJournalId(_tmpJournalId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter and order as findByParentId but across all fiscal years: every row that is not
   * complete and not deleted, newest first.
   */
  @Override
  public List<PurchaseInvoiceEntity> getAllActive() {
    // Uses the same twelve-column mapping as the other list queries, so a schema change must be
    // mirrored in each of them.
    final String _sql = "SELECT * FROM purchase_invoice WHERE complete = 0 AND deleted = 0 ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfPaymentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_date");
      final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
      final int _cursorIndexOfAttachmentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_count");
      final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfSupplierId = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final List<PurchaseInvoiceEntity> _result = new ArrayList<PurchaseInvoiceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PurchaseInvoiceEntity _item;
        _item = new PurchaseInvoiceEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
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
        final Date _tmpPaymentDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPaymentDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfPaymentDate);
        }
        _tmpPaymentDate = Converters.longToDate(_tmp_3);
        _item.setPaymentDate(_tmpPaymentDate);
        final int _tmpTotalAmount;
        _tmpTotalAmount = _cursor.getInt(_cursorIndexOfTotalAmount);
        _item.setTotalAmount(_tmpTotalAmount);
        final int _tmpAttachmentCount;
        _tmpAttachmentCount = _cursor.getInt(_cursorIndexOfAttachmentCount);
        _item.setAttachmentCount(_tmpAttachmentCount);
        final boolean _tmpComplete;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfComplete);
        _tmpComplete = _tmp_4 != 0;
        _item.setComplete(_tmpComplete);
        final boolean _tmpSplit;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_5 != 0;
        _item.setSplit(_tmpSplit);
        final Long _tmpSupplierId;
        if (_cursor.isNull(_cursorIndexOfSupplierId)) {
          _tmpSupplierId = null;
        } else {
          _tmpSupplierId = _cursor.getLong(_cursorIndexOfSupplierId);
        }
        _item.setSupplierId(_tmpSupplierId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        final Long _tmpJournalId;
        if (_cursor.isNull(_cursorIndexOfJournalId)) {
          _tmpJournalId = null;
        } else {
          _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        }
        _item.setJournalId(_tmpJournalId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the summed `total_amount` of completed, non-deleted invoices whose payment date falls
   * between first and last, both bounds included. Only invoices whose fiscal_year_id has a
   * matching fiscal_year row count, because of the inner join. For example, with first 100 and
   * last 200, amounts 50 at payment_date 100 and 30 at 250 give 50.
   */
  @Override
  public int updateRange(final long first, final long last) {
    // first and last are compared with the stored long form of `payment_date`, so callers must
    // pass values in the same units that Converters.dateToLong produces; rows with a NULL payment
    // date never match BETWEEN.
    final String _sql = "SELECT SUM(total_amount) FROM purchase_invoice INNER JOIN fiscal_year ON fiscal_year_id = fiscal_year.id WHERE (payment_date BETWEEN ? AND ?) AND purchase_invoice.deleted = 0 AND purchase_invoice.complete = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, first);
    _argIndex = 2;
    _statement.bindLong(_argIndex, last);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // SUM over no rows yields NULL, which becomes 0 here, so "no matching invoices" and
        // "invoices summing to zero" both return 0.
        if (_cursor.isNull(0)) {
          _result = 0;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live sum of `total_amount` for completed, non-deleted invoices whose fiscal year row has
   * `year` equal to the given value. The value is null rather than 0 when nothing matches.
   */
  @Override
  public LiveData<Integer> observeByType(final int type) {
    // The argument is bound to the `year` column of fiscal_year; the join drops invoices that have
    // no fiscal year row.
    final String _sql = "SELECT SUM(total_amount) FROM purchase_invoice INNER JOIN fiscal_year ON purchase_invoice.fiscal_year_id = fiscal_year.id WHERE year = ? AND purchase_invoice.deleted = 0 AND purchase_invoice.complete = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    // Both tables are watched, so a change to either an invoice or a fiscal year row recomputes
    // the sum.
    return __db.getInvalidationTracker().createLiveData(new String[]{"purchase_invoice","fiscal_year"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in observeCount, the pooled statement is returned only when the callable itself is
      // collected, because every re-run reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same sum as observeByType once on the calling thread, returning 0 instead of null
   * when no completed invoice falls in that `year`.
   */
  @Override
  public int countByType(final int type) {
    // Joins on the unqualified `fiscal_year_id`, which names only the invoice column, so it
    // matches observeByType's qualified join.
    final String _sql = "SELECT SUM(total_amount) FROM purchase_invoice INNER JOIN fiscal_year ON fiscal_year_id = fiscal_year.id WHERE year = ? AND purchase_invoice.deleted = 0 AND purchase_invoice.complete = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // A NULL sum, meaning no matching rows, becomes 0 so the primitive int return always has a
        // value.
        if (_cursor.isNull(0)) {
          _result = 0;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts or replaces one entity and returns the row id SQLite reports for it, which for a new
   * entity whose id was 0 is the freshly assigned key.
   */
  @Override
  public long insertEntity(final PurchaseInvoiceEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId runs the OR REPLACE statement, so an existing id overwrites that row and
      // returns the same id.
      final long _result = __insertionAdapterOfPurchaseInvoiceEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts every entity in one transaction and returns their row ids in the same order as the
   * input list.
   */
  @Override
  public List<Long> insertAll(final List<PurchaseInvoiceEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any insert throws, the success flag is never set and endTransaction rolls back all rows
      // written so far, so the batch is stored entirely or not at all.
      final List<Long> _result = __insertionAdapterOfPurchaseInvoiceEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row whose id matches the entity and returns how many rows changed: 1 on a match,
   * 0 when no row has that id, in which case nothing is inserted.
   */
  @Override
  public int updateEntity(final PurchaseInvoiceEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity into the UPDATE OR ABORT statement and executes it, so a
      // constraint violation throws, skips setTransactionSuccessful and rolls back in the finally
      // block.
      final int _result = __updateAdapterOfPurchaseInvoiceEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
