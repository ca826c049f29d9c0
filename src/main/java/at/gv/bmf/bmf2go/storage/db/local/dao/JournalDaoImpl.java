/*
 * Reads and writes JournalEntity rows in the journal table through Room, implementing the
 * operations ItemDao declares. Writes use helpers built once in the constructor: insert and
 * insertItems run an INSERT OR REPLACE adapter inside a transaction, and delete runs a full-row
 * UPDATE adapter. Each blocking read acquires a pooled RoomSQLiteQuery, binds its arguments, opens
 * a cursor and copies every row column by column into a new JournalEntity, converting dates
 * through Converters and 0/1 integers into booleans. The LiveData methods give the same mapping to
 * Room's invalidation tracker, which reruns it after each write to journal.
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

import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.storage.db.local.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one database reference and four statement helpers, each tied to that database at
 * construction and reused across calls. Every blocking method asserts it is not inside a
 * suspending Room transaction before touching the database, while the LiveData methods defer their
 * query until Room runs the callable. Column names read back from cursors must match the table
 * exactly, because every lookup goes through getColumnIndexOrThrow and fails at once on a missing
 * name.
 */
public final class JournalDaoImpl extends ItemDao {
  /**
   * Shared by every method: queries open cursors on it, writes begin and end transactions on it,
   * and the LiveData methods ask its invalidation tracker to rerun their queries after the journal
   * table changes.
   */
  private final RoomDatabase database;

  /**
   * Writes a whole entity with INSERT OR REPLACE; insert returns the single row id from it and
   * insertItems the list of ids. The adapter keeps its compiled statement, so repeated inserts
   * only rebind values instead of compiling the SQL again.
   */
  private final EntityInsertionAdapter<JournalEntity> insertionAdapter;

  /**
   * Deletes the row whose id equals the entity's id, binding nothing else from the entity.
   */
  private final EntityDeletionOrUpdateAdapter<JournalEntity> deletionAdapter;

  /**
   * Overwrites all 21 columns of the row matched by id; delete routes through this adapter and
   * reports how many rows it changed.
   */
  private final EntityDeletionOrUpdateAdapter<JournalEntity> updateAdapter;

  /**
   * Holds a statement that removes every row of journal, with no WHERE clause and no bound
   * arguments.
   */
  private final SharedSQLiteStatement deleteAll;

  /**
   * Only stores the database and builds the four helpers; no SQL runs here. Each helper supplies
   * its SQL through createQuery and, where it has placeholders, its argument binding through bind,
   * and the Room base classes compile and cache the statement when it is first needed.
   */
  public JournalDaoImpl(final RoomDatabase database) {
    this.database = database;
    // createQuery supplies the SQL once and bind fills its placeholders for one entity; the
    // adapter calls bind again before every execution, so one compiled statement serves every
    // insert.
    this.insertionAdapter = new EntityInsertionAdapter<JournalEntity>(database) {
      @Override
      public String createQuery() {
        // Lists 21 columns and 21 placeholders, which bind must fill in exactly this order. OR
        // REPLACE removes any existing row that clashes on a unique or primary key before
        // inserting, so saving an entity whose id is already stored overwrites that whole row.
        // nullif(?, 0) turns a bound id of 0 into NULL; for an integer primary key that makes
        // SQLite assign the next row id instead of storing 0.
        return "INSERT OR REPLACE INTO `journal` (`id`,`internal_id`,`journal_id`,`date`,`category`,`counter_party`,`tag`,`description`,`amount`,`replaced`,`deleted`,`delete_date`,`split`,`details`,`line_type`,`private_percentage`,`has_attachment`,`sale_invoice_id`,`purchase_invoice_id`,`invoice_line_id`,`fiscal_year_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final JournalEntity entity) {
        // The id goes to index 1, where nullif inspects it: an entity with id 0 is stored with a
        // NULL id, while id 42 is written as 42 and, through OR REPLACE, overwrites the row
        // already holding 42. internal_id and journal_id follow without any such treatment, so
        // whatever number their getters return is stored as is.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getInternalId());
        statement.bindLong(3, entity.getJournalId());
        // Dates go through Converters.dateToLong; when that yields null the column is bound as SQL
        // NULL, otherwise the returned number is stored. Every read path reverses this with
        // Converters.longToDate, so both directions must change together if the stored form of a
        // date changes.
        final Long _tmp = Converters.dateToLong(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        // Each text column is bound as NULL when its getter returns null, since bindString on
        // Android's SQLite statements rejects a null argument; a non-null value is stored
        // unchanged, with no trimming or case change.
        if (entity.getCategory() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCategory());
        }
        if (entity.getCounterParty() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCounterParty());
        }
        if (entity.getTag() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTag());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        // The amount is bound with bindLong, while every read path takes it back with getInt; SQL
        // filters treat it as a number, and the two search methods also match it as text through
        // LIKE.
        statement.bindLong(9, entity.getAmount());
        // Flags are stored as 1 for true and 0 for false. The queries depend on this encoding:
        // deleted = 0, replaced = 1 and has_attachment = 1 in their WHERE clauses only match rows
        // written with exactly these values.
        final int _tmp_1 = entity.isReplaced() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        // The deletion date uses the same converter and null handling as date, so an entity that
        // has no deletion date is stored with a NULL delete_date.
        final Long _tmp_3 = Converters.dateToLong(entity.getDeleteDate());
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_3);
        }
        // split is encoded as 1 or 0 like the other flags; no query in this class filters on it,
        // and the read paths turn it back into a boolean.
        final int _tmp_4 = entity.isSplit() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        if (entity.getDetails() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getDetails());
        }
        // line_type and private_percentage are bound without a null check. Several queries exclude
        // rows with line_type 3, so the value written here decides whether a row appears in
        // loadAllSorted, loadInRange, loadAllUnsorted and the two search methods.
        statement.bindLong(15, entity.getLineType());
        statement.bindLong(16, entity.getPrivatePercentage());
        // has_attachment is the flag that loadAll and loadAllActive require to be 1, so only
        // entities saved with isHasAttachment true reach those two lists.
        final int _tmp_5 = entity.isHasAttachment() ? 1 : 0;
        statement.bindLong(17, _tmp_5);
        // The three invoice links are nullable Longs: null is bound as SQL NULL, so an equality
        // query such as findByGroup or findByParent never matches such a row, because NULL = ? is
        // never true in SQL.
        if (entity.getSaleInvoiceId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getSaleInvoiceId());
        }
        if (entity.getPurchaseInvoiceId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getPurchaseInvoiceId());
        }
        if (entity.getInvoiceLineId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getInvoiceLineId());
        }
        // fiscal_year_id fills the last of the 21 placeholders; observeByGroup, observeList, both
        // count methods, the range methods and findByNameAndGroup all filter on this column.
        statement.bindLong(21, entity.getFiscalYearId());
      }
    };
    // Built like the insertion adapter but with a single placeholder, so its bind reads only one
    // field of the entity.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<JournalEntity>(database) {
      @Override
      public String createQuery() {
        // Matches by id alone, so the other fields of the passed entity may hold any values
        // without affecting which row is removed.
        return "DELETE FROM `journal` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final JournalEntity entity) {
        // The only placeholder is the id; an entity whose id matches no stored row leads to no
        // change and a count of zero.
        statement.bindLong(1, entity.getId());
      }
    };
    // handle on this adapter binds one entity, executes the UPDATE and returns the number of rows
    // it changed, which delete passes back to its caller.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<JournalEntity>(database) {
      @Override
      public String createQuery() {
        // Has 22 placeholders: the first 21 set every column in the insert order and the 22nd, in
        // the WHERE clause, picks the row by id. OR ABORT makes a constraint violation stop this
        // statement and back out its own changes, raising an exception to the caller.
        return "UPDATE OR ABORT `journal` SET `id` = ?,`internal_id` = ?,`journal_id` = ?,`date` = ?,`category` = ?,`counter_party` = ?,`tag` = ?,`description` = ?,`amount` = ?,`replaced` = ?,`deleted` = ?,`delete_date` = ?,`split` = ?,`details` = ?,`line_type` = ?,`private_percentage` = ?,`has_attachment` = ?,`sale_invoice_id` = ?,`purchase_invoice_id` = ?,`invoice_line_id` = ?,`fiscal_year_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final JournalEntity entity) {
        // Binds the same values with the same null and 1/0 rules as the insert adapter, including
        // the id at index 1, so the row's id is rewritten with the value it already has.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getInternalId());
        statement.bindLong(3, entity.getJournalId());
        final Long _tmp = Converters.dateToLong(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        if (entity.getCategory() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCategory());
        }
        if (entity.getCounterParty() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCounterParty());
        }
        if (entity.getTag() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTag());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        statement.bindLong(9, entity.getAmount());
        final int _tmp_1 = entity.isReplaced() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2 = entity.isDeleted() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        final Long _tmp_3 = Converters.dateToLong(entity.getDeleteDate());
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_3);
        }
        final int _tmp_4 = entity.isSplit() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        if (entity.getDetails() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getDetails());
        }
        statement.bindLong(15, entity.getLineType());
        statement.bindLong(16, entity.getPrivatePercentage());
        final int _tmp_5 = entity.isHasAttachment() ? 1 : 0;
        statement.bindLong(17, _tmp_5);
        if (entity.getSaleInvoiceId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getSaleInvoiceId());
        }
        if (entity.getPurchaseInvoiceId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getPurchaseInvoiceId());
        }
        if (entity.getInvoiceLineId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getInvoiceLineId());
        }
        statement.bindLong(21, entity.getFiscalYearId());
        // The WHERE id comes from the same entity as the SET id, so an update never moves a row to
        // another id; for example, an entity with id 9 rewrites only row 9 and changes nothing if
        // row 9 is absent.
        statement.bindLong(22, entity.getId());
      }
    };
    // Shares one compiled statement across uses because the SQL takes no arguments at all.
    this.deleteAll = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Deletes every journal row unconditionally, including live, deleted and replaced ones
        // alike.
        return "DELETE FROM journal";
      }
    };
  }

  /**
   * Returns the rows linked to one invoice line, skipping rows flagged deleted; the list comes
   * back in whatever order SQLite yields because the query has no ORDER BY. The method blocks the
   * calling thread until the cursor is read, and an empty list, never null, is returned when
   * nothing matches.
   */
  @Override
  public List<JournalEntity> findAllByGroup(final Long invoiceLineId) {
    // Only deleted = 0 is required, so a row with deleted = 1 is left out even when its
    // invoice_line_id matches, while replaced rows are still included.
    final String _sql = "SELECT * FROM journal WHERE invoice_line_id = ? AND deleted = 0";
    // acquire hands out a pooled query sized for one argument; release in the finally block below
    // returns it to the pool for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id is bound as SQL NULL; since invoice_line_id = NULL is never true in SQL, a null
    // argument yields an empty list rather than the rows whose link is NULL.
    if (invoiceLineId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, invoiceLineId);
    }
    // Room throws here, before any query runs, when the thread is inside a suspending Room
    // transaction.
    this.database.assertNotSuspendingTransaction();
    // Runs the query directly on the database; the false flag asks for no copy of the cursor and
    // the null argument means the read has no cancellation signal.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Each column position is looked up once, before the loop, so the per-row code reads by
      // index; a missing column name throws at once instead of producing entities with silently
      // wrong fields.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
      final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      // Sizing the list with the cursor's row count spares the list from growing while rows are
      // added.
      final List<JournalEntity> _result = new ArrayList<JournalEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so each pass maps exactly one row and an empty
      // result never enters the loop.
      while (_cursor.moveToNext()) {
        final JournalEntity _item;
        _item = new JournalEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        _item.setInternalId(_tmpInternalId);
        final long _tmpJournalId;
        _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        _item.setJournalId(_tmpJournalId);
        final Long _tmp;
        // date may be NULL, so the cell is checked first and a null Long is handed to longToDate;
        // getLong alone would give no way to tell a NULL cell from a stored number.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.longToDate(_tmp));
        final String _tmpCategory;
        // Text columns need no null check: Android's SQLite cursor returns null from getString for
        // a NULL cell, and the setter receives that null.
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpCounterParty;
        _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
        _item.setCounterParty(_tmpCounterParty);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpAmount;
        // amount is read with getInt, so setAmount receives a 32-bit int on every read path in
        // this class.
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final boolean _tmpReplaced;
        final int _tmp_1;
        // Any nonzero stored flag reads as true; for example 1 gives true and 0 gives false,
        // matching the values the adapters write.
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
        _tmpReplaced = _tmp_1 != 0;
        _item.setReplaced(_tmpReplaced);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpDeleted);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
        }
        _item.setDeleteDate(Converters.longToDate(_tmp_3));
        final boolean _tmpSplit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_4 != 0;
        _item.setSplit(_tmpSplit);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _item.setLineType(_tmpLineType);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final boolean _tmpHasAttachment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
        _tmpHasAttachment = _tmp_5 != 0;
        _item.setHasAttachment(_tmpHasAttachment);
        final Long _tmpSaleInvoiceId;
        // The three invoice links keep a NULL check so that an unlinked row comes back with a null
        // Long rather than 0, letting callers tell an unlinked row from a link to id 0.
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
        final Long _tmpInvoiceLineId;
        if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
          _tmpInvoiceLineId = null;
        } else {
          _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
        }
        _item.setInvoiceLineId(_tmpInvoiceLineId);
        final long _tmpFiscalYearId;
        // fiscal_year_id, like id, internal_id and journal_id, is read straight into a primitive
        // long with no NULL check.
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor close and query release both sit in finally, so they happen whether mapping
      // succeeds or a lookup such as getColumnIndexOrThrow throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every journal row with no filter at all, so rows flagged deleted or replaced are
   * included alongside live ones, in whatever order SQLite yields. An empty table gives an empty
   * list.
   */
  @Override
  public List<JournalEntity> findAll() {
    final String _sql = "SELECT * FROM journal";
    // Zero arguments are declared because the SQL has no placeholder; the count given to acquire
    // must equal the number of placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // Everything after the cursor opens runs inside try, so the cursor is closed even if mapping a
    // row throws.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
      final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      // Each row becomes a fresh JournalEntity, so changing an entity in the returned list does
      // not touch the database until it is written back through insert or delete.
      final List<JournalEntity> _result = new ArrayList<JournalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JournalEntity _item;
        _item = new JournalEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        _item.setInternalId(_tmpInternalId);
        final long _tmpJournalId;
        _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        _item.setJournalId(_tmpJournalId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.longToDate(_tmp));
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpCounterParty;
        _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
        _item.setCounterParty(_tmpCounterParty);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final boolean _tmpReplaced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
        _tmpReplaced = _tmp_1 != 0;
        _item.setReplaced(_tmpReplaced);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpDeleted);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
        }
        _item.setDeleteDate(Converters.longToDate(_tmp_3));
        final boolean _tmpSplit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_4 != 0;
        _item.setSplit(_tmpSplit);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _item.setLineType(_tmpLineType);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final boolean _tmpHasAttachment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
        _tmpHasAttachment = _tmp_5 != 0;
        _item.setHasAttachment(_tmpHasAttachment);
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
        final Long _tmpInvoiceLineId;
        if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
          _tmpInvoiceLineId = null;
        } else {
          _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
        }
        _item.setInvoiceLineId(_tmpInvoiceLineId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releasing returns the query object to Room's shared pool; _statement must not be used
      // after this point, since another query may then hold the same object.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData listing every row of one fiscal year, including rows flagged deleted or
   * replaced, sorted by date ascending. No query runs here; Room runs the callable on a background
   * executor when the LiveData becomes active and again after each write that invalidates the
   * journal table, pushing a fresh list to observers each time.
   */
  @Override
  public LiveData<List<JournalEntity>> observeByGroup(final long fiscalYearId) {
    // ORDER BY date ASC puts rows with a NULL date first, since SQLite sorts NULL before any
    // number; rows with equal dates have no defined order among themselves.
    final String _sql = "SELECT * FROM journal WHERE fiscal_year_id = ? ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The fiscal year is bound once, here, so every rerun of the query uses this same value;
    // observing another year needs another call and another LiveData.
    _statement.bindLong(_argIndex, fiscalYearId);
    // Registers interest in the journal table only, so writes to other tables never trigger a
    // rerun; the false flag means the query is not wrapped in a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[] {"journal"}, false, new Callable<List<JournalEntity>>() {
      @Override
      public List<JournalEntity> call() throws Exception {
        // Unlike the blocking methods, this runs on Room's executor and skips
        // assertNotSuspendingTransaction; it reuses the one statement bound above on every rerun.
        final Cursor _cursor = DBUtil.query(JournalDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
          final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
          final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
          final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
          final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
          final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
          final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
          final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
          final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
          // A new list is built on every rerun, so observers receive a distinct list object each
          // time the table changes.
          final List<JournalEntity> _result = new ArrayList<JournalEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final JournalEntity _item;
            _item = new JournalEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpInternalId;
            _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
            _item.setInternalId(_tmpInternalId);
            final long _tmpJournalId;
            _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
            _item.setJournalId(_tmpJournalId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.setDate(Converters.longToDate(_tmp));
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _item.setCategory(_tmpCategory);
            final String _tmpCounterParty;
            _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
            _item.setCounterParty(_tmpCounterParty);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final int _tmpAmount;
            _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
            _item.setAmount(_tmpAmount);
            final boolean _tmpReplaced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
            _tmpReplaced = _tmp_1 != 0;
            _item.setReplaced(_tmpReplaced);
            final boolean _tmpDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_2 != 0;
            _item.setDeleted(_tmpDeleted);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
            }
            _item.setDeleteDate(Converters.longToDate(_tmp_3));
            final boolean _tmpSplit;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
            _tmpSplit = _tmp_4 != 0;
            _item.setSplit(_tmpSplit);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            _item.setDetails(_tmpDetails);
            final int _tmpLineType;
            _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
            _item.setLineType(_tmpLineType);
            final int _tmpPrivatePercentage;
            _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
            _item.setPrivatePercentage(_tmpPrivatePercentage);
            final boolean _tmpHasAttachment;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
            _tmpHasAttachment = _tmp_5 != 0;
            _item.setHasAttachment(_tmpHasAttachment);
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
            final Long _tmpInvoiceLineId;
            if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
              _tmpInvoiceLineId = null;
            } else {
              _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
            }
            _item.setInvoiceLineId(_tmpInvoiceLineId);
            final long _tmpFiscalYearId;
            _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
            _item.setFiscalYearId(_tmpFiscalYearId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement must stay alive because the
          // next invalidation executes it again.
          _cursor.close();
        }
      }

      // The pooled query is released only when the garbage collector finalizes this callable, at
      // which point no rerun can still use it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes the single row whose id equals the argument; when no row has that id, the LiveData
   * receives null instead of an entity.
   */
  @Override
  public LiveData<JournalEntity> observeById(final long id) {
    // No flag filter is applied, so a row flagged deleted or replaced is still delivered to
    // observers.
    final String _sql = "SELECT * FROM journal WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Invalidation is tracked per table, so a write to any journal row reruns this single-row
    // query and observers may receive an entity equal to the previous one.
    return this.database.getInvalidationTracker().createLiveData(new String[] {"journal"}, false, new Callable<JournalEntity>() {
      @Override
      public JournalEntity call() throws Exception {
        // Runs on Room's background executor against the statement bound once at creation; each
        // run yields at most one entity.
        final Cursor _cursor = DBUtil.query(JournalDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
          final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
          final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
          final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
          final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
          final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
          final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
          final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
          final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
          final JournalEntity _result;
          // moveToFirst returns false for an empty result, which sends control to the null branch;
          // otherwise only the first row is mapped.
          if (_cursor.moveToFirst()) {
            _result = new JournalEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpInternalId;
            _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
            _result.setInternalId(_tmpInternalId);
            final long _tmpJournalId;
            _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
            _result.setJournalId(_tmpJournalId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _result.setDate(Converters.longToDate(_tmp));
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _result.setCategory(_tmpCategory);
            final String _tmpCounterParty;
            _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
            _result.setCounterParty(_tmpCounterParty);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _result.setTag(_tmpTag);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final int _tmpAmount;
            _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
            _result.setAmount(_tmpAmount);
            final boolean _tmpReplaced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
            _tmpReplaced = _tmp_1 != 0;
            _result.setReplaced(_tmpReplaced);
            final boolean _tmpDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_2 != 0;
            _result.setDeleted(_tmpDeleted);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
            }
            _result.setDeleteDate(Converters.longToDate(_tmp_3));
            final boolean _tmpSplit;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
            _tmpSplit = _tmp_4 != 0;
            _result.setSplit(_tmpSplit);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            _result.setDetails(_tmpDetails);
            final int _tmpLineType;
            _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
            _result.setLineType(_tmpLineType);
            final int _tmpPrivatePercentage;
            _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
            _result.setPrivatePercentage(_tmpPrivatePercentage);
            final boolean _tmpHasAttachment;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
            _tmpHasAttachment = _tmp_5 != 0;
            _result.setHasAttachment(_tmpHasAttachment);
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
            final Long _tmpInvoiceLineId;
            if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
              _tmpInvoiceLineId = null;
            } else {
              _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
            }
            _result.setInvoiceLineId(_tmpInvoiceLineId);
            final long _tmpFiscalYearId;
            _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
            _result.setFiscalYearId(_tmpFiscalYearId);
          } else {
            // A missing row maps to null, so observers of this LiveData must check for null before
            // reading fields.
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
   * Takes an invoice line id, not a row id, and returns one row: the first non-deleted row whose
   * invoice_line_id matches, or null if none does. Several rows can share an invoice line, as
   * findAllByGroup returns a list for the same filter, and with no ORDER BY or LIMIT the kept row
   * is the first SQLite yields.
   */
  @Override
  public JournalEntity findById(final Long invoiceLineId) {
    // Uses the same WHERE clause as findAllByGroup, so a non-null result is one element of that
    // method's list for the same argument.
    final String _sql = "SELECT * FROM journal WHERE invoice_line_id = ? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binding null makes the equality false for every row, so a null argument always yields a null
    // result.
    if (invoiceLineId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, invoiceLineId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
      final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final JournalEntity _result;
      // Rows after the first are never read; the cursor is still closed in finally whatever it
      // held.
      if (_cursor.moveToFirst()) {
        _result = new JournalEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        _result.setInternalId(_tmpInternalId);
        final long _tmpJournalId;
        _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        _result.setJournalId(_tmpJournalId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _result.setDate(Converters.longToDate(_tmp));
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final String _tmpCounterParty;
        _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
        _result.setCounterParty(_tmpCounterParty);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _result.setTag(_tmpTag);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _result.setAmount(_tmpAmount);
        final boolean _tmpReplaced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
        _tmpReplaced = _tmp_1 != 0;
        _result.setReplaced(_tmpReplaced);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _result.setDeleted(_tmpDeleted);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
        }
        _result.setDeleteDate(Converters.longToDate(_tmp_3));
        final boolean _tmpSplit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_4 != 0;
        _result.setSplit(_tmpSplit);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _result.setDetails(_tmpDetails);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _result.setLineType(_tmpLineType);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _result.setPrivatePercentage(_tmpPrivatePercentage);
        final boolean _tmpHasAttachment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
        _tmpHasAttachment = _tmp_5 != 0;
        _result.setHasAttachment(_tmpHasAttachment);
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
        final Long _tmpInvoiceLineId;
        if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
          _tmpInvoiceLineId = null;
        } else {
          _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
        }
        _result.setInvoiceLineId(_tmpInvoiceLineId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _result.setFiscalYearId(_tmpFiscalYearId);
      } else {
        // Null here means no non-deleted row carries the given invoice line id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the non-deleted rows linked to one purchase invoice, in no defined order; a null id and
   * an unknown id both give an empty list. findFirst runs the same filter but stops after one row.
   */
  @Override
  public List<JournalEntity> findByGroup(final Long purchaseInvoiceId) {
    // Replaced rows still pass; only deleted = 1 or a different purchase_invoice_id removes a row
    // from the result.
    final String _sql = "SELECT * FROM journal WHERE purchase_invoice_id = ? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null purchase invoice id becomes SQL NULL, which equals nothing, so the query returns no
    // rows instead of the unlinked ones.
    if (purchaseInvoiceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, purchaseInvoiceId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
      final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      // An unknown purchase invoice id leaves this list empty, and it is returned as is, never
      // null.
      final List<JournalEntity> _result = new ArrayList<JournalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JournalEntity _item;
        _item = new JournalEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        _item.setInternalId(_tmpInternalId);
        final long _tmpJournalId;
        _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        _item.setJournalId(_tmpJournalId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.longToDate(_tmp));
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpCounterParty;
        _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
        _item.setCounterParty(_tmpCounterParty);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final boolean _tmpReplaced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
        _tmpReplaced = _tmp_1 != 0;
        _item.setReplaced(_tmpReplaced);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpDeleted);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
        }
        _item.setDeleteDate(Converters.longToDate(_tmp_3));
        final boolean _tmpSplit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_4 != 0;
        _item.setSplit(_tmpSplit);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _item.setLineType(_tmpLineType);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final boolean _tmpHasAttachment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
        _tmpHasAttachment = _tmp_5 != 0;
        _item.setHasAttachment(_tmpHasAttachment);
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
        final Long _tmpInvoiceLineId;
        if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
          _tmpInvoiceLineId = null;
        } else {
          _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
        }
        _item.setInvoiceLineId(_tmpInvoiceLineId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the non-deleted rows linked to one sale invoice, mirroring findByGroup with
   * sale_invoice_id in place of purchase_invoice_id; findLatest returns a single row of the same
   * set.
   */
  @Override
  public List<JournalEntity> findByParent(final Long saleInvoiceId) {
    // A row carrying both a sale and a purchase link shows up here and in findByGroup for the
    // matching ids, since each query checks only its own column.
    final String _sql = "SELECT * FROM journal WHERE sale_invoice_id = ? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null sale invoice id compares equal to nothing, so the method returns an empty list for
    // it.
    if (saleInvoiceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, saleInvoiceId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
      final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final List<JournalEntity> _result = new ArrayList<JournalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JournalEntity _item;
        _item = new JournalEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        _item.setInternalId(_tmpInternalId);
        final long _tmpJournalId;
        _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        _item.setJournalId(_tmpJournalId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.longToDate(_tmp));
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpCounterParty;
        _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
        _item.setCounterParty(_tmpCounterParty);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final boolean _tmpReplaced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
        _tmpReplaced = _tmp_1 != 0;
        _item.setReplaced(_tmpReplaced);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpDeleted);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
        }
        _item.setDeleteDate(Converters.longToDate(_tmp_3));
        final boolean _tmpSplit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_4 != 0;
        _item.setSplit(_tmpSplit);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _item.setLineType(_tmpLineType);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final boolean _tmpHasAttachment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
        _tmpHasAttachment = _tmp_5 != 0;
        _item.setHasAttachment(_tmpHasAttachment);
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
        final Long _tmpInvoiceLineId;
        if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
          _tmpInvoiceLineId = null;
        } else {
          _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
        }
        _item.setInvoiceLineId(_tmpInvoiceLineId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows of one journal_id within one fiscal year that are flagged both deleted and
   * replaced, highest internal_id first. Live rows and rows flagged deleted without replaced are
   * left out, so for the same arguments this list is always a subset of findInRangeSorted's.
   */
  @Override
  public List<JournalEntity> findInRange(final long journalId, final long fiscalYearId) {
    // Example: rows in journal 12 of fiscal year 2 with internal_id 3, 5 and 8, all with deleted =
    // 1 and replaced = 1, come back as 8, 5, 3; a fourth row there with replaced = 0 is excluded.
    final String _sql = "SELECT * FROM journal WHERE deleted = 1 AND replaced = 1 AND journal_id = ? AND fiscal_year_id = ? ORDER BY internal_id DESC";
    // Two placeholders, bound in SQL order: journal_id first, fiscal_year_id second; swapping the
    // two binds would query the wrong rows without any error.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, journalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fiscalYearId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
      final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final List<JournalEntity> _result = new ArrayList<JournalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JournalEntity _item;
        _item = new JournalEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        _item.setInternalId(_tmpInternalId);
        final long _tmpJournalId;
        _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        _item.setJournalId(_tmpJournalId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.longToDate(_tmp));
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpCounterParty;
        _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
        _item.setCounterParty(_tmpCounterParty);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final boolean _tmpReplaced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
        _tmpReplaced = _tmp_1 != 0;
        _item.setReplaced(_tmpReplaced);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpDeleted);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
        }
        _item.setDeleteDate(Converters.longToDate(_tmp_3));
        final boolean _tmpSplit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_4 != 0;
        _item.setSplit(_tmpSplit);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _item.setLineType(_tmpLineType);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final boolean _tmpHasAttachment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
        _tmpHasAttachment = _tmp_5 != 0;
        _item.setHasAttachment(_tmpHasAttachment);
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
        final Long _tmpInvoiceLineId;
        if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
          _tmpInvoiceLineId = null;
        } else {
          _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
        }
        _item.setInvoiceLineId(_tmpInvoiceLineId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as findInRange but without the replaced = 1 condition, so it returns every row of the
   * journal_id and fiscal year flagged deleted, replaced or not, again highest internal_id first.
   */
  @Override
  public List<JournalEntity> findInRangeSorted(final long journalId, final long fiscalYearId) {
    // Example: deleted rows with internal_id 2 (replaced = 0) and 6 (replaced = 1) both appear, as
    // 6 then 2, whereas findInRange would return only 6.
    final String _sql = "SELECT * FROM journal WHERE deleted = 1 AND journal_id = ? AND fiscal_year_id = ? ORDER BY internal_id DESC";
    // acquire is told two arguments to match the two placeholders, which are bound below in the
    // order journal_id, then fiscal_year_id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, journalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fiscalYearId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
      final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final List<JournalEntity> _result = new ArrayList<JournalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JournalEntity _item;
        _item = new JournalEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        _item.setInternalId(_tmpInternalId);
        final long _tmpJournalId;
        _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        _item.setJournalId(_tmpJournalId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.longToDate(_tmp));
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpCounterParty;
        _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
        _item.setCounterParty(_tmpCounterParty);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final boolean _tmpReplaced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
        _tmpReplaced = _tmp_1 != 0;
        _item.setReplaced(_tmpReplaced);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpDeleted);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
        }
        _item.setDeleteDate(Converters.longToDate(_tmp_3));
        final boolean _tmpSplit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_4 != 0;
        _item.setSplit(_tmpSplit);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _item.setLineType(_tmpLineType);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final boolean _tmpHasAttachment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
        _tmpHasAttachment = _tmp_5 != 0;
        _item.setHasAttachment(_tmpHasAttachment);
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
        final Long _tmpInvoiceLineId;
        if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
          _tmpInvoiceLineId = null;
        } else {
          _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
        }
        _item.setInvoiceLineId(_tmpInvoiceLineId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one non-deleted row linked to the purchase invoice, or null when there is none or the
   * argument is null. LIMIT 1 without ORDER BY means the row is whichever SQLite reaches first, so
   * callers cannot rely on which of several matches they get.
   */
  @Override
  public JournalEntity findFirst(final Long purchaseInvoiceId) {
    // LIMIT 1 stops the scan after one match, unlike findById, which reads a full cursor and keeps
    // only the first row.
    final String _sql = "SELECT * FROM journal WHERE purchase_invoice_id = ? AND deleted = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null purchase invoice id matches no row, so the method then returns null.
    if (purchaseInvoiceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, purchaseInvoiceId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
      final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final JournalEntity _result;
      // An empty result leaves moveToFirst false and the method returns null; with a row present,
      // only that row is mapped.
      if (_cursor.moveToFirst()) {
        _result = new JournalEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        _result.setInternalId(_tmpInternalId);
        final long _tmpJournalId;
        _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        _result.setJournalId(_tmpJournalId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _result.setDate(Converters.longToDate(_tmp));
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final String _tmpCounterParty;
        _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
        _result.setCounterParty(_tmpCounterParty);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _result.setTag(_tmpTag);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _result.setAmount(_tmpAmount);
        final boolean _tmpReplaced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
        _tmpReplaced = _tmp_1 != 0;
        _result.setReplaced(_tmpReplaced);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _result.setDeleted(_tmpDeleted);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
        }
        _result.setDeleteDate(Converters.longToDate(_tmp_3));
        final boolean _tmpSplit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_4 != 0;
        _result.setSplit(_tmpSplit);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _result.setDetails(_tmpDetails);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _result.setLineType(_tmpLineType);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _result.setPrivatePercentage(_tmpPrivatePercentage);
        final boolean _tmpHasAttachment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
        _tmpHasAttachment = _tmp_5 != 0;
        _result.setHasAttachment(_tmpHasAttachment);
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
        final Long _tmpInvoiceLineId;
        if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
          _tmpInvoiceLineId = null;
        } else {
          _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
        }
        _result.setInvoiceLineId(_tmpInvoiceLineId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _result.setFiscalYearId(_tmpFiscalYearId);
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
   * Returns one non-deleted row linked to the sale invoice, or null. The SQL has no ORDER BY, so
   * the row returned is the first SQLite meets, not one chosen by date or id; with a single
   * matching row the result is that row.
   */
  @Override
  public JournalEntity findLatest(final Long saleInvoiceId) {
    // Same shape as findFirst, with sale_invoice_id in place of purchase_invoice_id.
    final String _sql = "SELECT * FROM journal WHERE sale_invoice_id = ? AND deleted = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null sale invoice id is bound as NULL and matches nothing, giving a null result.
    if (saleInvoiceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, saleInvoiceId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
      final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final JournalEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new JournalEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        _result.setInternalId(_tmpInternalId);
        final long _tmpJournalId;
        _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        _result.setJournalId(_tmpJournalId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _result.setDate(Converters.longToDate(_tmp));
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final String _tmpCounterParty;
        _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
        _result.setCounterParty(_tmpCounterParty);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _result.setTag(_tmpTag);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _result.setAmount(_tmpAmount);
        final boolean _tmpReplaced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
        _tmpReplaced = _tmp_1 != 0;
        _result.setReplaced(_tmpReplaced);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _result.setDeleted(_tmpDeleted);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
        }
        _result.setDeleteDate(Converters.longToDate(_tmp_3));
        final boolean _tmpSplit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_4 != 0;
        _result.setSplit(_tmpSplit);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _result.setDetails(_tmpDetails);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _result.setLineType(_tmpLineType);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _result.setPrivatePercentage(_tmpPrivatePercentage);
        final boolean _tmpHasAttachment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
        _tmpHasAttachment = _tmp_5 != 0;
        _result.setHasAttachment(_tmpHasAttachment);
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
        final Long _tmpInvoiceLineId;
        if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
          _tmpInvoiceLineId = null;
        } else {
          _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
        }
        _result.setInvoiceLineId(_tmpInvoiceLineId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _result.setFiscalYearId(_tmpFiscalYearId);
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
   * Returns the largest internal_id stored for the fiscal year, not a row count; for a year whose
   * rows hold internal_id 4, 9 and 7 the result is 9. Rows flagged deleted or replaced take part
   * as well, since the query has no flag filter.
   */
  @Override
  public long countByGroup(final long fiscalYearId) {
    // MAX without GROUP BY always yields exactly one row, so for a fiscal year with no rows the
    // value comes from a NULL cell read with getLong, not from the else branch below.
    final String _sql = "SELECT MAX(internal_id) FROM journal WHERE fiscal_year_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fiscalYearId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column of the aggregate result, so it is read by position rather
        // than by name.
        _result = _cursor.getLong(0);
      } else {
        // Reached only if the cursor has no row at all.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest journal_id in the fiscal year, again including deleted and replaced rows;
   * for journal_id values 1, 1, 3 and 2 the result is 3. Together with countByGroup it gives the
   * highest value used per fiscal year in each of the two numbering columns.
   */
  @Override
  public long countByParent(final long fiscalYearId) {
    // Shares the single-row aggregate behaviour of countByGroup, including the NULL cell for a
    // fiscal year without rows.
    final String _sql = "SELECT MAX(journal_id) FROM journal WHERE fiscal_year_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fiscalYearId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // As in countByGroup, the single column 0 carries the aggregate value.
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

  /**
   * Lists every non-deleted row that has an attachment, across all fiscal years, newest date
   * first; ties on date fall back to journal_id and then internal_id, both descending.
   */
  @Override
  public List<JournalEntity> loadAll() {
    // Example: two rows of the same date with journal_id 5 and 4 come back 5 first; two rows
    // sharing date and journal_id 5 with internal_id 2 and 7 come back 7 first. Rows with a NULL
    // date sort last under DESC.
    final String _sql = "SELECT * FROM journal WHERE deleted = 0 AND has_attachment = 1 ORDER BY date DESC, journal_id DESC, internal_id DESC";
    // No placeholders, so the query is acquired with zero arguments and nothing is bound before it
    // runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
      final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      // Rows from every fiscal year land in this one list, since nothing in the query limits the
      // year.
      final List<JournalEntity> _result = new ArrayList<JournalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JournalEntity _item;
        _item = new JournalEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        _item.setInternalId(_tmpInternalId);
        final long _tmpJournalId;
        _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        _item.setJournalId(_tmpJournalId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.longToDate(_tmp));
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpCounterParty;
        _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
        _item.setCounterParty(_tmpCounterParty);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final boolean _tmpReplaced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
        _tmpReplaced = _tmp_1 != 0;
        _item.setReplaced(_tmpReplaced);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpDeleted);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
        }
        _item.setDeleteDate(Converters.longToDate(_tmp_3));
        final boolean _tmpSplit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_4 != 0;
        _item.setSplit(_tmpSplit);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _item.setLineType(_tmpLineType);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final boolean _tmpHasAttachment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
        _tmpHasAttachment = _tmp_5 != 0;
        _item.setHasAttachment(_tmpHasAttachment);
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
        final Long _tmpInvoiceLineId;
        if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
          _tmpInvoiceLineId = null;
        } else {
          _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
        }
        _item.setInvoiceLineId(_tmpInvoiceLineId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists rows with an attachment that are not flagged replaced, in the same date, journal_id,
   * internal_id descending order as loadAll. The filter is replaced = 0 instead of deleted = 0, so
   * a row flagged deleted but not replaced appears here and not in loadAll, while a replaced row
   * that is not deleted is the reverse.
   */
  @Override
  public List<JournalEntity> loadAllActive() {
    // Both flag conditions compare against the exact stored value; only rows written with 0 for
    // replaced and 1 for has_attachment pass.
    final String _sql = "SELECT * FROM journal WHERE replaced = 0 AND has_attachment = 1 ORDER BY date DESC, journal_id DESC, internal_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
      final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final List<JournalEntity> _result = new ArrayList<JournalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JournalEntity _item;
        _item = new JournalEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        _item.setInternalId(_tmpInternalId);
        final long _tmpJournalId;
        _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        _item.setJournalId(_tmpJournalId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.longToDate(_tmp));
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpCounterParty;
        _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
        _item.setCounterParty(_tmpCounterParty);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final boolean _tmpReplaced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
        _tmpReplaced = _tmp_1 != 0;
        _item.setReplaced(_tmpReplaced);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpDeleted);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
        }
        _item.setDeleteDate(Converters.longToDate(_tmp_3));
        final boolean _tmpSplit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_4 != 0;
        _item.setSplit(_tmpSplit);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _item.setLineType(_tmpLineType);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final boolean _tmpHasAttachment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
        _tmpHasAttachment = _tmp_5 != 0;
        _item.setHasAttachment(_tmpHasAttachment);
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
        final Long _tmpInvoiceLineId;
        if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
          _tmpInvoiceLineId = null;
        } else {
          _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
        }
        _item.setInvoiceLineId(_tmpInvoiceLineId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observes the non-deleted rows of one fiscal year sorted by date ascending; it differs from
   * observeByGroup only by the deleted = 0 filter. As there, the query reruns after every write to
   * journal and the fiscal year stays fixed for the life of the returned LiveData.
   */
  @Override
  public LiveData<List<JournalEntity>> observeList(final long fiscalYearId) {
    // Replaced rows still pass; only deleted = 1 removes a row, for example after delete writes
    // back an entity whose deleted flag is true.
    final String _sql = "SELECT * FROM journal WHERE fiscal_year_id = ? AND deleted = 0 ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once for the lifetime of the LiveData; every rerun sees this fiscal year.
    _statement.bindLong(_argIndex, fiscalYearId);
    // The table list names only journal, so this LiveData refreshes on writes to journal and
    // ignores every other table.
    return this.database.getInvalidationTracker().createLiveData(new String[] {"journal"}, false, new Callable<List<JournalEntity>>() {
      @Override
      public List<JournalEntity> call() throws Exception {
        // Each rerun opens a new cursor on the already bound statement; the filter and order are
        // unchanged between runs.
        final Cursor _cursor = DBUtil.query(JournalDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
          final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
          final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
          final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
          final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
          final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
          final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
          final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
          final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
          // A new list per run means observers never see a list modified in place.
          final List<JournalEntity> _result = new ArrayList<JournalEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final JournalEntity _item;
            _item = new JournalEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpInternalId;
            _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
            _item.setInternalId(_tmpInternalId);
            final long _tmpJournalId;
            _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
            _item.setJournalId(_tmpJournalId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.setDate(Converters.longToDate(_tmp));
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _item.setCategory(_tmpCategory);
            final String _tmpCounterParty;
            _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
            _item.setCounterParty(_tmpCounterParty);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final int _tmpAmount;
            _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
            _item.setAmount(_tmpAmount);
            final boolean _tmpReplaced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
            _tmpReplaced = _tmp_1 != 0;
            _item.setReplaced(_tmpReplaced);
            final boolean _tmpDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_2 != 0;
            _item.setDeleted(_tmpDeleted);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
            }
            _item.setDeleteDate(Converters.longToDate(_tmp_3));
            final boolean _tmpSplit;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
            _tmpSplit = _tmp_4 != 0;
            _item.setSplit(_tmpSplit);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            _item.setDetails(_tmpDetails);
            final int _tmpLineType;
            _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
            _item.setLineType(_tmpLineType);
            final int _tmpPrivatePercentage;
            _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
            _item.setPrivatePercentage(_tmpPrivatePercentage);
            final boolean _tmpHasAttachment;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
            _tmpHasAttachment = _tmp_5 != 0;
            _item.setHasAttachment(_tmpHasAttachment);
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
            final Long _tmpInvoiceLineId;
            if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
              _tmpInvoiceLineId = null;
            } else {
              _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
            }
            _item.setInvoiceLineId(_tmpInvoiceLineId);
            final long _tmpFiscalYearId;
            _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
            _item.setFiscalYearId(_tmpFiscalYearId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor after each run frees it, while the statement stays open for the
          // next rerun.
          _cursor.close();
        }
      }

      // The query goes back to the pool only when this callable is finalized by the garbage
      // collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists non-deleted rows across all fiscal years except those with line_type 3, newest date
   * first, then journal_id and internal_id descending. It is the set the search methods filter
   * further, with the same order, before their text patterns are applied.
   */
  @Override
  public List<JournalEntity> loadAllSorted() {
    // line_type != 3 also drops rows whose line_type is NULL, because comparing NULL yields NULL,
    // which WHERE treats as false.
    final String _sql = "SELECT * FROM journal WHERE deleted = 0 AND line_type != 3 ORDER BY date DESC, journal_id DESC, internal_id DESC";
    // No arguments are bound; the filter and order are fixed in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
      final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final List<JournalEntity> _result = new ArrayList<JournalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JournalEntity _item;
        _item = new JournalEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        _item.setInternalId(_tmpInternalId);
        final long _tmpJournalId;
        _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        _item.setJournalId(_tmpJournalId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.longToDate(_tmp));
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpCounterParty;
        _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
        _item.setCounterParty(_tmpCounterParty);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final boolean _tmpReplaced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
        _tmpReplaced = _tmp_1 != 0;
        _item.setReplaced(_tmpReplaced);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpDeleted);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
        }
        _item.setDeleteDate(Converters.longToDate(_tmp_3));
        final boolean _tmpSplit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_4 != 0;
        _item.setSplit(_tmpSplit);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _item.setLineType(_tmpLineType);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final boolean _tmpHasAttachment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
        _tmpHasAttachment = _tmp_5 != 0;
        _item.setHasAttachment(_tmpHasAttachment);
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
        final Long _tmpInvoiceLineId;
        if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
          _tmpInvoiceLineId = null;
        } else {
          _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
        }
        _item.setInvoiceLineId(_tmpInvoiceLineId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like findInRange, returns rows of one journal_id and fiscal year flagged both deleted and
   * replaced, highest internal_id first, but it also leaves out rows with line_type 3. For the
   * same arguments its result is a subset of findInRange's.
   */
  @Override
  public List<JournalEntity> loadInRange(final long journalId, final long fiscalYearId) {
    // Example: deleted and replaced rows with internal_id 4 (line_type 1) and 6 (line_type 3) give
    // only the row with internal_id 4 here, and 6 then 4 from findInRange.
    final String _sql = "SELECT * FROM journal WHERE deleted = 1 AND line_type != 3 AND replaced = 1 AND journal_id = ? AND fiscal_year_id = ? ORDER BY internal_id DESC";
    // Two arguments, matching the journal_id and fiscal_year_id placeholders in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, journalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fiscalYearId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
      final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final List<JournalEntity> _result = new ArrayList<JournalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JournalEntity _item;
        _item = new JournalEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        _item.setInternalId(_tmpInternalId);
        final long _tmpJournalId;
        _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        _item.setJournalId(_tmpJournalId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.longToDate(_tmp));
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpCounterParty;
        _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
        _item.setCounterParty(_tmpCounterParty);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final boolean _tmpReplaced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
        _tmpReplaced = _tmp_1 != 0;
        _item.setReplaced(_tmpReplaced);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpDeleted);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
        }
        _item.setDeleteDate(Converters.longToDate(_tmp_3));
        final boolean _tmpSplit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_4 != 0;
        _item.setSplit(_tmpSplit);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _item.setLineType(_tmpLineType);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final boolean _tmpHasAttachment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
        _tmpHasAttachment = _tmp_5 != 0;
        _item.setHasAttachment(_tmpHasAttachment);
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
        final Long _tmpInvoiceLineId;
        if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
          _tmpInvoiceLineId = null;
        } else {
          _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
        }
        _item.setInvoiceLineId(_tmpInvoiceLineId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sorted by date, journal_id and internal_id, all descending, like loadAllSorted. It differs in
   * its flag filter, replaced = 0 instead of deleted = 0, so it keeps deleted rows that were not
   * replaced and drops replaced rows that are not deleted; rows with line_type 3 are excluded in
   * both.
   */
  @Override
  public List<JournalEntity> loadAllUnsorted() {
    // A row with replaced = 0 and line_type NULL is excluded as well, since the line_type
    // comparison on NULL is not true.
    final String _sql = "SELECT * FROM journal WHERE replaced = 0 AND line_type != 3 ORDER BY date DESC, journal_id DESC, internal_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
      final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final List<JournalEntity> _result = new ArrayList<JournalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JournalEntity _item;
        _item = new JournalEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        _item.setInternalId(_tmpInternalId);
        final long _tmpJournalId;
        _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        _item.setJournalId(_tmpJournalId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.longToDate(_tmp));
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpCounterParty;
        _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
        _item.setCounterParty(_tmpCounterParty);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final boolean _tmpReplaced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
        _tmpReplaced = _tmp_1 != 0;
        _item.setReplaced(_tmpReplaced);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpDeleted);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
        }
        _item.setDeleteDate(Converters.longToDate(_tmp_3));
        final boolean _tmpSplit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_4 != 0;
        _item.setSplit(_tmpSplit);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _item.setLineType(_tmpLineType);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final boolean _tmpHasAttachment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
        _tmpHasAttachment = _tmp_5 != 0;
        _item.setHasAttachment(_tmpHasAttachment);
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
        final Long _tmpInvoiceLineId;
        if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
          _tmpInvoiceLineId = null;
        } else {
          _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
        }
        _item.setInvoiceLineId(_tmpInvoiceLineId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes one entity through the INSERT OR REPLACE adapter inside its own transaction and returns
   * the row id SQLite reports. Commit happens only if the insert returns normally; an exception
   * skips the success mark and the transaction is rolled back.
   */
  @Override
  public long insert(final JournalEntity journalEntity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // For an entity with id 0, nullif binds the id as NULL, so the returned row id is how a
      // caller learns the id the row received.
      final long _result = this.insertionAdapter.insertAndReturnId(journalEntity);
      // Marks the transaction for commit; without this call the endTransaction in finally would
      // roll the insert back.
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      // Always runs, committing when the transaction was marked successful and rolling back
      // otherwise.
      this.database.endTransaction();
    }
  }

  /**
   * Inserts all entities in one transaction, so either every row is written or, if any insert
   * throws, none is. The returned ids follow the input order, one per entity; an empty input list
   * writes nothing and returns an empty list.
   */
  @Override
  public List<Long> insertItems(final List<JournalEntity> journalEntities) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // One compiled statement is rebound for each element, and OR REPLACE applies per element, so
      // two entities with the same nonzero id in one list leave only the later one stored.
      final List<Long> _result = this.insertionAdapter.insertAndReturnIdsList(journalEntities);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Reports whether the journal table holds any row at all, counting rows flagged deleted or
   * replaced too, so a table holding only deleted rows still returns true.
   */
  @Override
  public boolean hasItems() {
    // exists(...) yields a single row holding 1 or 0 and stops at the first row it finds, so no
    // full count of the table is needed.
    final String _sql = "SELECT exists(SELECT 1 FROM journal LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final boolean _result;
      // An EXISTS query always returns one row, so the false branch below is only a fallback.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Example: exists gives 1 when journal has rows, read here as true, and 0 on an empty
        // table, read as false.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Searches non-deleted rows outside line_type 3 across all fiscal years, keeping a row when the
   * bound pattern matches any of its category, counter party, tag, amount, details, description or
   * its date in two text forms. Results come newest date first, then by journal_id and internal_id
   * descending.
   */
  @Override
  public List<JournalEntity> findByName(final String name) {
    // The bound value is the whole LIKE pattern, so wildcards must come from the caller: 'rent'
    // matches only a field equal to rent, while '%rent%' matches any field containing it. amount
    // is matched as text, so '%25%' finds 1250. The date is divided by 1000, read as Unix seconds,
    // moved forward one day and formatted as dd.mm.yyyy and as dd mm yyyy before matching.
    final String _sql = "SELECT * FROM journal WHERE deleted = 0 AND line_type != 3 AND (LOWER(category) LIKE ? OR LOWER(counter_party) LIKE ? OR LOWER(tag) LIKE ? OR amount LIKE ? OR LOWER(details) LIKE ? OR LOWER(description) LIKE ? OR LOWER(strftime('%d.%m.%Y', datetime(date/1000, 'unixepoch', '+1 day'))) LIKE ? OR LOWER(strftime('%d %m %Y', datetime(date/1000, 'unixepoch', '+1 day'))) LIKE ?)" + "ORDER BY date DESC, journal_id DESC, internal_id DESC";
    // The two string pieces join as ')ORDER BY' without a space, which SQLite still parses because
    // ')' is a token by itself; eight arguments match the eight LIKE placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    // The same search term is bound to every LIKE placeholder.
    int _argIndex = 1;
    // A null name is bound as NULL, and LIKE NULL is never true, so the whole OR group fails and a
    // null search returns an empty list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 3;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 4;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 5;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 6;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 7;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 8;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    this.database.assertNotSuspendingTransaction();
    // Rows with a NULL date cannot match either date branch, since strftime of NULL is NULL, but
    // they can still match through any of the text columns or the amount.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
      final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      // The mapping that follows is the same column-by-column copy as in the other list queries;
      // only the filter and the order differ.
      final List<JournalEntity> _result = new ArrayList<JournalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JournalEntity _item;
        _item = new JournalEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        _item.setInternalId(_tmpInternalId);
        final long _tmpJournalId;
        _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        _item.setJournalId(_tmpJournalId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.longToDate(_tmp));
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpCounterParty;
        _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
        _item.setCounterParty(_tmpCounterParty);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final boolean _tmpReplaced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
        _tmpReplaced = _tmp_1 != 0;
        _item.setReplaced(_tmpReplaced);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpDeleted);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
        }
        _item.setDeleteDate(Converters.longToDate(_tmp_3));
        final boolean _tmpSplit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_4 != 0;
        _item.setSplit(_tmpSplit);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _item.setLineType(_tmpLineType);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final boolean _tmpHasAttachment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
        _tmpHasAttachment = _tmp_5 != 0;
        _item.setHasAttachment(_tmpHasAttachment);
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
        final Long _tmpInvoiceLineId;
        if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
          _tmpInvoiceLineId = null;
        } else {
          _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
        }
        _item.setInvoiceLineId(_tmpInvoiceLineId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Performs the same search as findByName but only within one fiscal year, using nine arguments:
   * the fiscal year first, then the search term in each of the eight LIKE slots.
   */
  @Override
  public List<JournalEntity> findByNameAndGroup(final String name, final long fiscalYearId) {
    // The fiscal_year_id placeholder comes before the search group in the SQL, which is why the
    // year is bound at index 1 and the term at 2 through 9; reordering the SQL would require
    // moving the binds with it.
    final String _sql = "SELECT * FROM journal WHERE deleted = 0 AND line_type != 3 AND fiscal_year_id = ? AND (LOWER(category) LIKE ? OR LOWER(counter_party) LIKE ? OR LOWER(tag) LIKE ? OR amount LIKE ? OR LOWER(details) LIKE ? OR LOWER(description) LIKE ? OR LOWER(strftime('%d.%m.%Y', datetime(date/1000, 'unixepoch', '+1 day'))) LIKE ? OR LOWER(strftime('%d %m %Y', datetime(date/1000, 'unixepoch', '+1 day'))) LIKE ?)" + "ORDER BY date DESC, journal_id DESC, internal_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    int _argIndex = 1;
    // Binding the year at index 1 matches its position as the first placeholder; it is a primitive
    // long, so it needs no null check.
    _statement.bindLong(_argIndex, fiscalYearId);
    _argIndex = 2;
    // As in findByName, a null name binds NULL into every LIKE slot, so no row of the fiscal year
    // matches and the list is empty.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 3;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 4;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 5;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 6;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 7;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 8;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 9;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_id");
      final int _cursorIndexOfJournalId = CursorUtil.getColumnIndexOrThrow(_cursor, "journal_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCounterParty = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_party");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "replaced");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
      final int _cursorIndexOfSplit = CursorUtil.getColumnIndexOrThrow(_cursor, "split");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
      final int _cursorIndexOfPrivatePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "private_percentage");
      final int _cursorIndexOfHasAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "has_attachment");
      final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
      final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
      final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final List<JournalEntity> _result = new ArrayList<JournalEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JournalEntity _item;
        _item = new JournalEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        _item.setInternalId(_tmpInternalId);
        final long _tmpJournalId;
        _tmpJournalId = _cursor.getLong(_cursorIndexOfJournalId);
        _item.setJournalId(_tmpJournalId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.longToDate(_tmp));
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpCounterParty;
        _tmpCounterParty = _cursor.getString(_cursorIndexOfCounterParty);
        _item.setCounterParty(_tmpCounterParty);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final boolean _tmpReplaced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplaced);
        _tmpReplaced = _tmp_1 != 0;
        _item.setReplaced(_tmpReplaced);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpDeleted);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDeleteDate);
        }
        _item.setDeleteDate(Converters.longToDate(_tmp_3));
        final boolean _tmpSplit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSplit);
        _tmpSplit = _tmp_4 != 0;
        _item.setSplit(_tmpSplit);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _item.setLineType(_tmpLineType);
        final int _tmpPrivatePercentage;
        _tmpPrivatePercentage = _cursor.getInt(_cursorIndexOfPrivatePercentage);
        _item.setPrivatePercentage(_tmpPrivatePercentage);
        final boolean _tmpHasAttachment;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAttachment);
        _tmpHasAttachment = _tmp_5 != 0;
        _item.setHasAttachment(_tmpHasAttachment);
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
        final Long _tmpInvoiceLineId;
        if (_cursor.isNull(_cursorIndexOfInvoiceLineId)) {
          _tmpInvoiceLineId = null;
        } else {
          _tmpInvoiceLineId = _cursor.getLong(_cursorIndexOfInvoiceLineId);
        }
        _item.setInvoiceLineId(_tmpInvoiceLineId);
        final long _tmpFiscalYearId;
        _tmpFiscalYearId = _cursor.getLong(_cursorIndexOfFiscalYearId);
        _item.setFiscalYearId(_tmpFiscalYearId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes the whole entity back to its row inside a transaction and returns the number of rows
   * whose id matched, for example 1 for an entity with id 7 when row 7 exists and 0 when it does
   * not. No row is removed: an entity whose deleted flag is set gets deleted = 1 stored, which
   * hides the row from every query filtering on deleted = 0.
   */
  @Override
  public int delete(final JournalEntity journalEntity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Accumulates the rows changed by handle; with a single entity it ends as that one update's
      // count.
      int _total = 0;
      // Goes through the update adapter, not the deletion adapter.
      _total += this.updateAdapter.handle(journalEntity);
      // Reached only if the update did not throw; an OR ABORT constraint failure skips it, and
      // endTransaction then rolls the transaction back.
      this.database.setTransactionSuccessful();
      return _total;
    } finally {
      // Ends the transaction on every path, committing only when it was marked successful.
      this.database.endTransaction();
    }
  }
}
