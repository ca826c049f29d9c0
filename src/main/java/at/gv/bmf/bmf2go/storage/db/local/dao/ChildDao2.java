/*
 * Defines how fiscal year rows are stored and read: abstract synchronous reads, LiveData observers
 * and writes, plus one concrete routine. insertMissingCodes reads every stored row through getAll,
 * removes their years from the caller's set, builds an entity for each code left and hands that
 * batch to upsertAll, so it works only through those two abstract methods.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class ChildDao2 {
  public abstract LiveData<List<FiscalYearEntity>> observeAllByYear();

  public abstract LiveData<List<FiscalYearEntity>> observeAllVisible();

  // Non-reactive accessor
  public abstract List<FiscalYearEntity> getAllNow();

  /**
   * insertMissingCodes relies on this to write its whole batch; an empty list is passed when every
   * wanted code is already stored.
   */
  public abstract List<Long> upsertAll(List<FiscalYearEntity> rows);

  // Insert only missing year codes by diffing
  public List<Long> insertMissingCodes(java.util.Set<Integer> wantCodes) {
    // Years before this one are created flagged
    final int firstConctedYear = AppConstants.YEAR_2020;
    final List<FiscalYearEntity> toInsert = new ArrayList<>();

    // 1) Get the stored years
    final List<FiscalYearEntity> all = getAll();

    // 2) Remove existing codes from the input set
    for (FiscalYearEntity ey : all) {
      // Removes from the caller's own set, so wantCodes must be mutable, and afterwards it holds
      // only the codes handed to upsertAll; e.g. stored 2019 and 2021 with wanted {2019, 2022}
      // leaves {2022}.
      if (wantCodes.contains(ey.getYear()))
        wantCodes.remove(ey.getYear());
    }

    // 3) Convert the remaining codes to entities
    for (Integer c : wantCodes) {
      // The flag is true only for codes below the constant; equal or later codes get false.
      final FiscalYearEntity ey = (c < firstConctedYear)
        ? new FiscalYearEntity(c, true)
        : new FiscalYearEntity(c, false);

      toInsert.add(ey);
    }

    // 4) Upsert everything
    return upsertAll(toInsert);
  }

  public abstract List<Long> insertAll(List<FiscalYearEntity> rows);

  public abstract int update(FiscalYearEntity row);

  public abstract List<FiscalYearEntity> getAll();

  public abstract LiveData<List<FiscalYearEntity>> observeAll();

  public abstract FiscalYearEntity getById(long id);

  public abstract LiveData<FiscalYearEntity> observeById(long id);

  public abstract FiscalYearEntity getFirst();

  public abstract FiscalYearEntity getByCode(int year);

  public abstract LiveData<FiscalYearEntity> observeByCode(int year);

  public abstract LiveData<FiscalYearEntity> observeLatest();

  public abstract FiscalYearEntity getLast();
}
