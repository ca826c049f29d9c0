/*
 * Declares the PrivateCategoryEntity operations and builds incrementUsageCount on top of findById
 * and update, which a subclass supplies.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;

import java.util.List;

public abstract class PrivateCategoryDao {

    public abstract List<Long> insertAll(List<PrivateCategoryEntity> categories);

    public abstract int update(PrivateCategoryEntity category);

    public abstract List<PrivateCategoryEntity> findByType(PrivateCategoryEntity.Type type);

    public abstract PrivateCategoryEntity findById(long id);

    /**
     * Reads the row, adds one, writes it back and returns the new count, so a count of 4 becomes 5
     * and 5 is returned. A result of -1 means no row had that id and nothing was written.
     */
    public int incrementUsageCount(long id) {
        PrivateCategoryEntity category = findById(id);
        if (category != null) {
            category.setUsageCount(category.getUsageCount() + 1);
            this.update(category);
            return category.getUsageCount();
        }
        return -1;
    }

    public abstract LiveData<List<PrivateCategoryEntity>> getAllLive();
}
