/*
 * Declares, without bodies, the data operations for ChildEntity rows: one-off reads by id, by an
 * owner and kid pair, by owner or by parent id, and two LiveData observers. It also declares
 * single and batch inserts that return long ids, update and delete that return int counts, and an
 * existence check.
 */
package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;

import java.util.List;

public abstract class ChildDao {
    /* ---------- Reads ---------- */

    public abstract List<ChildEntity> getAll();

    public abstract ChildEntity getById(long id);

    public abstract ChildEntity getByPair(long ownerId, long kid);

    public abstract List<ChildEntity> getByOwner(long ownerId);

    public abstract LiveData<List<ChildEntity>> observeAll();

    public abstract LiveData<List<ChildEntity>> observeByOwner(long ownerId);

    /* ---------- Writes ---------- */

    public abstract long insert(ChildEntity row);

    public abstract List<Long> insertAll(List<ChildEntity> rows);

    public abstract int update(ChildEntity row);

    public abstract int delete(ChildEntity row);

    /* ---------- Utilities ---------- */

    public abstract boolean hasAny();

    public abstract List<ChildEntity> getByParentId(Long parentId);

}
