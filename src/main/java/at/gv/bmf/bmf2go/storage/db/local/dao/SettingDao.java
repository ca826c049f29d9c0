/*
 * Declares abstract storage operations for PurchaseInvoiceEntity rows: single and list inserts,
 * update, delete, reads, and counts given both directly and as LiveData.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.PurchaseInvoiceEntity;

import java.util.List;

public abstract class SettingDao {

    public abstract long insertEntity(PurchaseInvoiceEntity category);

    public abstract List<Long> insertAll(List<PurchaseInvoiceEntity> categories);

    public abstract int updateEntity(PurchaseInvoiceEntity category);

    public abstract int deleteEntity(PurchaseInvoiceEntity category);

    public abstract List<PurchaseInvoiceEntity> getAll();

    public abstract List<PurchaseInvoiceEntity> getAllActive();

    public abstract int updateRange(long first, long second);

    public abstract List<PurchaseInvoiceEntity> findByParentId(long ids);

    public abstract PurchaseInvoiceEntity findById(long id);

    /**
     * countByType and observeByType take the same int argument; the first returns the count once,
     * and the second returns it as an observable value.
     */
    public abstract int countByType(int nullable);

    public abstract LiveData<Integer> observeByType(int nullable);

    public abstract LiveData<Integer> observeCount();
}
