/*
 * Declares CategoryEntity operations and adds two counter helpers. Each reads a row through
 * findById, changes its usage count and saves it with updateEntity.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;

import java.util.List;

public abstract class TaskDao {

    public abstract List<Long> insertAll(List<CategoryEntity> categories);

    public abstract int updateEntity(CategoryEntity category);

    /**
     * Behaves like addToCounter with an add of 1, returning the new count, or -1 when findById
     * finds no row.
     */
    public int incrementCounter(long id) {
        CategoryEntity category = findById(id);
        if (category != null) {
            category.setUsageCount(category.getUsageCount() + 1);
            this.updateEntity(category);
            return category.getUsageCount();
        }
        return -1;
    }

    /**
     * add may be negative and lowers the count, so 7 with an add of -2 saves and returns 5. The
     * returned count is the in-memory value set before saving.
     */
    public int addToCounter(long id, int add) {
        CategoryEntity category = findById(id);
        if (category != null) {
            category.setUsageCount(category.getUsageCount() + add);
            this.updateEntity(category);
            return category.getUsageCount();
        }
        return -1;
    }

    public abstract CategoryEntity findById(long id);

    public abstract List<CategoryEntity> findByName(String name);

    public abstract LiveData<List<CategoryEntity>> getAllLive();

    public abstract LiveData<List<CategoryEntity>> observeByType(int signature);

    public abstract LiveData<CategoryEntity> observeById(long id);

    public abstract List<CategoryEntity> getAllFlagged(boolean deleted);

    public abstract LiveData<List<CategoryEntity>> observeFlagged(boolean deleted);
}
