package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.EmployerEntity;

import java.util.List;

/**
 * Das Datenbankzugriffsobjekt für Einkünfte
 */
public abstract class RecordDao {

    /**
     * Fragt alle Einkünfte ab
     *
     * @return Liste aller Einkünfte
     */
    public abstract List<EmployerEntity> getAllRecords();

    /**
     * Fragt alle Einkünfte einer Steuererklärung ab
     *
     * @return Liste aller Einkünfte einer Steuererklärung
     */
    public abstract List<EmployerEntity> getRecordsForId(long taxReturnId);

    /**
     * Fragt alle Einkünfte einer Steuererklärung ab und liefert diese als LiveData-Objekt zurück
     *
     * @return Liste aller Einkünfte einer Steuererklärung
     */
    public abstract LiveData<List<EmployerEntity>> observeRecordsForId(long taxReturnId);

    /**
     * Fügt eine neue Einkunft hinzu
     *
     * @param recordEntity Die Einkunft
     * @return Die ID der Einkunft
     */
    public abstract long insertRecord(EmployerEntity recordEntity);

    /**
     * Fügt mehrere neue Einkünfte hinzu
     *
     * @param recordEntity Die Einkünfte
     * @return Eine Liste der IDs der Einkünfte
     */
    public abstract List<Long> insertRecords(List<EmployerEntity> recordEntity);

    /**
     * Löscht eine Einkunft
     *
     * @param id Die ID der Einkunft
     */
    public abstract void deleteById(long id);

}
