package com.evvatro.vmoneytracker.webserver;

import com.b.a.c.c.a_2;
import com.b.a.c.c.b;
import com.b.a.c.c.d;
import com.b.a.c.c.g;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.Response;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class CategoriesServer {
    WebServer webServer;

    public CategoriesServer(WebServer webServer) {
        this.webServer = webServer;
    }

    public void start(a_2 router) {
        router.a("/categories", new g() {
            @Override
            public void onRequest(final b request, final d response) {
                webServer.getDataBaseController().getCategoriesDatabase().getCategories(null, null, new DBItemsListCallback<CategoryDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<CategoryDetails> items) {
                        webServer.sendResponse(response, new Response<>(success, code, message, items));
                    }
                });
            }
        });

        router.b("/categories", new g() {
            @Override
            public void onRequest(final b request, final d response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, SearchDetails details) {
                        webServer.getDataBaseController().getCategoriesDatabase().getCategories(details, webServer.getPaginationDetailsFromRequest(request), new DBItemsListCallback<CategoryDetails>() {
                            @Override
                            public void onComplete(boolean success, int code, String message, com.evvatro.vmoneytracker.models.SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<CategoryDetails> items) {
                                webServer.sendResponse(response, new Response<>(success, code, message, items).setSearch(searchDetails).setPage(paginationDetails).setCount(count != null && count >= 0 ? count + "" : null));
                            }
                        });
                    }
                });
            }
        });

        router.a("/categories/details", new g() {
            @Override
            public void onRequest(b request, final d response) {
                webServer.getDataBaseController().getCategoriesDatabase().getCategoryDetails(request.c().a("id"), new vItemCallback<CategoryDetails>() {
                    @Override
                    public void onComplete(boolean success, int code, String message, CategoryDetails details) {
                        webServer.sendResponse(response, new Response<>(success, code, message, details));
                    }
                });
            }
        });
    }
}
