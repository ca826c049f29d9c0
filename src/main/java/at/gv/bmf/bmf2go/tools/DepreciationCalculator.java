package at.gv.bmf.bmf2go.tools;

import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Amounts are cents as int and durations are years. An asset acquired up to 30 June gets a full
 * first year, a later one a half year, with the other half in acquisition year plus duration.
 */
public class DepreciationCalculator {

    private boolean fullYearFirst = false;
    private List<AssetEntity> assets;
    private FiscalYearEntity fiscalYear;

    /**
     * Constructor
     */
    public DepreciationCalculator() {

    }

    /**
     * Constructor
     * @param assets list of assets for calculating
     * @param fiscalYear the fiscalYear of the assests
     */
    public DepreciationCalculator(final List<AssetEntity> assets, final FiscalYearEntity fiscalYear) {
        this(assets, fiscalYear, false);
    }

    public DepreciationCalculator(final List<AssetEntity> assets, final FiscalYearEntity fiscalYear, final boolean fullYearFirst) {
        this.assets = assets;
        this.fiscalYear = fiscalYear;
        this.fullYearFirst = fullYearFirst;
    }

    public DepreciationCalculator(final boolean fullYearFirst) {
        this.fullYearFirst = fullYearFirst;
    }

    /**
     *
     * Last year does not mean duration expired here. This is about the last year when asset also gets depreciated.
     * Asset which was not acquired before midYear and duration is 2, so duration expires the same year asset was acquired
     * is not last year. So helper method will return false
     */
    private boolean isLastYear(final AssetEntity asset, final Calendar calendar, int year){
        // Example with duration 3: March 2020 ends in 2022 and September 2020 in 2023. A duration
        // of 0 never has a last year.
        return  (calendar.get(Calendar.YEAR) + asset.getDuration() - 1 == year && isAcquiredBeforeMidYear(asset) && asset.getDuration() > 0) ||
                (calendar.get(Calendar.YEAR) + asset.getDuration() == year && !isAcquiredBeforeMidYear(asset) && asset.getDuration() > 0);

    }

    /**
     * Checks if an asset was acquired before midYear. This is important for deprecation calculation
     *
     * @param asset the asset to calculate
     * @return <code>true</code> if the asset was acquired before midYear, <code>false</code> otherwise
     */
    private boolean isAcquiredBeforeMidYear(final AssetEntity asset){
        Date date = asset.getDate();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getMidYear(calendar.get(Calendar.YEAR)).after(calendar);
    }

    /**
     *
     * @param amount the amount to re scale
     * @param percentage percent of taxes to deduce (like 10 means 10%)
     * @return the re scaled amount
     */
    private BigDecimal scaleBy(final BigDecimal amount, final Integer percentage){
        // Multiplies by the plain percentage without dividing by 100, so callers must shift two
        // places. Example: 1000 with 50 gives 50000.
        BigDecimal multiply = new BigDecimal(percentage);
        return multiply.multiply(amount);
    }

    /**
     * Gives back the deprecation for given inferior asset in this year.
     * In the year of purchase the whole amount less one cent is deprecated, in every other year nothing.
     *
     * @param asset the asset to calculate the deprecation for
     * @param year the fiscalYear the deprecation is wanted for
     * @return an int, which represents the cents of deprecation
     */
    private int getInferiorDeprecation(final AssetEntity asset, final int year) {
        int deprecation = 0;
        timber.log.Timber.d("Asset is an inferior asset: %s", asset.toString());
        Date date = asset.getDate();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);


        // Example: 45000 cents gives 44999 in the acquisition year and 0 in every other year.
        if(calendar.get(Calendar.YEAR) == year) {
            deprecation += (asset.getAmount() -1);
        }

        return deprecation;
    }

    /**
     * @param asset the asset that should be checked
     * @param year the fiscal year in which a deprecation might be expired
     * @return returns true if a deprecation was deducted for the whole amount over the years
     */
    private boolean isDepreciationOver(final AssetEntity asset, int year){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(asset.getDate());

        // Check for expired accounts
        // -1 because duration starts with first year
        return (calendar.get(Calendar.YEAR) + asset.getDuration() - 1 <= year && isAcquiredBeforeMidYear(asset)) ||
                calendar.get(Calendar.YEAR) + asset.getDuration() <= year && !isAcquiredBeforeMidYear(asset);
    }

    /**
     * @param year the fiscal year from which the mid should be calculated
     * @return the clock returns the 30th of Juni of the given year
     */
    private Calendar getMidYear(final int year){
        Calendar gc = Calendar.getInstance();
        gc.set(Calendar.YEAR,year);
        gc.set(Calendar.MONTH, Calendar.JUNE);
        gc.set(Calendar.DAY_OF_MONTH, 30);
        // Ends at 23:59:59, so an acquisition at any time on 30 June still counts as before
        // mid-year.
        gc.set(Calendar.HOUR_OF_DAY, 23);
        gc.set(Calendar.MINUTE, 59);
        gc.set(Calendar.SECOND, 59);

        return gc;
    }

    /**
     * Gives back the sum of the value which is remaining. That value will be deprecated over the following years
     * @param asset the asset which should be calculated
     * @param year the custom fiscal year value for which the remaining value should be calculated
     * @return an int, which represents the cents value in the next years, which will be deprecated
     */
    private int getRemainingValue(final AssetEntity asset, final int year){
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(asset.getDate());

        // Take just [YEAR] from date to compare to current fiscalYear
        int currentYear = calendar.get(Calendar.YEAR);

        // Subtracts the depreciation of each year from the acquisition year up to, but not
        // including, year. Example: 300000 over 3 years from March 2020 leaves 100000 for 2022.
        int remainingValue = asset.getAmount();

        // Deduct all deprecated years
        while (currentYear < year) {
            remainingValue -= getYearlyDeprecation(asset, currentYear);
            currentYear++;
        }

        // Duration 0 never depreciates, so the full amount stays unless the asset was disposed of
        // earlier.
        if(asset.getDuration() == 0 && !isDisposedBefore(asset, year)) {
            return remainingValue;
        }

        if(!isFullyDepreciated(asset, year)) {
            return remainingValue;
        }

        if(!isDisposedBefore(asset, year) && !isNotYetActive(asset, year)) {
            // a fully depreciated asset keeps one cent unless it is disposed or not yet active
            return 1;
        }
        return 0;
    }

    /**
     * Gives back the value of the asset which remains after the deprecation of the given year
     * @param asset Asset to calculate the value for
     * @param year year for which the value should be calculated
     * @return the remaining value after the given year as int
     */
    private int getDeprecationForYear(final AssetEntity asset, final int year){
        // Get deprecation
        int deprecation = 0;
        // Needed to check if the depreciation is already over
        if (!isFullyDepreciated(asset, year)) {
            // Nothing further is taken once the asset is fully depreciated.
            deprecation = getYearlyDeprecation(asset, year);
        }

        // Get remaining amount of asset
        int remainingValue = getRemainingValue(asset, year);

        // No sale no depreciation
        if(asset.getDuration() == 0 && !isDisposedInYear(asset, year)) {
            // A duration of 0 keeps the full amount. Only disposal in this year falls through to
            // 0.
            return asset.getAmount();
        }

        if(isDisposedInYear(asset, year)) {
            return 0;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(asset.getDate());

        if(asset.isInferiorAsset() && calendar.get(Calendar.YEAR) == year) {
            // The extra cent removes the residue getInferiorDeprecation leaves. Example: 45000 -
            // 44999 - 1 = 0.
            deprecation += 1;
        }else if(isLastYear(asset, calendar, year) && !fullYearFirst) {
            // in the last year one cent remains
            return 1;
        }else if (isLastYear(asset, calendar, year) && fullYearFirst) {
            return 0;
        }

        // Example: 300000 over 3 years from March 2020 gives 200000 - 100000 = 100000 after 2021.
        return remainingValue - deprecation;
    }

    /**
     * Checks if an asset gets deleted in current fiscal year, which is relevant for deprecation
     *
     * @param asset the asset that should be calculated
     * @param year the concerning fiscal year
     * @return <code>true</code> if asset gets disposed in current year, <code>false</code> otherwise
     */
    private boolean isDisposedInYear(AssetEntity asset, int year) {
        Date deleteDate = asset.getDeleteDate();
        // No delete date means never disposed.
        if(deleteDate != null) {
            Calendar delivered = Calendar.getInstance();
            delivered.setTime(deleteDate);
            return delivered.get(Calendar.YEAR) == year;
        }

        return false;
    }

    /**
     * Checks if an asset was acquired before midYear. This is important for deprecation calculation
     *
     * @param asset the asset to calculate
     * @return <code>true</code> if the asset was acquired before midYear, <code>false</code> otherwise
     */
    private boolean isStartedBeforeMidYear(final AssetEntity asset){
        Date date = asset.getDate();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getMidYear(calendar.get(Calendar.YEAR)).after(calendar);
    }


    /**
     * Account was acquired after given year
     * @param asset the asset to calculate
     * @param year the year which is used to check year(calendar) &gt; year
     * @return Returns true if given date is after the given year
     */
    public boolean isAcquiredAfterYear(final AssetEntity asset, int year) {
        Date date = asset.getDate();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) > year;
    }

    /**
     * Account gets deleted in (or before) previous year
     * @param asset the asset to calculate
     * @param year the year which is used to check year(deleteCalendar) &lt; year
     * @return Returns true if the asset was deleted before the given year
     */
    public boolean isDisposedBefore(final AssetEntity asset, int year) {
        Date deleteDate = asset.getDeleteDate();
        if(deleteDate != null) {
            Calendar delivered = Calendar.getInstance();
            delivered.setTime(deleteDate);
            // Compares years only, so disposal within the fiscal year itself is not "before".
            return delivered.get(Calendar.YEAR) < year;
        }

        return false;
    }

    /**
     * Calculates the correction, which might need to be done in regards of deductCost changes
     *
     * @param asset The asset of which correction should be calculated of
     * @param deduction Percentage values to reduce the deduction to. This is based on argument {@link DepreciationCalculator#calculateScaled(int, Integer)}
     * @param year The year of which the deduction should be updated. Based on fiscal year of change comparing
     * @return the difference between given scaled calculated value and standard unscaled value
     */
    public int getCorrection(final AssetEntity asset, final Integer deduction, final FiscalYearEntity year) {
        // The result is scaled minus unscaled, rounded to whole cents. Example: 10000 at 60 gives
        // 6000 - 10000 = -4000.
        BigDecimal oldDeprecation = new BigDecimal(getAssetDeprecation(asset, year));

        BigDecimal newDeprecation = scaleBy(oldDeprecation, deduction);

        return oldDeprecation.movePointRight(2).subtract(newDeprecation)
                .movePointLeft(2).setScale(0, RoundingMode.HALF_UP).intValue() * -1;
    }

    /**
     * Percentage values to reduce the deduction to
     * @param value value to deduct from
     * @param deduction the percentage to deduct the value to
     * @return the rest as integer
     */
    public int calculateScaled(int value, final Integer deduction) {
        BigDecimal temp = new BigDecimal(value);
        // rescale to 0.?? (filter out decimal places)
        BigDecimal result = scaleBy(temp, deduction);
        // deduction must not be null, because unboxing it throws. Example: 12345 at 50 gives
        // 617250, shifted to 6172.50, rounded HALF_UP to 6173.
        return result.movePointLeft(2).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    /**
     * Equal liquidation over the entire duration of use
     * Exception: In the year of purchase:
     * - before June 30th --> full depreciation
     * - after June 30th --> half depreciation
     * - the asset is deleted before June 30th --> half depreciation
     *
     * @param asset the asset to calculate the deprecation for
     * @param year the fiscalYear of the asset
     * @return an int, which represents the cents of the deprecation value.
     */
    public int getYearlyDeprecation(final AssetEntity asset, final int year) {
        BigDecimal cost = new BigDecimal(asset.getAmount()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
        BigDecimal duration;
        BigDecimal deprecation;

        // Inferior assets are only handled inside this branch, so with duration 0 they also get 0.
        if(asset.getDuration() > 0) {
            duration = new BigDecimal(asset.getDuration());

            if (asset.isInferiorAsset()){
                return getInferiorDeprecation(asset, year);
            }else if(isFullYearDeprecation(asset, year)){
                timber.log.Timber.d("full Deprecation");
                if(isNotEndingInYear(asset, year)){
                    // Example: 100000 over 3 years gives 333.33, returned as 33333.
                    deprecation = cost.divide(duration, 2, RoundingMode.HALF_UP);
                }else{
                    timber.log.Timber.d("last year half Deprecation");
                    // last year
                    BigDecimal two = new BigDecimal(2);
                    // Dividing to three decimals before halving limits double rounding. Example:
                    // 333.333 / 2 = 166.6665, which rounds to 166.67, or 16667.
                    deprecation = cost.divide(duration, 3, RoundingMode.HALF_UP).divide(two, 2, RoundingMode.HALF_UP);
                }
            }else {
                BigDecimal two = new BigDecimal(2);
                // first year half dep
                deprecation = cost.divide(duration, 3, RoundingMode.HALF_UP).divide(two, 2, RoundingMode.HALF_UP);
            }

            return deprecation.movePointRight(2).intValue();
        }

        return 0;
    }

    /**
     * Gives back the calculated deprecations over all assets which where pushed into this DepreciationCalculator
     * @return the summed deprecations of all present assets
     */
    public int calculateDeprecation() {
        timber.log.Timber.d("Start deprecation calculation");

        if(fiscalYear == null) {
            // fiscalYear must be set, else return error
            timber.log.Timber.e("No fiscalYear given, abort calculation and return -1");
            // -1 marks the missing fiscal year. assets must also be set, or the loop throws
            // NullPointerException.
            return -1;
        }

        int deprecation = 0;
        // Calculate deprecation over all Assets for fiscalYear

        for (AssetEntity asset : assets) {
            // Assets of that year or later should have no deprecation
            // Assets without original purchase should be ignored
            // Also deleted assets, which are deleted before fiscalYear
            // Also fully deprecated assets
            if (isAcquiredAfterYear(asset, fiscalYear.getYear()) || !asset.isAcquisition() ||
                    isDisposedBefore(asset, fiscalYear.getYear()) || isFullyDepreciated(asset, fiscalYear.getYear())) {
                timber.log.Timber.d("Asset is created after fiscalYear, not an aquisition or deleted before fiscal year: %s",asset.toString());
                continue;
            }

            deprecation += getAssetDeprecation(asset, fiscalYear);
        }

        return deprecation;
    }

    /**
     * Calculates all parameters for an asset, to be able to calculate a depreciation value for this single asset
     * @param deductCost Percentage values to reduce the deduction to -&gt; {@link DepreciationCalculator#calculateScaled(int, Integer)}
     * @param deleteDate date if the asset is deleted (null does not calculate the date or no date at all)
     * @param duration in years of depreciation
     * @param originalDate the original asset acquisition date which is needed to calculate the timedDepreciation
     * @param cents the cost of the asset in cents without any calculation
     * @return the depreciation value of the scaled Asset for the active fiscal year
     */
    public int calculateNewAssetDeprecation(final int cents, final Date originalDate, final Date deleteDate, final Integer deductCost, final int duration, final FiscalYearEntity fiscalYear) {
        AssetEntity asset = new AssetEntity();
        asset.setInferiorAsset(false);
        asset.setDate(originalDate);
        asset.setDeleteDate(deleteDate);
        // Depreciation works on the amount already scaled by deductCost.
        asset.setAmount(calculateScaled(cents, deductCost));
        asset.setDuration(duration);

        // Only the year is set, so this just carries the fiscal year value.
        Calendar gregorianCalendar = GregorianCalendar.getInstance();
        gregorianCalendar.set(Calendar.YEAR,fiscalYear.getYear());

        if(isNotYetActive(asset, gregorianCalendar.get(Calendar.YEAR))) {
            return 0;
        }

        return getAssetDeprecation(asset,fiscalYear);
    }

    /**
     * Calculates to whole deprecation for one asset regarding the duration and date of this one especial asset.
     *
     * @param asset the asset which should be calculated
     * @param year the year which is used for calculation
     * @return the deprecation of the asset sum
     */
    public int getAssetDeprecation(final AssetEntity asset, final FiscalYearEntity year) {

        //check if asset is already fully depreciated
        if (isFullyDepreciated(asset, year.getYear())) {
            return 0;
        }

        int deduction = getYearlyDeprecation(asset, year.getYear());


        // From the last year on, the deduction is whatever value remains. Example: 100000 over 3
        // years from September 2020 takes 16667, 33333 and 33333, leaving 16667. Minus the kept
        // cent, that is 16666 in 2023.
        if (asset.getDuration() > 0 && isDepreciationOver(asset, year.getYear()) && !asset.isInferiorAsset()) {
            // calculate remaining value of asset
            deduction = getRemainingValue(asset, year.getYear());
            // -1 to prevent cent-difference
            if (!fullYearFirst) {
                deduction--;
            }
            // Deduction should get half for shortMonth deprecation
            if (!isFullYearDeprecation(asset, year.getYear())) {
                // Halved to whole cents, the same way as the half-year rule.
                deduction = new BigDecimal(deduction).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).divide(new BigDecimal(2), 2, RoundingMode.HALF_UP).movePointRight(2).intValue();
            }
        }
        return deduction;
    }

    /**
     * Sums up all deprecation values of the attached assets.
     *
     * @see DepreciationCalculator#calculateAssetDeprecation(AssetEntity, FiscalYearEntity)
     * @return the summed up deprecation value
     */
    public int calculateTotalDeprecation() {

        int deprecation = 0;

        for (AssetEntity asset : assets) {
            // fiscalYear and assets must be set. Only disposals and inferior residue cents count
            // here, not regular yearly depreciation.
            deprecation += calculateAssetDeprecation(asset, fiscalYear);
        }

        return deprecation;
    }

    /**
     * This is used by {@link DepreciationCalculator#calculateTotalDeprecation()}.
     * The method calculates the deprecation of a single asset.
     * If the asset is sold in the assigned year, the rest of the value will be returned.
     *
     * @param asset the asset which should be calculated
     * @param year the year which is used for calculation
     * @return the value of the deprecation
     */
    public int calculateAssetDeprecation(final AssetEntity asset, final FiscalYearEntity year){
        // Assets of that year or later should have no deprecation
        // Assets without original purchase should be ignored
        // Also deleted assets, which are deleted before fiscalYear
        if (isAcquiredAfterYear(asset, year.getYear()) || !asset.isAcquisition() ||
                isDisposedBefore(asset, year.getYear())) {
            timber.log.Timber.d("Asset is created after fiscalYear, not an aquisition or deleted before fiscal year: %s",asset.toString());
            return 0;
        }

        // Get deprecation of asset
        Date date = asset.getDate();

        Calendar gc = GregorianCalendar.getInstance();
        gc.setTime(date);

        int annualDeprecation = 0;
        // Inferiore asset should extra pay one cent of residue at purchase date
        if (asset.isInferiorAsset() && gc.get(Calendar.YEAR) == year.getYear()) {
            // The cent getInferiorDeprecation leaves behind in the acquisition year.
            annualDeprecation = 1;
        }

        // Check if asset is sold
        if(isDisposedInYear(asset, year.getYear())) {
            int remainingValue = getRemainingValue(asset, year.getYear());
            int assetDeprecation = 0;
            // Only deduct if asset is not yet fully depreciated
            if(!isFullyDepreciated(asset, year.getYear())) {
                assetDeprecation = getAssetDeprecation(asset, year);
            }
            // In the disposal year, this year's depreciation is subtracted from the remaining
            // value. The rest is written off, and it replaces any residue cent.
            return remainingValue - assetDeprecation;
        }

        return annualDeprecation;
    }

    /**
     * Calculates the annual depreciation value of the given asset for a full year.
     * For an inferior asset the depreciation in the year of its acquisition is returned.
     * Returns 0 if the asset has no duration.
     *
     * @param asset the asset which should be calculated
     * @return the calculated depreciation value
     */
    public int calculateAnnualDeprecation(final AssetEntity asset) {

        Date date = asset.getDate();

        Calendar gc = GregorianCalendar.getInstance();
        gc.setTime(date);

        BigDecimal cost = new BigDecimal(asset.getAmount()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
        BigDecimal duration;

        if(asset.getDuration() > 0) {
            duration = new BigDecimal(asset.getDuration());
        } else {
            return 0;
        }

        if (asset.isInferiorAsset()){
            // Passes the asset's own acquisition year, so this is always amount minus one cent.
            return getInferiorDeprecation(asset, gc.get(Calendar.YEAR));

        }
            return cost.divide(duration, 2, RoundingMode.HALF_UP).
                    movePointRight(2).intValue();

    }

    /**
     * Gives back the end date of the depreciation of asset
     * @param asset the Asset which should be calculated
     * @return date of end of depreciation
     */
    public Date getDepreciationEndDate(final AssetEntity asset) {
        Calendar gc = GregorianCalendar.getInstance();
        if(isStartedBeforeMidYear(asset)){
            // Get desired year of acquisition (-1 to year deprecation starts with properly getting dep)
            gc.setTime(asset.getDate());
            // Example with duration 3: March 2020 gives 2022 and September 2020 gives 2023.
            gc.set(Calendar.YEAR,gc.get(Calendar.YEAR) + asset.getDuration() - 1);
        }else{
            // Get desired year of acquisition
            gc.setTime(asset.getDate());
            gc.set(Calendar.YEAR, gc.get(Calendar.YEAR) + + asset.getDuration());
        }

        if(asset.getDeleteDate() != null) {
            Date deleteDate = asset.getDeleteDate();
            Calendar delivered = Calendar.getInstance();
            delivered.setTime(deleteDate);

            if(delivered.get(Calendar.YEAR) < gc.get(Calendar.YEAR)){
                // Deleted in previous year
                gc.set(Calendar.YEAR, delivered.get(Calendar.YEAR));
            }
        }


        // The year of acquisition should be set to not active anymore
        gc.set(Calendar.MONTH, Calendar.DECEMBER);
        // The date becomes 31 December 00:00:00 of the end year.
        gc.set(Calendar.DAY_OF_MONTH, 31);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);

        return gc.getTime();
    }

    public int getRemainingValueIfActive(final AssetEntity asset, int year){
        Calendar gc = GregorianCalendar.getInstance();
        gc.setTime(asset.getDate());
        // Assets acquired after year have no value yet.
        if(isNotYetActive(asset, year)) {
            // Asset is not yet active. So value is zero
            return 0;
        }

        return getRemainingValue(asset, year);
    }

    public int getDeprecationIfActive(final AssetEntity asset, int year){
        if(isNotYetActive(asset, year)){
            // Asset is not yet active. So value is zero
            return 0;
        }

        return getDeprecationForYear(asset, year);
    }

    /**
     * Checks if an acquired asset is not yet active
     *
     * @param asset the asset to check
     * @param year the fiscal year which is relevant
     * @return <code>true</code> if asset acquisition date is after fiscal year, <code>false</code> otherwise
     */
    public boolean isNotYetActive(final AssetEntity asset, int year){
        Calendar endOfYear = Calendar.getInstance();
        endOfYear.set(Calendar.YEAR, year);
        endOfYear.set(Calendar.MONTH, Calendar.DECEMBER);
        endOfYear.set(Calendar.DAY_OF_MONTH, 31);
        endOfYear.set(Calendar.HOUR_OF_DAY, 23);
        endOfYear.set(Calendar.MINUTE, 59);
        endOfYear.set(Calendar.SECOND, 59);

        Calendar beginningOfAcquisitionYear = Calendar.getInstance();
        beginningOfAcquisitionYear.setTime(asset.getDate());
        beginningOfAcquisitionYear.set(Calendar.MONTH, Calendar.JANUARY);
        beginningOfAcquisitionYear.set(Calendar.DAY_OF_MONTH, 1);
        beginningOfAcquisitionYear.set(Calendar.HOUR_OF_DAY, 0);
        beginningOfAcquisitionYear.set(Calendar.MINUTE, 0);
        beginningOfAcquisitionYear.set(Calendar.SECOND, 0);
        // Compares 1 January of the acquisition year with the end of year, so this is true only
        // when the acquisition year is later than year.
        return beginningOfAcquisitionYear.after(endOfYear);
    }

    /**
     * Check if asset is fully depreciated and has no final value left
     * Needed to prevent deprecation of assets which are already fully depreciated
     *
     * @param asset asset to check
     * @param year fiscal year of which the deprecation should get checked
     * @return <code>true</code> if fully depreciated, <code>false</code> otherwise
     */
    public boolean isFullyDepreciated(final AssetEntity asset, int year){
        Date date = asset.getDate();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Duration 0 or below is always done. Otherwise an asset acquired up to 30 June is done
        // after acquisition year plus duration minus 1. A later one is done only after acquisition
        // year plus duration. Example with duration 3: March 2020 from 2023, September 2020 from
        // 2024.
        return (asset.getDuration() <= 0 || calendar.get(Calendar.YEAR) + asset.getDuration() -1 < year) &&
                (asset.getDuration() <= 0 || isFullYearDeprecation(asset, calendar.get(Calendar.YEAR)) || calendar.get(Calendar.YEAR) + asset.getDuration() < year);
    }

    /**
     * Makes sure if the one year possible (2, 3, 4, ..) has half year or full year (if bought in first half
     * of bought fiscalYear)
     * @param asset the asset which should be calculated
     * @param year the year which is used for calculation
     * @return <code>true</code> if deprecation is a full year, otherwise return <code>false</code>
     */
    public boolean isFullYearDeprecation(final AssetEntity asset, int year){
        Calendar midYear = getMidYear(year);
        Date date = asset.getDate();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        if (asset.getDeleteDate() != null) {
            Date deleteDate = asset.getDeleteDate();
            Calendar delivered = Calendar.getInstance();
            delivered.setTime(deleteDate);

            // In the disposal year, a full year needs acquisition before and disposal after that
            // year's mid-year.
            if(delivered.get(Calendar.YEAR) == year){
                // bought before midYear and sold after midYear
                return midYear.after(calendar) && deleteDate.after(midYear.getTime());
            }
        }


        // For any year after the acquisition year, this is always true.
        return midYear.after(calendar);
    }

    /**
     * Check if asset with given year does also deducts for next year means ending in one year
     *
     * @param asset asset to check the duration ending
     * @param year fiscalYear to check for
     * @return <code>true</code> if year is not the asset expire year or the asset expires before mid of year
     */
    public boolean isNotEndingInYear(final AssetEntity asset, final int year) {
        Date date = asset.getDate();
        Calendar endOfDuration = Calendar.getInstance();
        endOfDuration.setTime(date);

        endOfDuration.set(Calendar.YEAR, endOfDuration.get(Calendar.YEAR) + asset.getDuration());

        Calendar midYear = getMidYear(endOfDuration.get(Calendar.YEAR));

        // False only in acquisition year plus duration, for an asset acquired after mid-year.
        // Example: September 2020 with duration 3 gives false in 2023, so that year is halved.
        return year != endOfDuration.get(Calendar.YEAR) || midYear.after(endOfDuration);
    }
}
