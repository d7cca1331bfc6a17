/*
 * Reports a finished operation as a success flag, a numeric code and a message.
 */
package com.evvatro.libs.vcommonlib.interfaces;

public interface vStatusCallback
{
    void onComplete(boolean status, int statusCode, String statusMessage);
}
