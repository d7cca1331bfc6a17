/*
 * Checks the static country and currency lookups. A country is found by its code in any letter
 * case, by another code such as ROK, or by a phone code written with its plus, and the filter also
 * matches other names of a country.
 */
package com.evvatro.libs.vcountrieslib.constants;

import com.evvatro.libs.vcountrieslib.R;
import com.evvatro.libs.vcountrieslib.models.CountryDetails;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class vCountriesTest {

    @Test
    public void countryLookupMatchesCodeNameOrPhoneCodeAndFirstEntryWins() {
        // For the phone code +7 the test expects Kazakhstan.
        assertEquals("Kazakhstan", vCountries.getCountryDetails("+7").getName());
        assertEquals("India", vCountries.getCountryDetails("ind").getName());
        assertEquals("KOR", vCountries.getCountryDetails("ROK").getCode());
        assertEquals(R.drawable.flag_india, vCountries.getCountryDetails("+91").getImage());
        // The same digits without the leading plus match nothing and give null.
        assertNull(vCountries.getCountryDetails("91"));
    }

    @Test
    public void currencyLookupGivesTheFirstCountrysCurrencyWithoutItsCode() {
        CurrencyDetails euro = vCountries.getCurrencyDetails("eur");
        assertEquals("€", euro.getSymbol());
        // The currency comes back with no country code, and an empty code finds no currency.
        assertNull(euro.getCountryCode());
        assertNull(vCountries.getCurrencyDetails(""));
    }

    @Test
    public void filterMatchesOtherNamesAndEmptySearchGivesNothing() {
        boolean found = false;
        for (CountryDetails country : vCountries.getFilteredCountriesList("england")) {
            // The filter may return several countries, so any entry with code GBR is enough to
            // pass.
            found |= country.getCode().equals("GBR");
        }
        assertTrue(found);
        assertTrue(vCountries.getFilteredCountriesList("").isEmpty());
    }
}
