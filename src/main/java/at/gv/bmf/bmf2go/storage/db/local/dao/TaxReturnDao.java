package at.gv.bmf.bmf2go.storage.db.local.dao;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.storage.db.entity.TaxReturnEntity;

import java.util.List;

/**
 * Das Datenbankzugriffsobjekt für Steuererklärungen
 */
public abstract class TaxReturnDao {

    /**
     * Fragt alle Steuererklärungen ab
     *
     * @return Liste aller Steuererklärungen
     */
    public abstract List<TaxReturnEntity> getAllTaxReturns();

    /**
     * Returns the tax return with the given ID.
     */
    public abstract TaxReturnEntity getTaxReturnById(long id);

    /**
     * Observes the tax return with the given ID as a LiveData object.
     */
    public abstract LiveData<TaxReturnEntity> observeTaxReturn(long id);

    /**
     * Fügt eine neue Steuererklärung hinzu
     *
     * @param taxReturnEntity Die Steuererklärung
     * @return Die ID der Steuererklärung
     */
    public abstract long insertTaxReturn(TaxReturnEntity taxReturnEntity);

    /**
     * Fügt mehrere neue Steuererklärungen hinzu
     *
     * @param taxReturnEntity Die Steuererklärungen
     * @return Eine Liste der IDs der Steuererklärungen
     */
    public abstract List<Long> insertTaxReturns(List<TaxReturnEntity> taxReturnEntity);

    /**
     * Löscht eine Steuererklärung
     *
     * @param taxReturnEntity Die Steuererklärung
     */
    public abstract int deleteTaxReturn(TaxReturnEntity taxReturnEntity);

}
