/*
 * Declares abstract storage operations for AssetEntity rows: inserts that return row ids, an
 * update that returns an int, deletion by id, list reads, and single-entity lookups by several
 * keys.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;

import java.util.List;

public abstract class DocumentDao {

    public abstract long insertEntity(AssetEntity category);

    public abstract List<Long> insertAll(List<AssetEntity> list);

    public abstract int updateEntity(AssetEntity category);

    public abstract boolean hasAny();

    public abstract long insertOne(long id);

    public abstract void deleteById(long id);

    public abstract List<AssetEntity> getAll();

    /**
     * This is the only observable read here; every other read returns its result directly.
     */
    public abstract LiveData<List<AssetEntity>> getAllLive();

    public abstract List<AssetEntity> getAllOrdered();

    public abstract List<AssetEntity> getAllActive();

    public abstract AssetEntity findByParentId(long parentKey);

    public abstract AssetEntity findByOwnerId(long ownerKey);

    public abstract AssetEntity findById(long id);

    public abstract AssetEntity findByKey(long id);

    public abstract AssetEntity findFirstById(long id);

}
