/*
 * Runs the exchange-rates update against a small HTTP server on the loopback address, found
 * through the vmoneytracker.exchange_rates_url system property, so each test decides what the
 * converter answers for each currency pair. A test fills the rates map, then calls update(), which
 * runs the flow once and records "status updated/unchanged/failed". Setup stores a USD to INR rate
 * of 80 with lower-case codes, which later reads with upper-case codes must still find.
 */
package com.evvatro.vmoneytracker.flows;

import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.database.DataTestBase;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateExchangeRate;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExchangeRatesFlowTest extends DataTestBase {

    HttpServer server;
    /**
     * Pairs the converter knows, keyed like "USD_INR", each with its rate as text; a pair missing
     * here gets a 404 with no body.
     */
    final Map<String, String> rates = new HashMap<>();
    final List<String> results = new ArrayList<>();
    vMoneyTrackerToolBarActivity activity;

    /**
     * Port 0 lets the system pick a free port, and a backlog of 0 keeps the default, so tests
     * never clash over a fixed port.
     */
    @Before
    public void startConverter() throws Exception {
        // A converter on this machine answering {"FROM_TO": rate} for the pairs it knows.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/convert", exchange -> {
            // The pair is taken from the q parameter: a query "q=USD_INR&compact=y" leaves
            // "USD_INR".
            String pair = exchange.getRequestURI().getQuery().replaceAll(".*q=([A-Z_]+).*", "$1");
            byte[] body = rates.containsKey(pair) ? ("{\"" + pair + "\":" + rates.get(pair) + "}").getBytes(StandardCharsets.UTF_8) : new byte[0];
            // A length of -1 tells HttpServer that no body follows, as needed for the empty 404
            // reply; a known pair sends exactly the length of its JSON bytes.
            exchange.sendResponseHeaders(rates.containsKey(pair) ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The URL carries the port the server actually got and is set before any update runs.
        System.setProperty("vmoneytracker.exchange_rates_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/convert");
        activity = Robolectric.buildActivity(vMoneyTrackerToolBarActivity.class).create().get();
        db.getExchangeRatesDatabase().addExchangeRate(new RequestAddorUpdateExchangeRate("usd", "inr", 80));
    }

    @After
    public void stopConverter() {
        // Cleared so that no later test reaches this stopped server.
        System.clearProperty("vmoneytracker.exchange_rates_url");
        server.stop(0);
    }

    /**
     * Each call builds a new flow on the same activity and adds one entry to results.
     */
    private void update() {
        new ExchangeRatesFlow(activity).updateExchangeRates((status, code, message, updated, unchanged, failed) ->
                results.add(status + " " + updated + "/" + unchanged + "/" + failed));
        finish();
    }

    @Test
    public void aChangedRateIsFetchedAndStored() {
        db.getExchangeRatesDatabase().addExchangeRate(new RequestAddorUpdateExchangeRate("EUR", "INR", 90));
        rates.put("USD_INR", "83.5");
        rates.put("EUR_INR", "90");
        update();

        // USD_INR moves from 80 to 83.5 and counts as updated, EUR_INR stays at 90 and counts as
        // unchanged, and nothing fails, giving "1/1/0".
        assertEquals("[true 1/1/0]", results.toString());
        assertEquals(83.5, db.getExchangeRatesDatabase().getExchangeRateDetails("USD", "INR").getData().getRate(), 0);
        // A successful run must record when the rates were last updated.
        assertEquals(false, app.getLocalStorageData().getLastExchangeRatesUpdatedTime().isEmpty());
    }

    @Test
    public void aPairTheConverterRefusesKeepsItsRateAndLeavesTheUpdateTimeUnset() {
        update();

        // With the rates map empty, the only stored pair gets a 404: status false, 0/0/1, and the
        // rate of 80 stays.
        assertEquals("[false 0/0/1]", results.toString());
        assertEquals(80, db.getExchangeRatesDatabase().getExchangeRateDetails("USD", "INR").getData().getRate(), 0);
        assertEquals("", app.getLocalStorageData().getLastExchangeRatesUpdatedTime());
    }
}
