/*
 * Delivers a selected date as a string and as separate year, month and day numbers.
 */
package com.evvatro.libs.vcommonlib.interfaces;

public interface vDatePickerCallback
{
    void onSelect(String selectedDateString, int selectedYear, int selectedMonth, int selectedDay);
}
