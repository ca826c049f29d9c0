package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;

import java.util.List;

/**
 * Works on the journal table. Most reads skip rows flagged deleted; the comments name the filter
 * of each query where the method name does not.
 */
public abstract class ItemDao {

    // Not deleted entries of one invoice line
    public abstract List<JournalEntity> findAllByGroup(Long invoiceLineId);

    // Every row, deleted ones included
    public abstract List<JournalEntity> findAll();

    // All entries of a fiscal year by date, deleted ones included
    public abstract LiveData<List<JournalEntity>> observeByGroup(long fiscalYearId);

    public abstract LiveData<JournalEntity> observeById(long id);

    // The not deleted entry of one invoice line
    public abstract JournalEntity findById(Long invoiceLineId);

    // Not deleted entries of a purchase invoice
    public abstract List<JournalEntity> findByGroup(Long purchaseInvoiceId);

    // Not deleted entries of a sale invoice
    public abstract List<JournalEntity> findByParent(Long saleInvoiceId);

    // Replaced (deleted) versions of a journal number, newest first
    public abstract List<JournalEntity> findInRange(long journalId, long fiscalYearId);

    // Deleted versions of a journal number, newest first
    public abstract List<JournalEntity> findInRangeSorted(long journalId, long fiscalYearId);

    // First not deleted entry of a purchase invoice
    public abstract JournalEntity findFirst(Long purchaseInvoiceId);

    // First not deleted entry of a sale invoice
    public abstract JournalEntity findLatest(Long saleInvoiceId);

    // Highest internal_id of a fiscal year
    public abstract long countByGroup(long fiscalYearId);

    // Highest journal_id of a fiscal year
    public abstract long countByParent(long fiscalYearId);

    // Not deleted entries with attachments, newest first
    public abstract List<JournalEntity> loadAll();

    // Not replaced entries with attachments, newest first
    public abstract List<JournalEntity> loadAllActive();

    // Not deleted entries of a fiscal year by date
    public abstract LiveData<List<JournalEntity>> observeList(long fiscalYearId);

    // Not deleted entries except line type 3, newest first
    public abstract List<JournalEntity> loadAllSorted();

    // Replaced versions of a journal number except line type 3, newest first
    public abstract List<JournalEntity> loadInRange(long journalId, long fiscalYearId);

    // Not replaced entries except line type 3, newest first
    public abstract List<JournalEntity> loadAllUnsorted();

    public abstract long insert(JournalEntity journalEntity);

    public abstract List<Long> insertItems(List<JournalEntity> journalEntities);

    public abstract boolean hasItems();

    // Text search over the not deleted entries; the caller passes the LIKE pattern
    public abstract List<JournalEntity> findByName(String name);

    // Text search as findByName, within one fiscal year
    public abstract List<JournalEntity> findByNameAndGroup(String name, long fiscalYearId);

    // Writes the entity back to its row (an update, despite the name)
    public abstract int delete(JournalEntity journalEntity);
}
