/*
 * Registers the HTTP routes that expose account records from the accounts database through the
 * shared WebServer. Each handler asks the database controller for data and passes the callback's
 * result, wrapped in a Response, to webServer.sendResponse. The HTTP reply is therefore written
 * only once the database callback fires. The account routes answer only after start has been
 * called with the server.
 */
package com.evvatro.vmoneytracker.webserver;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.Response;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class AccountsServer {

    /**
     * Shared WebServer that supplies the database controller, the request parsing helpers and
     * sendResponse.
     */
    WebServer webServer;

    public AccountsServer(WebServer webServer){
        this.webServer = webServer;
    }

    /**
     * Adds three routes: a plain GET listing, a POST listing that accepts search and paging input,
     * and a GET lookup of a single account.
     */
    public void start(AsyncHttpServer server){
        // Null search and null pagination are passed, and the reply carries only success, total,
        // message and the list, with no search, page or count fields.
        server.get("/accounts", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                webServer.getDataBaseController().getAccountsDatabase().getAccounts(null, null, new DBItemsListCallback<AccountDetails>() {
                    @Override
                    public void onComplete(boolean success, int totalItems, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long deletedItems, List<AccountDetails> accountsList) {
                        webServer.sendResponse(response, new Response<>(success, totalItems, message, accountsList));
                    }
                });
            }
        });

        server.post("/accounts", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // Search details are first read from the request through a callback, and the
                // database query starts only inside it.
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
                        // Pagination is read directly from the request, unlike search, which
                        // arrives through the callback above.
                        webServer.getDataBaseController().getAccountsDatabase().getAccounts(searchDetails, webServer.getPaginationDetailsFromRequest(request), new DBItemsListCallback<AccountDetails>() {
                            @Override
                            public void onComplete(boolean success, int totalItems, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long deletedItems, List<AccountDetails> accountsList) {
                                // Search and page are echoed from the database callback's own
                                // parameters, which shadow the outer searchDetails. Count is set
                                // only when deletedItems is non-null and non-negative: 5 becomes
                                // "5", while null or -1 leaves it null.
                                webServer.sendResponse(response, new Response<>(success, totalItems, message, accountsList)
                                        .setSearch(searchDetails).setPage(paginationDetails)
                                        .setCount((deletedItems != null && deletedItems >= 0) ? ("" + deletedItems) : null)
                                );
                            }
                        });
                    }
                });
            }
        });

        server.get("/accounts/details", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                // The account id comes from the "id" query parameter and is passed as-is to
                // getAccountDetails, and the single record becomes the reply data.
                webServer.getDataBaseController().getAccountsDatabase().getAccountDetails(request.getQuery().getString("id"), new vItemCallback<AccountDetails>() {
                    @Override
                    public void onComplete(boolean success, int totalItems, String message, AccountDetails accountData) {
                        webServer.sendResponse(response, new Response<>(success, totalItems, message, accountData));
                    }
                });
            }
        });

    }

}
