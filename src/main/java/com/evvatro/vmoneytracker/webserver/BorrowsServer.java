package com.evvatro.vmoneytracker.webserver;

import com.b.a.c.c.a_2;
import com.b.a.c.c.b;
import com.b.a.c.c.d;
import com.b.a.c.c.g;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.BorrowDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.Response;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class BorrowsServer {

    WebServer webServer;

    public BorrowsServer(WebServer webServer){
        this.webServer = webServer;
    }

    public void start(a_2 server){
        server.a("/borrows", new g() {
            @Override
            public void onRequest(b request, d response) {
                webServer.getDataBaseController().getBorrowsDatabase().getBorrows(null, null, new DBItemsListCallback<BorrowDetails>() {
                    @Override
                    public void onComplete(boolean success, int totalItems, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long deletedItems, List<BorrowDetails> borrowsList) {
                        webServer.sendResponse(response, new Response<>(success, totalItems, message, borrowsList));
                    }
                });
            }
        });

        server.b("/borrows", new g() {
            @Override
            public void onRequest(final b request, final d response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
                        webServer.getDataBaseController().getBorrowsDatabase().getBorrows(searchDetails, webServer.getPaginationDetailsFromRequest(request), new DBItemsListCallback<BorrowDetails>() {
                            @Override
                            public void onComplete(boolean success, int totalItems, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long deletedItems, List<BorrowDetails> borrowsList) {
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

        server.a("/borrows/details", new g() {
            @Override
            public void onRequest(b request, d response) {
                webServer.getDataBaseController().getBorrowsDatabase().getBorrowDetails(request.c().a("id"), new vItemCallback<BorrowDetails>() {
                    @Override
                    public void onComplete(boolean success, int totalItems, String message, BorrowDetails borrowData) {
                        webServer.sendResponse(response, new Response<>(success, totalItems, message, borrowData));
                    }
                });
            }
        });

    }

}
