package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.PartnerEntity;

import java.util.List;

/**
 * Works on the partner table. A fiscal year holds at most one partner, so the by-id reads take
 * the fiscal year id.
 */
public abstract class RecordDao2 {

    public abstract int delete(PartnerEntity record);

    public abstract LiveData<List<PartnerEntity>> observeAll();

    public abstract List<PartnerEntity> loadAll();

    // The partner of a fiscal year
    public abstract LiveData<PartnerEntity> observeById(long fiscalYearId);

    // The partner of a fiscal year
    public abstract PartnerEntity findById(long fiscalYearId);

    // The partners copied from the given one
    public abstract List<PartnerEntity> findByGroup(long originId);

    public abstract long insert(PartnerEntity record);

    public abstract List<Long> insertRecords(List<PartnerEntity> records);

    public abstract boolean hasRecords();

    public abstract int update(PartnerEntity record);
}
