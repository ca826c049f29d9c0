/*
 * Declares, without bodies, the operations on SaleInvoiceEntity rows. Invoices can be counted and
 * listed by year and classification, narrowed further by number, or listed by year or in full.
 * Writes are single and batch inserts returning long ids, and update and delete returning int
 * counts. Two LiveData methods expose counts.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.SaleInvoiceEntity;

import java.util.List;

public abstract class SaleInvoiceDao {

    public abstract int countByTwoKeys(long year, long classification);

    public abstract List<SaleInvoiceEntity> getAllOrdered();

    public abstract SaleInvoiceEntity getById(long id);

    public abstract List<SaleInvoiceEntity> getByTwoKeys(long year, long classification);

    public abstract List<SaleInvoiceEntity> getByThreeKeys(long year, long classification, long number);

    public abstract List<SaleInvoiceEntity> getByYear(long year);

    public abstract List<SaleInvoiceEntity> getAll();

    public abstract long insert(SaleInvoiceEntity account);

    public abstract List<Long> insertAll(List<SaleInvoiceEntity> accounts);

    public abstract int update(SaleInvoiceEntity account);

    public abstract int delete(SaleInvoiceEntity account);

    public abstract LiveData<Integer> observeCount();

    public abstract int countTopUsed(int topN);

    public abstract LiveData<Integer> observeTopUsed(int topN);
}
