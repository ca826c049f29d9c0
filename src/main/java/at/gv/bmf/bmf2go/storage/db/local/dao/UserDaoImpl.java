/*
 * Maps user rows of a Room database to and from UserEntity objects. Writes go through two prebuilt
 * adapters: an INSERT OR REPLACE adapter and an UPDATE OR ABORT adapter keyed on id. Each write
 * runs inside its own transaction on the shared RoomDatabase. Reads either run at once and return
 * a list or a single entity, or are wrapped in LiveData. That LiveData reruns the query whenever
 * the user table is invalidated. All writers and readers must agree on the same column set: the
 * binders address columns by placeholder position, and the readers look columns up by name.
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

import at.gv.bmf.bmf2go.storage.db.entity.UserEntity;
import at.gv.bmf.bmf2go.storage.db.local.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Supplies the concrete bodies for the insert, update, query and observe methods declared as
 * overrides from PeriodDao. Every method shares the one RoomDatabase handed to the constructor, so
 * the writes and the observed queries see the same connection, transaction state and invalidation
 * tracker.
 */
public final class UserDaoImpl extends PeriodDao {
  /**
   * Database every statement runs against. Its transaction calls bracket the writes, and its
   * invalidation tracker drives the LiveData queries, which rerun after any write that touches the
   * user table.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insert and insertAll. It owns the INSERT SQL and
   * the mapping from a UserEntity to the 35 placeholders.
   */
  private final EntityInsertionAdapter<UserEntity> __insertAdapterOfUserEntity;

  /**
   * Built once and used by update. It owns the UPDATE SQL and binds 36 values: the 35 columns plus
   * the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  // Deletes every row of the user table
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Only wires the three statements to the given database and runs no SQL. Each statement's text
   * is supplied through createQuery, and Room compiles it when the adapter or shared statement is
   * first used.
   */
  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's bind method is called once per entity passed to insertAndReturnId or
    // insertAndReturnIdsList. OR REPLACE means a row whose id already exists is removed and the
    // new values are written in its place, so inserting never fails on a duplicate key.
    this.__insertAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      // The column order in this list fixes the placeholder positions used by bind below: forecast
      // is 1, id is 26, origin_id is 35. Adding, removing or reordering a column means renumbering
      // every bind call after it.
      @Override
      public String createQuery() {
        // an id of 0 is stored as NULL so that SQLite assigns a new row id
        return "INSERT OR REPLACE INTO `user` (`forecast`,`sole_earner`,`single_parent`,`salary`,`reimbursement`,`occupation`,`occupation_description`,`occupation_group_id`,`email`,`phone`,`bank_iban`,`occupation_group_from`,`occupation_group_to`,`other_income_status`,`other_income_330_status`,`l1_fon_status`,`l1_fon_last_update_timestamp`,`dockets_count`,`dockets_status`,`dockets_last_update_timestamp`,`tax_number`,`person_data_fon_status_last_update_timestamp`,`tax_free_amount_requested`,`tax_free_amount`,`homeoffice_minimum_reached`,`id`,`first_name`,`last_name`,`birthday`,`social_security`,`disabled`,`disabled_percentage`,`disabled_diet_type`,`fiscal_year_id`,`origin_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 35 placeholders from the entity. Nullable wrapper types go through a null check
      // so that a missing value becomes SQL NULL. Primitive fields are bound directly and so
      // always carry a value.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Nullable Boolean stored as a three-state integer column: null gives NULL, true gives 1,
        // false gives 0. The readers reverse this, so a null forecast survives the round trip as
        // null and does not come back as false.
        final Integer _tmp;
        if (value.getForecast() == null) {
          _tmp = null;
        } else {
          _tmp = value.getForecast() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        // isSoleEarner returns a primitive boolean, so this column always receives 0 or 1 and
        // never NULL.
        final int _tmp_1;
        _tmp_1 = value.isSoleEarner() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSingleParent() ? 1 : 0;
        stmt.bindLong(3, _tmp_2);
        // Salary is a nullable number. An absent salary is stored as NULL rather than 0, which
        // lets the readers tell "not set" apart from a zero amount.
        if (value.getSalary() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSalary());
        }
        // Reimbursement and occupation are primitives and are bound with no null check, so these
        // two columns always hold a number.
        stmt.bindLong(5, value.getReimbursement());
        stmt.bindLong(6, value.getOccupation());
        // Each nullable string follows the same rule: null goes through bindNull and any other
        // value is bound as text. Empty strings are kept as they are and are not turned into NULL.
        if (value.getOccupationDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOccupationDescription());
        }
        // Occupation group id is a nullable Long, so a missing group reference is stored as NULL.
        if (value.getOccupationGroupId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOccupationGroupId());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        }
        if (value.getBankIban() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBankIban());
        }
        // Dates are stored as whatever long Converters.dateToLong produces. A null result is bound
        // as NULL. The readers map the long back with Converters.longToDate, so the two
        // conversions must stay each other's inverse for dates to survive the round trip.
        final Long _tmp_3;
        _tmp_3 = Converters.dateToLong(value.getOccupationGroupFrom());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = Converters.dateToLong(value.getOccupationGroupTo());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        // Same three-state Boolean encoding as forecast: null gives NULL, true gives 1, false
        // gives 0.
        final Integer _tmp_5;
        if (value.getOtherIncomeStatus() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getOtherIncomeStatus() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getOtherIncome330Status() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getOtherIncome330Status() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_6);
        }
        // The getter named OtherIncomeFONStatus feeds the l1_fon_status column. The match is made
        // only by position 16 in the column list, not by name, so the property and the column must
        // be moved together.
        final Integer _tmp_7;
        if (value.getOtherIncomeFONStatus() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getOtherIncomeFONStatus() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_7);
        }
        // The getter named OtherIncomeFONLastUpdateTimestamp feeds l1_fon_last_update_timestamp at
        // position 17 and is converted through dateToLong like the other dates.
        final Long _tmp_8;
        _tmp_8 = Converters.dateToLong(value.getOtherIncomeFONLastUpdateTimestamp());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_8);
        }
        // Dockets count is a nullable Integer. Null is stored as NULL, so an unknown count stays
        // distinct from a count of 0.
        if (value.getDocketsCount() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getDocketsCount());
        }
        // Dockets status uses the three-state Boolean encoding at position 19.
        final Integer _tmp_9;
        if (value.getDocketsStatus() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getDocketsStatus() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_9);
        }
        final Long _tmp_10;
        _tmp_10 = Converters.dateToLong(value.getDocketsLastUpdateTimestamp());
        if (_tmp_10 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_10);
        }
        // Tax number is bound as text, not as a number, so any leading zeros it carries are
        // preserved.
        if (value.getTaxNumber() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTaxNumber());
        }
        final Long _tmp_11;
        // The person-data timestamp is converted with dateToLong. A null result is stored as NULL
        // at position 22.
        _tmp_11 = Converters.dateToLong(value.getPersonDataFONStatusLastUpdateTimestamp());
        if (_tmp_11 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_11);
        }
        // A tax-free amount request is a nullable Boolean, stored as NULL, 1 or 0.
        final Integer _tmp_12;
        if (value.getTaxFreeAmountRequested() == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = value.getTaxFreeAmountRequested() ? 1 : 0;
        }
        if (_tmp_12 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_12);
        }
        // Tax-free amount is a nullable Integer at position 24, separate from the request flag
        // bound just before it.
        if (value.getTaxFreeAmount() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getTaxFreeAmount());
        }
        // getHomeOfficeMinimum feeds the homeoffice_minimum_reached column at position 25, again
        // matched only by position.
        final Integer _tmp_13;
        if (value.getHomeOfficeMinimum() == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = value.getHomeOfficeMinimum() ? 1 : 0;
        }
        if (_tmp_13 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_13);
        }
        // id is a primitive long, so a value is always bound, and the query's nullif then decides
        // between a new row and a replacement. For example, id 0 lets SQLite pick the next row id,
        // which insert then returns; id 12 replaces any existing row 12 and returns 12.
        stmt.bindLong(26, value.getId());
        if (value.getFirstName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getLastName());
        }
        // Birthday is converted through dateToLong like the other dates. A null conversion result
        // is stored as NULL.
        final Long _tmp_14;
        _tmp_14 = Converters.dateToLong(value.getBirthday());
        if (_tmp_14 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp_14);
        }
        // Social security value is stored as text and is NULL when absent.
        if (value.getSocialSecurity() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSocialSecurity());
        }
        // Disabled is a primitive flag, so the column always gets 0 or 1.
        final int _tmp_15;
        _tmp_15 = value.isDisabled() ? 1 : 0;
        stmt.bindLong(31, _tmp_15);
        // The percentage is written exactly as held by the entity. Nothing here checks it against
        // a range or against the disabled flag.
        stmt.bindLong(32, value.getDisabledPercentage());
        // The diet type is turned into text by Converters.dietTypeToString. A null result is
        // stored as NULL, and stringToDietType reverses it when reading.
        final String _tmp_16;
        _tmp_16 = Converters.dietTypeToString(value.getDisabledDietType());
        if (_tmp_16 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_16);
        }
        // fiscal_year_id is always bound from a primitive. It is the column that getById,
        // observeById and observeIsActive filter on.
        stmt.bindLong(34, value.getFiscalYearId());
        // Origin id is nullable and is stored as NULL when the entity has none.
        if (value.getOriginId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getOriginId());
        }
      }
    };
    // Updates one existing row identified by the entity's id. OR ABORT makes a constraint
    // violation abort only this statement, and the exception then propagates to update, which
    // rolls back its transaction.
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // There are 36 placeholders: positions 1–35 in the same column order as the insert, and 36
        // for the WHERE id. id therefore appears twice, at 26 and at 36.
        return "UPDATE OR ABORT `user` SET `forecast` = ?,`sole_earner` = ?,`single_parent` = ?,`salary` = ?,`reimbursement` = ?,`occupation` = ?,`occupation_description` = ?,`occupation_group_id` = ?,`email` = ?,`phone` = ?,`bank_iban` = ?,`occupation_group_from` = ?,`occupation_group_to` = ?,`other_income_status` = ?,`other_income_330_status` = ?,`l1_fon_status` = ?,`l1_fon_last_update_timestamp` = ?,`dockets_count` = ?,`dockets_status` = ?,`dockets_last_update_timestamp` = ?,`tax_number` = ?,`person_data_fon_status_last_update_timestamp` = ?,`tax_free_amount_requested` = ?,`tax_free_amount` = ?,`homeoffice_minimum_reached` = ?,`id` = ?,`first_name` = ?,`last_name` = ?,`birthday` = ?,`social_security` = ?,`disabled` = ?,`disabled_percentage` = ?,`disabled_diet_type` = ?,`fiscal_year_id` = ?,`origin_id` = ? WHERE `id` = ?";
      }

      // Positions 1–35 are bound exactly as in the insert adapter's bind. Any change to the
      // entity's columns has to be made identically in both binders and in all four row readers
      // below.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        final Integer _tmp;
        if (value.getForecast() == null) {
          _tmp = null;
        } else {
          _tmp = value.getForecast() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isSoleEarner() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSingleParent() ? 1 : 0;
        stmt.bindLong(3, _tmp_2);
        if (value.getSalary() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSalary());
        }
        stmt.bindLong(5, value.getReimbursement());
        stmt.bindLong(6, value.getOccupation());
        if (value.getOccupationDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOccupationDescription());
        }
        if (value.getOccupationGroupId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOccupationGroupId());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        }
        if (value.getBankIban() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBankIban());
        }
        final Long _tmp_3;
        _tmp_3 = Converters.dateToLong(value.getOccupationGroupFrom());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = Converters.dateToLong(value.getOccupationGroupTo());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getOtherIncomeStatus() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getOtherIncomeStatus() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getOtherIncome330Status() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getOtherIncome330Status() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getOtherIncomeFONStatus() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getOtherIncomeFONStatus() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_7);
        }
        final Long _tmp_8;
        _tmp_8 = Converters.dateToLong(value.getOtherIncomeFONLastUpdateTimestamp());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_8);
        }
        if (value.getDocketsCount() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getDocketsCount());
        }
        final Integer _tmp_9;
        if (value.getDocketsStatus() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getDocketsStatus() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_9);
        }
        final Long _tmp_10;
        _tmp_10 = Converters.dateToLong(value.getDocketsLastUpdateTimestamp());
        if (_tmp_10 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_10);
        }
        if (value.getTaxNumber() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTaxNumber());
        }
        final Long _tmp_11;
        _tmp_11 = Converters.dateToLong(value.getPersonDataFONStatusLastUpdateTimestamp());
        if (_tmp_11 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_11);
        }
        final Integer _tmp_12;
        if (value.getTaxFreeAmountRequested() == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = value.getTaxFreeAmountRequested() ? 1 : 0;
        }
        if (_tmp_12 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_12);
        }
        if (value.getTaxFreeAmount() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getTaxFreeAmount());
        }
        final Integer _tmp_13;
        if (value.getHomeOfficeMinimum() == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = value.getHomeOfficeMinimum() ? 1 : 0;
        }
        if (_tmp_13 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_13);
        }
        // Unlike the insert, no nullif applies here. The id is written back as it is, and since
        // the same value is bound for the WHERE clause, an update never changes a row's key.
        stmt.bindLong(26, value.getId());
        if (value.getFirstName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getLastName());
        }
        final Long _tmp_14;
        _tmp_14 = Converters.dateToLong(value.getBirthday());
        if (_tmp_14 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp_14);
        }
        if (value.getSocialSecurity() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSocialSecurity());
        }
        final int _tmp_15;
        _tmp_15 = value.isDisabled() ? 1 : 0;
        stmt.bindLong(31, _tmp_15);
        stmt.bindLong(32, value.getDisabledPercentage());
        final String _tmp_16;
        _tmp_16 = Converters.dietTypeToString(value.getDisabledDietType());
        if (_tmp_16 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_16);
        }
        stmt.bindLong(34, value.getFiscalYearId());
        if (value.getOriginId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getOriginId());
        }
        // Selects the row to change. For example, an entity with id 7 rewrites row 7. If no row
        // has id 7, nothing changes and handle reports 0.
        stmt.bindLong(36, value.getId());
      }
    };
    // The DELETE has no placeholders, so a single compiled statement can serve every caller
    // without any binding.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one user inside a transaction and returns the row id from
   * insertAndReturnId. With id 0 this is the id SQLite assigned, otherwise it is the entity's own
   * id.
   */
  @Override
  public long insert(final UserEntity entity) {
    // Room throws here if the caller is inside a coroutine-based transaction, since this blocking
    // call must not run on that transaction's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if the insert returns normally. If binding or the
      // statement throws, endTransaction in the finally block rolls the change back.
      long _result = __insertAdapterOfUserEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts every entity within one transaction, so either all rows are written or none are. The
   * returned ids follow the input order, and an empty list yields an empty result. If two entities
   * share a nonzero id, the later one replaces the earlier one and both positions report that id.
   */
  @Override
  public List<Long> insertAll(final List<UserEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure on any element throws before setTransactionSuccessful, so rows already inserted
      // from the same list are rolled back as well.
      List<Long> _result = __insertAdapterOfUserEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row whose id matches the entity and returns how many rows changed. That count is
   * 1 on a match and 0 when no row has the id; no row is inserted in that case.
   */
  @Override
  public int update(final UserEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle runs the UPDATE for this single entity and returns its changed-row count, which
      // _total accumulates.
      _total += __updateAdapterOfUserEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns LiveData for the full user list. Room reruns call() on its query executor when the
   * LiveData becomes active and again after each change to the user table while it is observed.
   * For that reason there is no assertNotSuspendingTransaction here.
   */
  @Override
  public LiveData<List<UserEntity>> observeAll() {
    final String _sql = "SELECT * FROM user";
    // The statement is acquired once here and reused by every rerun of call(). It is handed back
    // only by finalize below, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array lists only "user", so writes to other tables do not trigger a rerun. The
    // false argument means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<List<UserEntity>>() {
      @Override
      public List<UserEntity> call() {
        // Runs the SELECT each time the observed data is recomputed. The cursor is closed in
        // finally even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run. A column missing from the table
          // makes getColumnIndexOrThrow throw, so a schema mismatch fails loudly instead of
          // reading the wrong values.
          final int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
          final int _cursorIndexOfSoleEarner = CursorUtil.getColumnIndexOrThrow(_cursor, "sole_earner");
          final int _cursorIndexOfSingleParent = CursorUtil.getColumnIndexOrThrow(_cursor, "single_parent");
          final int _cursorIndexOfSalary = CursorUtil.getColumnIndexOrThrow(_cursor, "salary");
          final int _cursorIndexOfReimbursement = CursorUtil.getColumnIndexOrThrow(_cursor, "reimbursement");
          final int _cursorIndexOfOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation");
          final int _cursorIndexOfOccupationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation_description");
          final int _cursorIndexOfOccupationGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation_group_id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfBankIban = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_iban");
          final int _cursorIndexOfOccupationGroupFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation_group_from");
          final int _cursorIndexOfOccupationGroupTo = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation_group_to");
          final int _cursorIndexOfOtherIncomeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "other_income_status");
          final int _cursorIndexOfOtherIncome330Status = CursorUtil.getColumnIndexOrThrow(_cursor, "other_income_330_status");
          final int _cursorIndexOfOtherIncomeFONStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "l1_fon_status");
          final int _cursorIndexOfOtherIncomeFONLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "l1_fon_last_update_timestamp");
          final int _cursorIndexOfDocketsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dockets_count");
          final int _cursorIndexOfDocketsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "dockets_status");
          final int _cursorIndexOfDocketsLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "dockets_last_update_timestamp");
          final int _cursorIndexOfTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_number");
          final int _cursorIndexOfPersonDataFONStatusLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "person_data_fon_status_last_update_timestamp");
          final int _cursorIndexOfTaxFreeAmountRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_free_amount_requested");
          final int _cursorIndexOfTaxFreeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_free_amount");
          final int _cursorIndexOfHomeOfficeMinimum = CursorUtil.getColumnIndexOrThrow(_cursor, "homeoffice_minimum_reached");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfSocialSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "social_security");
          final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfDisabledPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_percentage");
          final int _cursorIndexOfDisabledDietType = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_diet_type");
          final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
          final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
          // The list is presized to the cursor's row count. An empty table leaves the loop body
          // unrun and returns an empty list.
          final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserEntity _item;
            // Each row gets a fresh UserEntity filled through setters, one per column.
            _item = new UserEntity();
            // Reverses the three-state encoding. NULL gives null, 0 gives false, and any other
            // integer gives true, so a stored 2 would also read as true.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfForecast)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfForecast);
            }
            final Boolean _tmp_1;
            if (_tmp == null) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _tmp != 0;
            }
            _item.setForecast(_tmp_1);
            // Read with no NULL check, because the binders always store 0 or 1 here. Any nonzero
            // value reads as true.
            final boolean _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSoleEarner) != 0;
            _item.setSoleEarner(_tmp_2);
            final boolean _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfSingleParent) != 0;
            _item.setSingleParent(_tmp_3);
            // The isNull check keeps a NULL salary as null instead of the 0 that getInt would
            // return.
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSalary)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfSalary);
            }
            _item.setSalary(_tmp_4);
            // Reimbursement and occupation are read straight into primitive setters, matching the
            // binder, which always stores a number for them.
            _item.setReimbursement(_cursor.getInt(_cursorIndexOfReimbursement));
            _item.setOccupation(_cursor.getInt(_cursorIndexOfOccupation));
            // Android's getString returns null for a NULL column, so nullable strings need no
            // explicit check.
            _item.setOccupationDescription(_cursor.getString(_cursorIndexOfOccupationDescription));
            // Occupation group id is read as a Long so that a NULL in the column stays null.
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfOccupationGroupId)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfOccupationGroupId);
            }
            _item.setOccupationGroupId(_tmp_5);
            _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
            _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
            _item.setBankIban(_cursor.getString(_cursorIndexOfBankIban));
            // A NULL column passes null into Converters.longToDate. Otherwise the stored long is
            // converted back to a date.
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfOccupationGroupFrom)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfOccupationGroupFrom);
            }
            _item.setOccupationGroupFrom(Converters.longToDate(_tmp_6));
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfOccupationGroupTo)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfOccupationGroupTo);
            }
            _item.setOccupationGroupTo(Converters.longToDate(_tmp_7));
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfOtherIncomeStatus)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfOtherIncomeStatus);
            }
            final Boolean _tmp_9;
            if (_tmp_8 == null) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _tmp_8 != 0;
            }
            _item.setOtherIncomeStatus(_tmp_9);
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfOtherIncome330Status)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfOtherIncome330Status);
            }
            final Boolean _tmp_11;
            if (_tmp_10 == null) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _tmp_10 != 0;
            }
            _item.setOtherIncome330Status(_tmp_11);
            // The l1_fon_status column is read into the property named OtherIncomeFONStatus,
            // mirroring position 16 in the binders.
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfOtherIncomeFONStatus)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfOtherIncomeFONStatus);
            }
            final Boolean _tmp_13;
            if (_tmp_12 == null) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _tmp_12 != 0;
            }
            _item.setOtherIncomeFONStatus(_tmp_13);
            // The l1_fon_last_update_timestamp column goes back through longToDate into the
            // OtherIncomeFONLastUpdateTimestamp property.
            final Long _tmp_14;
            if (_cursor.isNull(_cursorIndexOfOtherIncomeFONLastUpdateTimestamp)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getLong(_cursorIndexOfOtherIncomeFONLastUpdateTimestamp);
            }
            _item.setOtherIncomeFONLastUpdateTimestamp(Converters.longToDate(_tmp_14));
            // Dockets count keeps NULL as null, so an unknown count is not mistaken for zero.
            final Integer _tmp_15;
            if (_cursor.isNull(_cursorIndexOfDocketsCount)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getInt(_cursorIndexOfDocketsCount);
            }
            _item.setDocketsCount(_tmp_15);
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfDocketsStatus)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfDocketsStatus);
            }
            final Boolean _tmp_17;
            if (_tmp_16 == null) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _tmp_16 != 0;
            }
            _item.setDocketsStatus(_tmp_17);
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfDocketsLastUpdateTimestamp)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfDocketsLastUpdateTimestamp);
            }
            _item.setDocketsLastUpdateTimestamp(Converters.longToDate(_tmp_18));
            // The tax number comes back as text exactly as it was stored.
            _item.setTaxNumber(_cursor.getString(_cursorIndexOfTaxNumber));
            final Long _tmp_19;
            if (_cursor.isNull(_cursorIndexOfPersonDataFONStatusLastUpdateTimestamp)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getLong(_cursorIndexOfPersonDataFONStatusLastUpdateTimestamp);
            }
            _item.setPersonDataFONStatusLastUpdateTimestamp(Converters.longToDate(_tmp_19));
            final Integer _tmp_20;
            if (_cursor.isNull(_cursorIndexOfTaxFreeAmountRequested)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getInt(_cursorIndexOfTaxFreeAmountRequested);
            }
            final Boolean _tmp_21;
            if (_tmp_20 == null) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _tmp_20 != 0;
            }
            _item.setTaxFreeAmountRequested(_tmp_21);
            // The tax-free amount keeps NULL as null, separate from the Boolean request flag read
            // just before it.
            final Integer _tmp_22;
            if (_cursor.isNull(_cursorIndexOfTaxFreeAmount)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getInt(_cursorIndexOfTaxFreeAmount);
            }
            _item.setTaxFreeAmount(_tmp_22);
            // homeoffice_minimum_reached is read into the HomeOfficeMinimum property with the same
            // three-state conversion.
            final Integer _tmp_23;
            if (_cursor.isNull(_cursorIndexOfHomeOfficeMinimum)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getInt(_cursorIndexOfHomeOfficeMinimum);
            }
            final Boolean _tmp_24;
            if (_tmp_23 == null) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _tmp_23 != 0;
            }
            _item.setHomeOfficeMinimum(_tmp_24);
            // id is always present because the insert adapter's nullif makes SQLite assign one
            // whenever the entity's id was 0.
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
            final Long _tmp_25;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfBirthday);
            }
            _item.setBirthday(Converters.longToDate(_tmp_25));
            _item.setSocialSecurity(_cursor.getString(_cursorIndexOfSocialSecurity));
            // Disabled is a primitive flag, read as nonzero means true.
            final boolean _tmp_26;
            _tmp_26 = _cursor.getInt(_cursorIndexOfDisabled) != 0;
            _item.setDisabled(_tmp_26);
            // The percentage is copied unchanged. Nothing checks its range or relates it to the
            // disabled flag.
            _item.setDisabledPercentage(_cursor.getInt(_cursorIndexOfDisabledPercentage));
            // The stored text is handed to Converters.stringToDietType. A NULL column passes null
            // to that converter.
            _item.setDisabledDietType(Converters.stringToDietType(_cursor.getString(_cursorIndexOfDisabledDietType)));
            // fiscal_year_id is read as a primitive long and restores the key that the observe and
            // getById queries filter on.
            _item.setFiscalYearId(_cursor.getLong(_cursorIndexOfFiscalYearId));
            final Long _tmp_27;
            // Origin id keeps NULL as null, matching the nullable binding.
            if (_cursor.isNull(_cursorIndexOfOriginId)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getLong(_cursorIndexOfOriginId);
            }
            _item.setOriginId(_tmp_27);
            // Rows are appended in cursor order. The query has no ORDER BY, so that order is
            // whatever SQLite yields.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement taken by acquire is returned only when this Callable is garbage collected,
        // because call() may run many times over the LiveData's life.
        _statement.release();
      }
    });
  }

  /**
   * Runs the same full-table read once, on the calling thread, and returns the mapped list. An
   * empty table gives an empty list.
   */
  @Override
  public List<UserEntity> getAll() {
    final String _sql = "SELECT * FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking read, so Room rejects it inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    // The row mapping below matches observeAll field for field. A change to one reader must be
    // repeated in all four.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
      final int _cursorIndexOfSoleEarner = CursorUtil.getColumnIndexOrThrow(_cursor, "sole_earner");
      final int _cursorIndexOfSingleParent = CursorUtil.getColumnIndexOrThrow(_cursor, "single_parent");
      final int _cursorIndexOfSalary = CursorUtil.getColumnIndexOrThrow(_cursor, "salary");
      final int _cursorIndexOfReimbursement = CursorUtil.getColumnIndexOrThrow(_cursor, "reimbursement");
      final int _cursorIndexOfOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation");
      final int _cursorIndexOfOccupationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation_description");
      final int _cursorIndexOfOccupationGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation_group_id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfBankIban = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_iban");
      final int _cursorIndexOfOccupationGroupFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation_group_from");
      final int _cursorIndexOfOccupationGroupTo = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation_group_to");
      final int _cursorIndexOfOtherIncomeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "other_income_status");
      final int _cursorIndexOfOtherIncome330Status = CursorUtil.getColumnIndexOrThrow(_cursor, "other_income_330_status");
      final int _cursorIndexOfOtherIncomeFONStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "l1_fon_status");
      final int _cursorIndexOfOtherIncomeFONLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "l1_fon_last_update_timestamp");
      final int _cursorIndexOfDocketsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dockets_count");
      final int _cursorIndexOfDocketsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "dockets_status");
      final int _cursorIndexOfDocketsLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "dockets_last_update_timestamp");
      final int _cursorIndexOfTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_number");
      final int _cursorIndexOfPersonDataFONStatusLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "person_data_fon_status_last_update_timestamp");
      final int _cursorIndexOfTaxFreeAmountRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_free_amount_requested");
      final int _cursorIndexOfTaxFreeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_free_amount");
      final int _cursorIndexOfHomeOfficeMinimum = CursorUtil.getColumnIndexOrThrow(_cursor, "homeoffice_minimum_reached");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfSocialSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "social_security");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfDisabledPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_percentage");
      final int _cursorIndexOfDisabledDietType = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_diet_type");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      // An empty result gives an empty list, never null.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        _item = new UserEntity();
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfForecast)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfForecast);
        }
        final Boolean _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp != 0;
        }
        _item.setForecast(_tmp_1);
        final boolean _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSoleEarner) != 0;
        _item.setSoleEarner(_tmp_2);
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSingleParent) != 0;
        _item.setSingleParent(_tmp_3);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSalary)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfSalary);
        }
        _item.setSalary(_tmp_4);
        _item.setReimbursement(_cursor.getInt(_cursorIndexOfReimbursement));
        _item.setOccupation(_cursor.getInt(_cursorIndexOfOccupation));
        _item.setOccupationDescription(_cursor.getString(_cursorIndexOfOccupationDescription));
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfOccupationGroupId)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfOccupationGroupId);
        }
        _item.setOccupationGroupId(_tmp_5);
        _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item.setBankIban(_cursor.getString(_cursorIndexOfBankIban));
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfOccupationGroupFrom)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfOccupationGroupFrom);
        }
        _item.setOccupationGroupFrom(Converters.longToDate(_tmp_6));
        final Long _tmp_7;
        if (_cursor.isNull(_cursorIndexOfOccupationGroupTo)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getLong(_cursorIndexOfOccupationGroupTo);
        }
        _item.setOccupationGroupTo(Converters.longToDate(_tmp_7));
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfOtherIncomeStatus)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfOtherIncomeStatus);
        }
        final Boolean _tmp_9;
        if (_tmp_8 == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _tmp_8 != 0;
        }
        _item.setOtherIncomeStatus(_tmp_9);
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfOtherIncome330Status)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfOtherIncome330Status);
        }
        final Boolean _tmp_11;
        if (_tmp_10 == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _tmp_10 != 0;
        }
        _item.setOtherIncome330Status(_tmp_11);
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfOtherIncomeFONStatus)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfOtherIncomeFONStatus);
        }
        final Boolean _tmp_13;
        if (_tmp_12 == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _tmp_12 != 0;
        }
        _item.setOtherIncomeFONStatus(_tmp_13);
        final Long _tmp_14;
        if (_cursor.isNull(_cursorIndexOfOtherIncomeFONLastUpdateTimestamp)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getLong(_cursorIndexOfOtherIncomeFONLastUpdateTimestamp);
        }
        _item.setOtherIncomeFONLastUpdateTimestamp(Converters.longToDate(_tmp_14));
        final Integer _tmp_15;
        if (_cursor.isNull(_cursorIndexOfDocketsCount)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getInt(_cursorIndexOfDocketsCount);
        }
        _item.setDocketsCount(_tmp_15);
        final Integer _tmp_16;
        if (_cursor.isNull(_cursorIndexOfDocketsStatus)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getInt(_cursorIndexOfDocketsStatus);
        }
        final Boolean _tmp_17;
        if (_tmp_16 == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _tmp_16 != 0;
        }
        _item.setDocketsStatus(_tmp_17);
        final Long _tmp_18;
        if (_cursor.isNull(_cursorIndexOfDocketsLastUpdateTimestamp)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getLong(_cursorIndexOfDocketsLastUpdateTimestamp);
        }
        _item.setDocketsLastUpdateTimestamp(Converters.longToDate(_tmp_18));
        _item.setTaxNumber(_cursor.getString(_cursorIndexOfTaxNumber));
        final Long _tmp_19;
        if (_cursor.isNull(_cursorIndexOfPersonDataFONStatusLastUpdateTimestamp)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getLong(_cursorIndexOfPersonDataFONStatusLastUpdateTimestamp);
        }
        _item.setPersonDataFONStatusLastUpdateTimestamp(Converters.longToDate(_tmp_19));
        final Integer _tmp_20;
        if (_cursor.isNull(_cursorIndexOfTaxFreeAmountRequested)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getInt(_cursorIndexOfTaxFreeAmountRequested);
        }
        final Boolean _tmp_21;
        if (_tmp_20 == null) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _tmp_20 != 0;
        }
        _item.setTaxFreeAmountRequested(_tmp_21);
        final Integer _tmp_22;
        if (_cursor.isNull(_cursorIndexOfTaxFreeAmount)) {
          _tmp_22 = null;
        } else {
          _tmp_22 = _cursor.getInt(_cursorIndexOfTaxFreeAmount);
        }
        _item.setTaxFreeAmount(_tmp_22);
        final Integer _tmp_23;
        if (_cursor.isNull(_cursorIndexOfHomeOfficeMinimum)) {
          _tmp_23 = null;
        } else {
          _tmp_23 = _cursor.getInt(_cursorIndexOfHomeOfficeMinimum);
        }
        final Boolean _tmp_24;
        if (_tmp_23 == null) {
          _tmp_24 = null;
        } else {
          _tmp_24 = _tmp_23 != 0;
        }
        _item.setHomeOfficeMinimum(_tmp_24);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
        final Long _tmp_25;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_25 = null;
        } else {
          _tmp_25 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _item.setBirthday(Converters.longToDate(_tmp_25));
        _item.setSocialSecurity(_cursor.getString(_cursorIndexOfSocialSecurity));
        final boolean _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfDisabled) != 0;
        _item.setDisabled(_tmp_26);
        _item.setDisabledPercentage(_cursor.getInt(_cursorIndexOfDisabledPercentage));
        _item.setDisabledDietType(Converters.stringToDietType(_cursor.getString(_cursorIndexOfDisabledDietType)));
        _item.setFiscalYearId(_cursor.getLong(_cursorIndexOfFiscalYearId));
        final Long _tmp_27;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmp_27 = null;
        } else {
          _tmp_27 = _cursor.getLong(_cursorIndexOfOriginId);
        }
        _item.setOriginId(_tmp_27);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first and then the statement is returned to Room's pool. This is safe
      // here because the statement is used for this single query only.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Despite the method name, the parameter is matched against fiscal_year_id, not id. It returns
   * the first matching row, or null when none match. If several users share the fiscal year, only
   * one is returned, and with no ORDER BY which one is up to SQLite.
   */
  @Override
  public UserEntity getById(final long fiscalYearId) {
    final String _sql = "SELECT * FROM user WHERE fiscal_year_id = ?";
    // Acquired with one argument slot for the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholders are numbered from 1, so the fiscal year fills the only "?" in the WHERE clause.
    _statement.bindLong(_argIndex, fiscalYearId);
    // Blocking read, so Room rejects it inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name, as in the list readers, so the column order of SELECT * does
      // not matter.
      final int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
      final int _cursorIndexOfSoleEarner = CursorUtil.getColumnIndexOrThrow(_cursor, "sole_earner");
      final int _cursorIndexOfSingleParent = CursorUtil.getColumnIndexOrThrow(_cursor, "single_parent");
      final int _cursorIndexOfSalary = CursorUtil.getColumnIndexOrThrow(_cursor, "salary");
      final int _cursorIndexOfReimbursement = CursorUtil.getColumnIndexOrThrow(_cursor, "reimbursement");
      final int _cursorIndexOfOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation");
      final int _cursorIndexOfOccupationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation_description");
      final int _cursorIndexOfOccupationGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation_group_id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfBankIban = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_iban");
      final int _cursorIndexOfOccupationGroupFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation_group_from");
      final int _cursorIndexOfOccupationGroupTo = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation_group_to");
      final int _cursorIndexOfOtherIncomeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "other_income_status");
      final int _cursorIndexOfOtherIncome330Status = CursorUtil.getColumnIndexOrThrow(_cursor, "other_income_330_status");
      final int _cursorIndexOfOtherIncomeFONStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "l1_fon_status");
      final int _cursorIndexOfOtherIncomeFONLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "l1_fon_last_update_timestamp");
      final int _cursorIndexOfDocketsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dockets_count");
      final int _cursorIndexOfDocketsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "dockets_status");
      final int _cursorIndexOfDocketsLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "dockets_last_update_timestamp");
      final int _cursorIndexOfTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_number");
      final int _cursorIndexOfPersonDataFONStatusLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "person_data_fon_status_last_update_timestamp");
      final int _cursorIndexOfTaxFreeAmountRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_free_amount_requested");
      final int _cursorIndexOfTaxFreeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_free_amount");
      final int _cursorIndexOfHomeOfficeMinimum = CursorUtil.getColumnIndexOrThrow(_cursor, "homeoffice_minimum_reached");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfSocialSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "social_security");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfDisabledPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_percentage");
      final int _cursorIndexOfDisabledDietType = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_diet_type");
      final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
      // Declared final but assigned on both branches, so the entity is either fully mapped or
      // explicitly null.
      final UserEntity _result;
      // moveToFirst is false for an empty result, which leads to the null return below. Any rows
      // after the first are ignored.
      if(_cursor.moveToFirst()) {
        _result = new UserEntity();
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfForecast)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfForecast);
        }
        // A compact form of the same three-state conversion used in observeAll. For example, NULL
        // gives null, 0 gives false and 1 gives true.
        _result.setForecast(_tmp == null ? null : _tmp != 0);
        final boolean _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSoleEarner) != 0;
        _result.setSoleEarner(_tmp_1);
        final boolean _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSingleParent) != 0;
        _result.setSingleParent(_tmp_2);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSalary)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfSalary);
        }
        _result.setSalary(_tmp_3);
        _result.setReimbursement(_cursor.getInt(_cursorIndexOfReimbursement));
        _result.setOccupation(_cursor.getInt(_cursorIndexOfOccupation));
        _result.setOccupationDescription(_cursor.getString(_cursorIndexOfOccupationDescription));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfOccupationGroupId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfOccupationGroupId);
        }
        _result.setOccupationGroupId(_tmp_4);
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setBankIban(_cursor.getString(_cursorIndexOfBankIban));
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfOccupationGroupFrom)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfOccupationGroupFrom);
        }
        _result.setOccupationGroupFrom(Converters.longToDate(_tmp_5));
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfOccupationGroupTo)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfOccupationGroupTo);
        }
        _result.setOccupationGroupTo(Converters.longToDate(_tmp_6));
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfOtherIncomeStatus)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfOtherIncomeStatus);
        }
        // Other-income status reads NULL as null and 0 as false, as the binder stored them.
        _result.setOtherIncomeStatus(_tmp_7 == null ? null : _tmp_7 != 0);
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfOtherIncome330Status)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfOtherIncome330Status);
        }
        _result.setOtherIncome330Status(_tmp_8 == null ? null : _tmp_8 != 0);
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfOtherIncomeFONStatus)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfOtherIncomeFONStatus);
        }
        // l1_fon_status comes back into OtherIncomeFONStatus with the same null, false or true
        // conversion.
        _result.setOtherIncomeFONStatus(_tmp_9 == null ? null : _tmp_9 != 0);
        final Long _tmp_10;
        if (_cursor.isNull(_cursorIndexOfOtherIncomeFONLastUpdateTimestamp)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getLong(_cursorIndexOfOtherIncomeFONLastUpdateTimestamp);
        }
        _result.setOtherIncomeFONLastUpdateTimestamp(Converters.longToDate(_tmp_10));
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfDocketsCount)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfDocketsCount);
        }
        _result.setDocketsCount(_tmp_11);
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfDocketsStatus)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfDocketsStatus);
        }
        _result.setDocketsStatus(_tmp_12 == null ? null : _tmp_12 != 0);
        final Long _tmp_13;
        if (_cursor.isNull(_cursorIndexOfDocketsLastUpdateTimestamp)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getLong(_cursorIndexOfDocketsLastUpdateTimestamp);
        }
        _result.setDocketsLastUpdateTimestamp(Converters.longToDate(_tmp_13));
        _result.setTaxNumber(_cursor.getString(_cursorIndexOfTaxNumber));
        final Long _tmp_14;
        if (_cursor.isNull(_cursorIndexOfPersonDataFONStatusLastUpdateTimestamp)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getLong(_cursorIndexOfPersonDataFONStatusLastUpdateTimestamp);
        }
        _result.setPersonDataFONStatusLastUpdateTimestamp(Converters.longToDate(_tmp_14));
        final Integer _tmp_15;
        if (_cursor.isNull(_cursorIndexOfTaxFreeAmountRequested)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getInt(_cursorIndexOfTaxFreeAmountRequested);
        }
        _result.setTaxFreeAmountRequested(_tmp_15 == null ? null : _tmp_15 != 0);
        final Integer _tmp_16;
        if (_cursor.isNull(_cursorIndexOfTaxFreeAmount)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getInt(_cursorIndexOfTaxFreeAmount);
        }
        _result.setTaxFreeAmount(_tmp_16);
        final Integer _tmp_17;
        if (_cursor.isNull(_cursorIndexOfHomeOfficeMinimum)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getInt(_cursorIndexOfHomeOfficeMinimum);
        }
        _result.setHomeOfficeMinimum(_tmp_17 == null ? null : _tmp_17 != 0);
        // Copies the row's own id, which differs from the fiscal year used to find it.
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
        final Long _tmp_18;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _result.setBirthday(Converters.longToDate(_tmp_18));
        _result.setSocialSecurity(_cursor.getString(_cursorIndexOfSocialSecurity));
        final boolean _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfDisabled) != 0;
        _result.setDisabled(_tmp_19);
        _result.setDisabledPercentage(_cursor.getInt(_cursorIndexOfDisabledPercentage));
        _result.setDisabledDietType(Converters.stringToDietType(_cursor.getString(_cursorIndexOfDisabledDietType)));
        // Echoes back the fiscal year that matched the WHERE clause.
        _result.setFiscalYearId(_cursor.getLong(_cursorIndexOfFiscalYearId));
        final Long _tmp_20;
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getLong(_cursorIndexOfOriginId);
        }
        _result.setOriginId(_tmp_20);
      } else {
        // No user row exists for this fiscal year. Callers must handle null rather than expect an
        // empty entity.
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the statement are released on every path, including when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of getById. It emits the first user row for the fiscal year, or null when there
   * is none. It recomputes after any change to the user table, even when the change touches other
   * fiscal years, so observers may receive an identical value again.
   */
  @Override
  public LiveData<UserEntity> observeById(final long fiscalYearId) {
    final String _sql = "SELECT * FROM user WHERE fiscal_year_id = ?";
    // The fiscal year is bound once here and stays fixed for the life of this LiveData. Watching
    // another year needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fiscalYearId);
    // Only the user table is tracked, and the query runs outside a transaction, as in observeAll.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<UserEntity>() {
      @Override
      public UserEntity call() {
        // Each recomputation reruns the same bound statement and closes its cursor in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
          final int _cursorIndexOfSoleEarner = CursorUtil.getColumnIndexOrThrow(_cursor, "sole_earner");
          final int _cursorIndexOfSingleParent = CursorUtil.getColumnIndexOrThrow(_cursor, "single_parent");
          final int _cursorIndexOfSalary = CursorUtil.getColumnIndexOrThrow(_cursor, "salary");
          final int _cursorIndexOfReimbursement = CursorUtil.getColumnIndexOrThrow(_cursor, "reimbursement");
          final int _cursorIndexOfOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation");
          final int _cursorIndexOfOccupationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation_description");
          final int _cursorIndexOfOccupationGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation_group_id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfBankIban = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_iban");
          final int _cursorIndexOfOccupationGroupFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation_group_from");
          final int _cursorIndexOfOccupationGroupTo = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation_group_to");
          final int _cursorIndexOfOtherIncomeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "other_income_status");
          final int _cursorIndexOfOtherIncome330Status = CursorUtil.getColumnIndexOrThrow(_cursor, "other_income_330_status");
          final int _cursorIndexOfOtherIncomeFONStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "l1_fon_status");
          final int _cursorIndexOfOtherIncomeFONLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "l1_fon_last_update_timestamp");
          final int _cursorIndexOfDocketsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dockets_count");
          final int _cursorIndexOfDocketsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "dockets_status");
          final int _cursorIndexOfDocketsLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "dockets_last_update_timestamp");
          final int _cursorIndexOfTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_number");
          final int _cursorIndexOfPersonDataFONStatusLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "person_data_fon_status_last_update_timestamp");
          final int _cursorIndexOfTaxFreeAmountRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_free_amount_requested");
          final int _cursorIndexOfTaxFreeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_free_amount");
          final int _cursorIndexOfHomeOfficeMinimum = CursorUtil.getColumnIndexOrThrow(_cursor, "homeoffice_minimum_reached");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfSocialSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "social_security");
          final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfDisabledPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_percentage");
          final int _cursorIndexOfDisabledDietType = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled_diet_type");
          final int _cursorIndexOfFiscalYearId = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscal_year_id");
          final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
          final UserEntity _result;
          // No matching row makes this emission null, which is also the value observers see after
          // that user's row is deleted.
          if(_cursor.moveToFirst()) {
            _result = new UserEntity();
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfForecast)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfForecast);
            }
            // Same three-state forecast conversion as getById. NULL stays null instead of turning
            // into false.
            _result.setForecast(_tmp == null ? null : _tmp != 0);
            final boolean _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSoleEarner) != 0;
            _result.setSoleEarner(_tmp_1);
            final boolean _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSingleParent) != 0;
            _result.setSingleParent(_tmp_2);
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSalary)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfSalary);
            }
            _result.setSalary(_tmp_3);
            _result.setReimbursement(_cursor.getInt(_cursorIndexOfReimbursement));
            _result.setOccupation(_cursor.getInt(_cursorIndexOfOccupation));
            _result.setOccupationDescription(_cursor.getString(_cursorIndexOfOccupationDescription));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfOccupationGroupId)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfOccupationGroupId);
            }
            _result.setOccupationGroupId(_tmp_4);
            _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
            _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
            _result.setBankIban(_cursor.getString(_cursorIndexOfBankIban));
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfOccupationGroupFrom)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfOccupationGroupFrom);
            }
            _result.setOccupationGroupFrom(Converters.longToDate(_tmp_5));
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfOccupationGroupTo)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfOccupationGroupTo);
            }
            _result.setOccupationGroupTo(Converters.longToDate(_tmp_6));
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfOtherIncomeStatus)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfOtherIncomeStatus);
            }
            _result.setOtherIncomeStatus(_tmp_7 == null ? null : _tmp_7 != 0);
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfOtherIncome330Status)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfOtherIncome330Status);
            }
            _result.setOtherIncome330Status(_tmp_8 == null ? null : _tmp_8 != 0);
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfOtherIncomeFONStatus)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfOtherIncomeFONStatus);
            }
            // l1_fon_status is read into OtherIncomeFONStatus, as in the other readers.
            _result.setOtherIncomeFONStatus(_tmp_9 == null ? null : _tmp_9 != 0);
            final Long _tmp_10;
            if (_cursor.isNull(_cursorIndexOfOtherIncomeFONLastUpdateTimestamp)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getLong(_cursorIndexOfOtherIncomeFONLastUpdateTimestamp);
            }
            _result.setOtherIncomeFONLastUpdateTimestamp(Converters.longToDate(_tmp_10));
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfDocketsCount)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfDocketsCount);
            }
            _result.setDocketsCount(_tmp_11);
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfDocketsStatus)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfDocketsStatus);
            }
            _result.setDocketsStatus(_tmp_12 == null ? null : _tmp_12 != 0);
            final Long _tmp_13;
            if (_cursor.isNull(_cursorIndexOfDocketsLastUpdateTimestamp)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfDocketsLastUpdateTimestamp);
            }
            _result.setDocketsLastUpdateTimestamp(Converters.longToDate(_tmp_13));
            _result.setTaxNumber(_cursor.getString(_cursorIndexOfTaxNumber));
            final Long _tmp_14;
            if (_cursor.isNull(_cursorIndexOfPersonDataFONStatusLastUpdateTimestamp)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getLong(_cursorIndexOfPersonDataFONStatusLastUpdateTimestamp);
            }
            _result.setPersonDataFONStatusLastUpdateTimestamp(Converters.longToDate(_tmp_14));
            final Integer _tmp_15;
            if (_cursor.isNull(_cursorIndexOfTaxFreeAmountRequested)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getInt(_cursorIndexOfTaxFreeAmountRequested);
            }
            _result.setTaxFreeAmountRequested(_tmp_15 == null ? null : _tmp_15 != 0);
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfTaxFreeAmount)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfTaxFreeAmount);
            }
            _result.setTaxFreeAmount(_tmp_16);
            final Integer _tmp_17;
            if (_cursor.isNull(_cursorIndexOfHomeOfficeMinimum)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfHomeOfficeMinimum);
            }
            _result.setHomeOfficeMinimum(_tmp_17 == null ? null : _tmp_17 != 0);
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
            final Long _tmp_18;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getLong(_cursorIndexOfBirthday);
            }
            _result.setBirthday(Converters.longToDate(_tmp_18));
            _result.setSocialSecurity(_cursor.getString(_cursorIndexOfSocialSecurity));
            final boolean _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfDisabled) != 0;
            _result.setDisabled(_tmp_19);
            _result.setDisabledPercentage(_cursor.getInt(_cursorIndexOfDisabledPercentage));
            _result.setDisabledDietType(Converters.stringToDietType(_cursor.getString(_cursorIndexOfDisabledDietType)));
            // Echoes the fiscal year bound when the LiveData was created.
            _result.setFiscalYearId(_cursor.getLong(_cursorIndexOfFiscalYearId));
            final Long _tmp_20;
            if (_cursor.isNull(_cursorIndexOfOriginId)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getLong(_cursorIndexOfOriginId);
            }
            _result.setOriginId(_tmp_20);
          } else {
            // An empty result emits null rather than an empty entity.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in observeAll, the statement goes back to the pool only when the Callable is garbage
        // collected, since call() can run many times.
        _statement.release();
      }
    });
  }

  /**
   * Observes only the forecast flag of the first user row for the fiscal year. It emits null both
   * when no row exists and when forecast is NULL, so observers cannot tell those two cases apart
   * from the value.
   */
  @Override
  public LiveData<Boolean> observeIsActive(final long fiscalYearId) {
    // Selects the single forecast column, so the cursor has exactly one column, at position 0.
    final String _sql = "SELECT forecast FROM user WHERE fiscal_year_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fiscalYearId);
    // Tracks the user table, so any write to it reruns this small query and re-emits the flag.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() {
        // Each rerun opens a fresh cursor on the same bound statement and closes it in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // Only the first matching row counts. An empty result leads to a null emission.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Reads by position 0 instead of by name, which works only because the SELECT lists
            // the one column.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // Three-state decode. For example, NULL gives null, 0 gives false and 1 gives true.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            // No row for this fiscal year, so the emitted value is null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to Room's pool once the Callable is collected, as the other
        // observing queries do.
        _statement.release();
      }
    });
  }
}
