/*
 * Serves borrow records over HTTP from the borrows database through the shared WebServer. start
 * wires up a full listing, a filtered and paged listing, and a single-record lookup. Each handler
 * writes its reply via webServer.sendResponse inside the database callback. The routes exist only
 * after start has been called on the server.
 */
package com.evvatro.vmoneytracker.webserver;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.BorrowDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.Response;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class BorrowsServer {

    /**
     * Shared WebServer; every route uses its database controller and sendResponse.
     */
    WebServer webServer;

    public BorrowsServer(WebServer webServer){
        this.webServer = webServer;
    }

    /**
     * Registers GET /borrows, POST /borrows and GET /borrows/details on the given server.
     */
    public void start(AsyncHttpServer server){
        server.get("/borrows", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                // Passing null for both search and pagination asks getBorrows for the unfiltered
                // list, and no search, page or count is attached to the reply.
                webServer.getDataBaseController().getBorrowsDatabase().getBorrows(null, null, new DBItemsListCallback<BorrowDetails>() {
                    @Override
                    public void onComplete(boolean success, int totalItems, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long deletedItems, List<BorrowDetails> borrowsList) {
                        webServer.sendResponse(response, new Response<>(success, totalItems, message, borrowsList));
                    }
                });
            }
        });

        server.post("/borrows", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // SearchDetails is read from the request before anything is queried, so the
                // database call and the reply both happen inside this callback.
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
                        webServer.getDataBaseController().getBorrowsDatabase().getBorrows(searchDetails, webServer.getPaginationDetailsFromRequest(request), new DBItemsListCallback<BorrowDetails>() {
                            @Override
                            public void onComplete(boolean success, int totalItems, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long deletedItems, List<BorrowDetails> borrowsList) {
                                // setSearch and setPage take the values handed back by the
                                // database. setCount gets deletedItems as text only when it is
                                // non-null and non-negative; for example, 12 gives "12".
                                webServer.sendResponse(response, new Response<>(success, totalItems, message, borrowsList)
                                        .setSearch(searchDetails).setPage(paginationDetails)
                                        .setCount((deletedItems != null && deletedItems >= 0) ? ("" + deletedItems) : null)
                                );
                            }
                        });
                    }
                });
            }
        });

        server.get("/borrows/details", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                // The borrow id is read from the "id" query parameter, and the single
                // BorrowDetails from the callback becomes the reply data.
                webServer.getDataBaseController().getBorrowsDatabase().getBorrowDetails(request.getQuery().getString("id"), new vItemCallback<BorrowDetails>() {
                    @Override
                    public void onComplete(boolean success, int totalItems, String message, BorrowDetails borrowData) {
                        webServer.sendResponse(response, new Response<>(success, totalItems, message, borrowData));
                    }
                });
            }
        });

    }

}
