/*
 * Receives the number the user selected in a number picker.
 */
package com.evvatro.libs.vcommonlib.interfaces;

public interface vNumberPickerCallback
{
    void onSelect(int selectedNumber);
}
