/*
 * vFragment passes onVisibilityChange on to onSoftKeyBoardVisibilityChange, and its onDonePressed
 * does nothing.
 */
package com.evvatro.libs.vcommonlib.interfaces;

public interface vSoftKeyBoardCallback
{
    void onVisibilityChange(boolean isVisible);
    void onDonePressed(String enterText);
}
