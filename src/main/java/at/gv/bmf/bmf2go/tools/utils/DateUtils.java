/*
 * Converts between java.util.Date, Calendar, threeten LocalDate and calendar-widget days, and
 * builds month, year and fiscal-year boundary dates. Where a zone is involved it is the system
 * default. Conversions from LocalDate go to the start of that day, so a Date built here carries
 * local midnight.
 */
package at.gv.bmf.bmf2go.tools.utils;

import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

public final class DateUtils {

    // conversion between Date and local dates

    public static Date toDate(LocalDate localDate) {
        return DateTimeUtils.toDate(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public static LocalDate toLocalDate(Date date) {
        long timestamp = date.getTime();
        Instant instant = Instant.ofEpochMilli(timestamp);
        return instant.atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * True for any moment before today's 23:59:59.999 in the default zone. Every past day and
     * every earlier time today counts as true; only later days give false.
     */
    public static boolean isBeforeEndOfDay(Calendar date) {
        Calendar endDay = new GregorianCalendar();
        endDay.set(Calendar.HOUR_OF_DAY, 23);
        endDay.set(Calendar.MINUTE, 59);
        endDay.set(Calendar.SECOND, 59);
        endDay.set(Calendar.MILLISECOND, 999);
        return date.getTime().before(endDay.getTime());
    }

    public static LocalDate firstDayOfCurrentMonth() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar months are zero-based, so adding 1 gives the 1 to 12 range that LocalDate.of takes.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        return LocalDate.of(year, month, 1);
    }

    public static int currentYear() {
        return new GregorianCalendar().get(Calendar.YEAR);
    }

    public static Date dateOf(int year, int month, int day) {
        return toDate(LocalDate.of(year, month, day));
    }

    public static int getDayOfMonth(Date date) {
        Calendar csGregorianCalendar = Calendar.getInstance();
        csGregorianCalendar.setTime(date);
        return csGregorianCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Uses the stored year only when the store is present, its getDataTransferWifiOnly flag is set
     * and the stored value is non-null. In every other case it falls back to the current calendar
     * year.
     */
    public static int getYearOrCurrent(PreferenceStore2 sh) {
        // prefFakeYearEnabled / prefFakeYear
        if (sh != null && sh.getDataTransferWifiOnly() && sh.getLastTaxForecastCredit() != null) {
            return sh.getLastTaxForecastCredit();
        } else {
            return currentYear();
        }
    }

    /**
     * Returns a one-based month from 1 to 12, unlike the month parameters of lastDayOfMonthDate
     * and firstDayOfMonth.
     */
    public static int getMonth(Date date) {
        Calendar csGregorianCalendar = Calendar.getInstance();
        csGregorianCalendar.setTime(date);
        return csGregorianCalendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Returns the last calendar day of the month that contains date, e.g. any day in April gives
     * 30 April.
     */
    public static LocalDate endOfMonth(Date date) {
        LocalDate ld = toLocalDate(date);
        return ld.withDayOfMonth(ld.lengthOfMonth());
    }

    /**
     * Takes a zero-based month like Calendar.MONTH, e.g. year 2024 and month 1 give 29 February
     * 2024. A month outside 0 to 11 makes LocalDate.of throw.
     */
    public static Date lastDayOfMonthDate(int year, int month) {
        LocalDate date = LocalDate.of(year, month + 1, 1);
        LocalDate m = date.withDayOfMonth(date.getMonth().length(date.isLeapYear()));
        return toDate(m);
    }

    public static Date firstDayOfMonth(int year, int month) {
        LocalDate date = LocalDate.of(year, month + 1, 1);
        return toDate(date);
    }

    /**
     * For example, 2023 gives 1 February 2024 at local midnight.
     */
    public static Date februaryFirstOfNextYear(int year) {
        LocalDate date = LocalDate.of(year + 1, 2, 1);
        return toDate(date);
    }

    public static int getYear(Date date) {
        Calendar csGregorianCalendar = Calendar.getInstance();
        csGregorianCalendar.setTime(date);
        return csGregorianCalendar.get(Calendar.YEAR);
    }

    // related to the fiscalYear

    public static CalendarDay endOfYearDay(FiscalYearEntity fiscalYear) {
        return CalendarDay.from(fiscalYear.getYear(), 12, 31);
    }

    public static Date yearEndDate(FiscalYearEntity fiscalYear) {
        return toDate(LocalDate.of(fiscalYear.getYear(), 12, 31));
    }

    public static CalendarDay yearStartDay(FiscalYearEntity fiscalYear) {
        return CalendarDay.from(fiscalYear.getYear(), 1, 1);
    }

    /**
     * Returns the current time with the millisecond field set to zero, so the result is in whole
     * seconds.
     */
    public static Date nowWithoutMillis() {
        Calendar c = new GregorianCalendar();
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
