/*
 * Stores AssetEntity objects in the SQLite table asset and reads them back, on top of Room.
 * Inserts and updates go through two reusable adapters: one binds all nineteen columns into an
 * INSERT OR REPLACE, the other binds them into an UPDATE keyed by id. Each write runs in its own
 * transaction on the shared RoomDatabase. Reads take a pooled RoomSQLiteQuery, run it through
 * DBUtil, copy each cursor row field by field into a fresh entity, then close the cursor and give
 * the query back to the pool. Every blocking method checks that it is off the main thread, while
 * the single observable query hands its work to the invalidation tracker, which reruns it whenever
 * the asset table changes.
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

import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.storage.db.local.Converters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All fields are final and set once in the constructor, and no method keeps other state between
 * calls, so every result depends only on what the database holds at that moment. The column order
 * in each SQL string and the parameter positions in the matching bind methods must stay in step.
 * The row-to-entity copy in each read method must also stay in step with the columns of the asset
 * table, because each method repeats that copy on its own.
 */
public final class AssetDaoImpl extends DocumentDao {
    /**
     * The one database every method uses: it opens and ends transactions, runs the cursors, checks
     * the calling thread and supplies the invalidation tracker behind getAllLive.
     */
    private final RoomDatabase db;

    /**
     * Holds the INSERT OR REPLACE text and the code that binds one AssetEntity into it;
     * insertEntity and insertAll both write through it, so any change to the column list here
     * affects both.
     */
    private final EntityInsertionAdapter<AssetEntity> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<AssetEntity> deletionAdapter;

    /**
     * Binds a whole entity into the UPDATE statement, with the id bound a second time for the
     * WHERE clause; updateEntity is its only caller in this class.
     */
    private final EntityDeletionOrUpdateAdapter<AssetEntity> updateAdapter;

    private final SharedSQLiteStatement deleteByPurchaseInvoiceIdStatement;

    /**
     * A compiled delete statement that is reused across calls: deleteById acquires it, binds one
     * value, runs it and must release it so the next call can take it again.
     */
    private final SharedSQLiteStatement deleteByInvoiceLineIdStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds the adapters and shared statements against the database that is passed in. The SQL
     * text is only supplied through each createQuery, and Room compiles it when a statement is
     * first acquired, so building this object runs no query.
     */
    public AssetDaoImpl(final RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<AssetEntity>(__db) {
            // Returns the insert text that both insertEntity and insertAll use.
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity that was never saved goes
                // in with no key of its own and the database can assign one, while any other id is
                // written unchanged. OR REPLACE removes a row that clashes on a unique or primary
                // key and writes the new one in its place, instead of failing. Example: id 0
                // becomes NULL and gets a key from the database; id 42 while row 42 exists
                // overwrites that row.
                return "INSERT OR REPLACE INTO `asset` (`id`,`asset_id`,`asset_year`,`date`,`delete_date`,`amount`,`duration`,`complete`,`description`,`supplier`,`acquisition`,`inferior_asset`,`deleted`,`area`,`related_acquisition`,`sale_invoice_id`,`purchase_invoice_id`,`invoice_line_id`,`fiscal_year_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the nineteen 1-based parameters in exactly the column order of the INSERT
            // text. Moving a column in one place but not the other would quietly write values into
            // the wrong columns, because every parameter is bound by position.
            @Override
            public void bind(SupportSQLiteStatement __stmt, AssetEntity __entity) {
                // The id is bound raw; the SQL's nullif, not this code, maps 0 to NULL.
                __stmt.bindLong(1, __entity.getId());
                __stmt.bindLong(2, __entity.getAssetId());
                __stmt.bindLong(3, __entity.getAssetYear());
                // A date is stored as the Long that Converters.dateToLong returns. When the
                // converter gives back null, the column gets SQL NULL instead of a number, and the
                // read methods turn that NULL back into null before converting it again.
                final Long _tmp = Converters.dateToLong(__entity.getDate());
                if (_tmp == null) {
                    __stmt.bindNull(4);
                } else {
                    __stmt.bindLong(4, _tmp);
                }
                // delete_date follows the same rule. getAllLive shows a row only while this column
                // is NULL, so writing any date here hides the asset from that list.
                final Long _tmp_1 = Converters.dateToLong(__entity.getDeleteDate());
                if (_tmp_1 == null) {
                    __stmt.bindNull(5);
                } else {
                    __stmt.bindLong(5, _tmp_1);
                }
                __stmt.bindLong(6, __entity.getAmount());
                __stmt.bindLong(7, __entity.getDuration());
                // Booleans are stored as 1 or 0. The read side counts any non-zero value as true,
                // so a value written here always reads back the same.
                final int _tmp_2 = __entity.isComplete() ? 1 : 0;
                __stmt.bindLong(8, _tmp_2);
                // Text columns get SQL NULL when the entity holds null, so a missing description
                // is kept apart from any stored string.
                if (__entity.getDescription() == null) {
                    __stmt.bindNull(9);
                } else {
                    __stmt.bindString(9, __entity.getDescription());
                }
                // supplier uses the same null rule as description.
                if (__entity.getSupplier() == null) {
                    __stmt.bindNull(10);
                } else {
                    __stmt.bindString(10, __entity.getSupplier());
                }
                // acquisition, inferior_asset and deleted use the same 1/0 mapping. getAllLive
                // filters on the last two, and getAllActive and getAllOrdered filter on deleted
                // alone.
                final int _tmp_3 = __entity.isAcquisition() ? 1 : 0;
                __stmt.bindLong(11, _tmp_3);
                final int _tmp_4 = __entity.isInferiorAsset() ? 1 : 0;
                __stmt.bindLong(12, _tmp_4);
                final int _tmp_5 = __entity.isDeleted() ? 1 : 0;
                __stmt.bindLong(13, _tmp_5);
                // area and related_acquisition are bound as plain numbers with no null branch, so
                // the entity must supply a value for both.
                __stmt.bindLong(14, __entity.getArea());
                __stmt.bindLong(15, __entity.getRelatedAcquisition());
                // The three invoice links are nullable Longs, and null becomes SQL NULL. A NULL
                // column never satisfies "column = ?" for any bound number, so an asset with no
                // sale invoice can never be found by findByKey or findFirstById.
                if (__entity.getSaleInvoiceId() == null) {
                    __stmt.bindNull(16);
                } else {
                    __stmt.bindLong(16, __entity.getSaleInvoiceId());
                }
                // purchase_invoice_id is the column that findByOwnerId matches on.
                if (__entity.getPurchaseInvoiceId() == null) {
                    __stmt.bindNull(17);
                } else {
                    __stmt.bindLong(17, __entity.getPurchaseInvoiceId());
                }
                // invoice_line_id is the column that findByParentId matches on.
                if (__entity.getInvoiceLineId() == null) {
                    __stmt.bindNull(18);
                } else {
                    __stmt.bindLong(18, __entity.getInvoiceLineId());
                }
                // fiscal_year_id is always bound as a number; insertOne reads asset_id values
                // grouped by this column.
                __stmt.bindLong(19, __entity.getFiscalYearId());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AssetEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `asset` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement __stmt, AssetEntity __entity) {
                __stmt.bindLong(1, __entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<AssetEntity>(__db) {
            // Returns the update text, which names the same columns in the same order as the
            // insert text.
            @Override
            public String createQuery() {
                // OR ABORT: if a constraint is broken, this statement is stopped, its own changes
                // are undone and the error reaches updateEntity, whose transaction then ends
                // without being marked successful. The row is found by the trailing WHERE id, so
                // an entity whose id is not in the table changes nothing and adds no row.
                return "UPDATE OR ABORT `asset` SET `id` = ?,`asset_id` = ?,`asset_year` = ?,`date` = ?,`delete_date` = ?,`amount` = ?,`duration` = ?,`complete` = ?,`description` = ?,`supplier` = ?,`acquisition` = ?,`inferior_asset` = ?,`deleted` = ?,`area` = ?,`related_acquisition` = ?,`sale_invoice_id` = ?,`purchase_invoice_id` = ?,`invoice_line_id` = ?,`fiscal_year_id` = ? WHERE `id` = ?";
            }

            // Binds the same nineteen values as the insert adapter, in the same order, so that
            // they match the SET list, and then adds one more for the WHERE clause.
            @Override
            public void bind(SupportSQLiteStatement __stmt, AssetEntity __entity) {
                // Parameter 1 sets id to the entity's own id, and parameter 20 binds the same id
                // for the WHERE clause, so this path never changes a key. Example: an entity with
                // id 7 runs SET id = 7, … WHERE id = 7.
                __stmt.bindLong(1, __entity.getId());
                __stmt.bindLong(2, __entity.getAssetId());
                __stmt.bindLong(3, __entity.getAssetYear());
                // Date conversion and the null rule are the same as in the insert adapter, so a
                // null date clears the stored value on update.
                final Long _tmp = Converters.dateToLong(__entity.getDate());
                if (_tmp == null) {
                    __stmt.bindNull(4);
                } else {
                    __stmt.bindLong(4, _tmp);
                }
                final Long _tmp_1 = Converters.dateToLong(__entity.getDeleteDate());
                if (_tmp_1 == null) {
                    __stmt.bindNull(5);
                } else {
                    __stmt.bindLong(5, _tmp_1);
                }
                __stmt.bindLong(6, __entity.getAmount());
                __stmt.bindLong(7, __entity.getDuration());
                final int _tmp_2 = __entity.isComplete() ? 1 : 0;
                __stmt.bindLong(8, _tmp_2);
                // A null description on the entity clears the stored text, because the update
                // always writes every column.
                if (__entity.getDescription() == null) {
                    __stmt.bindNull(9);
                } else {
                    __stmt.bindString(9, __entity.getDescription());
                }
                if (__entity.getSupplier() == null) {
                    __stmt.bindNull(10);
                } else {
                    __stmt.bindString(10, __entity.getSupplier());
                }
                final int _tmp_3 = __entity.isAcquisition() ? 1 : 0;
                __stmt.bindLong(11, _tmp_3);
                final int _tmp_4 = __entity.isInferiorAsset() ? 1 : 0;
                __stmt.bindLong(12, _tmp_4);
                final int _tmp_5 = __entity.isDeleted() ? 1 : 0;
                __stmt.bindLong(13, _tmp_5);
                __stmt.bindLong(14, __entity.getArea());
                __stmt.bindLong(15, __entity.getRelatedAcquisition());
                // Setting a link to null on the entity turns the column to NULL here, which takes
                // the asset out of the matching find method's reach.
                if (__entity.getSaleInvoiceId() == null) {
                    __stmt.bindNull(16);
                } else {
                    __stmt.bindLong(16, __entity.getSaleInvoiceId());
                }
                if (__entity.getPurchaseInvoiceId() == null) {
                    __stmt.bindNull(17);
                } else {
                    __stmt.bindLong(17, __entity.getPurchaseInvoiceId());
                }
                if (__entity.getInvoiceLineId() == null) {
                    __stmt.bindNull(18);
                } else {
                    __stmt.bindLong(18, __entity.getInvoiceLineId());
                }
                __stmt.bindLong(19, __entity.getFiscalYearId());
                // Parameter 20 feeds the WHERE clause. SQLite treats an unbound parameter as NULL,
                // so without this line "id = NULL" would match no row and every update would
                // report 0.
                __stmt.bindLong(20, __entity.getId());
            }
        };
        this.deleteByPurchaseInvoiceIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM asset WHERE purchase_invoice_id = ?";
                return _query;
            }
        };
        this.deleteByInvoiceLineIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM asset WHERE invoice_line_id = ?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM asset";
                return _query;
            }
        };
    }

    /**
     * Runs the shared delete statement for the given value inside a transaction. If
     * executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * delete back, and the finally block still hands the statement back.
     */
    @Override
    public void deleteById(final long id) {
        // Fails when called on the main thread, unless the database was built to allow queries
        // there.
        this.db.assertNotMainThread();
        // acquire hands out the compiled statement, which must be released exactly once, after
        // use; the finally block does that on every path.
        final SupportSQLiteStatement _stmt = this.deleteByInvoiceLineIdStatement.acquire();
        int _argIndex = 1;
        // Parameters are 1-based, and the single placeholder takes the argument.
        _stmt.bindLong(_argIndex, id);
        this.db.beginTransaction();
        try {
            // The count of deleted rows is dropped, so the caller cannot tell whether anything
            // matched; zero matches is not an error.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            // The transaction is ended before the statement is released, so the statement is never
            // handed to another caller while this transaction is still open.
            this.db.endTransaction();
            this.deleteByInvoiceLineIdStatement.release(_stmt);
        }
    }

    /**
     * Returns a LiveData and does no database work at call time, which is why there is no thread
     * check here. Room runs the callable on its query executor once the LiveData is observed, and
     * again each time the invalidation tracker reports a write to the asset table.
     */
    @Override
    public LiveData<List<AssetEntity>> getAllLive() {
        // Only rows with no delete date, no inferior_asset flag and no deleted flag are listed.
        // Example: a row with deleted = 0 and inferior_asset = 0 but with a delete_date set is
        // left out.
        final String _sql = "SELECT * FROM asset WHERE delete_date IS NULL AND inferior_asset = 0 AND deleted = 0";
        // The query is taken from the pool once here and kept for the whole life of the LiveData.
        // It has no parameters, so every rerun can use it unchanged.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table list tells the tracker which writes make the data stale. false means the
        // callable runs without a surrounding transaction.
        return db.getInvalidationTracker().createLiveData(new String[] {"asset"}, false, new Callable<List<AssetEntity>>() {
            // Builds a fresh list on each run; the LiveData publishes whatever this returns.
            @Override
            public List<AssetEntity> call() {
                // Each run opens a new cursor. false asks DBUtil not to copy the cursor, and null
                // means no cancellation signal.
                final Cursor _cursor = DBUtil.query(AssetDaoImpl.this.db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run. getColumnIndexOrThrow
                    // fails at once if a column is missing, instead of reading a wrong one later.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
                    final int _cursorIndexOfAssetYear = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_year");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfSupplier = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier");
                    final int _cursorIndexOfAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "acquisition");
                    final int _cursorIndexOfInferiorAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "inferior_asset");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
                    final int _cursorIndexOfRelatedAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "related_acquisition");
                    final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
                    final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
                    final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
                    final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
                    // The list is sized to the row count; an empty result yields an empty list,
                    // never null.
                    final List<AssetEntity> _result = new ArrayList<AssetEntity>(_cursor.getCount());
                    // A fresh cursor sits before its first row, so moveToNext visits each row
                    // exactly once and stops after the last.
                    while (_cursor.moveToNext()) {
                        final AssetEntity _item;
                        // Each row gets its own entity, so the objects in one published list do
                        // not share state with those of the next run.
                        _item = new AssetEntity();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpAssetId;
                        _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
                        _item.setAssetId(_tmpAssetId);
                        final long _tmpAssetYear;
                        _tmpAssetYear = _cursor.getLong(_cursorIndexOfAssetYear);
                        _item.setAssetYear(_tmpAssetYear);
                        final Long _tmp;
                        // A NULL date is kept as null instead of being read with getLong, which
                        // could not tell NULL from a stored number; Converters.longToDate then
                        // decides what Date the entity gets.
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        final Date _tmpDate = Converters.longToDate(_tmp);
                        _item.setDate(_tmpDate);
                        final Long _tmp_1;
                        // delete_date goes through the same NULL check. Rows that pass this
                        // query's filter always hold NULL here, so the entity's delete date is
                        // whatever longToDate makes of null.
                        if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfDeleteDate);
                        }
                        final Date _tmpDeleteDate = Converters.longToDate(_tmp_1);
                        _item.setDeleteDate(_tmpDeleteDate);
                        final int _tmpAmount;
                        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
                        _item.setAmount(_tmpAmount);
                        final int _tmpDuration;
                        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                        _item.setDuration(_tmpDuration);
                        final boolean _tmpComplete;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                        // Any non-zero stored value counts as true, not only 1.
                        _tmpComplete = _tmp_2 != 0;
                        _item.setComplete(_tmpComplete);
                        final String _tmpDescription;
                        // getString needs no isNull check, because a NULL column already comes
                        // back as null.
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        _item.setDescription(_tmpDescription);
                        final String _tmpSupplier;
                        _tmpSupplier = _cursor.getString(_cursorIndexOfSupplier);
                        _item.setSupplier(_tmpSupplier);
                        final boolean _tmpAcquisition;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfAcquisition);
                        _tmpAcquisition = _tmp_3 != 0;
                        _item.setAcquisition(_tmpAcquisition);
                        final boolean _tmpInferiorAsset;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfInferiorAsset);
                        // Rows that pass the filter always read false here, since inferior_asset =
                        // 0 is part of the WHERE clause.
                        _tmpInferiorAsset = _tmp_4 != 0;
                        _item.setInferiorAsset(_tmpInferiorAsset);
                        final boolean _tmpDeleted;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                        // Likewise deleted is always false for rows in this list.
                        _tmpDeleted = _tmp_5 != 0;
                        _item.setDeleted(_tmpDeleted);
                        final int _tmpArea;
                        _tmpArea = _cursor.getInt(_cursorIndexOfArea);
                        _item.setArea(_tmpArea);
                        final long _tmpRelatedAcquisition;
                        _tmpRelatedAcquisition = _cursor.getLong(_cursorIndexOfRelatedAcquisition);
                        _item.setRelatedAcquisition(_tmpRelatedAcquisition);
                        final Long _tmpSaleInvoiceId;
                        // The invoice links are read as boxed Long so that NULL survives as null;
                        // primitive columns such as fiscal_year_id have no such check and take
                        // what getLong returns.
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
                    // The finished list becomes the LiveData's next value.
                    return _result;
                } finally {
                    // The cursor is closed even if a column lookup throws, while the query object
                    // stays held for later reruns.
                    _cursor.close();
                }
            }

            // The query taken in getAllLive goes back to Room's pool only when this callable is
            // garbage-collected, because every rerun needs it. Releasing it sooner would let
            // another method take and rebind the same object while this LiveData still uses it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reads every row of the table, including rows flagged deleted, flagged inferior_asset or
     * carrying a delete date, and blocks the caller until the list is built.
     */
    @Override
    public List<AssetEntity> getAll() {
        // No WHERE clause, so the result is the whole table; an empty table gives an empty list.
        final String _sql = "SELECT * FROM asset";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotMainThread();
        // The cursor is opened without copying and without a cancellation signal, so the call
        // cannot be stopped once it has started.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Same name-based lookup as in getAllLive; a missing column throws before any row is
            // read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfAssetYear = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_year");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfSupplier = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier");
            final int _cursorIndexOfAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "acquisition");
            final int _cursorIndexOfInferiorAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "inferior_asset");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
            final int _cursorIndexOfRelatedAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "related_acquisition");
            final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
            final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
            final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
            final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
            // Sized to the row count, so the list does not grow while rows are added.
            final List<AssetEntity> _result = new ArrayList<AssetEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AssetEntity _item;
                _item = new AssetEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpAssetId;
                _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
                _item.setAssetId(_tmpAssetId);
                final long _tmpAssetYear;
                _tmpAssetYear = _cursor.getLong(_cursorIndexOfAssetYear);
                _item.setAssetYear(_tmpAssetYear);
                final Long _tmp;
                // A NULL date becomes a null Long and then goes through Converters.longToDate,
                // just as in getAllLive.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                final Date _tmpDate = Converters.longToDate(_tmp);
                _item.setDate(_tmpDate);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDeleteDate);
                }
                final Date _tmpDeleteDate = Converters.longToDate(_tmp_1);
                _item.setDeleteDate(_tmpDeleteDate);
                final int _tmpAmount;
                _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
                _item.setAmount(_tmpAmount);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                _item.setDuration(_tmpDuration);
                final boolean _tmpComplete;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                // Any non-zero flag reads as true.
                _tmpComplete = _tmp_2 != 0;
                _item.setComplete(_tmpComplete);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final String _tmpSupplier;
                _tmpSupplier = _cursor.getString(_cursorIndexOfSupplier);
                _item.setSupplier(_tmpSupplier);
                final boolean _tmpAcquisition;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfAcquisition);
                _tmpAcquisition = _tmp_3 != 0;
                _item.setAcquisition(_tmpAcquisition);
                final boolean _tmpInferiorAsset;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfInferiorAsset);
                _tmpInferiorAsset = _tmp_4 != 0;
                _item.setInferiorAsset(_tmpInferiorAsset);
                final boolean _tmpDeleted;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_5 != 0;
                _item.setDeleted(_tmpDeleted);
                final int _tmpArea;
                _tmpArea = _cursor.getInt(_cursorIndexOfArea);
                _item.setArea(_tmpArea);
                final long _tmpRelatedAcquisition;
                _tmpRelatedAcquisition = _cursor.getLong(_cursorIndexOfRelatedAcquisition);
                _item.setRelatedAcquisition(_tmpRelatedAcquisition);
                final Long _tmpSaleInvoiceId;
                // The nullable links keep NULL as null; with no WHERE clause, rows whose links are
                // all NULL appear here too.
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
            // Returns a list that only this caller holds; later writes to the table do not change
            // it.
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool; after release the query
            // object must not be used, because the pool may hand it to another call.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the row whose id equals the argument as a new entity, or null when no row has that
     * id. Example: id 5 with no such row makes moveToFirst return false, which selects the null
     * branch.
     */
    @Override
    public AssetEntity findById(final long id) {
        final String _sql = "SELECT * FROM asset WHERE id = ?";
        // acquire with 1 reserves one bind slot for the single placeholder; the pool may hand back
        // a reused object that is simply rebound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound as a parameter rather than pasted into the SQL, so the same query text
        // serves every id.
        _statement.bindLong(_argIndex, id);
        // The thread check comes after the query is taken, and before any database access.
        db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfAssetYear = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_year");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfSupplier = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier");
            final int _cursorIndexOfAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "acquisition");
            final int _cursorIndexOfInferiorAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "inferior_asset");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
            final int _cursorIndexOfRelatedAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "related_acquisition");
            final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
            final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
            final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
            final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
            final AssetEntity _result;
            // moveToFirst is false for an empty result; only the first row is read, and any
            // further rows are ignored.
            if (_cursor.moveToFirst()) {
                _result = new AssetEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpAssetId;
                _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
                _result.setAssetId(_tmpAssetId);
                final long _tmpAssetYear;
                _tmpAssetYear = _cursor.getLong(_cursorIndexOfAssetYear);
                _result.setAssetYear(_tmpAssetYear);
                final Long _tmp;
                // The date columns follow the same NULL-then-convert path as in the list methods.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                final Date _tmpDate = Converters.longToDate(_tmp);
                _result.setDate(_tmpDate);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDeleteDate);
                }
                final Date _tmpDeleteDate = Converters.longToDate(_tmp_1);
                _result.setDeleteDate(_tmpDeleteDate);
                final int _tmpAmount;
                _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
                _result.setAmount(_tmpAmount);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                _result.setDuration(_tmpDuration);
                final boolean _tmpComplete;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                // The complete flag reads true for any non-zero value.
                _tmpComplete = _tmp_2 != 0;
                _result.setComplete(_tmpComplete);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final String _tmpSupplier;
                _tmpSupplier = _cursor.getString(_cursorIndexOfSupplier);
                _result.setSupplier(_tmpSupplier);
                final boolean _tmpAcquisition;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfAcquisition);
                _tmpAcquisition = _tmp_3 != 0;
                _result.setAcquisition(_tmpAcquisition);
                final boolean _tmpInferiorAsset;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfInferiorAsset);
                _tmpInferiorAsset = _tmp_4 != 0;
                _result.setInferiorAsset(_tmpInferiorAsset);
                final boolean _tmpDeleted;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_5 != 0;
                _result.setDeleted(_tmpDeleted);
                final int _tmpArea;
                _tmpArea = _cursor.getInt(_cursorIndexOfArea);
                _result.setArea(_tmpArea);
                final long _tmpRelatedAcquisition;
                _tmpRelatedAcquisition = _cursor.getLong(_cursorIndexOfRelatedAcquisition);
                _result.setRelatedAcquisition(_tmpRelatedAcquisition);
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
                // null signals "not found"; callers must check for it before using the result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Runs on every path, including when a column lookup throws, so the pooled query is
            // never lost.
            _statement.release();
        }
    }

    /**
     * Finds an asset by invoice_line_id and builds it the same way findById does. When several
     * rows hold that value, only the first row the cursor gives is returned, and without ORDER BY
     * the SQL does not fix which row that is.
     */
    @Override
    public AssetEntity findByParentId(final long id) {
        // A NULL invoice_line_id never equals the bound value, so assets with no invoice line are
        // never returned here.
        final String _sql = "SELECT * FROM asset WHERE invoice_line_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument is a primitive long, so a null link cannot be looked up through this
        // method.
        _statement.bindLong(_argIndex, id);
        db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfAssetYear = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_year");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfSupplier = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier");
            final int _cursorIndexOfAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "acquisition");
            final int _cursorIndexOfInferiorAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "inferior_asset");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
            final int _cursorIndexOfRelatedAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "related_acquisition");
            final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
            final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
            final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
            final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
            final AssetEntity _result;
            // An empty result leads to the null branch below; a match builds exactly one entity.
            if (_cursor.moveToFirst()) {
                _result = new AssetEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpAssetId;
                _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
                _result.setAssetId(_tmpAssetId);
                final long _tmpAssetYear;
                _tmpAssetYear = _cursor.getLong(_cursorIndexOfAssetYear);
                _result.setAssetYear(_tmpAssetYear);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                // The stored date is converted back through Converters.longToDate, even when it
                // was NULL.
                final Date _tmpDate = Converters.longToDate(_tmp);
                _result.setDate(_tmpDate);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDeleteDate);
                }
                final Date _tmpDeleteDate = Converters.longToDate(_tmp_1);
                _result.setDeleteDate(_tmpDeleteDate);
                final int _tmpAmount;
                _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
                _result.setAmount(_tmpAmount);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                _result.setDuration(_tmpDuration);
                final boolean _tmpComplete;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                _tmpComplete = _tmp_2 != 0;
                _result.setComplete(_tmpComplete);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final String _tmpSupplier;
                _tmpSupplier = _cursor.getString(_cursorIndexOfSupplier);
                _result.setSupplier(_tmpSupplier);
                final boolean _tmpAcquisition;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfAcquisition);
                _tmpAcquisition = _tmp_3 != 0;
                _result.setAcquisition(_tmpAcquisition);
                final boolean _tmpInferiorAsset;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfInferiorAsset);
                _tmpInferiorAsset = _tmp_4 != 0;
                _result.setInferiorAsset(_tmpInferiorAsset);
                final boolean _tmpDeleted;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_5 != 0;
                _result.setDeleted(_tmpDeleted);
                final int _tmpArea;
                _tmpArea = _cursor.getInt(_cursorIndexOfArea);
                _result.setArea(_tmpArea);
                final long _tmpRelatedAcquisition;
                _tmpRelatedAcquisition = _cursor.getLong(_cursorIndexOfRelatedAcquisition);
                _result.setRelatedAcquisition(_tmpRelatedAcquisition);
                final Long _tmpSaleInvoiceId;
                if (_cursor.isNull(_cursorIndexOfSaleInvoiceId)) {
                    _tmpSaleInvoiceId = null;
                } else {
                    _tmpSaleInvoiceId = _cursor.getLong(_cursorIndexOfSaleInvoiceId);
                }
                // The returned entity holds all three links, not only the invoice line used for
                // the lookup.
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
                // No asset holds this invoice line.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds an asset by purchase_invoice_id. The rules for nulls and for multiple matches are the
     * same as in findByParentId: NULL links never match, and only the first row of an unordered
     * result is used.
     */
    @Override
    public AssetEntity findByOwnerId(final long id) {
        // Matches only non-NULL purchase_invoice_id values equal to the argument.
        final String _sql = "SELECT * FROM asset WHERE purchase_invoice_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfAssetYear = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_year");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfSupplier = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier");
            final int _cursorIndexOfAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "acquisition");
            final int _cursorIndexOfInferiorAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "inferior_asset");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
            final int _cursorIndexOfRelatedAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "related_acquisition");
            final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
            final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
            final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
            final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
            final AssetEntity _result;
            // The first row found is mapped; any others are skipped.
            if (_cursor.moveToFirst()) {
                _result = new AssetEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpAssetId;
                _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
                _result.setAssetId(_tmpAssetId);
                final long _tmpAssetYear;
                _tmpAssetYear = _cursor.getLong(_cursorIndexOfAssetYear);
                _result.setAssetYear(_tmpAssetYear);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                final Date _tmpDate = Converters.longToDate(_tmp);
                _result.setDate(_tmpDate);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDeleteDate);
                }
                // delete_date is returned as stored, so an asset found here may already carry a
                // delete date or the deleted flag, because this query does not filter on them.
                final Date _tmpDeleteDate = Converters.longToDate(_tmp_1);
                _result.setDeleteDate(_tmpDeleteDate);
                final int _tmpAmount;
                _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
                _result.setAmount(_tmpAmount);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                _result.setDuration(_tmpDuration);
                final boolean _tmpComplete;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                _tmpComplete = _tmp_2 != 0;
                _result.setComplete(_tmpComplete);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final String _tmpSupplier;
                _tmpSupplier = _cursor.getString(_cursorIndexOfSupplier);
                _result.setSupplier(_tmpSupplier);
                final boolean _tmpAcquisition;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfAcquisition);
                _tmpAcquisition = _tmp_3 != 0;
                _result.setAcquisition(_tmpAcquisition);
                final boolean _tmpInferiorAsset;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfInferiorAsset);
                _tmpInferiorAsset = _tmp_4 != 0;
                _result.setInferiorAsset(_tmpInferiorAsset);
                final boolean _tmpDeleted;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_5 != 0;
                _result.setDeleted(_tmpDeleted);
                final int _tmpArea;
                _tmpArea = _cursor.getInt(_cursorIndexOfArea);
                _result.setArea(_tmpArea);
                final long _tmpRelatedAcquisition;
                _tmpRelatedAcquisition = _cursor.getLong(_cursorIndexOfRelatedAcquisition);
                _result.setRelatedAcquisition(_tmpRelatedAcquisition);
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
                // No asset refers to this purchase invoice.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds an asset by sale_invoice_id and returns the first matching row, or null. Rows flagged
     * deleted are not filtered out.
     */
    @Override
    public AssetEntity findByKey(final long id) {
        // A NULL sale_invoice_id never matches, so unsold assets, whose link is left NULL, are
        // never found here.
        final String _sql = "SELECT * FROM asset WHERE sale_invoice_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfAssetYear = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_year");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfSupplier = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier");
            final int _cursorIndexOfAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "acquisition");
            final int _cursorIndexOfInferiorAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "inferior_asset");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
            final int _cursorIndexOfRelatedAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "related_acquisition");
            final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
            final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
            final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
            final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
            final AssetEntity _result;
            // Only the first row the cursor gives is mapped; the SQL sets no order among several
            // matches.
            if (_cursor.moveToFirst()) {
                _result = new AssetEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpAssetId;
                _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
                _result.setAssetId(_tmpAssetId);
                final long _tmpAssetYear;
                _tmpAssetYear = _cursor.getLong(_cursorIndexOfAssetYear);
                _result.setAssetYear(_tmpAssetYear);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                final Date _tmpDate = Converters.longToDate(_tmp);
                _result.setDate(_tmpDate);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDeleteDate);
                }
                final Date _tmpDeleteDate = Converters.longToDate(_tmp_1);
                _result.setDeleteDate(_tmpDeleteDate);
                final int _tmpAmount;
                _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
                _result.setAmount(_tmpAmount);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                _result.setDuration(_tmpDuration);
                final boolean _tmpComplete;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                _tmpComplete = _tmp_2 != 0;
                _result.setComplete(_tmpComplete);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final String _tmpSupplier;
                _tmpSupplier = _cursor.getString(_cursorIndexOfSupplier);
                _result.setSupplier(_tmpSupplier);
                final boolean _tmpAcquisition;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfAcquisition);
                _tmpAcquisition = _tmp_3 != 0;
                _result.setAcquisition(_tmpAcquisition);
                final boolean _tmpInferiorAsset;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfInferiorAsset);
                _tmpInferiorAsset = _tmp_4 != 0;
                _result.setInferiorAsset(_tmpInferiorAsset);
                final boolean _tmpDeleted;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_5 != 0;
                _result.setDeleted(_tmpDeleted);
                final int _tmpArea;
                _tmpArea = _cursor.getInt(_cursorIndexOfArea);
                _result.setArea(_tmpArea);
                final long _tmpRelatedAcquisition;
                _tmpRelatedAcquisition = _cursor.getLong(_cursorIndexOfRelatedAcquisition);
                _result.setRelatedAcquisition(_tmpRelatedAcquisition);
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
                // No asset refers to this sale invoice.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first asset whose sale_invoice_id equals the argument, or null when none does;
     * each call builds a new entity from the current row.
     */
    @Override
    public AssetEntity findFirstById(final long id) {
        // The query is the same as the one in findByKey, and it follows the same NULL rule: a row
        // with no sale link is never returned.
        final String _sql = "SELECT * FROM asset WHERE sale_invoice_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfAssetYear = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_year");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfSupplier = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier");
            final int _cursorIndexOfAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "acquisition");
            final int _cursorIndexOfInferiorAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "inferior_asset");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
            final int _cursorIndexOfRelatedAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "related_acquisition");
            final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
            final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
            final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
            final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
            final AssetEntity _result;
            // The first row is taken from an unordered result.
            if (_cursor.moveToFirst()) {
                _result = new AssetEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpAssetId;
                _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
                _result.setAssetId(_tmpAssetId);
                final long _tmpAssetYear;
                _tmpAssetYear = _cursor.getLong(_cursorIndexOfAssetYear);
                _result.setAssetYear(_tmpAssetYear);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                final Date _tmpDate = Converters.longToDate(_tmp);
                _result.setDate(_tmpDate);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDeleteDate);
                }
                final Date _tmpDeleteDate = Converters.longToDate(_tmp_1);
                _result.setDeleteDate(_tmpDeleteDate);
                final int _tmpAmount;
                _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
                _result.setAmount(_tmpAmount);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                _result.setDuration(_tmpDuration);
                final boolean _tmpComplete;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                _tmpComplete = _tmp_2 != 0;
                _result.setComplete(_tmpComplete);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final String _tmpSupplier;
                _tmpSupplier = _cursor.getString(_cursorIndexOfSupplier);
                _result.setSupplier(_tmpSupplier);
                final boolean _tmpAcquisition;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfAcquisition);
                _tmpAcquisition = _tmp_3 != 0;
                _result.setAcquisition(_tmpAcquisition);
                final boolean _tmpInferiorAsset;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfInferiorAsset);
                _tmpInferiorAsset = _tmp_4 != 0;
                _result.setInferiorAsset(_tmpInferiorAsset);
                final boolean _tmpDeleted;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_5 != 0;
                _result.setDeleted(_tmpDeleted);
                final int _tmpArea;
                _tmpArea = _cursor.getInt(_cursorIndexOfArea);
                _result.setArea(_tmpArea);
                final long _tmpRelatedAcquisition;
                _tmpRelatedAcquisition = _cursor.getLong(_cursorIndexOfRelatedAcquisition);
                _result.setRelatedAcquisition(_tmpRelatedAcquisition);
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
                // No match, so the caller gets null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads the highest asset_id among the rows of the given fiscal year, or 0 when that year has
     * none; it only reads and opens no transaction. Example: rows in year 12 with asset_id 3, 7
     * and 5 are sorted to 7, 5, 3, and LIMIT 1 returns 7; a year with no assets returns 0.
     */
    @Override
    public long insertOne(final long fiscalYearId) {
        // Sorting in descending order with LIMIT 1 puts the largest value in the single row
        // returned, and every row counts, including ones flagged deleted.
        final String _sql = "SELECT asset_id FROM asset WHERE fiscal_year_id = ? ORDER BY asset_id DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, fiscalYearId);
        db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final long _result;
            if(_cursor.moveToFirst()) {
                // Column 0 is asset_id, because it is the only selected column.
                _result = _cursor.getLong(0);
            } else {
                // 0 stands for an empty year and cannot be told apart from a stored asset_id of 0.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // The query goes back to the pool after the cursor is closed, as in the other read
            // methods.
            _statement.release();
        }
    }

    /**
     * Returns every row with deleted = 0, including rows with a delete date or the inferior_asset
     * flag, which getAllLive would hide. Example: a row with deleted = 0 and a delete_date set
     * appears here but not in getAllLive.
     */
    @Override
    public List<AssetEntity> getAllActive() {
        // Only the deleted flag is tested; a NULL in it would also fail "= 0", so such a row is
        // left out.
        final String _sql = "SELECT * FROM asset WHERE deleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfAssetYear = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_year");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfSupplier = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier");
            final int _cursorIndexOfAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "acquisition");
            final int _cursorIndexOfInferiorAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "inferior_asset");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
            final int _cursorIndexOfRelatedAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "related_acquisition");
            final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
            final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
            final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
            final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
            // An empty result gives an empty list.
            final List<AssetEntity> _result = new ArrayList<AssetEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AssetEntity _item;
                _item = new AssetEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpAssetId;
                _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
                _item.setAssetId(_tmpAssetId);
                final long _tmpAssetYear;
                _tmpAssetYear = _cursor.getLong(_cursorIndexOfAssetYear);
                _item.setAssetYear(_tmpAssetYear);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                final Date _tmpDate = Converters.longToDate(_tmp);
                _item.setDate(_tmpDate);
                final Long _tmp_1;
                // delete_date may be set on rows returned here, so callers that need only undated
                // rows must check it themselves.
                if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDeleteDate);
                }
                final Date _tmpDeleteDate = Converters.longToDate(_tmp_1);
                _item.setDeleteDate(_tmpDeleteDate);
                final int _tmpAmount;
                _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
                _item.setAmount(_tmpAmount);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                _item.setDuration(_tmpDuration);
                final boolean _tmpComplete;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                _tmpComplete = _tmp_2 != 0;
                _item.setComplete(_tmpComplete);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final String _tmpSupplier;
                _tmpSupplier = _cursor.getString(_cursorIndexOfSupplier);
                _item.setSupplier(_tmpSupplier);
                final boolean _tmpAcquisition;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfAcquisition);
                _tmpAcquisition = _tmp_3 != 0;
                _item.setAcquisition(_tmpAcquisition);
                final boolean _tmpInferiorAsset;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfInferiorAsset);
                _tmpInferiorAsset = _tmp_4 != 0;
                _item.setInferiorAsset(_tmpInferiorAsset);
                final boolean _tmpDeleted;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                // Always false for rows returned here, since the query keeps only deleted = 0.
                _tmpDeleted = _tmp_5 != 0;
                _item.setDeleted(_tmpDeleted);
                final int _tmpArea;
                _tmpArea = _cursor.getInt(_cursorIndexOfArea);
                _item.setArea(_tmpArea);
                final long _tmpRelatedAcquisition;
                _tmpRelatedAcquisition = _cursor.getLong(_cursorIndexOfRelatedAcquisition);
                _item.setRelatedAcquisition(_tmpRelatedAcquisition);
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
            // The list holds one new entity per row that matched.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row whose deleted flag is 0, using the same mapping as getAllActive; the
     * table-qualified column name selects the same column, since only one table is queried.
     */
    @Override
    public List<AssetEntity> getAllOrdered() {
        // The filter is the same as getAllActive's: delete_date and inferior_asset are not
        // checked.
        final String _sql = "SELECT * FROM asset WHERE asset.deleted = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfAssetYear = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_year");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_date");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfSupplier = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier");
            final int _cursorIndexOfAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "acquisition");
            final int _cursorIndexOfInferiorAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "inferior_asset");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
            final int _cursorIndexOfRelatedAcquisition = CursorUtil.getColumnIndexOrThrow(_cursor, "related_acquisition");
            final int _cursorIndexOfSaleInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sale_invoice_id");
            final int _cursorIndexOfPurchaseInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_invoice_id");
            final int _cursorIndexOfInvoiceLineId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_line_id");
            final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
            // Sized to the number of matching rows.
            final List<AssetEntity> _result = new ArrayList<AssetEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AssetEntity _item;
                _item = new AssetEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpAssetId;
                _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
                _item.setAssetId(_tmpAssetId);
                final long _tmpAssetYear;
                _tmpAssetYear = _cursor.getLong(_cursorIndexOfAssetYear);
                _item.setAssetYear(_tmpAssetYear);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                final Date _tmpDate = Converters.longToDate(_tmp);
                _item.setDate(_tmpDate);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDeleteDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDeleteDate);
                }
                final Date _tmpDeleteDate = Converters.longToDate(_tmp_1);
                _item.setDeleteDate(_tmpDeleteDate);
                final int _tmpAmount;
                _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
                _item.setAmount(_tmpAmount);
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                _item.setDuration(_tmpDuration);
                final boolean _tmpComplete;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
                _tmpComplete = _tmp_2 != 0;
                _item.setComplete(_tmpComplete);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final String _tmpSupplier;
                _tmpSupplier = _cursor.getString(_cursorIndexOfSupplier);
                _item.setSupplier(_tmpSupplier);
                final boolean _tmpAcquisition;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfAcquisition);
                _tmpAcquisition = _tmp_3 != 0;
                _item.setAcquisition(_tmpAcquisition);
                final boolean _tmpInferiorAsset;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfInferiorAsset);
                _tmpInferiorAsset = _tmp_4 != 0;
                _item.setInferiorAsset(_tmpInferiorAsset);
                final boolean _tmpDeleted;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                // Always false here, because of the WHERE clause.
                _tmpDeleted = _tmp_5 != 0;
                _item.setDeleted(_tmpDeleted);
                final int _tmpArea;
                _tmpArea = _cursor.getInt(_cursorIndexOfArea);
                _item.setArea(_tmpArea);
                final long _tmpRelatedAcquisition;
                _tmpRelatedAcquisition = _cursor.getLong(_cursorIndexOfRelatedAcquisition);
                _item.setRelatedAcquisition(_tmpRelatedAcquisition);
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
            // Returns the built list; the cursor and the query are given back in finally.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts or replaces one asset inside a transaction and returns the row id that SQLite
     * reports for the written row. With id 0 that is the key the database assigned; this method
     * does not write it back into the entity, so callers that need it must use the return value.
     */
    @Override
    public long insertEntity(final AssetEntity asset) {
        long _result = 0;
        // The thread check comes before the transaction opens, so a call from the wrong thread
        // leaves no transaction behind.
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped, endTransaction rolls back
            // and the exception passes to the caller without reaching the return.
            _result = insertionAdapter.insertAndReturnId(asset);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the transaction on every path; it commits only when it was marked successful
            // just before.
            this.db.endTransaction();
        }
    }

    /**
     * Writes the whole list in one transaction, so an exception on any element rolls back every
     * element before it. Returns the row ids in the same order as the input list, and an empty
     * list gives an empty result.
     */
    @Override
    public List<Long> insertAll(final List<AssetEntity> assetList) {
        List<Long> _result = null;
        this.db.assertNotMainThread();
        // One transaction for the whole list means one commit, instead of one per element.
        this.db.beginTransaction();
        try {
            // Each element goes through the same INSERT OR REPLACE as insertEntity, so ids of 0
            // get new keys and clashing rows are overwritten.
            _result = insertionAdapter.insertAndReturnIdsList(assetList);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Reports whether the table holds at least one row of any kind, including rows flagged deleted
     * or carrying a delete date.
     */
    @Override
    public boolean hasAny() {
        // exists(...) always yields one row holding 1 or 0, and LIMIT 1 inside it lets SQLite stop
        // at the first row. Example: an empty table gives 0, which maps to false.
        final String _sql = "SELECT exists(SELECT 1 FROM asset LIMIT 1)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                // Any non-zero value means at least one row exists.
                _result = _tmp != 0;
            } else {
                // Guards against a cursor with no row at all; the exists query itself always
                // returns one.
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Updates the row whose id matches the entity, inside a transaction, and returns the number of
     * rows changed: 0 when no row has that id, in which case nothing is inserted.
     */
    @Override
    public int updateEntity(final AssetEntity asset) {
        int _total = 0;
        this.db.assertNotMainThread();
        // The transaction rolls the update back if handle throws, for example when OR ABORT stops
        // the statement.
        this.db.beginTransaction();
        try {
            // handle binds the entity, runs the UPDATE and returns the number of rows it changed,
            // which is added to the total that is returned.
            _total += updateAdapter.handle(asset);
            this.db.setTransactionSuccessful();
            return _total;
        } finally {
            // Ends the transaction after the return value is fixed; it commits only if
            // setTransactionSuccessful was reached.
            this.db.endTransaction();
        }
    }

}
