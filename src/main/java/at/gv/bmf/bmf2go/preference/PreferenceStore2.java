/*
 * Declares the contract for reading, writing and observing app preferences, including hint flags,
 * camera settings, tax forecast values and backup settings. Callers can watch the whole
 * PreferenceExportHolder snapshot, or just the backup device name, through LiveData. Flushing,
 * refreshing and committing are separate calls, and the interface itself fixes no order between
 * them.
 */
package at.gv.bmf.bmf2go.preference;

import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.backup.BackupService;

import java.util.Date;

public interface PreferenceStore2 {

    void clearPreferences();

    /**
     * Emits PreferenceExportHolder snapshots, so observers see all values at once rather than
     * reading each getter.
     */
    LiveData<PreferenceExportHolder> observeHolder();

    boolean isFlagSet(int hiddenHint);

    boolean hasHidePurchaseHint(int flag);

    void resetHints();

    void setInterfaceError(long timestamp);

    long getInterfaceError();

    void setLastResponseError(boolean b);

    boolean isLastResponseError();

    boolean hasPrivateArea();

    boolean isBusinessArea();

    int getFlashModeFor(int mode);

    void setCameraFlashMode(int i);

    void setBackupInterval(BackupService.Interval interval);

    Date getLastBackupTime();

    boolean isSaleIncomeHintHidden();

    boolean isHideSaleIncomeHintFor(int taxRate);

    void setLastBackupDate(Date from);

    void setLastBackupSize(long l);

    BackupService.Interval getBackupInterval();

    LiveData<String> observeBackupDeviceName();

    String getBackupDeviceName();

    void setBackupDeviceName(String address);

    /**
     * The two getters here take a family id, while the matching setters below take a tax year.
     */
    Date getLastTaxForecastDate(int family);

    Integer getLastTaxForecastCredit();

    Integer getTaxForecastReceiptCount(int family);

    void setTaxForecastFamily(Integer familyId);

    Integer findTaxForecastFamily(int taxYear);

    void setTaxForecastFamilyFor(int taxYear, Integer familyId);

    void setTaxForecastCreditFor(int taxYear, Integer credit);

    void setLastTaxForecastDate(int taxYear, Date lastUpdated);

    String getDeviceLabel();

    /**
     * Both the parameter and the return value are boxed, so null can pass through, unlike most
     * boolean accessors here.
     */
    void setFamilyBonusAvailable(Boolean hasbonus);

    Boolean getFamilyBonusAvailable();

    void setPrivateArea(boolean booleanSetting);

    void setOccupationGroupHint(boolean booleanSetting);

    void setPurchaseGwgHint(boolean booleanSetting);

    void setHideSaleCalendarHint(boolean booleanSetting);

    void setWorkRelation(int selection);

    Boolean getDataTransferWifiOnly();

    Boolean getPurchaseGwgHint();

    boolean isInitComplete();

    /**
     * The setter takes a boxed Boolean, while isInitComplete returns a primitive.
     */
    void setInitComplete(Boolean selection);

    void flushPreferences();

    void refreshPreferences();

    void commitChanges();

    void setCameraMute(boolean b);

    boolean isCameraMuted();

    boolean isPurchaseCalendarHidden();

    boolean isFamilyBonus();

    boolean isWifiOnly();

    boolean isPrivateAreaHidden();

    /**
     * Takes a holder as its argument and reports a Boolean stream rather than a holder.
     */
    LiveData<Boolean> observeHolderFlag(PreferenceExportHolder holder);

    boolean isDataLoaded();

    boolean isBackupEnabled();

    void setBackupEnabled(boolean b);

    /**
     * Has no arguments, like clearPreferences, and the contract gives no difference between the
     * two.
     */
    void deleteAll();

    int getCameraFlashMode();

}
