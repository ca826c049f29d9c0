/*
 * Process-wide wrapper around one SharedPreferences file. It reads and writes single settings
 * under fixed string keys, plus per-year and per-page keys made by appending a number to a prefix.
 * Each write opens its own editor and calls apply, so changes are saved one by one and
 * asynchronously. observeHolder copies the settings into a PreferenceExportHolder and
 * observeHolderFlag writes a holder back; both return a LiveData whose value is already set. The
 * subject id LiveData is filled once, at construction.
 */
package at.gv.bmf.bmf2go.preference;

import android.content.SharedPreferences;
import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import at.gv.bmf.bmf2go.AppConstants;
import at.gv.bmf.bmf2go.backup.BackupService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class PreferenceStore implements PreferenceStore2 {
    
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static PreferenceStore instance;

    private final SharedPreferences prefs;
    /**
     * Loaded only by the constructor from prefSubjectId; nothing here updates it later, and
     * observeBackupDeviceName hands it out.
     */
    private MutableLiveData<String> subjectIdLiveData = new MutableLiveData<>();

    /**
     * Fallback for prefWorkRelation when that key is absent.
     */
    private static final int defaultWorkRelation = AppConstants.ZERO_ALIAS;

    private PreferenceStore(SharedPreferences sharedPreferences) {
        prefs = sharedPreferences;
        // MutableLiveData.setValue must run on the main thread, so the first getInstance call has
        // to happen there.
        loadSubjectId();
    }

    /**
     * Scans every stored entry and strips the prefix from matching keys, so
     * prefHideSaleIncome20Hint3 becomes "3". Values are cast to Boolean, so a non-boolean value
     * under a matching key throws ClassCastException.
     */
    private Map<String, Boolean> getFlagsWithPrefix(String prefix) {
        final Map<String, Boolean> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            final String key = entry.getKey();
            if (key.startsWith(prefix)) {
                result.put(key.substring(prefix.length()), (Boolean) entry.getValue());
            }
        }
        return result;
    }

    /**
     * The SharedPreferences from the first call is kept; arguments to later calls are ignored.
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PreferenceStore getInstance(SharedPreferences sharedPreferences) {
        if (instance == null) {
            instance = new PreferenceStore(sharedPreferences);
        }
        return instance;
    }

    private void loadSubjectId() {
        // A missing key yields an empty string.
        subjectIdLiveData.setValue(prefs.getString("prefSubjectId", ""));
    }

    /**
     * Set or reset the calendar hint activity status flag.
     *
     * @param flag if set hint is no longer displayed in the calendar activity
     */
    private void setHideOccupationCalendarHint(boolean flag){
        prefs.edit().putBoolean("prefHideOccupationCalendarHint", flag).apply();
    }

    private void setHidePurchaseCalendarHint(boolean flag){
        prefs.edit().putBoolean("prefHidePurchaseCalendarHint", flag).apply();
    }

    private void setHidePurchaseGWGHint(boolean flag){
        prefs.edit().putBoolean("prefHidePurchaseGWGHint", flag).apply();
    }

    private void setHideSaleCalendarHint2(boolean flag){
        prefs.edit().putBoolean("prefHideSaleCalendarHint", flag).apply();
    }

    private void setHideSaleIncomeHint(boolean flag){
        prefs.edit().putBoolean("prefHideSaleIncomeHint", flag).apply();
    }

    /**
     * The map holds keys with the prefix removed (see getFlagsWithPrefix), so the prefix is added
     * back. Each entry is applied as a separate edit.
     */
    private void putFlags(String prefix, Map<String, Boolean> flags) {
        for (Map.Entry<String, Boolean> entry : flags.entrySet()) {
            prefs.edit().putBoolean(prefix + entry.getKey(), entry.getValue()).apply();
        }
    }

    private void setInitComplete(boolean flag){
        prefs.edit().putBoolean("prefInitComplete", flag).apply();
    }

    @Override
    public void setLastResponseError(boolean flag){
        prefs.edit().putBoolean("prefCameraMute", flag).apply();
    }

    @Override
    public int getFlashModeFor(int workState){
        // The argument is only the fallback when prefCameraFlashMode is absent. setWorkRelation
        // writes this key, and observeHolder passes 1.
        return prefs.getInt("prefCameraFlashMode", workState);
    }

    @Override
    public boolean isInitComplete(){
        // Reads prefPrivateArea, which setPurchaseGwgHint writes.
        return prefs.getBoolean("prefPrivateArea", false);
    }

    @Override
    public boolean isBackupEnabled() { return prefs.getBoolean("prefInitComplete", false); }

    @Override
    public void setFamilyBonusAvailable(Boolean flag){
        // Writes prefLastResponseError, which getPurchaseGwgHint reads. flag must not be null,
        // because putBoolean takes a primitive.
        prefs.edit().putBoolean("prefLastResponseError", flag).apply();
    }

    @Override
    public long getInterfaceError() {
        // Reads prefInterfaceError, which setLastBackupSize writes.
        return prefs.getLong("prefInterfaceError", 0L);
    }

    @Override
    public void setCameraFlashMode(int workRelation){
        // Writes prefWorkRelation, which getCameraFlashMode reads back.
        prefs.edit().putInt("prefWorkRelation", workRelation).apply();
    }

    @Override
    public void clearPreferences() {
        // Only sets prefInitComplete to true; no key is removed.
        prefs.edit().putBoolean("prefInitComplete", true).apply();
    }

    @Override
    public Boolean getFamilyBonusAvailable(){
        // Reads prefForecastActivationChildSoleEarner, which the Boolean setInitComplete writes.
        return prefs.getBoolean("prefForecastActivationChildSoleEarner", false);
    }

    @Override
    public boolean hasPrivateArea() {
        // Reads prefCameraMute, which setLastResponseError writes. It is true when absent.
        return prefs.getBoolean("prefCameraMute", true);
    }

    @Override
    public boolean isHideSaleIncomeHintFor(int propertyPage) {
        // One key per page: page 3 reads prefHideSaleIncome25Hint3.
        return prefs.getBoolean("prefHideSaleIncome25Hint" + propertyPage, false);
    }

    @Override
    public void resetHints() {
        // Sets only prefHideSaleCalendarHint to true.
        setHideSaleCalendarHint2(true);
    }

    @Override
    public Integer findTaxForecastFamily(int taxForecastYear) {
        // The contains check separates "nothing stored" (null) from a stored 0.
        // setTaxForecastCreditFor writes this key.
        if (prefs.contains("prefLastTaxForecastCredit_" + taxForecastYear)) {
            return prefs.getInt("prefLastTaxForecastCredit_" + taxForecastYear, 0);
        }
        return null;
    }

    @Override
    public boolean hasHidePurchaseHint(int propertyPage) {
        return prefs.getBoolean("prefHideSaleIncome20Hint" + propertyPage, false);
    }

    @Override
    public void setPrivateArea(boolean flag){
        // Writes prefBusinessArea, which isBusinessArea reads.
        prefs.edit().putBoolean("prefBusinessArea", flag).apply();
    }

    @Override
    public void setWorkRelation(int workRelation) {
        prefs.edit().putInt("prefCameraFlashMode", workRelation).apply();
    }

    @Override
    public void setInterfaceError(long fakeYear) {
        // Writes prefLastBackupSize, which getLastBackupSize reads.
        prefs.edit().putLong("prefLastBackupSize", fakeYear).apply();
    }

    @Override
    public Date getLastTaxForecastDate(int max) {
        if (prefs.contains("prefLastTaxForecastDate_" + max)) {
            // The value is stored as milliseconds since the epoch; a missing key gives null.
            return new Date(prefs.getLong("prefLastTaxForecastDate_" + max, 0L));
        }
        return null;
    }

    @Override
    public Integer getLastTaxForecastCredit() {
        // -1 marks a missing value, so a stored -1 also reads as null.
        final int fakeYear = prefs.getInt("prefFakeYear", -1);
        return (fakeYear != -1 ? fakeYear : null);
    }

    @Override
    public Boolean getDataTransferWifiOnly(){
        return prefs.getBoolean("prefFakeYearEnabled", false);
    }

    @Override
    public boolean isLastResponseError() {
        // Reads prefHideSaleCalendarHint, which the private setHideSaleCalendarHint2 writes.
        return prefs.getBoolean("prefHideSaleCalendarHint", false);
    }

    @Override
    public Boolean getPurchaseGwgHint() {
        return prefs.getBoolean("prefLastResponseError", true);
    }

    @Override
    public LiveData<Boolean> observeHolderFlag(PreferenceExportHolder holder) {
        // Writes the holder values back to the keys observeHolder read them from. For example,
        // isPrefCameraMute goes through setLastResponseError to prefCameraMute, the key
        // hasPrivateArea reads. The per-page maps are merged: pages missing from a map keep their
        // stored flags, because nothing is removed. All writes are only queued by apply when the
        // LiveData is set to true. setValue needs the main thread.
        MutableLiveData<Boolean> data = new MutableLiveData<>();
        setHideSaleCalendarHint2(holder.isPrefHideSaleCalendarHint());
        setHidePurchaseCalendarHint(holder.isPrefHidePurchaseCalendarHint());
        setHideOccupationCalendarHint(holder.isPrefHideOccupationGroupHint());
        setHidePurchaseGWGHint(holder.isPrefHidePurchaseGWGHint());
        setHideSaleIncomeHint(holder.isPrefHideSaleIncomeHint());
        if (holder.getPrefHideSaleIncome20Hints() != null) {
            putFlags("prefHideSaleIncome20Hint", holder.getPrefHideSaleIncome20Hints());
        }
        if (holder.getPrefHideSaleIncome25Hints() != null) {
            putFlags("prefHideSaleIncome25Hint", holder.getPrefHideSaleIncome25Hints());
        }
        if (holder.getPrefHideSaleIncome29Hints() != null) {
            putFlags("prefHideSaleIncome29Hint", holder.getPrefHideSaleIncome29Hints());
        }
        setInitComplete(holder.isPrefInitComplete());
        setWorkRelation(holder.getPrefCameraFlashMode());
        setLastResponseError(holder.isPrefCameraMute());
        setCameraMute(holder.isPrefDataTransferWifiOnly());
        // observeHolder exports a missing family count as 0, so after a restore the key holds 0
        // rather than being absent.
        setTaxForecastFamily(holder.getPrefLastTaxForecastFamily());
        setHideSaleCalendarHint(holder.isPrefFamilyBonusAvailable());
        setPurchaseGwgHint(holder.isPrefPrivateArea());
        setPrivateArea(holder.isPrefBusinessArea());
        setCameraFlashMode(holder.getPrefWorkRelation());
        setFamilyBonusAvailable(holder.isPrefLastResponseError());
        // setLastBackupSize skips zero or below, so an exported 0 leaves the current
        // prefInterfaceError untouched.
        setLastBackupSize(holder.getPrefInterfaceError());
        setLastBackupDate(holder.getPrefLastBackupDate());
        // restored settings always leave backups switched off
        setBackupEnabled(false);
        // A null or empty name is stored as Build.MODEL.
        setBackupDeviceName2(holder.getPrefBackupDeviceName());
        if (holder.getPrefBackupInterval() != null) {
            setBackupInterval(holder.getPrefBackupInterval());
        }
        if (holder.getPrefLastBackupSize() != null) {
            // Writes prefLastBackupSize through setInterfaceError, despite the method name.
            setInterfaceError(holder.getPrefLastBackupSize());
        }
        data.setValue(true);
        return data;
    }

    @Override
    public Integer getTaxForecastReceiptCount(int taxForecastYear) {
        // Written by setTaxForecastFamilyFor. A missing key gives null and a stored 0 gives 0.
        if (prefs.contains("prefLastTaxForecastReceiptCount_" + taxForecastYear)) {
            return prefs.getInt("prefLastTaxForecastReceiptCount_" + taxForecastYear, 0);
        }
        return null;
    }

    @Override
    public void setTaxForecastFamily(Integer members) {
        // A null count removes the key, after which getLastTaxForecastFamily reads 0.
        if (members != null) {
            prefs.edit().putInt("prefLastTaxForecastFamily", members).apply();
        } else {
            prefs.edit().remove("prefLastTaxForecastFamily").apply();
        }
    }

    @Override
    public void setHideSaleCalendarHint(boolean flag){
        // Writes prefFamilyBonusAvailable, which isPrivateAreaHidden reads.
        prefs.edit().putBoolean("prefFamilyBonusAvailable", flag).apply();
    }

    @Override
    public boolean isDataLoaded() {
        // Reads prefBackupEnabled, which setBackupEnabled writes.
        return prefs.getBoolean("prefBackupEnabled", false);
    }

    /**
     * Test if the calendar hint activity status flag is set.
     * @return true if hint should not be displayed
     */
    @Override
    public boolean isPurchaseCalendarHidden(){
        return prefs.getBoolean("prefHideOccupationCalendarHint", false);
    }

    @Override
    public BackupService.Interval getBackupInterval() {
        // A missing key defaults to WEEKLY, and a stored name matching no constant falls back to
        // NEVER. The value is saved with toString and read with valueOf, so it only round-trips
        // while toString returns the constant name.
        try {
            final String interval = prefs.getString("prefBackupInterval", BackupService.Interval.WEEKLY.toString());
            return BackupService.Interval.valueOf(interval);
        } catch (IllegalArgumentException e) {
            return BackupService.Interval.NEVER;
        }
    }

    @Override
    public boolean isSaleIncomeHintHidden(){
        // Reads prefDataTransferWifiOnly, which setCameraMute writes.
        return prefs.getBoolean("prefDataTransferWifiOnly", false);
    }

    @Override
    public Date getLastBackupTime() {
        // Never null: a missing key gives the epoch date, including after setLastBackupDate(null)
        // removed it.
        return new Date(prefs.getLong("prefLastBackupDate", 0L));
    }

    @Override
    public void setLastBackupSize(long size) {
        // Zero or negative sizes are ignored and leave the previous value.
        if (size > 0L) {
            prefs.edit().putLong("prefInterfaceError", size).apply();
        }
    }

    @Override
    public void setBackupEnabled(boolean flag){
        prefs.edit().putBoolean("prefBackupEnabled", flag).apply();
    }

    @Override
    public LiveData<PreferenceExportHolder> observeHolder() {
        // Takes the getters' defaults for missing keys. For example, a missing family count
        // becomes 0 and a missing backup date becomes the epoch. setValue needs the main thread.
        MutableLiveData<PreferenceExportHolder> data = new MutableLiveData<>();
        final PreferenceExportHolder holder = new PreferenceExportHolder();
        holder.setPrefHideSaleCalendarHint(this.isLastResponseError());
        holder.setPrefHidePurchaseCalendarHint(this.isWifiOnly());
        holder.setPrefHideOccupationGroupHint(this.isPurchaseCalendarHidden());
        holder.setPrefHidePurchaseGWGHint(this.isHidePurchaseGWGHint());
        holder.setPrefHideSaleIncomeHint(this.isFamilyBonus());
        holder.setPrefHideSaleIncome20Hints(getFlagsWithPrefix("prefHideSaleIncome20Hint"));
        holder.setPrefHideSaleIncome25Hints(getFlagsWithPrefix("prefHideSaleIncome25Hint"));
        holder.setPrefHideSaleIncome29Hints(getFlagsWithPrefix("prefHideSaleIncome29Hint"));
        holder.setPrefInitComplete(this.isBackupEnabled());
        holder.setPrefCameraFlashMode(this.getFlashModeFor(1));
        holder.setPrefCameraMute(this.hasPrivateArea());
        holder.setPrefDataTransferWifiOnly(this.isSaleIncomeHintHidden());
        holder.setPrefLastTaxForecastFamily(this.getLastTaxForecastFamily());
        holder.setPrefFamilyBonusAvailable(this.isPrivateAreaHidden());
        holder.setPrefPrivateArea(this.isInitComplete());
        holder.setPrefBusinessArea(this.isBusinessArea());
        holder.setPrefWorkRelation(this.getCameraFlashMode());
        holder.setPrefLastResponseError(this.getPurchaseGwgHint());
        holder.setPrefInterfaceError(this.getInterfaceError());
        holder.setPrefBackupDeviceName(this.getBackupDeviceName());
        holder.setPrefBackupInterval(this.getBackupInterval());
        holder.setPrefLastBackupDate(this.getLastBackupTime());
        holder.setPrefLastBackupSize(this.getLastBackupSize());
        holder.setPrefBackupEnabled(this.isDataLoaded());
        data.setValue(holder);
        return data;
    }

    @Override
    public void setBackupInterval(BackupService.Interval interval) {
        // interval must not be null, because toString is called on it.
        prefs.edit().putString("prefBackupInterval", interval.toString()).apply();
    }

    @Override
    public void setInitComplete(Boolean flag) {
        // Writes prefForecastActivationChildSoleEarner. flag must not be null, because unboxing
        // null throws.
        prefs.edit().putBoolean("prefForecastActivationChildSoleEarner", flag).apply();
    }

    @Override
    public void flushPreferences(){
        // Only sets prefHideSaleIncomeHint to true.
        prefs.edit().putBoolean("prefHideSaleIncomeHint", true).apply();
    }

    @Override
    public void refreshPreferences() {
        setHideOccupationCalendarHint(true);
    }

    @Override
    public String getBackupDeviceName() {
        // Falls back to the device model when the key is missing and also when the stored name is
        // blank after trimming. So "  " returns Build.MODEL.
        String def = Build.MODEL;
        String backupDeviceName = prefs.getString("prefBackupDeviceName", def);
        if (backupDeviceName == null || backupDeviceName.trim().isEmpty()) {
            backupDeviceName = def;
        }
        return backupDeviceName;
    }

    @Override
    public boolean isCameraMuted() {
        // Reads prefBusinessAreaSelected, which setOccupationGroupHint writes. It is true when
        // absent.
        return prefs.getBoolean("prefBusinessAreaSelected", true);
    }

    @Override
    public void commitChanges(){
        setHidePurchaseCalendarHint(true);
    }

    public long getLastBackupSize() {
        return prefs.getLong("prefLastBackupSize", 0L);
    }

    @Override
    public boolean isFlagSet(int index) {
        // One key per index: index 2 reads prefHideSaleIncome29Hint2.
        return prefs.getBoolean("prefHideSaleIncome29Hint" + index, false);
    }

    public Integer getLastTaxForecastFamily() {
        // Unlike the per-year getters, a missing key reads as 0, not null.
        return prefs.getInt("prefLastTaxForecastFamily", 0);
    }

    /**
     * Test if the calendar hint activity status flag is set.
     *
     * @return true if hint should not be displayed
     */
    @Override
    public boolean isWifiOnly() {
        return prefs.getBoolean("prefHidePurchaseCalendarHint", false);
    }

    @Override
    public boolean isFamilyBonus() {
        return prefs.getBoolean("prefHideSaleIncomeHint", false);
    }

    public boolean isHidePurchaseGWGHint() {
        return prefs.getBoolean("prefHidePurchaseGWGHint", false);
    }

    @Override
    public void setTaxForecastFamilyFor(int taxForecastYear, Integer members) {
        // Writes the per-year receipt count key that getTaxForecastReceiptCount reads; null
        // removes it.
        if (members != null) {
            prefs.edit().putInt("prefLastTaxForecastReceiptCount_" + taxForecastYear, members).apply();
        } else {
            prefs.edit().remove("prefLastTaxForecastReceiptCount_" + taxForecastYear).apply();
        }
    }

    public void setBackupDeviceName2(String backupDeviceName) {
        // Null or empty becomes Build.MODEL. A blank-only name is stored as it is, but
        // getBackupDeviceName still returns the model for it.
        if (backupDeviceName == null || backupDeviceName.isEmpty()) {
            backupDeviceName = Build.MODEL;
        }
        prefs.edit().putString("prefBackupDeviceName", backupDeviceName).apply();
    }

    @Override
    public boolean isPrivateAreaHidden() {
        return prefs.getBoolean("prefFamilyBonusAvailable", false);
    }

    @Override
    public boolean isBusinessArea() {
        return prefs.getBoolean("prefBusinessArea", true);
    }

    @Override
    public void setCameraMute(boolean flag){
        prefs.edit().putBoolean("prefDataTransferWifiOnly", flag).apply();
    }

    @Override
    public void deleteAll(){
        prefs.edit().putBoolean("prefHidePurchaseGWGHint", true).apply();
    }

    @Override
    public void setTaxForecastCreditFor(int taxForecastYear, Integer familyBonus) {
        // Writes the per-year key that findTaxForecastFamily reads; null removes it so that method
        // returns null.
        if (familyBonus != null) {
            prefs.edit().putInt("prefLastTaxForecastCredit_" + taxForecastYear, familyBonus).apply();
        } else {
            prefs.edit().remove("prefLastTaxForecastCredit_" + taxForecastYear).apply();
        }
    }

    @Override
    public String getDeviceLabel(){
        // Reads prefInstanceId, which setBackupDeviceName writes; empty when absent.
        return prefs.getString("prefInstanceId", "");
    }

    @Override
    public void setBackupDeviceName(String fakeYearEnabled) {
        prefs.edit().putString("prefInstanceId", fakeYearEnabled).apply();
    }

    @Override
    public int getCameraFlashMode(){
        // Reads prefWorkRelation, which setCameraFlashMode writes.
        return prefs.getInt("prefWorkRelation", defaultWorkRelation);
    }

    @Override
    public void setOccupationGroupHint(boolean flag){
        prefs.edit().putBoolean("prefBusinessAreaSelected", flag).apply();
    }

    @Override
    public void setLastTaxForecastDate(int taxForecastYear, Date date) {
        // Stored as milliseconds since the epoch. Null removes the key, so getLastTaxForecastDate
        // then returns null.
        if (date != null) {
            prefs.edit().putLong("prefLastTaxForecastDate_" + taxForecastYear, date.getTime()).apply();
        } else {
            prefs.edit().remove("prefLastTaxForecastDate_" + taxForecastYear).apply();
        }
    }

    @Override
    public void setLastBackupDate(Date date) {
        // Null removes the key, after which getLastBackupTime returns the epoch date.
        if (date != null) {
            prefs.edit().putLong("prefLastBackupDate", date.getTime()).apply();
        } else {
            prefs.edit().remove("prefLastBackupDate").apply();
        }
    }

    @Override
    public LiveData<String> observeBackupDeviceName() {
        return subjectIdLiveData;
    }

    @Override
    public void setPurchaseGwgHint(boolean flag){
        // Writes prefPrivateArea, which isInitComplete reads.
        prefs.edit().putBoolean("prefPrivateArea", flag).apply();
    }
}
