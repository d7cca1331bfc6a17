/*
 * Runs an embedded HTTP server inside the app on the given port, built on one AndroidAsync
 * AsyncHttpServer. Every domain sub-server (accounts, categories, loans, transactions, analytics
 * and the rest) receives that server in start before listen is called. Each sub-server is built
 * with a reference back to this WebServer. Through it they reach the activity's DataBaseController
 * and shared helpers: sendResponse serializes a Response to JSON off the main thread and sends it,
 * getPaginationDetailsFromRequest reads paging query parameters, and getSearchDetailsFromRequest
 * parses a JSON body asynchronously. The call order is construct, then start, then stop.
 */
package com.evvatro.vmoneytracker.webserver;

import android.os.AsyncTask;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.AsyncServer;
import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.database.DataBaseController;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

public class WebServer {
    /**
     * Owning screen; getDataBaseController asks it for the controller on every call instead of
     * caching one here.
     */
    public vMoneyTrackerToolBarActivity activity;
    int port;
    /**
     * Shared HTTP server instance handed to every sub-server and then listened on, so all
     * sub-servers work against the same one.
     */
    AsyncHttpServer server = new AsyncHttpServer();
    /**
     * Separate reactor created per WebServer that listen binds the port on.
     */
    AsyncServer asyncServer = new AsyncServer();

    public AccountsServer accountsServer;
    public CategoriesServer categoriesServer;
    public MerchantsServer merchantsServer;
    public AssetsServer assetsServer;
    public SavingsServer savingsServer;
    public LoansServer loansServer;
    public LendsServer lendsServer;
    public BorrowsServer borrowsServer;
    public TransactionsServer transactionsServer;
    public NotesServer notesServer;
    public AnalyticsServer analyticsServer;

    /**
     * Only wires up the sub-servers; nothing is bound to the port until start is called.
     */
    public WebServer(vMoneyTrackerToolBarActivity activity, int port) {
        this.port = port;
        this.activity = activity;

        this.accountsServer = new AccountsServer(this);
        this.categoriesServer = new CategoriesServer(this);
        this.merchantsServer = new MerchantsServer(this);
        this.assetsServer = new AssetsServer(this);
        this.savingsServer = new SavingsServer(this);
        this.loansServer = new LoansServer(this);
        this.lendsServer = new LendsServer(this);
        this.borrowsServer = new BorrowsServer(this);
        this.transactionsServer = new TransactionsServer(this);
        this.notesServer = new NotesServer(this);
        this.analyticsServer = new AnalyticsServer(this);
    }

    public DataBaseController getDataBaseController() {
        return activity.getDataBaseController();
    }

    /**
     * Sub-servers are started first so their work on the shared server is done before listen opens
     * the port.
     */
    public void start() {
        accountsServer.start(server);
        categoriesServer.start(server);
        merchantsServer.start(server);
        assetsServer.start(server);
        savingsServer.start(server);
        loansServer.start(server);
        lendsServer.start(server);
        borrowsServer.start(server);
        transactionsServer.start(server);
        notesServer.start(server);
        analyticsServer.start(server);
        server.listen(asyncServer, port);
    }

    public void stop() {
        server.stop();
    }

    /**
     * Gson serialization runs on the thread pool, and response.send runs in onPostExecute on the
     * main thread, so the caller returns at once. Nothing is sent when response is null.
     */
    public <O> void sendResponse(final AsyncHttpServerResponse response, final Response<O> responseData) {
        if (server != null && response != null) {
            new AsyncTask<Void, Void, Void>() {
                String responseObject;

                @Override
                protected Void doInBackground(Void... voids) {
                    responseObject = new Gson().toJson(responseData);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    response.send(MIME_JSON, responseObject);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Returns null when the request, its query or pageNumber is missing, or when reading
     * pageNumber throws. A bad perPage is swallowed by the inner catch, so pageNumber=3&perPage=x
     * still yields page 3 with perPage left unset.
     */
    public PaginationDetails getPaginationDetailsFromRequest(AsyncHttpServerRequest request) {
        try {
            if (request != null && request.getQuery() != null && request.getQuery().getString("pageNumber") != null) {
                PaginationDetails paginationDetails = new PaginationDetails();
                paginationDetails.setPageNumber(vCommonMethods.parseLong(request.getQuery().getString("pageNumber")));

                try {
                    if (request.getQuery().getString("perPage") != null) {
                        paginationDetails.setPerPage(vCommonMethods.parseInt(request.getQuery().getString("perPage")));
                    }
                } catch (Exception e) {
                }
                return paginationDetails;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Always returns null; the parsed SearchDetails arrives only through callback, on the main
     * thread. If the body fails to parse, the exception is printed and callback still gets true,
     * 200, "Success" with a null SearchDetails. With a null callback the parse still runs but its
     * result goes nowhere.
     */
    public SearchDetails getSearchDetailsFromRequest(final AsyncHttpServerRequest request, final vItemCallback<SearchDetails> callback) {
        new AsyncTask<Void, Void, Void>() {
            SearchDetails searchDetails;

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    searchDetails = new Gson().fromJson(request.getBody().toString(), SearchDetails.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (callback != null) {
                    callback.onComplete(true, 200, "Success", searchDetails);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return null;
    }

    /**
     * MIME types for response.send; only MIME_JSON is used in this class.
     */
    public final String MIME_TEST = "text/plain";
    public final String MIME_HTML = "text/html";
    public final String MIME_JSON = "application/json";
}
