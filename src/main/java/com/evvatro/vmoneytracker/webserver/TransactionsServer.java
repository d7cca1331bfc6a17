package com.evvatro.vmoneytracker.webserver;

import com.b.a.c.c.a_2;
import com.b.a.c.c.b;
import com.b.a.c.c.d;
import com.b.a.c.c.g;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.Response;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import java.util.List;

public class TransactionsServer {
    WebServer webServer;

    public TransactionsServer(WebServer webServer) {
        this.webServer = webServer;
    }

    public void start(a_2 router){
        router.a("/transactions", new g() {
            @Override
            public void onRequest(final b request, final d response) {
                webServer.getDataBaseController().getTransactionsDatabase().getTransactions(null, webServer.getPaginationDetailsFromRequest(request), new DBItemsListCallback<TransactionDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<TransactionDetails> items) {
                        webServer.sendResponse(response, new Response<>(success, code, message, items).setSearch(searchDetails).setPage(paginationDetails));
                    }
                });
            }
        });

        router.b("/transactions", new g() {
            @Override
            public void onRequest(final b request, final d response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, SearchDetails details) {
                        webServer.getDataBaseController().getTransactionsDatabase().getTransactions(details, webServer.getPaginationDetailsFromRequest(request), new DBItemsListCallback<TransactionDetails>() {
                            @Override
                            public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<TransactionDetails> items) {
                                webServer.sendResponse(response, new Response<>(success, code, message, items).setSearch(searchDetails).setPage(paginationDetails).setCount(count != null && count >= 0 ? count + "" : null));
                            }
                        });
                    }
                });
            }
        });

        router.a("/transactions/details", new g() {
            @Override
            public void onRequest(b request, final d response) {
                webServer.getDataBaseController().getTransactionsDatabase().getTransactionDetails(request.c().a("id"), new vItemCallback<TransactionDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, TransactionDetails details) {
                        webServer.sendResponse(response, new Response<>(success, code, message, details));
                    }
                });
            }
        });
    }
}
