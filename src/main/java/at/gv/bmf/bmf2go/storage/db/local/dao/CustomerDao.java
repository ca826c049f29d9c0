package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.CustomerEntity;

import java.util.List;

public abstract class CustomerDao {

    public abstract List<CustomerEntity> getAll();

    public abstract List<CustomerEntity> getAllSorted();

    public abstract CustomerEntity getById(long id);

    public abstract CustomerEntity getByName(String name);

    public abstract LiveData<List<CustomerEntity>> getTopUsed(int count);

    /**
     * The id must exist. When getById returns null, this throws NullPointerException instead of
     * returning 0.
     */
    public int incrementUsage(long id) {
        CustomerEntity s = getById(id);;
        s.setUsageCount(s.getUsageCount()+1);
        return update(s);
    }

    public abstract long insert(CustomerEntity row);

    public abstract List<Long> insertAll(List<CustomerEntity> rows);

    public abstract int update(CustomerEntity row);

    // Returns the id of a customer with the same name, otherwise inserts the given one
    public long upsert(CustomerEntity s) {
        // A match is returned as it is: none of the other fields of s are written, and s keeps its
        // own id.
        CustomerEntity e = getByName(s.getName());
        if (e != null) {
            return e.getId();
        }
        return insert(s);
    }

    // Marks the customer as deleted; the row stays for the invoices that name it
    public int deleteById(long id) {
        CustomerEntity c = getById(id);
        if (c == null) {
            return 0;
        }
        c.setDeleted(true);
        c.setModified(new java.util.Date());
        return update(c);
    }

    // Inserts a new customer (or reuses one with the same name), otherwise updates the given row
    public long saveCustomer(CustomerEntity c) {
        if (c.getId() == 0) {
            return upsert(c);
        }
        c.setModified(new java.util.Date());
        update(c);
        return c.getId();
    }

    public abstract List<CustomerEntity> searchByName(String q);

    public abstract LiveData<List<CustomerEntity>> getAllLive();
}
