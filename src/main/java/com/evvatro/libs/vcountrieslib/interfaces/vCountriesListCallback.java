/*
 * Callback through which vCountries.getFilteredCountriesList delivers results; the dialog treats
 * message as the echoed search text.
 */
package com.evvatro.libs.vcountrieslib.interfaces;

import com.evvatro.libs.vcountrieslib.models.CountryDetails;

import java.util.List;

public interface vCountriesListCallback {
    void onComplete(boolean isSuccess, int statusCode, String message, List<CountryDetails> items);
}
