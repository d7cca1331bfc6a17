/*
 * Delivers a chosen time as a time string and a mode string, plus the hour, minute and second as
 * numbers.
 */
package com.evvatro.libs.vcommonlib.interfaces;

public interface vTimePickerCallback
{
    void onSelect(String selectedTimeString, String selectedTimeMode, int selectedHour, int selectedMinute, int selectedSecond);
}
