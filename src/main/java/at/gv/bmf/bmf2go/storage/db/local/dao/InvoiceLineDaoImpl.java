/*
 * Stores, loads and deletes `invoice_line` rows through Room and turns each row into an
 * `InvoiceLineEntity`. The constructor builds the insert, delete and update adapters and a shared
 * delete statement once, and every write method reuses them. Each write method runs its work
 * inside one `beginTransaction()`…`endTransaction()` bracket on the shared `RoomDatabase`. The
 * read methods bind their arguments into a pooled `RoomSQLiteQuery` and open a cursor. They look
 * up the same ten columns by name and copy each row into a new entity, and the cursor and query
 * are given back in `finally`. One query is returned as `LiveData`, so it is run again whenever
 * the tables it reads change.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import at.gv.bmf.bmf2go.storage.db.entity.InvoiceLineEntity;
import at.gv.bmf.bmf2go.storage.db.local.Converters;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All state is final and set in the constructor, so one instance can serve many calls. Every
 * method goes through the single `database` it was given.
 */
public final class InvoiceLineDaoImpl extends IncomeDao {
  /**
   * Shared by every method. It supplies transactions, runs cursor queries and provides the
   * invalidation tracker that drives the `LiveData` query.
   */
  private final RoomDatabase database;

  /**
   * Writes all ten columns of one entity. `insert` and `insertAll` are its only callers here, and
   * both return the row ids it reports.
   */
  private final EntityInsertionAdapter<InvoiceLineEntity> insertionAdapter;

  /**
   * Removes one row, matching only on the entity's id. The other fields of the entity passed to
   * `delete` play no part.
   */
  private final EntityDeletionOrUpdateAdapter<InvoiceLineEntity> deletionAdapter;

  /**
   * Same adapter type as deletionAdapter. Only the SQL in createQuery() and the binding in bind() tell the two
   * apart.
   */
  private final EntityDeletionOrUpdateAdapter<InvoiceLineEntity> updateAdapter;

  /**
   * Created once for the lifetime of the DAO. deleteById takes a statement from it with acquire() and
   * hands that statement back with release().
   */
  private final SharedSQLiteStatement deleteByPurchaseInvoiceIdStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Builds each adapter and shared statement once. Their SQL text comes from `createQuery()`, and
   * each `bind()` maps one entity onto the placeholders of that SQL.
   */
  public InvoiceLineDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // The anonymous subclass supplies the SQL and the binding. Room's adapter compiles the
    // statement and runs it for each entity it is handed.
    this.insertionAdapter = new EntityInsertionAdapter<InvoiceLineEntity>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns a bound id of 0 into NULL, so a new entity left at id 0 is not
        // stored with key 0 and the database picks the key. With `OR REPLACE`, inserting an entity
        // whose id already exists removes the old row and writes the new one in its place, where a
        // plain INSERT would fail.
        return "INSERT OR REPLACE INTO `invoice_line` (`id`,`amount`,`details`,`line_description`,`asset_duration`,`private_percentage`,`start_date`,`simulated`,`category_id`,`purchase_invoice_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final InvoiceLineEntity entity) {
        // Placeholder numbers must follow the column list in createQuery(): id is 1 and purchase_invoice_id
        // is 10. Reordering either side without the other writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        // `amount`, `asset_duration` and `private_percentage` are bound with `bindLong` and have
        // no null branch. Their getters return a value that is widened to long, for example an
        // amount of 1250 is bound as 1250L.
        statement.bindLong(2, entity.getAmount());
        // details and line_description take SQL NULL through bindNull() when absent, so a missing value
        // stays NULL and is not stored as text.
        if (entity.getDetails() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDetails());
        }
        if (entity.getLineDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLineDescription());
        }
        // Both values are bound as plain numbers with no range check here. A `private_percentage`
        // of 0 is still written, which matters for `getByCategory`, because that query only
        // returns rows above 0.
        statement.bindLong(5, entity.getAssetDuration());
        statement.bindLong(6, entity.getPrivatePercentage());
        // The date is stored as a number. Whatever `Converters.dateToLong` returns is bound as is,
        // and a null result becomes SQL NULL rather than 0. Reads reverse this with
        // `Converters.longToDate`.
        final Long _tmp = Converters.dateToLong(entity.getStartDate());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        // The boolean is stored as 1 or 0. The queries filter with `simulated = 0`, and the reads
        // treat any non-zero value as true.
        final int _tmp_1 = entity.isSimulated() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        // `categoryId` and `purchaseInvoiceId` are nullable `Long`s. Checking for null before
        // `bindLong` avoids unboxing null and keeps the column NULL instead of 0.
        if (entity.getCategoryId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getCategoryId());
        }
        if (entity.getPurchaseInvoiceId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getPurchaseInvoiceId());
        }
      }
    };
    // Shares its base type with `updateAdapter`. `handle()` on this one runs the DELETE for one
    // entity and returns how many rows went.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<InvoiceLineEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on `id` only. If no row has the entity's id, nothing is deleted and the count is
        // 0, with no error.
        return "DELETE FROM `invoice_line` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final InvoiceLineEntity entity) {
        // The one placeholder gets the entity's id. Nothing else from the entity is bound.
        statement.bindLong(1, entity.getId());
      }
    };
    // The UPDATE binds eleven values: the ten columns in the same order as the insert, then the id
    // again for the WHERE clause.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<InvoiceLineEntity>(__db) {
      @Override
      public String createQuery() {
        // `OR ABORT` makes a constraint failure abort this statement and throw, so `update` never
        // reaches `setTransactionSuccessful()`. The row is found by its current id, and `id` is
        // also written back in SET.
        return "UPDATE OR ABORT `invoice_line` SET `id` = ?,`amount` = ?,`details` = ?,`line_description` = ?,`asset_duration` = ?,`private_percentage` = ?,`start_date` = ?,`simulated` = ?,`category_id` = ?,`purchase_invoice_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final InvoiceLineEntity entity) {
        // Placeholder 1 sets `id` and placeholder 11 selects the row. Both take `entity.getId()`,
        // so the row keeps its key. For an entity with id 7, the statement ends as `SET id = 7, …
        // WHERE id = 7`.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getAmount());
        if (entity.getDetails() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDetails());
        }
        if (entity.getLineDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLineDescription());
        }
        statement.bindLong(5, entity.getAssetDuration());
        statement.bindLong(6, entity.getPrivatePercentage());
        final Long _tmp = Converters.dateToLong(entity.getStartDate());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        final int _tmp_1 = entity.isSimulated() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        if (entity.getCategoryId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getCategoryId());
        }
        if (entity.getPurchaseInvoiceId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getPurchaseInvoiceId());
        }
        // The WHERE placeholder is numbered 11, after the ten SET values. Adding a column to SET
        // means renumbering this bind too.
        statement.bindLong(11, entity.getId());
      }
    };
    // One compiled DELETE is reused across calls. `acquire()` returns the shared statement when it
    // is free, and `deleteById` must pair each `acquire()` with a `release()`.
    this.deleteByPurchaseInvoiceIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows are chosen by `purchase_invoice_id`, not by `id`. One call can remove several
        // lines, every line that points at the same purchase invoice.
        final String _query = "DELETE FROM invoice_line WHERE purchase_invoice_id = ?";
        return _query;
      }
    };
    // Holds a DELETE with no WHERE clause, which removes every row of `invoice_line` when
    // executed.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM invoice_line";
        return _query;
      }
    };
  }

  /**
   * Returns the number of rows removed: 1 when a row with the entity's id existed, 0 otherwise.
   */
  @Override
  public int delete(final InvoiceLineEntity line) {
    // assertNotSuspendingTransaction() and beginTransaction() sit before the try, so endTransaction() in the finally block is reached only after beginTransaction() has
    // returned.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // `handle()` runs the DELETE bound by `deletionAdapter` and returns the count of affected
      // rows.
      final int _result = this.deletionAdapter.handle(line);
      // setTransactionSuccessful() runs only when the adapter call returned without throwing. endTransaction() runs on both paths.
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * The `Long` argument may be null. The null branch below binds SQL NULL, and
   * `purchase_invoice_id = NULL` is never true in SQL, so a null id deletes nothing and returns 0.
   */
  @Override
  public int deleteById(final Long id) {
    this.database.assertNotSuspendingTransaction();
    // Takes the shared statement from `deleteByPurchaseInvoiceIdStatement`. The value bound below
    // stays on it until the next bind.
    final SupportSQLiteStatement _stmt = this.deleteByPurchaseInvoiceIdStatement.acquire();
    int _argIndex = 1;
    // Separate branches are needed because `bindLong` takes a primitive long. Passing a null
    // `Long` to it would throw while unboxing.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    // The argument is bound before beginTransaction(), so a failure while binding happens outside the try and
    // skips endTransaction().
    this.database.beginTransaction();
    try {
      // Returns the number of rows deleted. For example, 3 when three lines share the given
      // `purchase_invoice_id`.
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      // The statement goes back through release() after endTransaction(), on both the normal and the exception path,
      // so the next call can take it again with acquire().
      this.deleteByPurchaseInvoiceIdStatement.release(_stmt);
    }
  }

  /**
   * Reads every row of `invoice_line` with no filter and no ORDER BY, so the list order is
   * whatever SQLite returns.
   */
  @Override
  public List<InvoiceLineEntity> getAll() {
    final String _sql = "SELECT * FROM invoice_line";
    // The second argument is the number of placeholders, 0 here. The pooled query must go back
    // through `release()` once the cursor is done with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // Runs the query on the calling thread. The `false` argument asks for the live cursor rather
    // than a copy, and no cancellation signal is passed.
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws here
      // instead of yielding wrong data inside the loop.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "line_description");
      final int _cursorIndexOfAssetDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "asset_duration");
      final int _cursorIndexOfPrivatePercentage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfStartDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfSimulated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "simulated");
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      // The list is sized from `getCount()`, so it does not grow while rows are added. With zero
      // rows, the loop never runs and an empty list is returned, never null.
      final List<InvoiceLineEntity> _result = new ArrayList<InvoiceLineEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InvoiceLineEntity _item;
        _item = new InvoiceLineEntity();
        final long _tmpId;
        // `id` is read as a primitive long with no NULL check, which the code relies on because
        // `setId` takes that primitive.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpDetails;
        // `getString` passes a NULL column through as Java null, so absent `details` and
        // `line_description` come back as null, the same way `bind()` stored them.
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final String _tmpLineDescription;
        _tmpLineDescription = _cursor.getString(_cursorIndexOfLineDescription);
        _item.setLineDescription(_tmpLineDescription);
        final int _tmpAssetDuration;
        _tmpAssetDuration = _cursor.getInt(_cursorIndexOfAssetDuration);
        _item.setAssetDuration(_tmpAssetDuration);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final Long _tmp;
        // The NULL check comes before `getLong`, because `getLong` on NULL would give 0 and turn a
        // missing date into a real one. The boxed value, null included, is handed to
        // `Converters.longToDate`.
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _item.setStartDate(Converters.longToDate(_tmp));
        final boolean _tmpSimulated;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSimulated);
        // Any non-zero stored value reads as true, for example 1 → true and 0 → false.
        _tmpSimulated = _tmp_1 != 0;
        _item.setSimulated(_tmpSimulated);
        final Long _tmpCategoryId;
        // Same NULL check as the date. Without it, a NULL `category_id` would read back as 0L
        // instead of null.
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Long _tmpPurchaseInvoiceId;
        if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
          _tmpPurchaseInvoiceId = null;
        } else {
          _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
        }
        _item.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
        _result.add(_item);
      }
      // Each `_item` is a fresh entity that the caller owns. Nothing in this object keeps a
      // reference to it.
      return _result;
    } finally {
      // The cursor close and release() sit in the finally block so they happen even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Takes three numbers but binds them in a different order than they are declared. `startDate`
   * and `endDate` fill the range, and `subType` is compared with `category_id`.
   */
  @Override
  public List<InvoiceLineEntity> getByThreeKeys(final long subType, final long startDate,
      final long endDate) {
    // The INNER JOIN drops lines whose `purchase_invoice_id` is NULL or points at no invoice. Only
    // invoices with `deleted = 0` and `complete = 1` count, and simulated lines are left out.
    // BETWEEN includes both ends: with 100 and 200, payment dates 100 and 200 both match, and if
    // the start is greater than the end, nothing matches.
    final String _sql = "SELECT invoice_line.* FROM invoice_line INNER JOIN purchase_invoice ON invoice_line.purchase_invoice_id = purchase_invoice.id WHERE (purchase_invoice.payment_date BETWEEN ? AND ?) AND simulated = 0 AND category_id = ? AND purchase_invoice.deleted = 0 AND purchase_invoice.complete = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Placeholders are numbered by their position in the SQL. The two range bounds are 1 and 2, so
    // swapping the two `bindLong` calls would reverse the range and usually match no rows.
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endDate);
    _argIndex = 3;
    // The third placeholder is `category_id = ?`, so `subType` is the category filter.
    _statement.bindLong(_argIndex, subType);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "line_description");
      final int _cursorIndexOfAssetDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "asset_duration");
      final int _cursorIndexOfPrivatePercentage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfStartDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfSimulated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "simulated");
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      // Rows are mapped column by column, exactly as in `getAll`. With `SELECT invoice_line.*`,
      // only the line's columns are in the cursor, so the name lookups above find the line's `id`
      // rather than the invoice's.
      final List<InvoiceLineEntity> _result = new ArrayList<InvoiceLineEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InvoiceLineEntity _item;
        _item = new InvoiceLineEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final String _tmpLineDescription;
        _tmpLineDescription = _cursor.getString(_cursorIndexOfLineDescription);
        _item.setLineDescription(_tmpLineDescription);
        final int _tmpAssetDuration;
        _tmpAssetDuration = _cursor.getInt(_cursorIndexOfAssetDuration);
        _item.setAssetDuration(_tmpAssetDuration);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _item.setStartDate(Converters.longToDate(_tmp));
        final boolean _tmpSimulated;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSimulated);
        _tmpSimulated = _tmp_1 != 0;
        _item.setSimulated(_tmpSimulated);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Long _tmpPurchaseInvoiceId;
        if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
          _tmpPurchaseInvoiceId = null;
        } else {
          _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
        }
        _item.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
        _result.add(_item);
      }
      // Returns an empty list when no line matches all five conditions.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The parameters are bound in SQL order: `fiscalYear` first for
   * `purchase_invoice.fiscal_year_id`, then `category` for `category_id`, which is the reverse of
   * their order in the signature.
   */
  @Override
  public List<InvoiceLineEntity> getByTwoKeys(final long category, final long fiscalYear) {
    // The year comes from the joined invoice, not from the line. A line is returned only when its
    // invoice has that `fiscal_year_id`, is not deleted and is complete, and the line itself is
    // not simulated.
    final String _sql = "SELECT invoice_line.* FROM invoice_line INNER JOIN purchase_invoice ON invoice_line.purchase_invoice_id = purchase_invoice.id WHERE purchase_invoice.fiscal_year_id = ? AND category_id = ? AND simulated = 0 AND purchase_invoice.deleted = 0 AND purchase_invoice.complete = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Index 1 matches the first `?`, which is the fiscal year, and index 2 matches the category.
    _statement.bindLong(_argIndex, fiscalYear);
    _argIndex = 2;
    _statement.bindLong(_argIndex, category);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "line_description");
      final int _cursorIndexOfAssetDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "asset_duration");
      final int _cursorIndexOfPrivatePercentage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfStartDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfSimulated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "simulated");
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      // The mapping block below is the same as in the other list queries. A new column must be
      // added to every copy and to both `bind()` methods.
      final List<InvoiceLineEntity> _result = new ArrayList<InvoiceLineEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InvoiceLineEntity _item;
        _item = new InvoiceLineEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final String _tmpLineDescription;
        _tmpLineDescription = _cursor.getString(_cursorIndexOfLineDescription);
        _item.setLineDescription(_tmpLineDescription);
        final int _tmpAssetDuration;
        _tmpAssetDuration = _cursor.getInt(_cursorIndexOfAssetDuration);
        _item.setAssetDuration(_tmpAssetDuration);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _item.setStartDate(Converters.longToDate(_tmp));
        final boolean _tmpSimulated;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSimulated);
        _tmpSimulated = _tmp_1 != 0;
        _item.setSimulated(_tmpSimulated);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Long _tmpPurchaseInvoiceId;
        if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
          _tmpPurchaseInvoiceId = null;
        } else {
          _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
        }
        _item.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one line by primary key and returns it, or null when no row has that id.
   */
  @Override
  public InvoiceLineEntity getById(final long line) {
    // No join and no `deleted`, `complete` or `simulated` filters, so any stored line with this id
    // is returned.
    final String _sql = "SELECT * FROM invoice_line WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, line);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "line_description");
      final int _cursorIndexOfAssetDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "asset_duration");
      final int _cursorIndexOfPrivatePercentage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfStartDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfSimulated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "simulated");
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final InvoiceLineEntity _result;
      // Only the first row is read. `id` is matched with `=`, so at most one row is expected.
      if (_cursor.moveToFirst()) {
        _result = new InvoiceLineEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _result.setAmount(_tmpAmount);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _result.setDetails(_tmpDetails);
        final String _tmpLineDescription;
        _tmpLineDescription = _cursor.getString(_cursorIndexOfLineDescription);
        _result.setLineDescription(_tmpLineDescription);
        final int _tmpAssetDuration;
        _tmpAssetDuration = _cursor.getInt(_cursorIndexOfAssetDuration);
        _result.setAssetDuration(_tmpAssetDuration);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _result.setPrivatePercentage(_tmpPrivatePercentage);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _result.setStartDate(Converters.longToDate(_tmp));
        final boolean _tmpSimulated;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSimulated);
        _tmpSimulated = _tmp_1 != 0;
        _result.setSimulated(_tmpSimulated);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _result.setCategoryId(_tmpCategoryId);
        final Long _tmpPurchaseInvoiceId;
        if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
          _tmpPurchaseInvoiceId = null;
        } else {
          _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
        }
        _result.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
      } else {
        // An unknown id yields null rather than an empty entity, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The single argument is compared with `purchase_invoice_id`, and every line of that invoice is
   * returned.
   */
  @Override
  public List<InvoiceLineEntity> getByYear(final long year) {
    // There is no join here, so lines are returned whatever the invoice's `deleted` or `complete`
    // flags say, and simulated lines are included.
    final String _sql = "SELECT * FROM invoice_line WHERE purchase_invoice_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, year);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "line_description");
      final int _cursorIndexOfAssetDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "asset_duration");
      final int _cursorIndexOfPrivatePercentage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfStartDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfSimulated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "simulated");
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final List<InvoiceLineEntity> _result = new ArrayList<InvoiceLineEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InvoiceLineEntity _item;
        _item = new InvoiceLineEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final String _tmpLineDescription;
        _tmpLineDescription = _cursor.getString(_cursorIndexOfLineDescription);
        _item.setLineDescription(_tmpLineDescription);
        final int _tmpAssetDuration;
        _tmpAssetDuration = _cursor.getInt(_cursorIndexOfAssetDuration);
        _item.setAssetDuration(_tmpAssetDuration);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _item.setStartDate(Converters.longToDate(_tmp));
        final boolean _tmpSimulated;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSimulated);
        _tmpSimulated = _tmp_1 != 0;
        _item.setSimulated(_tmpSimulated);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Long _tmpPurchaseInvoiceId;
        if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
          _tmpPurchaseInvoiceId = null;
        } else {
          _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
        }
        _item.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the lines of one fiscal year whose category is one of six fixed ids written into the
   * SQL.
   */
  @Override
  public List<InvoiceLineEntity> getByChild(final long fiscalYear) {
    // The category ids are literals in the SQL, so changing the set means editing this string.
    // This query has no `simulated = 0` condition, so simulated lines are included, unlike
    // `getByTwoKeys`.
    final String _sql = "SELECT invoice_line.* FROM invoice_line INNER JOIN purchase_invoice ON invoice_line.purchase_invoice_id = purchase_invoice.id WHERE purchase_invoice.fiscal_year_id = ? AND (category_id = 22 OR category_id = 23 OR category_id = 24 OR category_id = 25 OR category_id = 26 OR category_id = 27) AND purchase_invoice.deleted = 0 AND purchase_invoice.complete = 1";
    // Only the fiscal year is a placeholder, so the query is acquired with a count of 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fiscalYear);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "line_description");
      final int _cursorIndexOfAssetDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "asset_duration");
      final int _cursorIndexOfPrivatePercentage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfStartDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfSimulated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "simulated");
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final List<InvoiceLineEntity> _result = new ArrayList<InvoiceLineEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InvoiceLineEntity _item;
        _item = new InvoiceLineEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final String _tmpLineDescription;
        _tmpLineDescription = _cursor.getString(_cursorIndexOfLineDescription);
        _item.setLineDescription(_tmpLineDescription);
        final int _tmpAssetDuration;
        _tmpAssetDuration = _cursor.getInt(_cursorIndexOfAssetDuration);
        _item.setAssetDuration(_tmpAssetDuration);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _item.setStartDate(Converters.longToDate(_tmp));
        final boolean _tmpSimulated;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSimulated);
        _tmpSimulated = _tmp_1 != 0;
        _item.setSimulated(_tmpSimulated);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Long _tmpPurchaseInvoiceId;
        if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
          _tmpPurchaseInvoiceId = null;
        } else {
          _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
        }
        _item.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the sum of `amount` over the matching lines, wrapped in `LiveData`. Observers receive
   * a new value whenever `invoice_line` or `purchase_invoice` changes.
   */
  @Override
  public LiveData<Integer> observeCountByYear(final long fiscalYear) {
    // The filter is fiscal year, category 17, not deleted and complete, and simulated lines are
    // included. SUM over no rows gives NULL, so an empty year produces null rather than 0. For
    // lines of 100 and 250, the value is 350.
    final String _sql = "SELECT SUM(amount) FROM invoice_line INNER JOIN purchase_invoice ON invoice_line.purchase_invoice_id = purchase_invoice.id WHERE purchase_invoice.fiscal_year_id = ? AND (category_id = 17) AND purchase_invoice.deleted = 0 AND purchase_invoice.complete = 1";
    // The argument is bound once, here. The same statement object is then re-run by the callable
    // below on every refresh, so it must not be released after a single query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fiscalYear);
    // The two table names tell the invalidation tracker which tables to watch. A change to either
    // one re-runs `call()`. The `false` argument means the query is not wrapped in a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"invoice_line",
        "purchase_invoice"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        // Runs on whatever thread `LiveData` uses for its refresh, not on the caller's thread,
        // which is why there is no `assertNotSuspendingTransaction()` call here.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // SUM always returns one row, and `moveToFirst` failing is handled as null as well.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // The NULL check keeps an empty sum as null. Otherwise `getInt` would give 0 and
            // callers could not tell "no lines" from "lines adding up to 0".
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when the callable itself is garbage collected.
      // Releasing it in `call()` would break later refreshes that reuse the bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Like `getByThreeKeys`, except that the category is fixed to 17, so only the two range bounds
   * are bound.
   */
  @Override
  public List<InvoiceLineEntity> getByPair(final long startDate, final long endDate) {
    // BETWEEN includes both bounds, and simulated lines, deleted invoices and incomplete invoices
    // are filtered out, as in `getByThreeKeys`.
    final String _sql = "SELECT invoice_line.* FROM invoice_line INNER JOIN purchase_invoice ON invoice_line.purchase_invoice_id = purchase_invoice.id WHERE (purchase_invoice.payment_date BETWEEN ? AND ?) AND simulated = 0 AND (category_id = 17)  AND purchase_invoice.deleted = 0 AND purchase_invoice.complete = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // `startDate` goes to placeholder 1 and `endDate` to placeholder 2, in the same order as in
    // BETWEEN.
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endDate);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "line_description");
      final int _cursorIndexOfAssetDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "asset_duration");
      final int _cursorIndexOfPrivatePercentage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfStartDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfSimulated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "simulated");
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final List<InvoiceLineEntity> _result = new ArrayList<InvoiceLineEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InvoiceLineEntity _item;
        _item = new InvoiceLineEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final String _tmpLineDescription;
        _tmpLineDescription = _cursor.getString(_cursorIndexOfLineDescription);
        _item.setLineDescription(_tmpLineDescription);
        final int _tmpAssetDuration;
        _tmpAssetDuration = _cursor.getInt(_cursorIndexOfAssetDuration);
        _item.setAssetDuration(_tmpAssetDuration);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _item.setStartDate(Converters.longToDate(_tmp));
        final boolean _tmpSimulated;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSimulated);
        _tmpSimulated = _tmp_1 != 0;
        _item.setSimulated(_tmpSimulated);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Long _tmpPurchaseInvoiceId;
        if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
          _tmpPurchaseInvoiceId = null;
        } else {
          _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
        }
        _item.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the lines of one fiscal year with category 17 from invoices that are not deleted and
   * are complete.
   */
  @Override
  public List<InvoiceLineEntity> getByOwner(final long fiscalYear) {
    // Same category filter as `observeCountByYear`, but returns the lines themselves instead of
    // their sum. Simulated lines are not filtered out.
    final String _sql = "SELECT invoice_line.* FROM invoice_line INNER JOIN purchase_invoice ON invoice_line.purchase_invoice_id = purchase_invoice.id WHERE purchase_invoice.fiscal_year_id = ? AND (category_id = 17) AND purchase_invoice.deleted = 0 AND purchase_invoice.complete = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only the fiscal year is bound. The category is part of the SQL text.
    _statement.bindLong(_argIndex, fiscalYear);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "line_description");
      final int _cursorIndexOfAssetDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "asset_duration");
      final int _cursorIndexOfPrivatePercentage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfStartDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfSimulated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "simulated");
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final List<InvoiceLineEntity> _result = new ArrayList<InvoiceLineEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InvoiceLineEntity _item;
        _item = new InvoiceLineEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final String _tmpLineDescription;
        _tmpLineDescription = _cursor.getString(_cursorIndexOfLineDescription);
        _item.setLineDescription(_tmpLineDescription);
        final int _tmpAssetDuration;
        _tmpAssetDuration = _cursor.getInt(_cursorIndexOfAssetDuration);
        _item.setAssetDuration(_tmpAssetDuration);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _item.setStartDate(Converters.longToDate(_tmp));
        final boolean _tmpSimulated;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSimulated);
        _tmpSimulated = _tmp_1 != 0;
        _item.setSimulated(_tmpSimulated);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Long _tmpPurchaseInvoiceId;
        if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
          _tmpPurchaseInvoiceId = null;
        } else {
          _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
        }
        _item.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the lines of one fiscal year whose category is one of three fixed ids written into the
   * SQL.
   */
  @Override
  public List<InvoiceLineEntity> getByParent(final long fiscalYear) {
    // The three ids are joined with OR inside brackets. Without the brackets, `AND` would bind
    // tighter and the year, deleted and complete conditions would apply only to the last id.
    // Simulated lines are included.
    final String _sql = "SELECT invoice_line.* FROM invoice_line INNER JOIN purchase_invoice ON invoice_line.purchase_invoice_id = purchase_invoice.id WHERE purchase_invoice.fiscal_year_id = ? AND (category_id = 44 OR category_id = 43 OR category_id = 34) AND purchase_invoice.deleted = 0 AND purchase_invoice.complete = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The fiscal year is the only argument, bound at index 1.
    _statement.bindLong(_argIndex, fiscalYear);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "line_description");
      final int _cursorIndexOfAssetDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "asset_duration");
      final int _cursorIndexOfPrivatePercentage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfStartDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfSimulated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "simulated");
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final List<InvoiceLineEntity> _result = new ArrayList<InvoiceLineEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InvoiceLineEntity _item;
        _item = new InvoiceLineEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final String _tmpLineDescription;
        _tmpLineDescription = _cursor.getString(_cursorIndexOfLineDescription);
        _item.setLineDescription(_tmpLineDescription);
        final int _tmpAssetDuration;
        _tmpAssetDuration = _cursor.getInt(_cursorIndexOfAssetDuration);
        _item.setAssetDuration(_tmpAssetDuration);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _item.setStartDate(Converters.longToDate(_tmp));
        final boolean _tmpSimulated;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSimulated);
        _tmpSimulated = _tmp_1 != 0;
        _item.setSimulated(_tmpSimulated);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Long _tmpPurchaseInvoiceId;
        if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
          _tmpPurchaseInvoiceId = null;
        } else {
          _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
        }
        _item.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Despite taking only a fiscal year, this selects lines from any category whose
   * `private_percentage` is above 0.
   */
  @Override
  public List<InvoiceLineEntity> getByCategory(final long fiscalYear) {
    // `> 0` leaves out lines with a percentage of 0. For example, 0 is excluded while 1 and 100
    // are included. Invoice flags are filtered as in the other joined queries, and simulated lines
    // are included.
    final String _sql = "SELECT invoice_line.* FROM invoice_line INNER JOIN purchase_invoice ON invoice_line.purchase_invoice_id = purchase_invoice.id WHERE purchase_invoice.fiscal_year_id = ? AND invoice_line.private_percentage > 0 AND purchase_invoice.deleted = 0 AND purchase_invoice.complete = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound to `purchase_invoice.fiscal_year_id`, the only placeholder.
    _statement.bindLong(_argIndex, fiscalYear);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "line_description");
      final int _cursorIndexOfAssetDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "asset_duration");
      final int _cursorIndexOfPrivatePercentage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfStartDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfSimulated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "simulated");
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final List<InvoiceLineEntity> _result = new ArrayList<InvoiceLineEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InvoiceLineEntity _item;
        _item = new InvoiceLineEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final String _tmpLineDescription;
        _tmpLineDescription = _cursor.getString(_cursorIndexOfLineDescription);
        _item.setLineDescription(_tmpLineDescription);
        final int _tmpAssetDuration;
        _tmpAssetDuration = _cursor.getInt(_cursorIndexOfAssetDuration);
        _item.setAssetDuration(_tmpAssetDuration);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _item.setStartDate(Converters.longToDate(_tmp));
        final boolean _tmpSimulated;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSimulated);
        _tmpSimulated = _tmp_1 != 0;
        _item.setSimulated(_tmpSimulated);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Long _tmpPurchaseInvoiceId;
        if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
          _tmpPurchaseInvoiceId = null;
        } else {
          _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
        }
        _item.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row id that the insert produced. With `INSERT OR REPLACE`, that is the id of the
   * new row, whether or not it replaced an old one.
   */
  @Override
  public long insert(final InvoiceLineEntity lineEntity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // `insertAndReturnId` binds the entity through `insertionAdapter.bind` and runs the INSERT
      // OR REPLACE. An entity with id 0 gets a key chosen by the database, and that key is
      // returned.
      final long _result = this.insertionAdapter.insertAndReturnId(lineEntity);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns one id per entity, in the order of the input list. An empty list gives an empty
   * result.
   */
  @Override
  public List<Long> insertAll(final List<InvoiceLineEntity> lines) {
    this.database.assertNotSuspendingTransaction();
    // The whole list is written inside one beginTransaction()...endTransaction() bracket, not one bracket per line. setTransactionSuccessful() is
    // reached only if the write of every line returned.
    this.database.beginTransaction();
    try {
      // If writing any line throws, the exception leaves before `setTransactionSuccessful()`, so
      // `endTransaction()` rolls back the lines already written in this call.
      final List<Long> _result = this.insertionAdapter.insertAndReturnIdsList(lines);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Answers whether `invoice_line` has at least one row, without loading any rows.
   */
  @Override
  public boolean hasAny() {
    // `exists` stops at the first row found and always yields exactly one row holding 0 or 1.
    final String _sql = "SELECT exists(SELECT 1 FROM invoice_line LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // The single column is read by index 0, because the expression has no column name to look
        // up.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // Reached only if the cursor has no row at all, which is treated the same as an empty
        // table.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows changed: 1 when a row with the entity's id exists, 0 when none
   * does. A missing row is not an error.
   */
  @Override
  public int update(final InvoiceLineEntity line) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // `handle()` binds all eleven values through `updateAdapter.bind` and runs the UPDATE OR
      // ABORT. A constraint failure throws here and skips `setTransactionSuccessful()`.
      final int _result = this.updateAdapter.handle(line);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }
}
