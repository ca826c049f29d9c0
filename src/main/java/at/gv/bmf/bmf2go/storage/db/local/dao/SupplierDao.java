/*
 * Declares supplier reads and writes as abstract methods and builds two operations on top of them.
 * incrementUsage loads a row by id, adds one to its usage count and writes it back. upsert looks
 * up a non-deleted supplier by name and returns its id, inserting the given entity only when none
 * exists. SupplierDao_Impl overrides both so that each runs inside one transaction.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;

import java.util.List;

public abstract class SupplierDao {

    public abstract List<SupplierEntity> getAll();

    public abstract List<SupplierEntity> getAllSorted();

    public abstract SupplierEntity getById(long id);

    public abstract SupplierEntity getByName(String name);

    public abstract SupplierEntity getActiveByName(String name);

    public abstract LiveData<List<SupplierEntity>> getTopUsed(int count);

    public int incrementUsage(long id) {
        SupplierEntity s = getById(id);;
        s.setUsageCount(s.getUsageCount()+1);
        // Returns the number of rows update changed, which is 1 when the id exists.
        return update(s);
    }

    public abstract long insert(SupplierEntity row);

    public abstract List<Long> insertAll(List<SupplierEntity> rows);

    public abstract int update(SupplierEntity row);

    // Returns the id of a non-deleted supplier with the same name, otherwise inserts the given one
    public long upsert(SupplierEntity s) {
        SupplierEntity e = getActiveByName(s.getName());
        if (e != null) {
            return e.getId();
        }
        return insert(s);
    }

    public abstract List<SupplierEntity> searchByName(String q);

    public abstract LiveData<List<SupplierEntity>> getAllLive();
}
