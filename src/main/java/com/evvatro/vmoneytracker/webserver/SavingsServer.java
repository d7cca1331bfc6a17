package com.evvatro.vmoneytracker.webserver;

import com.b.a.c.c.a_2;
import com.b.a.c.c.b;
import com.b.a.c.c.d;
import com.b.a.c.c.g;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.Response;
import com.evvatro.vmoneytracker.models.SavingDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class SavingsServer {
    WebServer webServer;

    public SavingsServer(WebServer webServer) {
        this.webServer = webServer;
    }

    public void start(a_2 router){
        router.a("/savings", new g() {
            @Override
            public void onRequest(final b request, final d response) {
                webServer.getDataBaseController().getSavingsDatabase().getSavings(null, null, new DBItemsListCallback<SavingDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<SavingDetails> items) {
                        webServer.sendResponse(response, new Response<>(success, code, message, items));
                    }
                });
            }
        });

        router.b("/savings", new g() {
            @Override
            public void onRequest(final b request, final d response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, SearchDetails details) {
                        webServer.getDataBaseController().getSavingsDatabase().getSavings(details, webServer.getPaginationDetailsFromRequest(request), new DBItemsListCallback<SavingDetails>() {
                            @Override
                            public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<SavingDetails> items) {
                                webServer.sendResponse(response, new Response<>(success, code, message, items).setSearch(searchDetails).setPage(paginationDetails).setCount(count != null && count >= 0 ? count + "" : null));
                            }
                        });
                    }
                });
            }
        });

        router.a("/savings/details", new g() {
            @Override
            public void onRequest(b request, final d response) {
                webServer.getDataBaseController().getSavingsDatabase().getSavingDetails(request.c().a("id"), new vItemCallback<SavingDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, SavingDetails details) {
                        webServer.sendResponse(response, new Response<>(success, code, message, details));
                    }
                });
            }
        });
    }
}
