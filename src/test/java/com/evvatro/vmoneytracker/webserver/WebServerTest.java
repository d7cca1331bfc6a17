/*
 * Each test builds vMoneyTrackerToolBarActivity under Robolectric, seeds its accounts and
 * categories, adds a Bank account holding 1000 and starts a WebServer on a loopback port. Requests
 * go through call(), which sends real HTTP from the client thread while the main thread keeps
 * idling its looper, so work the server hands to the main thread can finish. Every answer must be
 * HTTP 200 with JSON. The tests read the outcome from its status, code and data fields, and from
 * count, search and page for paged lists.
 */
package com.evvatro.vmoneytracker.webserver;

import android.os.Looper;

import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.database.DataBaseController;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAccount;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;
import com.evvatro.vmoneytracker.seeding.SeedAccounts;
import com.evvatro.vmoneytracker.seeding.SeedCategories;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web server as the About screen starts it (here on a free loopback port), asked over real
 * HTTP about the seeded database and a few items of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServerTest {

    /**
     * One worker thread, so calls run one after another and never on the main thread, which must
     * stay free to idle the looper.
     */
    private final ExecutorService client = Executors.newSingleThreadExecutor();
    private WebServer webServer;
    private DataBaseController db;
    private int port;
    private AccountDetails bank;

    @Before
    public void setUp() throws Exception {
        vMoneyTrackerToolBarActivity activity = Robolectric.buildActivity(vMoneyTrackerToolBarActivity.class).setup().get();
        db = activity.getDataBaseController();
        new SeedAccounts(activity).seed(db);
        new SeedCategories(activity).seed(db);
        // Balance 1000 in INR; the later tests expect this account in the list of two and its
        // balance to end at 960.
        bank = db.getAccountsDatabase().addAccount(new RequestAddorUpdateAccount(true, true, "Bank", "ic_cash_white",
                "#1565C0", "Salary account", 1000d, 0d, "INR", false)).getData();

        // Port 0 lets the system pick a free port on the loopback address; the socket closes at
        // the end of the block so that WebServer can bind the same number.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        webServer = new WebServer(activity, port);
        webServer.start();
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts a call still waiting on the client thread.
        webServer.stop();
        client.shutdownNow();
    }

    @Test
    public void entityListAndDetailsComeFromTheDatabase() throws Exception {
        JsonObject list = call("GET", "/accounts", null);
        assertTrue(list.get("status").getAsBoolean());
        assertEquals(200, list.get("code").getAsInt());
        JsonArray accounts = list.getAsJsonArray("data");
        assertEquals(2, accounts.size());

        JsonObject details = call("GET", "/accounts/details?id=" + bank.getID(), null);
        assertTrue(details.get("status").getAsBoolean());
        JsonObject account = details.getAsJsonObject("data");
        assertEquals("Bank", account.get("name").getAsString());
        assertEquals(1000d, account.get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void transactionsAreSearchedAndPaged() throws Exception {
        // Three expenses on consecutive days and one income, which the EXPENSE search leaves out.
        addTransaction("EXPENSE", 100, "2024/05/01");
        addTransaction("EXPENSE", 200, "2024/05/02");
        addTransaction("EXPENSE", 300, "2024/05/03");
        addTransaction("INCOME", 50, "2024/05/04");

        String search = "{\"type\":\"EXPENSE\"}";
        // The body is the search filter and paging sits in the query: with perPage 2, page 1 holds
        // two of the three matches and page 2 the last.
        JsonObject first = call("POST", "/transactions?pageNumber=1&perPage=2", search);
        assertTrue(first.get("status").getAsBoolean());
        assertEquals(2, first.getAsJsonArray("data").size());
        assertEquals(3, first.get("count").getAsLong());
        // The first item is the 300 dated 2024/05/03, so results come newest date first; that
        // leaves the 100 of 2024/05/01 for page 2.
        assertEquals(300d, first.getAsJsonArray("data").get(0).getAsJsonObject().get("amount").getAsDouble(), 0.001);
        assertEquals("EXPENSE", first.getAsJsonObject("search").get("type").getAsString());

        // Only the first page counts the total; a later page comes without it.
        JsonObject second = call("POST", "/transactions?pageNumber=2&perPage=2", search);
        assertTrue(second.get("status").getAsBoolean());
        JsonArray rest = second.getAsJsonArray("data");
        assertEquals(1, rest.size());
        assertEquals(100d, rest.get(0).getAsJsonObject().get("amount").getAsDouble(), 0.001);
        assertNull(second.get("count"));
        assertEquals(2, second.getAsJsonObject("page").get("pageNumber").getAsLong());
    }

    @Test
    public void balancesAndTransactionAmountsAreSummed() throws Exception {
        addTransaction("EXPENSE", 120, "2024/05/01");
        addTransaction("INCOME", 80, "2024/05/02");

        // An empty but non-null body still makes call() open the output stream and send a POST
        // with no content.
        JsonObject balances = call("POST", "/analytics/balances", "");
        assertTrue(balances.get("status").getAsBoolean());
        JsonObject accounts = balances.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("ACCOUNT", accounts.get("type").getAsString());
        assertEquals(2, accounts.get("count").getAsLong());
        // 960 matches Bank's 1000 less the 120 expense plus the 80 income.
        assertEquals(960d, accounts.get("balance").getAsDouble(), 0.001);

        JsonObject amounts = call("POST", "/analytics/transactions/amounts", "{}");
        assertTrue(amounts.get("status").getAsBoolean());
        JsonObject data = amounts.getAsJsonObject("data");
        assertEquals(120d, data.get("debitedAmount").getAsDouble(), 0.001);
        assertEquals(80d, data.get("creditedAmount").getAsDouble(), 0.001);
    }

    @Test
    public void badRequestsGetTheErrorAnswer() throws Exception {
        // No account has this id; the answer says 404 in its JSON while the HTTP status stays 200,
        // as call() requires.
        JsonObject unknown = call("GET", "/accounts/details?id=acc0", null);
        assertFalse(unknown.get("status").getAsBoolean());
        assertEquals(404, unknown.get("code").getAsInt());
        assertNull(unknown.get("data"));

        // Text that is not JSON gives code 500 in the answer.
        JsonObject notJson = call("POST", "/analytics/accounts", "not json");
        assertFalse(notJson.get("status").getAsBoolean());
        assertEquals(500, notJson.get("code").getAsInt());
        assertFalse(call("POST", "/analytics/transactions/amounts", "not json").get("status").getAsBoolean());

        // The server goes on answering.
        assertTrue(call("GET", "/accounts", null).get("status").getAsBoolean());
    }


    private void addTransaction(String type, double amount, String date) throws InterruptedException {
        Thread.sleep(2); // ids are made from the current milliseconds
        // An expense leaves Bank and an income comes into it; any other type would have neither
        // account.
        AccountDetails from = type.equals("EXPENSE") ? bank : null;
        AccountDetails to = type.equals("INCOME") ? bank : null;
        // assertNotNull makes a failed insert fail the test here rather than later in a count.
        assertNotNull(db.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(true, new SubTypeDetails(type), null,
                date, from, to, null, null, null, null, null, null, null, amount, 0, 1, "INR", 1, "", "", 0, null, false, false)).getData());
    }

    /** Asks the server from another thread while this (main) thread runs the app's callbacks. */
    private JsonObject call(final String method, final String path, final String body) throws Exception {
        Future<String> answer = client.submit(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
            connection.setRequestMethod(method);
            // With a null body, as for every GET here, no output stream is opened and the request
            // goes without a body.
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // A failed assertion inside this task reaches the test as an ExecutionException from
            // answer.get.
            assertEquals(200, connection.getResponseCode());
            assertEquals("application/json", connection.getContentType());
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString("UTF-8");
            }
        });
        // For up to 20 seconds the main looper is idled every 5 ms, so callbacks the server posts
        // to the main thread run while the client waits.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!answer.isDone() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // If the answer is still missing after the loop, get waits one more second and then throws
        // TimeoutException.
        JsonElement json = JsonParser.parseString(answer.get(1, TimeUnit.SECONDS));
        return json.getAsJsonObject();
    }
}
