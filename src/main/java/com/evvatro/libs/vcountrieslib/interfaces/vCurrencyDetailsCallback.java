/*
 * Callback that delivers a single CurrencyDetails with a success flag, status code and message.
 */
package com.evvatro.libs.vcountrieslib.interfaces;

import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;

public interface vCurrencyDetailsCallback {
    void onComplete(boolean isSuccess, int statusCode, String message, CurrencyDetails currency);
}
