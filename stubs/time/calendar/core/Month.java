// Stands in for the month enum of the app maker's calendar library time.calendar.core (no source,
// no registry serves it).
package time.calendar.core;

public enum Month {
    JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER;

    /**
     * @param month 1 for January to 12 for December
     */
    public static Month of(int month) {
        return values()[month - 1];
    }
}
