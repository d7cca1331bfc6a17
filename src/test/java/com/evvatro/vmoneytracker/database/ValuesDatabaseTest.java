/*
 * Checks that the base currency, number format and user details written through the values store,
 * and the sign-in session kept in local storage, all survive a closed database and fresh objects.
 * The test writes everything through one controller, then closes it. It resets the app's
 * controller and runtime storage, and reads each value back through newly built objects, so no
 * value can come from one already held in memory.
 */
package com.evvatro.vmoneytracker.database;

import com.evvatro.libs.vcountrieslib.constants.vCountries;
import com.evvatro.vmoneytracker.constants.NumberFormats;
import com.evvatro.vmoneytracker.models.UserDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ValuesDatabaseTest extends DataTestBase {

    @Test
    public void baseCurrencyNumberFormatAndUserSurviveANewControllerAndStorage() {
        UserDetails user = new UserDetails("u1", "asha@example.com", "+91", "9000000000", "Asha", "", "01/01/1990", "Female");
        assertTrue(db.getValuesDatabase().setBaseCurrency(vCountries.getCurrencyDetails("EUR")));
        assertTrue(db.getValuesDatabase().setNumberFormat(NumberFormats.NUMBER_FORMATS[4]));
        assertTrue(db.getValuesDatabase().setUserDetails(user));
        // The session goes to local storage, apart from the database, so the checks below cover
        // both places.
        app.getLocalStorageData().storeSession(user);

        db.close();
        db = app.resetDataBaseController();
        app.resetRuntimeStorage();
        // A new LocalStorageData built on the app reads what storeSession left behind, not what
        // the reset objects held.
        LocalStorageData storage = new LocalStorageData(app);

        // A third controller built straight on the app reads the currency, so the value must come
        // from what was stored.
        assertEquals("EUR", new DataBaseController(app).getValuesDatabase().getBaseCurrency().getCode());
        assertEquals("Asha", db.getValuesDatabase().getUserDetails().getName());
        assertTrue(storage.getSessionFlag() && storage.isUserSignedIn());
        assertEquals("asha@example.com", storage.getUserEmail());
        assertEquals("9000000000", storage.getUserDetails().getMobile());
        // Here 1234567.5 must show dot grouping and a comma decimal after the EUR symbol, which
        // shows the format stored at index 4 was read back.
        assertEquals("€ 1.234.567,5", app.getAmountInBaseCurrencyWithSymbol(1234567.5));
    }
}
