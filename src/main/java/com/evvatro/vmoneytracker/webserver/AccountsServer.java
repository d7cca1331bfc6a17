package com.evvatro.vmoneytracker.webserver;

import com.b.a.c.c.a_2;
import com.b.a.c.c.b;
import com.b.a.c.c.d;
import com.b.a.c.c.g;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.Response;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class AccountsServer {

    WebServer webServer;

    public AccountsServer(WebServer webServer){
        this.webServer = webServer;
    }

    public void start(a_2 server){
        server.a("/accounts", new g() {
            @Override
            public void onRequest(b request, d response) {
                webServer.getDataBaseController().getAccountsDatabase().getAccounts(null, null, new DBItemsListCallback<AccountDetails>() {
                    @Override
                    public void onComplete(boolean success, int totalItems, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long deletedItems, List<AccountDetails> accountsList) {
                        webServer.sendResponse(response, new Response<>(success, totalItems, message, accountsList));
                    }
                });
            }
        });

        server.b("/accounts", new g() {
            @Override
            public void onRequest(final b request, final d response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
                        webServer.getDataBaseController().getAccountsDatabase().getAccounts(searchDetails, webServer.getPaginationDetailsFromRequest(request), new DBItemsListCallback<AccountDetails>() {
                            @Override
                            public void onComplete(boolean success, int totalItems, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long deletedItems, List<AccountDetails> accountsList) {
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

        server.a("/accounts/details", new g() {
            @Override
            public void onRequest(b request, d response) {
                webServer.getDataBaseController().getAccountsDatabase().getAccountDetails(request.c().a("id"), new vItemCallback<AccountDetails>() {
                    @Override
                    public void onComplete(boolean success, int totalItems, String message, AccountDetails accountData) {
                        webServer.sendResponse(response, new Response<>(success, totalItems, message, accountData));
                    }
                });
            }
        });

    }

}
