/*
 * Reports the chosen day and the chosen time as two integer indexes.
 */
package com.evvatro.libs.vcommonlib.interfaces;

public interface vDayAndTimePickerCallback
{
    void onSelect(int selectedDayIndex, int selectedTimeIndex);
}
