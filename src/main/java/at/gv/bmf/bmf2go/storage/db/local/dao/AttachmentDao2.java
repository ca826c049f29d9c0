/*
 * Maps rows of the attachment table to AttachmentEntity objects and back through Room's SQLite
 * wrappers. Writes use one of three entity adapters (insert or replace, delete by id, update by
 * id) or one of several shared single-column DELETE statements, each run in its own transaction.
 * Reads bind a pooled RoomSQLiteQuery, read each row's 13 columns into a new AttachmentEntity, and
 * convert dates, file types and inbox values through Converters. Some reads return LiveData that
 * reruns the same bound query whenever the attachment table changes. All of this goes through the
 * one RoomDatabase passed to the constructor.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.storage.db.local.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the attachment table. Writes run between $__db.beginTransaction() and $__db.endTransaction(), and setTransactionSuccessful() is
 * reached only when the work did not throw. Reads open their own cursor and close it in finally.
 * The column lists in the SQL strings, the bind indices in the bind() methods and the fields of
 * AttachmentEntity must stay in step.
 */
public final class AttachmentDao2 extends AttachmentDao {
  /**
   * Every adapter and shared statement below is built on this same database. Each method either
   * calls it directly for transactions and queries or goes through an adapter bound to it.
   */
  private final androidx.room.RoomDatabase $__db;

  /**
   * Bound to the INSERT OR REPLACE statement below. It is used only by insertAll, which wraps it
   * in a transaction.
   */
  private final androidx.room.EntityInsertionAdapter<AttachmentEntity> $__insertionAdapterOfAttachmentEntity;

  /**
   * Deletion and update share the adapter type EntityDeletionOrUpdateAdapter. They differ only in the SQL returned by createQuery()
   * and the binding done in bind().
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<AttachmentEntity> $__deletionAdapterOfAttachmentEntity;

  /**
   * Its UPDATE OR ABORT means a constraint violation throws out of updateAll.
   * setTransactionSuccessful() is then never reached, so endTransaction() rolls the batch back.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<AttachmentEntity> $__updateAdapterOfAttachmentEntity;

  /**
   * There is one reusable statement per fixed delete query. Each method takes it with acquire() and
   * passes it to release() in its own finally block.
   */
  private final androidx.room.SharedSQLiteStatement $__preparedStmtOfDeleteByPurchaseInvoiceId;

  /**
   * Deletes rows by sale_invoice_id. The method that uses it is countByKey.
   */
  private final androidx.room.SharedSQLiteStatement $__preparedStmtOfDeleteBySaleInvoiceId;

  /**
   * Deletes rows by private_expense_id. The method that uses it is countByParentId.
   */
  private final androidx.room.SharedSQLiteStatement $__preparedStmtOfDeleteByPrivateExpenseId;

  /**
   * Deletes rows by group_id. The method that uses it is deleteById.
   */
  private final androidx.room.SharedSQLiteStatement $__preparedStmtOfDeleteByParentId;

  private final androidx.room.SharedSQLiteStatement $__preparedStmtOfDeleteAll;

  /**
   * The constructor only creates the adapter and statement objects around __db and does no
   * database work of its own. Each adapter runs the SQL returned by its createQuery().
   */
  public AttachmentDao2(final androidx.room.RoomDatabase __db) {
    this.$__db = __db;
    this.$__insertionAdapterOfAttachmentEntity = new androidx.room.EntityInsertionAdapter<AttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL and keeps any other id. For example, id 0
        // is stored as NULL in the id column, while id 42 is stored as 42. OR REPLACE means a new
        // row that clashes with an existing row on a unique constraint replaces that row instead
        // of failing.
        return "INSERT OR REPLACE INTO `attachment` (`id`,`group_id`,`created`,`file_path`,"
                + "`file_hash`,`thumbnail_path`,`thumbnail_hash`,`imported`,`file_type`,"
                + "`sale_invoice_id`,`purchase_invoice_id`,`private_expense_id`,`inbox`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final AttachmentEntity value) {
        // Placeholder numbers are 1-based and follow the column list in createQuery(). Index 1 is
        // id, 2 is group_id, and so on up to 13, which is inbox.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGroupId());
        final Long _tmp;
        // When the converter gives null, SQL NULL is bound, since bindLong takes only a primitive
        // long.
        _tmp = Converters.dateToLong(value.getCreated());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // Each nullable String field binds SQL NULL when it is null, because bindString is only
        // given non-null values here.
        if (value.getFilePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilePath());
        }
        if (value.getFileHash() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileHash());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbnailPath());
        }
        if (value.getThumbnailHash() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnailHash());
        }
        final int _tmp_1;
        // The boolean is stored as 1 or 0. The read paths map any non-zero value back to true.
        _tmp_1 = value.isImported() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final Integer _tmp_2;
        // The file type goes through Converters as a nullable Integer, so a null result is stored
        // as SQL NULL.
        _tmp_2 = Converters.fileTypeToInteger(value.getFileType());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        // The three link ids are boxed Longs. Each one is stored as NULL when it is absent and as
        // its long value otherwise.
        if (value.getSaleInvoiceId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSaleInvoiceId());
        }
        if (value.getPurchaseInvoiceId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getPurchaseInvoiceId());
        }
        if (value.getPrivateExpenseId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getPrivateExpenseId());
        }
        final Integer _tmp_3;
        // The inbox value goes through Converters the same way as file type. A null result becomes
        // SQL NULL in column 13.
        _tmp_3 = Converters.inboxToInteger(value.getInbox());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_3);
        }
      }
    };
    this.$__deletionAdapterOfAttachmentEntity = new androidx.room.EntityDeletionOrUpdateAdapter<AttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so other fields of the passed entity do not affect which row is
        // deleted.
        return "DELETE FROM `attachment` WHERE `id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final AttachmentEntity value) {
        // The single placeholder takes the entity's id. An entity whose id matches no row deletes
        // nothing and counts 0.
        stmt.bindLong(1, value.getId());
      }
    };
    this.$__updateAdapterOfAttachmentEntity = new androidx.room.EntityDeletionOrUpdateAdapter<AttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // The statement has 14 placeholders: the 13 SET columns in the insert order, then the id
        // again for the WHERE clause.
        return "UPDATE OR ABORT `attachment` SET `id` = ?,`group_id` = ?,`created` = ?,`file_path` = ?,`file_hash` = ?,`thumbnail_path` = ?,`thumbnail_hash` = ?,`imported` = ?,`file_type` = ?,`sale_invoice_id` = ?,`purchase_invoice_id` = ?,`private_expense_id` = ?,`inbox` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final AttachmentEntity value) {
        // Indices 1 to 13 match the insert binding exactly, so the two bind methods must change
        // together when a column is added.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGroupId());
        final Long _tmp;
        _tmp = Converters.dateToLong(value.getCreated());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilePath());
        }
        if (value.getFileHash() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileHash());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbnailPath());
        }
        if (value.getThumbnailHash() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnailHash());
        }
        final int _tmp_1;
        _tmp_1 = value.isImported() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final Integer _tmp_2;
        _tmp_2 = Converters.fileTypeToInteger(value.getFileType());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        if (value.getSaleInvoiceId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSaleInvoiceId());
        }
        if (value.getPurchaseInvoiceId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getPurchaseInvoiceId());
        }
        if (value.getPrivateExpenseId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getPrivateExpenseId());
        }
        final Integer _tmp_3;
        _tmp_3 = Converters.inboxToInteger(value.getInbox());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_3);
        }
        // Placeholder 14 is the WHERE id. Since the same id is also written at index 1, the row's
        // key stays unchanged. For example, an entity with id 5 updates the row whose id is 5 and
        // sets id to 5 again.
        stmt.bindLong(14, value.getId());
      }
    };
    this.$__preparedStmtOfDeleteByPurchaseInvoiceId = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _builder = new StringBuilder();
        // Removes every row linked to the bound purchase invoice. countByOwnerId uses this
        // statement.
        _builder.append("DELETE FROM attachment WHERE purchase_invoice_id = ?");
        return _builder.toString();
      }
    };
    this.$__preparedStmtOfDeleteBySaleInvoiceId = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _builder = new StringBuilder();
        // Removes every row linked to the bound sale invoice. countByKey uses this statement.
        _builder.append("DELETE FROM attachment WHERE sale_invoice_id = ?");
        return _builder.toString();
      }
    };
    this.$__preparedStmtOfDeleteByPrivateExpenseId = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _builder = new StringBuilder();
        // Removes every row linked to the bound private expense. countByParentId uses this
        // statement.
        _builder.append("DELETE FROM attachment WHERE private_expense_id = ?");
        return _builder.toString();
      }
    };
    this.$__preparedStmtOfDeleteByParentId = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _builder = new StringBuilder();
        // Removes every row whose group_id equals the bound value. deleteById uses this statement.
        _builder.append("DELETE FROM attachment WHERE group_id = ?");
        return _builder.toString();
      }
    };
    this.$__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _builder = new StringBuilder();
        _builder.append("DELETE FROM attachment");
        return _builder.toString();
      }
    };
  }

  /**
   * Deletes the row with attachment's id. setTransactionSuccessful() sits after the work and endTransaction() sits in finally. Keep
   * that shape when adding steps inside the try.
   */
  @Override
  public int deleteOne(final AttachmentEntity attachment) {
    // This is Room's check that the blocking call is not made from inside a suspending
    // transaction, and it runs before any database work.
    this.$__db.assertNotSuspendingTransaction();
    this.$__db.beginTransaction();
    try {
      int _total = 0;
      // handle() returns the number of rows the DELETE removed. That is 1 when a row with that id
      // existed and 0 otherwise.
      _total += this.$__deletionAdapterOfAttachmentEntity.handle(attachment);;
      this.$__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.$__db.endTransaction();
    }
  }

  /**
   * Deletes each listed entity by id inside one beginTransaction()/setTransactionSuccessful()/endTransaction() bracket rather than one bracket per
   * entity.
   */
  @Override
  public int deleteAll(final List<AttachmentEntity> attachments) {
    // The same guard as in deleteOne runs before the batch begins.
    this.$__db.assertNotSuspendingTransaction();
    this.$__db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple() runs the DELETE once per listed entity and sums the affected-row counts.
      // For example, three entities where two ids exist give 2. An empty list gives 0.
      _total += this.$__deletionAdapterOfAttachmentEntity.handleMultiple(attachments);;
      this.$__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.$__db.endTransaction();
    }
  }

  @Override
  public int deleteById(final long parentId) {
    this.$__db.assertNotSuspendingTransaction();
    // The statement from acquire() goes back through release(_stmt). release sits in finally after endTransaction(), so it runs
    // even when executeUpdateDelete() throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.$__preparedStmtOfDeleteByParentId.acquire();
    // The argument is bound before the transaction begins. The statement has exactly one
    // placeholder, so the index is always 1.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, parentId);
    this.$__db.beginTransaction();
    try {
      // executeUpdateDelete() returns how many rows the DELETE removed. For example, three rows
      // with group_id 7 and parentId 7 give 3, and no matching rows give 0.
      final int _result = _stmt.executeUpdateDelete();
      this.$__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.$__db.endTransaction();
      this.$__preparedStmtOfDeleteByParentId.release(_stmt);
    }
  }

  /**
   * Runs DELETE FROM attachment WHERE private_expense_id = ownerId, so despite its name this
   * removes rows rather than only counting them. The returned int comes from executeUpdateDelete().
   */
  @Override
  public int countByParentId(final long ownerId) {
    this.$__db.assertNotSuspendingTransaction();
    // This method uses the private_expense_id statement. It follows the same acquire, bind,
    // transaction and release order as deleteById.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.$__preparedStmtOfDeleteByPrivateExpenseId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ownerId);
    this.$__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.$__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.$__db.endTransaction();
      this.$__preparedStmtOfDeleteByPrivateExpenseId.release(_stmt);
    }
  }

  @Override
  public int countByOwnerId(final long parentId) {
    this.$__db.assertNotSuspendingTransaction();
    // Acquires the purchase-invoice statement. It is handed back in the finally block after
    // endTransaction().
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.$__preparedStmtOfDeleteByPurchaseInvoiceId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, parentId);
    this.$__db.beginTransaction();
    try {
      // The removed-row count is the return value. If nothing matches, the result is 0 and the
      // transaction still commits.
      final int _result = _stmt.executeUpdateDelete();
      this.$__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.$__db.endTransaction();
      this.$__preparedStmtOfDeleteByPurchaseInvoiceId.release(_stmt);
    }
  }

  @Override
  public int countByKey(final long saleInvoiceId) {
    this.$__db.assertNotSuspendingTransaction();
    // Uses the sale-invoice statement, in the same order of steps as the other single-column
    // deletes.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.$__preparedStmtOfDeleteBySaleInvoiceId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, saleInvoiceId);
    this.$__db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.$__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.$__db.endTransaction();
      this.$__preparedStmtOfDeleteBySaleInvoiceId.release(_stmt);
    }
  }

  @Override
  public List<AttachmentEntity> getAll() {
    // There is no WHERE and no ORDER BY, so the list holds every row in whatever order SQLite
    // returns them.
    final String _sql = "SELECT * FROM attachment";
    // The second argument is the number of bind slots. This query has none, so 0 is passed.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    this.$__db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory first, and null means no cancellation
    // signal. The cursor must be closed, which the finally block does.
    final Cursor _cursor = androidx.room.util.DBUtil.query($__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow fails
      // at once if the result set lacks a column the entity needs.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfFileHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_hash");
      final int _cursorIndexOfThumbnailPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
      final int _cursorIndexOfThumbnailHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_hash");
      final int _cursorIndexOfImported = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imported");
      final int _cursorIndexOfFileType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfSaleInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfPrivateExpenseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_expense_id");
      final int _cursorIndexOfInbox = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "inbox");
      // The capacity is sized to the row count so the list does not grow while rows are added.
      final List<AttachmentEntity> _result = new ArrayList<AttachmentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentEntity _item;
        _item = new AttachmentEntity();
        final long _tmpId;
        // id and group_id are read with getLong and no NULL check. A NULL in either column would
        // therefore arrive as 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpParentId);
        final Long _tmp;
        // The isNull check is needed because getLong returns 0 for NULL. Without it, a missing
        // date would turn into a converted 0 instead of null.
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreated);
        }
        _item.setCreated(Converters.longToDate(_tmp));
        final String _tmpFilePath;
        // The String columns need no isNull check, because Cursor.getString yields null for a NULL
        // column.
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final String _tmpFileHash;
        _tmpFileHash = _cursor.getString(_cursorIndexOfFileHash);
        _item.setFileHash(_tmpFileHash);
        final String _tmpThumbnailPath;
        _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        _item.setThumbnailPath(_tmpThumbnailPath);
        final String _tmpThumbnailHash;
        _tmpThumbnailHash = _cursor.getString(_cursorIndexOfThumbnailHash);
        _item.setThumbnailHash(_tmpThumbnailHash);
        final boolean _tmpImported;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfImported);
        // Any non-zero stored value reads back as true. For example, 1 becomes true and 0 becomes
        // false.
        _tmpImported = _tmp_1 != 0;
        _item.setImported(_tmpImported);
        final Integer _tmp_2;
        // A NULL file type is passed to the converter as null, not as 0, so the converter decides
        // what a missing type becomes.
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFileType);
        }
        _item.setFileType(Converters.integerToFileType(_tmp_2));
        final Long _tmpSaleInvoiceId;
        // Each link id becomes null when its column is NULL. Callers can then tell that a link is
        // absent, which a 0 would hide.
        if (_cursor.isNull(_cursorIndexOfSaleInvoiceId)) {
          _tmpSaleInvoiceId = null;
        } else {
          _tmpSaleInvoiceId = _cursor.getLong(_cursorIndexOfSaleInvoiceId);
        }
        _item.setSaleInvoiceId(_tmpSaleInvoiceId);
        final Long _tmpPurchaseInvoiceId;
        if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
          _tmpPurchaseInvoiceId = null;
        } else {
          _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
        }
        _item.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
        final Long _tmpPrivateExpenseId;
        if (_cursor.isNull(_cursorIndexOfPrivateExpenseId)) {
          _tmpPrivateExpenseId = null;
        } else {
          _tmpPrivateExpenseId = _cursor.getLong(_cursorIndexOfPrivateExpenseId);
        }
        _item.setPrivateExpenseId(_tmpPrivateExpenseId);
        final Integer _tmp_3;
        // A NULL inbox reaches the converter as null, the same way as file type.
        if (_cursor.isNull(_cursorIndexOfInbox)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfInbox);
        }
        _item.setInbox(Converters.integerToInbox(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, and then the query object is released back to Room's pool.
      // Both happen even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountById(final long parentId) {
    // Counts the rows of one group, not the distinct groups.
    final String _sql = "SELECT COUNT(*) FROM attachment WHERE group_id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // group_id is matched against the single placeholder.
    _statement.bindLong(_argIndex, parentId);
    this.$__db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query($__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row. The fallback to 0 covers a cursor that yields no row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<AttachmentEntity>> observeByParentId(final long parentId) {
    // The rows of one group are sorted by created in ascending order. SQLite sorts NULL values
    // first in ascending order, so rows without a date come first.
    final String _sql = "SELECT * FROM attachment WHERE group_id = ? ORDER BY created";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once here. The same bound query then serves every later refresh of the
    // LiveData.
    _statement.bindLong(_argIndex, parentId);
    // The table array tells the InvalidationTracker to rerun call() whenever the attachment table
    // changes. false means the query is not run inside a transaction.
    return $__db.getInvalidationTracker().createLiveData(new String[] {"attachment"}, false, new Callable<List<AttachmentEntity>>() {
      @Override
      public List<AttachmentEntity> call() {
        // This runs again on each refresh and reads the whole group afresh into a new list.
        final Cursor _cursor = androidx.room.util.DBUtil.query($__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          final int _cursorIndexOfFileHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_hash");
          final int _cursorIndexOfThumbnailPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
          final int _cursorIndexOfThumbnailHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_hash");
          final int _cursorIndexOfImported = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imported");
          final int _cursorIndexOfFileType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
          final int _cursorIndexOfSaleInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
          final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
          final int _cursorIndexOfPrivateExpenseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_expense_id");
          final int _cursorIndexOfInbox = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "inbox");
          // A new list is built on each run, so an earlier emitted list is not changed by a later
          // refresh.
          final List<AttachmentEntity> _result = new ArrayList<AttachmentEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AttachmentEntity _item;
            _item = new AttachmentEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpParentId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreated);
            }
            _item.setCreated(Converters.longToDate(_tmp));
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item.setFilePath(_tmpFilePath);
            final String _tmpFileHash;
            _tmpFileHash = _cursor.getString(_cursorIndexOfFileHash);
            _item.setFileHash(_tmpFileHash);
            final String _tmpThumbnailPath;
            _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            _item.setThumbnailPath(_tmpThumbnailPath);
            final String _tmpThumbnailHash;
            _tmpThumbnailHash = _cursor.getString(_cursorIndexOfThumbnailHash);
            _item.setThumbnailHash(_tmpThumbnailHash);
            final boolean _tmpImported;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfImported);
            _tmpImported = _tmp_1 != 0;
            _item.setImported(_tmpImported);
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfFileType);
            }
            _item.setFileType(Converters.integerToFileType(_tmp_2));
            final Long _tmpSaleInvoiceId;
            if (_cursor.isNull(_cursorIndexOfSaleInvoiceId)) {
              _tmpSaleInvoiceId = null;
            } else {
              _tmpSaleInvoiceId = _cursor.getLong(_cursorIndexOfSaleInvoiceId);
            }
            _item.setSaleInvoiceId(_tmpSaleInvoiceId);
            final Long _tmpPurchaseInvoiceId;
            if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
              _tmpPurchaseInvoiceId = null;
            } else {
              _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
            }
            _item.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
            final Long _tmpPrivateExpenseId;
            if (_cursor.isNull(_cursorIndexOfPrivateExpenseId)) {
              _tmpPrivateExpenseId = null;
            } else {
              _tmpPrivateExpenseId = _cursor.getLong(_cursorIndexOfPrivateExpenseId);
            }
            _item.setPrivateExpenseId(_tmpPrivateExpenseId);
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfInbox)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfInbox);
            }
            _item.setInbox(Converters.integerToInbox(_tmp_3));
            _result.add(_item);
          }
          // An empty group gives an empty list, not null.
          return _result;
        } finally {
          // Only the cursor is closed here. The query stays bound for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is reused by every LiveData refresh, so it is released only here
        _statement.release();
      }
    });
  }

  @Override
  public List<AttachmentEntity> findByParentId(final long parentId) {
    // This is the same query as observeByParentId, but it runs once and returns a plain list.
    final String _sql = "SELECT * FROM attachment WHERE group_id = ? ORDER BY created";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    // The blocking read is checked against suspending transactions before the query runs.
    this.$__db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query($__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfFileHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_hash");
      final int _cursorIndexOfThumbnailPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
      final int _cursorIndexOfThumbnailHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_hash");
      final int _cursorIndexOfImported = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imported");
      final int _cursorIndexOfFileType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfSaleInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfPrivateExpenseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_expense_id");
      final int _cursorIndexOfInbox = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "inbox");
      // The list capacity comes from the cursor's row count. An empty group gives an empty list.
      final List<AttachmentEntity> _result = new ArrayList<AttachmentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentEntity _item;
        _item = new AttachmentEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpParentId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreated);
        }
        _item.setCreated(Converters.longToDate(_tmp));
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final String _tmpFileHash;
        _tmpFileHash = _cursor.getString(_cursorIndexOfFileHash);
        _item.setFileHash(_tmpFileHash);
        final String _tmpThumbnailPath;
        _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        _item.setThumbnailPath(_tmpThumbnailPath);
        final String _tmpThumbnailHash;
        _tmpThumbnailHash = _cursor.getString(_cursorIndexOfThumbnailHash);
        _item.setThumbnailHash(_tmpThumbnailHash);
        final boolean _tmpImported;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfImported);
        _tmpImported = _tmp_1 != 0;
        _item.setImported(_tmpImported);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFileType);
        }
        _item.setFileType(Converters.integerToFileType(_tmp_2));
        final Long _tmpSaleInvoiceId;
        if (_cursor.isNull(_cursorIndexOfSaleInvoiceId)) {
          _tmpSaleInvoiceId = null;
        } else {
          _tmpSaleInvoiceId = _cursor.getLong(_cursorIndexOfSaleInvoiceId);
        }
        _item.setSaleInvoiceId(_tmpSaleInvoiceId);
        final Long _tmpPurchaseInvoiceId;
        if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
          _tmpPurchaseInvoiceId = null;
        } else {
          _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
        }
        _item.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
        final Long _tmpPrivateExpenseId;
        if (_cursor.isNull(_cursorIndexOfPrivateExpenseId)) {
          _tmpPrivateExpenseId = null;
        } else {
          _tmpPrivateExpenseId = _cursor.getLong(_cursorIndexOfPrivateExpenseId);
        }
        _item.setPrivateExpenseId(_tmpPrivateExpenseId);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfInbox)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfInbox);
        }
        _item.setInbox(Converters.integerToInbox(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed in finally, because the query is not
      // reused.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AttachmentEntity> findByOwnerId(final long ownerId) {
    // Selects the rows linked to one private expense. With no ORDER BY, the order of the list is
    // not fixed by the query.
    final String _sql = "SELECT * FROM attachment WHERE private_expense_id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The parameter named ownerId is bound as a private_expense_id value.
    _statement.bindLong(_argIndex, ownerId);
    this.$__db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query($__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfFileHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_hash");
      final int _cursorIndexOfThumbnailPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
      final int _cursorIndexOfThumbnailHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_hash");
      final int _cursorIndexOfImported = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imported");
      final int _cursorIndexOfFileType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfSaleInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfPrivateExpenseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_expense_id");
      final int _cursorIndexOfInbox = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "inbox");
      // Each matching row becomes one entity, mapped the same way as in getAll.
      final List<AttachmentEntity> _result = new ArrayList<AttachmentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentEntity _item;
        _item = new AttachmentEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpParentId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreated);
        }
        _item.setCreated(Converters.longToDate(_tmp));
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final String _tmpFileHash;
        _tmpFileHash = _cursor.getString(_cursorIndexOfFileHash);
        _item.setFileHash(_tmpFileHash);
        final String _tmpThumbnailPath;
        _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        _item.setThumbnailPath(_tmpThumbnailPath);
        final String _tmpThumbnailHash;
        _tmpThumbnailHash = _cursor.getString(_cursorIndexOfThumbnailHash);
        _item.setThumbnailHash(_tmpThumbnailHash);
        final boolean _tmpImported;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfImported);
        _tmpImported = _tmp_1 != 0;
        _item.setImported(_tmpImported);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFileType);
        }
        _item.setFileType(Converters.integerToFileType(_tmp_2));
        final Long _tmpSaleInvoiceId;
        if (_cursor.isNull(_cursorIndexOfSaleInvoiceId)) {
          _tmpSaleInvoiceId = null;
        } else {
          _tmpSaleInvoiceId = _cursor.getLong(_cursorIndexOfSaleInvoiceId);
        }
        _item.setSaleInvoiceId(_tmpSaleInvoiceId);
        final Long _tmpPurchaseInvoiceId;
        if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
          _tmpPurchaseInvoiceId = null;
        } else {
          _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
        }
        _item.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
        final Long _tmpPrivateExpenseId;
        if (_cursor.isNull(_cursorIndexOfPrivateExpenseId)) {
          _tmpPrivateExpenseId = null;
        } else {
          _tmpPrivateExpenseId = _cursor.getLong(_cursorIndexOfPrivateExpenseId);
        }
        _item.setPrivateExpenseId(_tmpPrivateExpenseId);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfInbox)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfInbox);
        }
        _item.setInbox(Converters.integerToInbox(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, whether or not mapping succeeded.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AttachmentEntity> findByKey(final long ownerId) {
    // Selects the rows linked to one purchase invoice, even though the argument is named ownerId.
    // The order of the rows is not fixed by the query.
    final String _sql = "SELECT * FROM attachment WHERE purchase_invoice_id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder takes the purchase invoice id.
    _statement.bindLong(_argIndex, ownerId);
    this.$__db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query($__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfFileHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_hash");
      final int _cursorIndexOfThumbnailPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
      final int _cursorIndexOfThumbnailHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_hash");
      final int _cursorIndexOfImported = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imported");
      final int _cursorIndexOfFileType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfSaleInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfPrivateExpenseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_expense_id");
      final int _cursorIndexOfInbox = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "inbox");
      // The list is sized to the number of rows linked to that invoice.
      final List<AttachmentEntity> _result = new ArrayList<AttachmentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentEntity _item;
        _item = new AttachmentEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpParentId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreated);
        }
        _item.setCreated(Converters.longToDate(_tmp));
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final String _tmpFileHash;
        _tmpFileHash = _cursor.getString(_cursorIndexOfFileHash);
        _item.setFileHash(_tmpFileHash);
        final String _tmpThumbnailPath;
        _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        _item.setThumbnailPath(_tmpThumbnailPath);
        final String _tmpThumbnailHash;
        _tmpThumbnailHash = _cursor.getString(_cursorIndexOfThumbnailHash);
        _item.setThumbnailHash(_tmpThumbnailHash);
        final boolean _tmpImported;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfImported);
        _tmpImported = _tmp_1 != 0;
        _item.setImported(_tmpImported);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFileType);
        }
        _item.setFileType(Converters.integerToFileType(_tmp_2));
        final Long _tmpSaleInvoiceId;
        if (_cursor.isNull(_cursorIndexOfSaleInvoiceId)) {
          _tmpSaleInvoiceId = null;
        } else {
          _tmpSaleInvoiceId = _cursor.getLong(_cursorIndexOfSaleInvoiceId);
        }
        _item.setSaleInvoiceId(_tmpSaleInvoiceId);
        final Long _tmpPurchaseInvoiceId;
        if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
          _tmpPurchaseInvoiceId = null;
        } else {
          _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
        }
        _item.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
        final Long _tmpPrivateExpenseId;
        if (_cursor.isNull(_cursorIndexOfPrivateExpenseId)) {
          _tmpPrivateExpenseId = null;
        } else {
          _tmpPrivateExpenseId = _cursor.getLong(_cursorIndexOfPrivateExpenseId);
        }
        _item.setPrivateExpenseId(_tmpPrivateExpenseId);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfInbox)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfInbox);
        }
        _item.setInbox(Converters.integerToInbox(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The same cleanup order as the other one-shot reads is used here.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AttachmentEntity> findRecent(final long saleInvoiceId) {
    // Selects the rows linked to one sale invoice. There is no ORDER BY and no LIMIT, so every
    // match is returned, in an order the query does not fix.
    final String _sql = "SELECT * FROM attachment WHERE sale_invoice_id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder takes the sale invoice id.
    _statement.bindLong(_argIndex, saleInvoiceId);
    this.$__db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query($__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfFileHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_hash");
      final int _cursorIndexOfThumbnailPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
      final int _cursorIndexOfThumbnailHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_hash");
      final int _cursorIndexOfImported = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imported");
      final int _cursorIndexOfFileType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfSaleInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfPrivateExpenseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_expense_id");
      final int _cursorIndexOfInbox = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "inbox");
      // Rows are mapped into new entities in the order the cursor returns them.
      final List<AttachmentEntity> _result = new ArrayList<AttachmentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentEntity _item;
        _item = new AttachmentEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpParentId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreated);
        }
        _item.setCreated(Converters.longToDate(_tmp));
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final String _tmpFileHash;
        _tmpFileHash = _cursor.getString(_cursorIndexOfFileHash);
        _item.setFileHash(_tmpFileHash);
        final String _tmpThumbnailPath;
        _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        _item.setThumbnailPath(_tmpThumbnailPath);
        final String _tmpThumbnailHash;
        _tmpThumbnailHash = _cursor.getString(_cursorIndexOfThumbnailHash);
        _item.setThumbnailHash(_tmpThumbnailHash);
        final boolean _tmpImported;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfImported);
        _tmpImported = _tmp_1 != 0;
        _item.setImported(_tmpImported);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFileType);
        }
        _item.setFileType(Converters.integerToFileType(_tmp_2));
        final Long _tmpSaleInvoiceId;
        if (_cursor.isNull(_cursorIndexOfSaleInvoiceId)) {
          _tmpSaleInvoiceId = null;
        } else {
          _tmpSaleInvoiceId = _cursor.getLong(_cursorIndexOfSaleInvoiceId);
        }
        _item.setSaleInvoiceId(_tmpSaleInvoiceId);
        final Long _tmpPurchaseInvoiceId;
        if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
          _tmpPurchaseInvoiceId = null;
        } else {
          _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
        }
        _item.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
        final Long _tmpPrivateExpenseId;
        if (_cursor.isNull(_cursorIndexOfPrivateExpenseId)) {
          _tmpPrivateExpenseId = null;
        } else {
          _tmpPrivateExpenseId = _cursor.getLong(_cursorIndexOfPrivateExpenseId);
        }
        _item.setPrivateExpenseId(_tmpPrivateExpenseId);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfInbox)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfInbox);
        }
        _item.setInbox(Converters.integerToInbox(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed as in the other reads.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<AttachmentEntity> observeById(final long parentId) {
    // LIMIT 1 together with ORDER BY created selects the earliest row of the group. A row whose
    // created value is NULL sorts ahead of the dated rows.
    final String _sql = "SELECT * FROM attachment WHERE group_id = ? ORDER BY created LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    // The single entity is refreshed each time the attachment table changes, including changes to
    // other groups.
    return $__db.getInvalidationTracker().createLiveData(new String[] {"attachment"}, false, new Callable<AttachmentEntity>() {
      @Override
      public AttachmentEntity call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query($__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          final int _cursorIndexOfFileHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_hash");
          final int _cursorIndexOfThumbnailPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
          final int _cursorIndexOfThumbnailHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_hash");
          final int _cursorIndexOfImported = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imported");
          final int _cursorIndexOfFileType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
          final int _cursorIndexOfSaleInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
          final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
          final int _cursorIndexOfPrivateExpenseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_expense_id");
          final int _cursorIndexOfInbox = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "inbox");
          final AttachmentEntity _result;
          // Only the first row is read. If the group has no rows, the LiveData emits null.
          if(_cursor.moveToFirst()) {
            _result = new AttachmentEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfGroupId);
            _result.setGroupId(_tmpParentId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreated);
            }
            _result.setCreated(Converters.longToDate(_tmp));
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _result.setFilePath(_tmpFilePath);
            final String _tmpFileHash;
            _tmpFileHash = _cursor.getString(_cursorIndexOfFileHash);
            _result.setFileHash(_tmpFileHash);
            final String _tmpThumbnailPath;
            _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            _result.setThumbnailPath(_tmpThumbnailPath);
            final String _tmpThumbnailHash;
            _tmpThumbnailHash = _cursor.getString(_cursorIndexOfThumbnailHash);
            _result.setThumbnailHash(_tmpThumbnailHash);
            final boolean _tmpImported;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfImported);
            _tmpImported = _tmp_1 != 0;
            _result.setImported(_tmpImported);
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfFileType);
            }
            _result.setFileType(Converters.integerToFileType(_tmp_2));
            final Long _tmpSaleInvoiceId;
            if (_cursor.isNull(_cursorIndexOfSaleInvoiceId)) {
              _tmpSaleInvoiceId = null;
            } else {
              _tmpSaleInvoiceId = _cursor.getLong(_cursorIndexOfSaleInvoiceId);
            }
            _result.setSaleInvoiceId(_tmpSaleInvoiceId);
            final Long _tmpPurchaseInvoiceId;
            if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
              _tmpPurchaseInvoiceId = null;
            } else {
              _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
            }
            _result.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
            final Long _tmpPrivateExpenseId;
            if (_cursor.isNull(_cursorIndexOfPrivateExpenseId)) {
              _tmpPrivateExpenseId = null;
            } else {
              _tmpPrivateExpenseId = _cursor.getLong(_cursorIndexOfPrivateExpenseId);
            }
            _result.setPrivateExpenseId(_tmpPrivateExpenseId);
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfInbox)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfInbox);
            }
            _result.setInbox(Converters.integerToInbox(_tmp_3));
          } else {
            // null marks an empty group, so observers must allow for a null value.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed. The bound query is kept for the next refresh.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is reused by every LiveData refresh, so it is released only here
        _statement.release();
      }
    });
  }

  @Override
  public long insertOne(final Long ownerId) {
    final String _sql = "SELECT group_id FROM attachment WHERE private_expense_id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL. Because `= NULL` is never true in SQL, no row matches and
    // the method returns 0.
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, ownerId);
    }
    this.$__db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query($__db, _statement, false, null);
    try {
      final long _result;
      // Only the first row is used. When several rows match, which one comes first is not fixed by
      // the query. When none match, 0 is returned.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long updateOne(final Long ownerId) {
    final String _sql = "SELECT group_id FROM attachment WHERE purchase_invoice_id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row under SQL equality.
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, ownerId);
    }
    this.$__db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query($__db, _statement, false, null);
    try {
      final long _result;
      // Column 0 is the only selected column, group_id. Without an ORDER BY, the first row is
      // whichever row SQLite returns first.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long upsertOne(final Long ownerId) {
    final String _sql = "SELECT group_id FROM attachment WHERE sale_invoice_id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, so the result is 0.
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, ownerId);
    }
    this.$__db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query($__db, _statement, false, null);
    try {
      final long _result;
      // The first matching row's group_id is returned, or 0 when no row matches.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> observeCountByType(final int inbox) {
    // Counts distinct groups among rows that have no sale, purchase or private expense link and
    // whose inbox is either the argument or 0. For example, inbox 2 counts groups with inbox 2 or
    // 0. A row with a NULL inbox is counted by neither comparison.
    final String _sql = "SELECT COUNT(DISTINCT group_id) FROM attachment WHERE purchase_invoice_id IS NULL AND sale_invoice_id IS NULL AND private_expense_id IS NULL AND (inbox = ? OR inbox = 0)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is bound as a long into the single placeholder.
    _statement.bindLong(_argIndex, inbox);
    // The count is recomputed whenever the attachment table changes.
    return $__db.getInvalidationTracker().createLiveData(new String[] {"attachment"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query($__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate query gives one row even when nothing matches. COUNT then yields 0 rather
          // than no row.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // The NULL check maps a NULL count to a null Integer rather than 0.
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

      @Override
      protected void finalize() {
        // The query is reused by every LiveData refresh, so it is released only here
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<AttachmentEntity>> observeByType(final int inbox) {
    // This uses the same filter as observeCountByType, but with one row per group_id, newest
    // created first. For columns outside GROUP BY, SQLite takes the values from one row of each
    // group, and the query does not fix which row that is.
    final String _sql = "SELECT * FROM attachment WHERE purchase_invoice_id IS NULL AND sale_invoice_id IS NULL AND private_expense_id IS NULL AND (inbox = ? OR inbox = 0) GROUP BY group_id ORDER BY created DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int inbox value is bound once and reused on every refresh.
    _statement.bindLong(_argIndex, inbox);
    // The list is rebuilt whenever the attachment table changes.
    return $__db.getInvalidationTracker().createLiveData(new String[] {"attachment"}, false, new Callable<List<AttachmentEntity>>() {
      @Override
      public List<AttachmentEntity> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query($__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          final int _cursorIndexOfFileHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_hash");
          final int _cursorIndexOfThumbnailPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
          final int _cursorIndexOfThumbnailHash = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_hash");
          final int _cursorIndexOfImported = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imported");
          final int _cursorIndexOfFileType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
          final int _cursorIndexOfSaleInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
          final int _cursorIndexOfPurchaseInvoiceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
          final int _cursorIndexOfPrivateExpenseId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "private_expense_id");
          final int _cursorIndexOfInbox = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "inbox");
          // The number of entries equals the number of distinct groups that pass the filter, so it
          // matches the count that observeCountByType reports.
          final List<AttachmentEntity> _result = new ArrayList<AttachmentEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AttachmentEntity _item;
            _item = new AttachmentEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpParentId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreated);
            }
            _item.setCreated(Converters.longToDate(_tmp));
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item.setFilePath(_tmpFilePath);
            final String _tmpFileHash;
            _tmpFileHash = _cursor.getString(_cursorIndexOfFileHash);
            _item.setFileHash(_tmpFileHash);
            final String _tmpThumbnailPath;
            _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            _item.setThumbnailPath(_tmpThumbnailPath);
            final String _tmpThumbnailHash;
            _tmpThumbnailHash = _cursor.getString(_cursorIndexOfThumbnailHash);
            _item.setThumbnailHash(_tmpThumbnailHash);
            final boolean _tmpImported;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfImported);
            _tmpImported = _tmp_1 != 0;
            _item.setImported(_tmpImported);
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfFileType);
            }
            _item.setFileType(Converters.integerToFileType(_tmp_2));
            final Long _tmpSaleInvoiceId;
            if (_cursor.isNull(_cursorIndexOfSaleInvoiceId)) {
              _tmpSaleInvoiceId = null;
            } else {
              _tmpSaleInvoiceId = _cursor.getLong(_cursorIndexOfSaleInvoiceId);
            }
            _item.setSaleInvoiceId(_tmpSaleInvoiceId);
            final Long _tmpPurchaseInvoiceId;
            if (_cursor.isNull(_cursorIndexOfPurchaseInvoiceId)) {
              _tmpPurchaseInvoiceId = null;
            } else {
              _tmpPurchaseInvoiceId = _cursor.getLong(_cursorIndexOfPurchaseInvoiceId);
            }
            _item.setPurchaseInvoiceId(_tmpPurchaseInvoiceId);
            final Long _tmpPrivateExpenseId;
            if (_cursor.isNull(_cursorIndexOfPrivateExpenseId)) {
              _tmpPrivateExpenseId = null;
            } else {
              _tmpPrivateExpenseId = _cursor.getLong(_cursorIndexOfPrivateExpenseId);
            }
            _item.setPrivateExpenseId(_tmpPrivateExpenseId);
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfInbox)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfInbox);
            }
            _item.setInbox(Converters.integerToInbox(_tmp_3));
            _result.add(_item);
          }
          // No matching groups give an empty list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is reused by every LiveData refresh, so it is released only here
        _statement.release();
      }
    });
  }

  /**
   * Inserts through the INSERT OR REPLACE adapter inside one beginTransaction()/setTransactionSuccessful()/endTransaction() bracket. An entity with
   * id 0 is sent without a key, while an existing id replaces that row. The returned list comes
   * from insertAndReturnIdsList().
   */
  @Override
  public List<Long> insertAll(final List<AttachmentEntity> attachments) {
    this.$__db.assertNotSuspendingTransaction();
    this.$__db.beginTransaction();
    try {
      // The returned list holds one row id per inserted entity, in input order. For an entity with
      // id 0, that row id is the key SQLite assigned. If any insert throws, the whole batch is
      // rolled back.
      final List<Long> _result = this.$__insertionAdapterOfAttachmentEntity.insertAndReturnIdsList(attachments);
      this.$__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.$__db.endTransaction();
    }
  }

  @Override
  public boolean hasAny() {
    // exists(...) returns 1 if the table has at least one row and 0 if it has none. LIMIT 1 keeps
    // the inner query from scanning further.
    final String _sql = "SELECT exists(SELECT 1 FROM attachment LIMIT 1)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    this.$__db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query($__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // The 0 or 1 from exists maps to false or true.
        _result = _tmp != 0;
      } else {
        // This fallback covers a cursor with no row, which gives false.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateAll(final List<AttachmentEntity> attachments) {
    this.$__db.assertNotSuspendingTransaction();
    this.$__db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple() runs the UPDATE once per entity and sums the counts. An entity whose id
      // has no row adds 0. For example, two existing ids and one missing id give 2.
      _total += this.$__updateAdapterOfAttachmentEntity.handleMultiple(attachments);;
      // setTransactionSuccessful() is reached only when no UPDATE aborted. Otherwise
      // endTransaction() undoes every update in the batch.
      this.$__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.$__db.endTransaction();
    }
  }
}
