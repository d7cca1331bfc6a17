/*
 * Opens the country picker dialog over a plain activity in currency mode and in phone code mode,
 * checks which row is marked and which column is hidden, then searches and picks a row. The
 * callback stores every country handed back in picked, so the tests read the pick from there.
 * Search results reach the rows after a background task, so search() idles the main looper until
 * the expected name is the top row.
 */
package com.evvatro.libs.vcountrieslib.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvatro.libs.vcountrieslib.R;
import com.evvatro.libs.vcountrieslib.interfaces.vCountryDetailsCallback;
import com.evvatro.libs.vcountrieslib.models.CountryDetails;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class vCountryPickerDialogTest {

    Activity activity;
    Dialog dialog;
    /**
     * JUnit makes a new test instance for each test, so picked starts empty and index 0 is always
     * the current test's pick.
     */
    List<CountryDetails> picked = new ArrayList<>();
    /**
     * Keeps each country the dialog hands back and ignores status, code and message.
     */
    vCountryDetailsCallback callback = new vCountryDetailsCallback() {
        @Override
        public void onComplete(boolean status, int code, String message, CountryDetails countryDetails) {
            picked.add(countryDetails);
        }
    };

    @Before
    public void setUp() {
        // A plain started activity hosts the dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ViewGroup rows() {
        return dialog.findViewById(R.id.countriesHolder);
    }

    /**
     * Returns the first row whose name matches exactly, or null when no row does.
     */
    private View row(String name) {
        for (int i = 0; i < rows().getChildCount(); i++) {
            if (((TextView) rows().getChildAt(i).findViewById(R.id.name)).getText().toString().equals(name)) {
                return rows().getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Types in the search box and runs the main looper until the filter's AsyncTask has shown
     * firstName on top.
     */
    private void search(String query, String firstName) throws InterruptedException {
        // The search box is opened with expandSearch before the text goes in.
        dialog.findViewById(R.id.expandSearch).performClick();
        ((EditText) dialog.findViewById(R.id.search)).setText(query);
        // Loops while the list is empty or the named row is not on top; row() gives null while the
        // name is absent, which also keeps the loop going, for at most 500 rounds of about 10 ms.
        for (int i = 0; i < 500 && (rows().getChildCount() == 0 || row(firstName) != rows().getChildAt(0)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void currencyModeMarksTheCurrentCurrencyAndReturnsThePickedCountry() throws Exception {
        new vCountryPickerDialog(activity).setIsCancellable(false).showInCurrencyPickerMode("Select base currency",
                new CurrencyDetails("INR", "Indian rupee", "₹").setCountryCode("IND"), callback);
        // ShadowDialog gives the most recently shown dialog, which is the picker just opened.
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Select base currency", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // India is marked, matching the country code IND on the current currency, and currency
        // mode hides the phone code.
        assertEquals(View.VISIBLE, row("India").findViewById(R.id.selectedIndicator).getVisibility());
        assertEquals(View.GONE, row("India").findViewById(R.id.phone_code).getVisibility());

        search("japanese", "Japan");
        assertEquals(1, rows().getChildCount());
        row("Japan").findViewById(R.id.itemSelector).performClick();
        assertEquals("JPY", picked.get(0).getCurrency().getCode());
        // After the pick calls back, the dialog is no longer showing.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void phoneCodeModeReturnsThePickedCountrysCode() throws Exception {
        new vCountryPickerDialog(activity).showInPhoneCodePickerMode("Select country", "+91", callback);
        dialog = ShadowDialog.getLatestDialog();
        // In phone code mode the current code +91 marks India and the currency is hidden.
        assertEquals(View.VISIBLE, row("India").findViewById(R.id.selectedIndicator).getVisibility());
        assertEquals(View.GONE, row("India").findViewById(R.id.currency).getVisibility());

        // Several countries share +44; the wait only needs Guernsey on top, and the pick is then
        // made by name further down the rows.
        search("+44", "Guernsey");
        row("United Kingdom").findViewById(R.id.itemSelector).performClick();
        assertEquals("+44", picked.get(0).getPhoneCode());
        assertEquals("GBR", picked.get(0).getCode());
    }
}
