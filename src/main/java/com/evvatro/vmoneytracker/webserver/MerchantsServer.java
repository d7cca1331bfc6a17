/*
 * Serves merchant records over HTTP by registering three routes on a supplied router, each reading
 * the merchants store through the shared WebServer and responding only from the store's callback.
 * GET returns every merchant, POST returns a searched and paged list together with a total count,
 * and the details route returns one merchant selected by id.
 */
package com.evvatro.vmoneytracker.webserver;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.Response;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class MerchantsServer {
    /**
     * Shared host offering the database controller, the request parsers and sendResponse; each
     * handler dereferences it per request.
     */
    WebServer webServer;

    public MerchantsServer(WebServer webServer) {
        this.webServer = webServer;
    }

    /**
     * Adds the routes only; database access waits for a matching request.
     */
    public void start(AsyncHttpServer router){
        router.get("/merchants", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // Passing null search and pagination means the reply holds only the items, without
                // search, page or count.
                webServer.getDataBaseController().getMerchantsDatabase().getMerchants(null, null, new DBItemsListCallback<MerchantDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<MerchantDetails> items) {
                        webServer.sendResponse(response, new Response<>(success, code, message, items));
                    }
                });
            }
        });

        router.post("/merchants", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // The merchants query is issued from within the search-parsing callback, reading
                // pagination from the request at that moment.
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, SearchDetails details) {
                        webServer.getDataBaseController().getMerchantsDatabase().getMerchants(details, webServer.getPaginationDetailsFromRequest(request), new DBItemsListCallback<MerchantDetails>() {
                            @Override
                            public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<MerchantDetails> items) {
                                // A non-null count of zero or more is sent as text, so 0 becomes
                                // "0" and 30 becomes "30"; null or negative counts become null.
                                // Search and page are what the store returns.
                                webServer.sendResponse(response, new Response<>(success, code, message, items).setSearch(searchDetails).setPage(paginationDetails).setCount(count != null && count >= 0 ? count + "" : null));
                            }
                        });
                    }
                });
            }
        });

        router.get("/merchants/details", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // The merchant id is read from the query string, as in /merchants/details?id=5;
                // the store's success, code and message are passed through with the record.
                webServer.getDataBaseController().getMerchantsDatabase().getMerchantDetails(request.getQuery().getString("id"), new vItemCallback<MerchantDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, MerchantDetails details) {
                        webServer.sendResponse(response, new Response<>(success, code, message, details));
                    }
                });
            }
        });
    }
}
