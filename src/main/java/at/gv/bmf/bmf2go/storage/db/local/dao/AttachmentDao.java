/*
 * Declares the abstract queries and writes for AttachmentEntity rows, with single, list and by-id
 * variants of insert, update, delete and lookup.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;

import java.util.List;

public abstract class AttachmentDao {

    public abstract long insertOne(Long blob);

    public abstract List<Long> insertAll(List<AttachmentEntity> blob);

    public abstract long updateOne(Long blob);

    public abstract int updateAll(List<AttachmentEntity> blob);

    public abstract boolean hasAny();

    /**
     * Methods returning LiveData hand back an observable holder instead of a value, so callers
     * subscribe rather than read once. The plain-typed methods return their result directly.
     */
    public abstract LiveData<Integer> observeCountByType(int signature);

    public abstract long upsertOne(Long blob);

    public abstract int getCountById(long id);

    public abstract LiveData<List<AttachmentEntity>> observeByParentId(long id);

    public abstract LiveData<List<AttachmentEntity>> observeByType(int signature);

    public abstract List<AttachmentEntity> findByParentId(long sortOrder);

    public abstract int countByParentId(long parentKey);

    public abstract int countByOwnerId(long type);

    public abstract List<AttachmentEntity> findByOwnerId(long type);

    /**
     * The three deletes return an int count. The lookups by key return lists even when given a
     * single id.
     */
    public abstract int deleteOne(AttachmentEntity attachmentEntity);

    public abstract int deleteAll(List<AttachmentEntity> blob);

    public abstract int deleteById(long id);

    public abstract List<AttachmentEntity> findByKey(long id);

    public abstract List<AttachmentEntity> findRecent(long id);

    public abstract int countByKey(long id);

    public abstract LiveData<AttachmentEntity> observeById(long blobId);

    public abstract List<AttachmentEntity> getAll();

}
