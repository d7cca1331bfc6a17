/*
 * Serves savings records over HTTP by registering three routes on the router it receives, each
 * reading the savings store through the shared WebServer and answering only after the store calls
 * back. GET returns all savings, POST returns a searched and paged list with a total count, and
 * the details route returns one saving identified by id.
 */
package com.evvatro.vmoneytracker.webserver;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.Response;
import com.evvatro.vmoneytracker.models.SavingDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class SavingsServer {
    /**
     * Shared host that exposes the database controller, the request parsers and sendResponse; each
     * handler reads it per request.
     */
    WebServer webServer;

    public SavingsServer(WebServer webServer) {
        this.webServer = webServer;
    }

    /**
     * Only wires up routes; the savings store is queried later, per request.
     */
    public void start(AsyncHttpServer router){
        router.get("/savings", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // No search or pagination is supplied, so the reply carries only the items and
                // leaves search, page and count unset.
                webServer.getDataBaseController().getSavingsDatabase().getSavings(null, null, new DBItemsListCallback<SavingDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<SavingDetails> items) {
                        webServer.sendResponse(response, new Response<>(success, code, message, items));
                    }
                });
            }
        });

        router.post("/savings", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // The savings query runs inside the search-parsing callback, and pagination is
                // read from the request when it fires.
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, SearchDetails details) {
                        webServer.getDataBaseController().getSavingsDatabase().getSavings(details, webServer.getPaginationDetailsFromRequest(request), new DBItemsListCallback<SavingDetails>() {
                            @Override
                            public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<SavingDetails> items) {
                                // The count is sent as a string only when non-null and at least
                                // zero, so 21 becomes "21" while -1 or null become null. Search
                                // and page are the store's values.
                                webServer.sendResponse(response, new Response<>(success, code, message, items).setSearch(searchDetails).setPage(paginationDetails).setCount(count != null && count >= 0 ? count + "" : null));
                            }
                        });
                    }
                });
            }
        });

        router.get("/savings/details", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // The saving id is taken from the query string, for example /savings/details?id=2;
                // success, code and message come from the store unchanged.
                webServer.getDataBaseController().getSavingsDatabase().getSavingDetails(request.getQuery().getString("id"), new vItemCallback<SavingDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, SavingDetails details) {
                        webServer.sendResponse(response, new Response<>(success, code, message, details));
                    }
                });
            }
        });
    }
}
