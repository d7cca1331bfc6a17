/*
 * Receives the index of the entry chosen from a list chooser.
 */
package com.evvatro.libs.vcommonlib.interfaces;

public interface vListChooserCallback
{
    void onSelect(int selectedIndex);
}
