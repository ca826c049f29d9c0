/*
 * Abstract data-access contract for invoice line rows, covering writes, an existence check, a
 * count and lookups by various ids. A subclass supplies every query, and the count is the only
 * value observable through LiveData.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.InvoiceLineEntity;

import java.util.List;

public abstract class IncomeDao {
  public abstract long insert(InvoiceLineEntity row);

  public abstract List<Long> insertAll(List<InvoiceLineEntity> rows);

  public abstract boolean hasAny();

  public abstract int update(InvoiceLineEntity row);

  /**
   * Takes a boxed Long, so a null id can reach the implementation, unlike the primitive long used
   * by getById.
   */
  public abstract int deleteById(Long id);

  public abstract int delete(InvoiceLineEntity row);

  public abstract List<InvoiceLineEntity> getByThreeKeys(long yearId, long fiscalYearId, long selfServiceId);

  public abstract List<InvoiceLineEntity> getByTwoKeys(long fiscalYearId, long selfServiceId);

  public abstract List<InvoiceLineEntity> getByYear(long fiscalYearId);

  public abstract LiveData<Integer> observeCountByYear(long fiscalYearId);

  public abstract List<InvoiceLineEntity> getAll();

  public abstract InvoiceLineEntity getById(long id);

  public abstract List<InvoiceLineEntity> getByChild(long childId);

  public abstract List<InvoiceLineEntity> getByCategory(long categoryId);

  public abstract List<InvoiceLineEntity> getByPair(long fiscalYearId, long childId);

  public abstract List<InvoiceLineEntity> getByOwner(long ownerId);

  public abstract List<InvoiceLineEntity> getByParent(long parentId);
}
