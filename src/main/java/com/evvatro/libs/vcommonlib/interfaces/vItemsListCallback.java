/*
 * Carries the same status flag, code and message as vItemCallback, but with a list of data items
 * of type T.
 */
package com.evvatro.libs.vcommonlib.interfaces;

import java.util.List;

public interface vItemsListCallback<T>
{
    void onComplete(boolean status, int statusCode, String statusMessage, List<T> dataItems);
}
