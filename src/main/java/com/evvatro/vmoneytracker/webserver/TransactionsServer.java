/*
 * Serves transaction records over HTTP by registering three routes on the given router, each
 * querying the transactions store through the shared WebServer and replying only from the store's
 * callback. Unlike the other record routes, GET here also applies pagination read from the request
 * and echoes search and page, while POST adds parsed search criteria and a total count, and the
 * details route returns one transaction by id.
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
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import java.util.List;

public class TransactionsServer {
    /**
     * Shared host supplying the database controller, the request parsers and sendResponse;
     * handlers dereference it at request time.
     */
    WebServer webServer;

    public TransactionsServer(WebServer webServer) {
        this.webServer = webServer;
    }

    /**
     * Registers handlers only; no transactions are read until a request arrives.
     */
    public void start(AsyncHttpServer router){
        router.get("/transactions", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // Search is null but pagination is read from the request, so a plain GET can still
                // be paged.
                webServer.getDataBaseController().getTransactionsDatabase().getTransactions(null, webServer.getPaginationDetailsFromRequest(request), new DBItemsListCallback<TransactionDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<TransactionDetails> items) {
                        // The GET reply echoes the store's search and page yet never sets a count,
                        // even when the store reports one.
                        webServer.sendResponse(response, new Response<>(success, code, message, items).setSearch(searchDetails).setPage(paginationDetails));
                    }
                });
            }
        });

        router.post("/transactions", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // The query waits for the parsed search details, then reads pagination from the
                // same request.
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, SearchDetails details) {
                        webServer.getDataBaseController().getTransactionsDatabase().getTransactions(details, webServer.getPaginationDetailsFromRequest(request), new DBItemsListCallback<TransactionDetails>() {
                            @Override
                            public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<TransactionDetails> items) {
                                // A non-null, non-negative count is sent as text, so 100 becomes
                                // "100"; null or negative counts are sent as null.
                                webServer.sendResponse(response, new Response<>(success, code, message, items).setSearch(searchDetails).setPage(paginationDetails).setCount(count != null && count >= 0 ? count + "" : null));
                            }
                        });
                    }
                });
            }
        });

        router.get("/transactions/details", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // The transaction id comes from the id query parameter, as in
                // /transactions/details?id=6; the store's outcome fields pass through.
                webServer.getDataBaseController().getTransactionsDatabase().getTransactionDetails(request.getQuery().getString("id"), new vItemCallback<TransactionDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, TransactionDetails details) {
                        webServer.sendResponse(response, new Response<>(success, code, message, details));
                    }
                });
            }
        });
    }
}
