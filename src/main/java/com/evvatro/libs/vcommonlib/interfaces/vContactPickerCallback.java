/*
 * Reports whether a contact was picked, and if so its name and number.
 */
package com.evvatro.libs.vcommonlib.interfaces;

public interface vContactPickerCallback
{
    void onComplete(boolean isSelected, String contactName, String contactNumber);
}
