/*
 * Starts the country selector screen in currency picker mode with the extras it reads, checks the
 * full list and which row is marked, then searches and picks a row. Search results reach the rows
 * after a background task, so the helpers poll the rows and the ViewSwitcher while idling the main
 * looper until the expected first name shows. The picked country comes back in the result intent
 * as Gson JSON and is parsed to check its codes.
 */
package com.evvatro.libs.vcountrieslib.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evvatro.libs.vcountrieslib.R;
import com.evvatro.libs.vcountrieslib.constants.vCountries;
import com.evvatro.libs.vcountrieslib.models.CountryDetails;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class vCountrySelectorActivityTest {

    vCountrySelectorActivity activity;

    /**
     * The search runs in an AsyncTask: the main looper is run until its result is shown.
     */
    private List<String> searchAndWait(String query, String firstName) throws InterruptedException {
        ((EditText) activity.searchView.getChildAt(0)).setText(query);
        List<String> names = names();
        // Stops when the top row is firstName, or, with firstName null, when no rows are left and
        // the switcher shows child 0. A null firstName while rows are still listed, or a name that
        // never comes first, runs all 500 rounds of about 10 ms, and the caller's asserts then
        // fail.
        for (int i = 0; i < 500 && !(names.isEmpty() ? firstName == null && shownChild() == 0 : names.get(0).equals(firstName)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            names = names();
        }
        return names;
    }

    /**
     * The test expects child 0 when a search matches nothing and child 1 when rows are listed.
     */
    private int shownChild() {
        return ((ViewSwitcher) activity.findViewById(R.id.viewSwitcher)).getDisplayedChild();
    }

    /**
     * Reads the name text of each row in countriesHolder in display order; an empty holder gives
     * an empty list.
     */
    private List<String> names() {
        ViewGroup holder = activity.findViewById(R.id.countriesHolder);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < holder.getChildCount(); i++) {
            names.add(((TextView) holder.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsSearchesAndReturnsThePickedCountry() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), vCountrySelectorActivity.class)
                .putExtra("TITLE", "Select base currency")
                .putExtra("HAS_BACK_BUTTON", false)
                .putExtra("DISPLAY_MODE", "SHOW_IN_CURRENCY_PICKER_MODE")
                .putExtra("SELECTED_CURRENCY", new Gson().toJson(new CurrencyDetails("INR", "Indian rupee", "₹").setCountryCode("IND")));
        activity = Robolectric.buildActivity(vCountrySelectorActivity.class, intent).setup().get();
        // setup() runs the screen through create, start and resume; the idle then runs whatever it
        // posted to the main looper, so the first list is in place before names() reads it.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> names = names();
        // Before any search, every country in the library's list has a row.
        assertEquals(vCountries.getCountriesList().size(), names.size());
        View india = ((ViewGroup) activity.findViewById(R.id.countriesHolder)).getChildAt(names.indexOf("India"));
        // India is the marked row, matching the country code IND set on the selected currency;
        // currency mode shows the currency and hides the phone code.
        assertEquals(View.VISIBLE, india.findViewById(R.id.selectedIndicator).getVisibility());
        assertEquals(View.VISIBLE, india.findViewById(R.id.currency).getVisibility());
        assertEquals(View.GONE, india.findViewById(R.id.phone_code).getVisibility());

        // A query that matches nothing leaves no rows and shows the message view with the query in
        // it.
        assertEquals(0, searchAndWait("zzz", null).size());
        assertEquals(0, shownChild());
        assertEquals("Nothing to show (zzz)", ((TextView) activity.findViewById(R.id.message)).getText().toString());

        names = searchAndWait("japanese", "Japan");
        assertEquals("[Japan]", names.toString());
        assertEquals(1, shownChild());

        ((ViewGroup) activity.findViewById(R.id.countriesHolder)).getChildAt(0).findViewById(R.id.itemSelector).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Picking a row sets RESULT_OK, puts the country with its currency as JSON under
        // SELECTED_COUNTRY, and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CountryDetails picked = new Gson().fromJson(shadow.getResultIntent().getStringExtra("SELECTED_COUNTRY"), CountryDetails.class);
        assertEquals("JPN", picked.getCode());
        assertEquals("JPY", picked.getCurrency().getCode());
        assertTrue(activity.isFinishing());
    }
}
