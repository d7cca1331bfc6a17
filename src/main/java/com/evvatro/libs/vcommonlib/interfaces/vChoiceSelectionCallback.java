/*
 * Receives the position and string value of the item picked from a choice list.
 */
package com.evvatro.libs.vcommonlib.interfaces;

public interface vChoiceSelectionCallback
{
    void onSelect(int choiceSelectedPosition, String choiceSelectedValue);
}
