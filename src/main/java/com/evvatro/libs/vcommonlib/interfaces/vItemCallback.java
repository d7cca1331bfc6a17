/*
 * A generic result listener that carries a status flag, a code and a message, together with one
 * data item of type T.
 */
package com.evvatro.libs.vcommonlib.interfaces;

public interface vItemCallback<T>
{
    void onComplete(boolean status, int statusCode, String statusMessage, T dataItem);
}
