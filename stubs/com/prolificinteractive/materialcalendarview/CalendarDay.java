// Stand-in for material-calendarview's CalendarDay: one day; getDate() gives it as a Date at midnight.
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

/**
 * Compares by identity, unlike the library's CalendarDay, which compares year, month and day.
 */
public class CalendarDay {
    private final int year, month, day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    static CalendarDay from(Calendar calendar) {
        return calendar == null ? null : new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    public Date getDate() {
        return toCalendar().getTime();
    }
}
