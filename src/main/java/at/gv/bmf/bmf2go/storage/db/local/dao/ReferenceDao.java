package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearChildSettingsEntity;

import java.util.List;

/**
 * Data access object for persistence of {@link FiscalYearChildSettingsEntity}.
 */
public abstract class ReferenceDao {

    public abstract int countByUserId(final long userId);

    public abstract LiveData<FiscalYearChildSettingsEntity> observeById(long _id);

    public abstract List<FiscalYearChildSettingsEntity> getAll();

    /**
     * Inserts a given {@link FiscalYearChildSettingsEntity} object.
     *
     * @param child The settings to be inserted.
     *
     * @return Insert ID.
     */
    public abstract long insert(final FiscalYearChildSettingsEntity child);

}
