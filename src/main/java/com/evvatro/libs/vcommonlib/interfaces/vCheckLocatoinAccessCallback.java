/*
 * Reports the result of a location access check as a granted flag, an error code and a message.
 */
package com.evvatro.libs.vcommonlib.interfaces;

public interface vCheckLocatoinAccessCallback
{
    void onComplete(boolean isGranted, int errorCode, String errorMessage);
}
