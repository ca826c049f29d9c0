/*
 * Holds a snapshot of preference values as a plain mutable bean, with Lombok generating getters,
 * setters, toString, equals and hashCode from the fields. It is the value type that
 * PreferenceStore2 publishes through LiveData.
 */
package at.gv.bmf.bmf2go.preference;

import at.gv.bmf.bmf2go.backup.BackupService;

import java.util.Date;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The generated equals and hashCode compare every field by value, so map contents and dates count
 * as well as the flags.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class PreferenceExportHolder {

    private boolean prefHideSaleCalendarHint;
    private boolean prefHidePurchaseCalendarHint;
    private boolean prefHideOccupationGroupHint;
    private boolean prefHidePurchaseGWGHint;
    private boolean prefHideSaleIncomeHint;
    /**
     * These maps stay null until a setter assigns them, and their Boolean values may themselves be
     * null.
     */
    private Map<String, Boolean> prefHideSaleIncome20Hints;
    private Map<String, Boolean> prefHideSaleIncome25Hints;
    private Map<String, Boolean> prefHideSaleIncome29Hints;
    private boolean prefInitComplete;
    private int prefCameraFlashMode;
    private boolean prefCameraMute;
    private boolean prefDataTransferWifiOnly;
    private Date prefLastTaxForecastDate;
    /**
     * The boxed Integer and Long fields can hold null, unlike the primitive fields, which start as
     * 0 or false.
     */
    private Integer prefLastTaxForecastCredit;
    private Integer prefLastTaxForecastReceiptCount;
    private Integer prefLastTaxForecastFamily;
    private boolean prefFamilyBonusAvailable;
    private boolean prefPrivateArea;
    private boolean prefBusinessArea;
    private int prefWorkRelation;
    private boolean prefLastResponseError;
    private long prefInterfaceError;
    /**
     * Starts non-null, unlike every other object field here, which starts as null.
     */
    private String prefBackupDeviceName = "";
    private BackupService.Interval prefBackupInterval;
    private Date prefLastBackupDate;
    private Long prefLastBackupSize;
    private boolean prefBackupEnabled;

}
