// Stands in for the date type of the app maker's calendar library time.calendar.core (no source,
// no registry serves it): a day in the device's time zone. threetenbp's LocalDate does the work.
package time.calendar.core;

import org.threeten.bp.LocalDate;

public final class CalendarDate {

    private final LocalDate date;

    private CalendarDate(LocalDate date) {
        this.date = date;
    }

    /**
     * Today by the device clock and time zone.
     */
    public static CalendarDate now() {
        return new CalendarDate(LocalDate.now());
    }

    public Month getMonth() {
        return Month.of(date.getMonthValue());
    }

    public int getDayOfMonth() {
        return date.getDayOfMonth();
    }

    /**
     * ISO form, e.g. 2021-01-01.
     */
    @Override
    public String toString() {
        return date.toString();
    }
}
