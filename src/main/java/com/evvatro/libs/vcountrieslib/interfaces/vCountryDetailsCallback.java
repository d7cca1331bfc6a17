/*
 * Callback for one picked country; the picker dialog calls it with true, 200, "Success" and the
 * tapped row.
 */
package com.evvatro.libs.vcountrieslib.interfaces;

import com.evvatro.libs.vcountrieslib.models.CountryDetails;

public interface vCountryDetailsCallback {
    void onComplete(boolean isSuccess, int statusCode, String message, CountryDetails country);
}
