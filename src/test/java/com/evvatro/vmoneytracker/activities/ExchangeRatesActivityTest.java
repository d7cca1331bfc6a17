/*
 * Tests the exchange-rates screen against a converter served from this machine. The converter
 * answers every /convert request with one pair, INR to USD at 0.0125. Its address is handed over
 * through a system property set before the activity is built, and the property is cleared and the
 * server stopped after each test. The test adds a rate for a currency returned by the country
 * picker, then edits it and deletes it. At each step it checks both the row text and the stored
 * rate.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvatro.libs.vcountrieslib.constants.vCountries;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.DataTestBase;
import com.evvatro.vmoneytracker.models.ExchangeRateDetails;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExchangeRatesActivityTest extends DataTestBase {

    HttpServer server;
    ExchangeRatesActivity activity;

    @Before
    public void openScreen() throws Exception {
        // A converter on this machine that knows one pair.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/convert", exchange -> {
            byte[] body = "{\"INR_USD\":0.0125}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Uses the port the server actually bound, so the server must be created first, and the
        // property must be set before the screen is built.
        System.setProperty("vmoneytracker.exchange_rates_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/convert");
        db.getValuesDatabase().setBaseCurrency(vCountries.getCurrencyDetails("INR"));
        activity = Robolectric.buildActivity(ExchangeRatesActivity.class).setup().get();
        finish();
    }

    @After
    public void stopConverter() {
        System.clearProperty("vmoneytracker.exchange_rates_url");
        server.stop(0);
    }

    private String row() {
        ViewGroup holder = activity.findViewById(R.id.itemsHolder);
        // Returns an empty string when no rows exist, which is how the deletion check tells the
        // list is empty.
        return holder.getChildCount() == 0 ? "" : ((TextView) holder.getChildAt(0).findViewById(R.id.details)).getText().toString();
    }

    private void tapInRow(int id) {
        ((ViewGroup) activity.findViewById(R.id.itemsHolder)).getChildAt(0).findViewById(id).performClick();
        finish();
    }

    private List<ExchangeRateDetails> stored() {
        return db.getExchangeRatesDatabase().getAllExchangeRates().getData();
    }

    @Test
    public void aRateIsAddedForAPickedCurrencyEditedAndDeleted() {
        activity.findViewById(R.id.actionAdd).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker's answer is the chosen country as JSON under "SELECTED_COUNTRY".
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_COUNTRY", new Gson().toJson(vCountries.getCountryDetails("USA"))));
        finish();
        // The converter's rate fills the dialog: 80 INR for 1 USD.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows INR per USD, the inverse of the stored rate: 1 / 0.0125 = 80.
        assertEquals("80", ((EditText) dialog.findViewById(R.id.from_currency_value)).getText().toString());
        dialog.findViewById(R.id.done).performClick();
        finish();
        assertEquals("USD 1  =  INR 80", row());
        // The rate is stored in the converter's direction, INR to USD, even though the row reads
        // USD to INR.
        assertEquals(0.0125, stored().get(0).getRate(), 1e-9);

        tapInRow(R.id.edit);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.from_currency_value)).setText("82");
        dialog.findViewById(R.id.done).performClick();
        finish();
        assertEquals("USD 1  =  INR 82", row());
        // Entering 82 INR per USD stores 1 / 82 ≈ 0.0121951.
        assertEquals(1 / 82.0, stored().get(0).getRate(), 1e-9);

        tapInRow(R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_dialog_option2).performClick();
        finish();
        assertEquals("", row());
        assertEquals(0, stored().size());
    }
}
