/*
 * Abstract contract for storing and reading fiscal year settings rows; every method is abstract,
 * so a subclass supplies the SQL, the transactions and the LiveData observation.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearSettingsEntity;

import java.util.List;

public abstract class FiscalYearSettingsDao {
  // Insert or replace
  public abstract long insert(FiscalYearSettingsEntity row);

  public abstract java.util.List<Long> insertAll(java.util.List<FiscalYearSettingsEntity> rows);

  public abstract java.util.List<FiscalYearSettingsEntity> getAll();

  // Read by fiscal year id
  public abstract LiveData<FiscalYearSettingsEntity> observeByFiscalYearId(long fiscalYearId);
}
