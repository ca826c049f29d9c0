// Stands in for material-calendarview 2.x's OnMonthChangedListener (not served): told when the
// calendar shows another month; date is the first day of that month.
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
