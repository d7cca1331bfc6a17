/*
 * Base for form-screen tests. Before each test it sets the base currency to EUR, and start()
 * builds a form with extras packed as its callers pack them. save() taps done, requires an OK
 * result and decodes the result's JSON extra. The account helpers let a test create an account and
 * later read its balance back from the database after a form has changed it.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.evvatro.libs.vcountrieslib.constants.vCountries;
import com.evvatro.vmoneytracker.database.DataTestBase;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAccount;
import com.evvatro.vmoneytracker.models.AccountDetails;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A form screen started with its caller's extras, filled through its views and saved with its
 * done button, on a database whose base currency is set as the start sets it.
 */
public abstract class FormTestBase extends DataTestBase {

    @Before
    public void setBaseCurrency() {
        db.getValuesDatabase().setBaseCurrency(vCountries.getCurrencyDetails("EUR"));
    }

    /** Extras come in name and value pairs; values other than strings are JSON, as callers send them. */
    protected <T extends Activity> T start(Class<T> screen, Object... extras) {
        Intent intent = new Intent(app, screen);
        // Extras are read as key and value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException, and a key that is not a String throws
        // ClassCastException.
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) value);
            } else if (value instanceof Double) {
                intent.putExtra((String) extras[i], (Double) value);
            } else {
                // Strings are passed as they are, and any other object becomes JSON. For example,
                // "ACTION_TYPE", "Edit" stays a plain string while an AccountDetails value is sent
                // as its JSON.
                intent.putExtra((String) extras[i], value instanceof String ? (String) value : new Gson().toJson(value));
            }
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps done, lets the database work finish and reads the JSON extra of the OK result. */
    protected <T> T save(Activity screen, String extra, Class<T> type) {
        screen.findViewById(com.evvatro.vmoneytracker.R.id.actionDone).performClick();
        finish();
        ShadowActivity shadow = shadowOf(screen);
        // Fails the test if the screen did not finish with RESULT_OK, for example when validation
        // refused the form.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return new Gson().fromJson(shadow.getResultIntent().getStringExtra(extra), type);
    }

    protected AccountDetails addAccount(String name, double balance) {
        pause();
        // Accounts are created in EUR to match the base currency set before each test.
        return db.getAccountsDatabase().addAccount(new RequestAddorUpdateAccount(true, true, name, "", "#1565C0", "", balance, 0, "EUR", false)).getData();
    }

    protected double balanceOf(AccountDetails account) {
        // Reads the account afresh from the database, so it reflects what a saved form changed
        // rather than the balance held in the passed object.
        return db.getAccountsDatabase().getAccountDetails(account.getID()).getData().getBalance();
    }

}
