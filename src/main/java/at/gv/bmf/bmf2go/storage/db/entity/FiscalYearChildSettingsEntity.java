package at.gv.bmf.bmf2go.storage.db.entity;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class FiscalYearChildSettingsEntity {
	/**
	 * Every hide flag starts false, so all hints are shown until a flag is set true.
	 */
	private long id;

    /** Shown when a disabled child needs an undisabled diet.
     */
    private boolean hideChildDisabledDietHint = false;

    /** Shown, when child alimony per year is out of range.
     */
    private boolean hideChildAlimonyPerYearHint = false;

    /** Shown, when child alimony per month is out of range.
     */
    private boolean hideChildAlimonyPerMonthHint = false;

	private long fiscalYearId;
	private long childId;
}
