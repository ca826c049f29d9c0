package at.gv.bmf.bmf2go.storage.db.entity;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class FiscalYearSettingsEntity {
    /**
     * Primitive flags default to false, so a new instance shows every hint.
     */
    private long id;

    /** Shown when a disabled person needs an undisabled diet.
     */
    private boolean hideUserDisabledDietHint;

    /** Shown when a self-employed profession needs an occupation description.
     */
    private boolean hideUserOccupationDescriptionHint;

    /** Shown, when an occupation currently has wrong occupation group.
     */
    private boolean hideUserOccupationGroupHint;

    /** Shown, when an occupation is not provided for the whole year.
     */
    private boolean hideUserOccupationGroupWholeYearHint;

    /** Shown, when an occupation is only partially active, beginning with the fiscal year.
     */
    private boolean hideUserOccupationGroupFromHint;

    /** Shown, when an occupation is only partially active, though to an end in the fiscal year.
     */
    private boolean hideUserOccupationGroupToHint;

    /** Shown, when a single parent is detected.
     */
    private boolean hideUserSingleParentHint;

    /** Shown, when a sole earner is detected.
     */
    private boolean hideUserSoleEarnerHint;

    private boolean hideSaleInvoiceIncome20kHint;

    private boolean hideSaleInvoiceIncome25kHint;

    private boolean hideSaleInvoiceIncome29kHint;

    /**
     * Shown, when the tax calculation is a quick forecast.
     */
    private boolean hideTaxForecastHint;

	private long fiscalYearId;

	/**
	 * Sets every hide flag true except the three sale-invoice income hints, which keep their
	 * current values. The id and fiscalYearId fields are not touched.
	 */
	public void hideAllHints() {
		hideUserDisabledDietHint = true;
		hideUserOccupationDescriptionHint = true;
		hideUserOccupationGroupHint = true;
		hideUserOccupationGroupWholeYearHint = true;
		hideUserOccupationGroupFromHint = true;
		hideUserOccupationGroupToHint = true;
		hideUserSingleParentHint = true;
		hideUserSoleEarnerHint = true;
        hideTaxForecastHint = true;
	}
}
