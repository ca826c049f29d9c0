package at.gv.bmf.bmf2go.tools.utils;

import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import k.d.a.c_2;
import k.d.a.f_2;
import k.d.a.g_2;
import k.d.a.r;

public final class DateUtils {

    // conversion between Date and local dates

    public static Date toDate(g_2 localDate) {
        return c_2.a(localDate.x(r.r()).r());
    }

    public static g_2 toLocalDate(Date date) {
        long timestamp = date.getTime();
        f_2 instant = f_2.u(timestamp);
        return instant.l(r.r()).s();
    }

    /**
     * Compares against 23:59:59.999 today in the default time zone. Any moment today or earlier
     * passes, and tomorrow does not.
     */
    public static boolean isBeforeEndOfDay(Calendar date) {
        Calendar endDay = new GregorianCalendar();
        endDay.set(Calendar.HOUR_OF_DAY, 23);
        endDay.set(Calendar.MINUTE, 59);
        endDay.set(Calendar.SECOND, 59);
        endDay.set(Calendar.MILLISECOND, 999);
        return date.getTime().before(endDay.getTime());
    }

    public static g_2 firstDayOfCurrentMonth() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar months are zero-based, so adding 1 gives the 1 to 12 range that g_2.V takes.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        return g_2.V(year, month, 1);
    }

    public static int currentYear() {
        return new GregorianCalendar().get(Calendar.YEAR);
    }

    /**
     * month is 1-based here, unlike lastDayOfMonthDate and firstDayOfMonth.
     */
    public static Date dateOf(int year, int month, int day) {
        return toDate(g_2.V(year, month, day));
    }

    public static int getDayOfMonth(Date date) {
        Calendar csGregorianCalendar = Calendar.getInstance();
        csGregorianCalendar.setTime(date);
        return csGregorianCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getYearOrCurrent(PreferenceStore2 sh) {
        if (sh != null && sh.isYearSelected()) {
            return sh.getSelectedYear();
        } else {
            return currentYear();
        }
    }

    public static int getMonth(Date date) {
        Calendar csGregorianCalendar = Calendar.getInstance();
        csGregorianCalendar.setTime(date);
        // Returns 1 to 12, not Calendar's zero-based month.
        return csGregorianCalendar.get(Calendar.MONTH) + 1;
    }

    public static g_2 endOfMonth(Date date) {
        g_2 ld = toLocalDate(date);
        return ld.j0(ld.N());
    }

    public static Date lastDayOfMonthDate(int year, int month) {
        // month is zero-based and 1 is added, e.g. 1 means February.
        g_2 date = g_2.V(year, month + 1, 1);
        g_2 m = date.j0(date.I().n(date.M()));
        return toDate(m);
    }

    public static Date firstDayOfMonth(int year, int month) {
        // month is zero-based, as in lastDayOfMonthDate.
        g_2 date = g_2.V(year, month + 1, 1);
        return toDate(date);
    }

    public static Date februaryFirstOfNextYear(int year) {
        // Year Y gives the first of February of year Y + 1.
        g_2 date = g_2.V(year + 1, 2, 1);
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
        return toDate(g_2.V(fiscalYear.getYear(), 12, 31));
    }

    public static CalendarDay yearStartDay(FiscalYearEntity fiscalYear) {
        return CalendarDay.from(fiscalYear.getYear(), 1, 1);
    }

    public static Date nowWithoutMillis() {
        Calendar c = new GregorianCalendar();
        // Only the milliseconds are cleared. Seconds and the default time zone are kept.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
