/*
 * Declares abstract storage operations for PrivateExpenseEntity rows, mixing direct reads, counts
 * and LiveData streams, with lookups by single keys, key pairs, ranges and sets of integer types.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;

import java.util.List;

public abstract class MessageDao {

    public abstract long insertOne(PrivateExpenseEntity message);

    public abstract List<Long> insertAll(List<PrivateExpenseEntity> categories);

    public abstract int updateOne(PrivateExpenseEntity category);

    public abstract int updateAll(List<PrivateExpenseEntity> categories);

    public abstract boolean hasAny();

    public abstract List<PrivateExpenseEntity> findAllFor(long key);

    public abstract List<PrivateExpenseEntity> getAll();

    public abstract LiveData<List<PrivateExpenseEntity>> observeAll();

    public abstract List<PrivateExpenseEntity> getAllOrdered();

    public abstract List<PrivateExpenseEntity> getAllActive();

    public abstract List<PrivateExpenseEntity> findByCode(long code);

    public abstract List<PrivateExpenseEntity> findByParentId(long parentKey);

    public abstract List<PrivateExpenseEntity> findByOwnerId(long ownerKey);

    public abstract PrivateExpenseEntity findById(long id);

    public abstract List<PrivateExpenseEntity> findByKey(long id);

    /**
     * getMaxId and the direct count methods return a boxed Integer rather than an int, so a caller
     * that unboxes the result into an int gets a NullPointerException if null comes back.
     */
    public abstract Integer getMaxId(long key);

    public abstract LiveData<Integer> observeTotal();

    public abstract LiveData<Integer> observeCount(long key);

    public abstract LiveData<Integer> observeCountById(long id);

    public abstract Integer countByParentId(long key);

    public abstract Integer countUnread(long key);

    public abstract LiveData<Integer> observeCountByType(int type);

    public abstract long deleteById(long id);

    public abstract List<PrivateExpenseEntity> getUnreadList();

    public abstract List<PrivateExpenseEntity> findAll();

    public abstract List<PrivateExpenseEntity> loadAll();

    /**
     * findBetween and findInRange both take a begin and an end bound; findInRange adds a third
     * count argument.
     */
    public abstract List<PrivateExpenseEntity> findBetween(long begin, long end);

    public abstract List<PrivateExpenseEntity> findInRange(long begin, long end, long count);

    public abstract List<PrivateExpenseEntity> findByPair(long offerId, long paymentId);

    public abstract List<PrivateExpenseEntity> findRecent(long key);

    public abstract PrivateExpenseEntity findOneByPair(long firstKey, long secondKey);

    /**
     * This is the only lookup that takes a boxed Long, so a null code can be passed here.
     */
    public abstract List<PrivateExpenseEntity> findByNullableId(Long code);

    /**
     * Both type-set queries take an int array of types: findByTypes pairs it with one key, and
     * findByTypesInRange pairs it with a begin and an end.
     */
    public abstract List<PrivateExpenseEntity> findByTypes(int[] types, long key);

    public abstract List<PrivateExpenseEntity> findByTypesInRange(int[] types, long begin, long end);
}
