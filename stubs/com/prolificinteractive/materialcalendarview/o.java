// Stand-in for material-calendarview's OnDateSelectedListener (obfuscated).
package com.prolificinteractive.materialcalendarview;

public interface o {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
