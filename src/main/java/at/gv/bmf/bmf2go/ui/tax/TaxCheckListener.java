package at.gv.bmf.bmf2go.ui.tax;

/**
 * Communication with TaxCheckAdapter
 */
public interface TaxCheckListener {

    /**
     * Starts the primary action for the given check
     */
    void onPrimaryAction(TaxCheckTypeHolder holder);

    /**
     * Starts the secondary action for the given check
     */
    void onSecondaryAction(TaxCheckTypeHolder holder);
}
