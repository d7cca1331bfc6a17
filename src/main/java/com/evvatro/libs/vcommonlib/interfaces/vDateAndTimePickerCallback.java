/*
 * Delivers one selected date and time, both as formatted strings and as separate numeric fields,
 * plus the name of the day.
 */
package com.evvatro.libs.vcommonlib.interfaces;

public interface vDateAndTimePickerCallback
{

    void onSelect(String selectedDateString, int selectedYear, int selectedMonth, int selectedDay, String selectedDayName, String selectedTimeString, int selectedHour, int selectedMinute, int selectedSecond);

}
