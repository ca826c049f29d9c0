package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;

import java.util.List;

/**
 * Works on the occupation_group table: the flat-rate groups seeded with the database.
 */
public abstract class OccupationGroupDao {

    public abstract List<Long> insertOccupationGroups(List<OccupationGroupEntity> groups);

    public abstract List<OccupationGroupEntity> getAll();

    public abstract LiveData<List<OccupationGroupEntity>> observeAll();

    // Returns null when no row has this id
    public abstract OccupationGroupEntity findById(long id);

    public abstract LiveData<OccupationGroupEntity> observeById(long id);
}
