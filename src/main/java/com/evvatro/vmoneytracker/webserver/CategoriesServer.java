/*
 * Serves category records over HTTP by registering three routes on a given router, each reading
 * the categories store through the shared WebServer and replying only from inside the store's
 * callback. GET returns the whole list, POST returns a searched and paged list with its total
 * count, and the details route returns one record by id.
 */
package com.evvatro.vmoneytracker.webserver;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.Response;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class CategoriesServer {
    /**
     * Shared host that supplies the database controller, the request parsers and sendResponse;
     * every handler dereferences it when a request arrives, not when routes are registered.
     */
    WebServer webServer;

    public CategoriesServer(WebServer webServer) {
        this.webServer = webServer;
    }

    /**
     * Only registers handlers; no database work happens until a matching request arrives.
     */
    public void start(AsyncHttpServer router) {
        router.get("/categories", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // No search or pagination is passed, so the reply carries only the items, with no
                // search, page or count fields.
                webServer.getDataBaseController().getCategoriesDatabase().getCategories(null, null, new DBItemsListCallback<CategoryDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<CategoryDetails> items) {
                        webServer.sendResponse(response, new Response<>(success, code, message, items));
                    }
                });
            }
        });

        router.post("/categories", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // Search parsing reports its result through a callback, so the query is issued
                // inside it; pagination is read from the same request at that point.
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, SearchDetails details) {
                        webServer.getDataBaseController().getCategoriesDatabase().getCategories(details, webServer.getPaginationDetailsFromRequest(request), new DBItemsListCallback<CategoryDetails>() {
                            @Override
                            public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<CategoryDetails> items) {
                                // A null or negative count is sent as null, otherwise as a decimal
                                // string, so 42 becomes "42" and -1 becomes null. Search and page
                                // echo what the store reports.
                                webServer.sendResponse(response, new Response<>(success, code, message, items).setSearch(searchDetails).setPage(paginationDetails).setCount(count != null && count >= 0 ? count + "" : null));
                            }
                        });
                    }
                });
            }
        });

        router.get("/categories/details", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // The id is taken from the query string, so /categories/details?id=7 looks up "7";
                // the store's success, code and message pass through unchanged.
                webServer.getDataBaseController().getCategoriesDatabase().getCategoryDetails(request.getQuery().getString("id"), new vItemCallback<CategoryDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, CategoryDetails details) {
                        webServer.sendResponse(response, new Response<>(success, code, message, details));
                    }
                });
            }
        });
    }
}
