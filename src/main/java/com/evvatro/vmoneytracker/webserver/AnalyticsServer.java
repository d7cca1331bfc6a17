/*
 * Registers POST routes that serve analytics summaries from the analytics database through the
 * shared WebServer. Apart from balances, every route first reads SearchDetails from the request
 * via webServer.getSearchDetailsFromRequest. It then calls one analytics query with that search
 * and, inside the query's callback, writes the result with webServer.sendResponse. Summary routes
 * answer with a single AnalyticsDetails, while balances and the transaction breakdowns answer with
 * a list. The category, merchant and monthly routes also pass a limit that getLimitByFromQuery
 * reads from the limitBy query parameter.
 */
package com.evvatro.vmoneytracker.webserver;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.Response;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class AnalyticsServer {

    /**
     * Shared WebServer that gives access to the database controller, the request parsing helper
     * and sendResponse; it is set once by the constructor.
     */
    WebServer webServer;

    public AnalyticsServer(WebServer webServer){
        this.webServer = webServer;
    }

    /**
     * All routes here are POST, including balances, which reads nothing from the request.
     */
    public void start(AsyncHttpServer server){
        // Balances takes no search details or other request input, calling getBalancesAnalytics
        // with only a callback.
        server.post("/analytics/balances", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                // The list from getBalancesAnalytics is wrapped with its success flag, total and
                // message unchanged.
                webServer.getDataBaseController().getAnalyticsDatabase().getBalancesAnalytics(new vItemsListCallback<AnalyticsDetails>() {
                    @Override
                    public void onComplete(boolean success, int totalItems, String message, List<AnalyticsDetails> analyticsList) {
                        webServer.sendResponse(response, new Response<>(success, totalItems, message, analyticsList));
                    }
                });
            }
        });

        // Accounts summary route, the first of the two-step routes that parse a search before
        // querying.
        server.post("/analytics/accounts", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // Only the SearchDetails argument of this callback is used, and it is passed
                // straight to the summary query.
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
                        // The accounts summary yields one AnalyticsDetails object, so the reply
                        // data is a single item rather than a list.
                        webServer.getDataBaseController().getAnalyticsDatabase().getAccountsSummaryAnalytics(searchDetails, new vItemCallback<AnalyticsDetails>() {
                            @Override
                            public void onComplete(boolean success, int totalItems, String message, AnalyticsDetails analyticsDetails) {
                                webServer.sendResponse(response, new Response<>(success, totalItems, message, analyticsDetails));
                            }
                        });

                    }
                });
            }
        });

        // Follows the same parse-then-query flow as the accounts summary, but the search is run by
        // getAssetsSummaryAnalytics.
        server.post("/analytics/assets", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
                        webServer.getDataBaseController().getAnalyticsDatabase().getAssetsSummaryAnalytics(searchDetails, new vItemCallback<AnalyticsDetails>() {
                            @Override
                            public void onComplete(boolean success, int totalItems, String message, AnalyticsDetails analyticsDetails) {
                                webServer.sendResponse(response, new Response<>(success, totalItems, message, analyticsDetails));
                            }
                        });

                    }
                });
            }
        });

        // Savings summary: search details from the request drive getSavingsSummaryAnalytics, and
        // the reply holds one object.
        server.post("/analytics/savings", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
                        webServer.getDataBaseController().getAnalyticsDatabase().getSavingsSummaryAnalytics(searchDetails, new vItemCallback<AnalyticsDetails>() {
                            @Override
                            public void onComplete(boolean success, int totalItems, String message, AnalyticsDetails analyticsDetails) {
                                webServer.sendResponse(response, new Response<>(success, totalItems, message, analyticsDetails));
                            }
                        });

                    }
                });
            }
        });

        // Loans summary, following the same order as the routes above: search parsing first, then
        // the query, then the reply inside the query callback.
        server.post("/analytics/loans", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
                        webServer.getDataBaseController().getAnalyticsDatabase().getLoansSummaryAnalytics(searchDetails, new vItemCallback<AnalyticsDetails>() {
                            @Override
                            public void onComplete(boolean success, int totalItems, String message, AnalyticsDetails analyticsDetails) {
                                webServer.sendResponse(response, new Response<>(success, totalItems, message, analyticsDetails));
                            }
                        });

                    }
                });
            }
        });

        // Lends summary. As with every route here, the reply is written only in the innermost
        // callback, so nothing is sent until the analytics query calls back.
        server.post("/analytics/lends", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
                        webServer.getDataBaseController().getAnalyticsDatabase().getLendsSummaryAnalytics(searchDetails, new vItemCallback<AnalyticsDetails>() {
                            @Override
                            public void onComplete(boolean success, int totalItems, String message, AnalyticsDetails analyticsDetails) {
                                webServer.sendResponse(response, new Response<>(success, totalItems, message, analyticsDetails));
                            }
                        });

                    }
                });
            }
        });

        // Borrows summary, the last of the single-object summary routes.
        server.post("/analytics/borrows", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
                        webServer.getDataBaseController().getAnalyticsDatabase().getBorrowsSummaryAnalytics(searchDetails, new vItemCallback<AnalyticsDetails>() {
                            @Override
                            public void onComplete(boolean success, int totalItems, String message, AnalyticsDetails analyticsDetails) {
                                webServer.sendResponse(response, new Response<>(success, totalItems, message, analyticsDetails));
                            }
                        });

                    }
                });
            }
        });

        // Transaction amounts also return a single AnalyticsDetails and, unlike the other
        // transaction routes, take no limit and return no list.
        server.post("/analytics/transactions/amounts", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
                        webServer.getDataBaseController().getAnalyticsDatabase().getTransactionsAmounts(searchDetails, new vItemCallback<AnalyticsDetails>() {
                            @Override
                            public void onComplete(boolean success, int totalItems, String message, AnalyticsDetails analyticsDetails) {
                                webServer.sendResponse(response, new Response<>(success, totalItems, message, analyticsDetails));
                            }
                        });

                    }
                });
            }
        });

        // The category breakdown takes a limit as well as the search, and replies with a list.
        server.post("/analytics/transactions/categories", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
                        // getLimitByFromQuery is evaluated when the search callback runs, reading
                        // limitBy from the request's query parameters.
                        webServer.getDataBaseController().getAnalyticsDatabase().getTransactionsCategoryAnalytics(searchDetails, getLimitByFromQuery(request), new vItemsListCallback<AnalyticsDetails>() {
                            @Override
                            public void onComplete(boolean success, int totalItems, String message, List<AnalyticsDetails> analyticsList) {
                                webServer.sendResponse(response, new Response<>(success, totalItems, message, analyticsList));
                            }
                        });
                    }
                });
            }
        });

        // The merchant breakdown mirrors the category route: it takes a search plus limitBy and
        // replies with a list.
        server.post("/analytics/transactions/merchants", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
                        webServer.getDataBaseController().getAnalyticsDatabase().getTransactionsMerchantAnalytics(searchDetails, getLimitByFromQuery(request), new vItemsListCallback<AnalyticsDetails>() {
                            @Override
                            public void onComplete(boolean success, int totalItems, String message, List<AnalyticsDetails> analyticsList) {
                                webServer.sendResponse(response, new Response<>(success, totalItems, message, analyticsList));
                            }
                        });
                    }
                });
            }
        });

        // The monthly breakdown is also limited by limitBy; a request without that parameter
        // passes -1 to getTransactionsMonthlyAnalytics.
        server.post("/analytics/transactions/monthly", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
                        webServer.getDataBaseController().getAnalyticsDatabase().getTransactionsMonthlyAnalytics(searchDetails, getLimitByFromQuery(request), new vItemsListCallback<AnalyticsDetails>() {
                            @Override
                            public void onComplete(boolean success, int totalItems, String message, List<AnalyticsDetails> analyticsList) {
                                webServer.sendResponse(response, new Response<>(success, totalItems, message, analyticsList));
                            }
                        });
                    }
                });
            }
        });

        // The daily breakdown takes no limit, only the search details, and replies with a list.
        server.post("/analytics/transactions/daily", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
                        webServer.getDataBaseController().getAnalyticsDatabase().getTransactionsDailyAnalytics(searchDetails, new vItemsListCallback<AnalyticsDetails>() {
                            @Override
                            public void onComplete(boolean success, int totalItems, String message, List<AnalyticsDetails> analyticsList) {
                                webServer.sendResponse(response, new Response<>(success, totalItems, message, analyticsList));
                            }
                        });
                    }
                });
            }
        });


    }

    /**
     * Returns the limitBy query value parsed with vCommonMethods.parseInt. It returns -1 when the
     * request, its query or the parameter is null, or when reading or parsing throws.
     */
    private int getLimitByFromQuery(AsyncHttpServerRequest request){
        try {
            // Each null check runs before the next call, so a missing query map or parameter skips
            // parsing and falls through to -1.
            if (request != null && request.getQuery() != null && request.getQuery().getString("limitBy") != null) {
                return vCommonMethods.parseInt(request.getQuery().getString("limitBy"));
            }
        }catch (Exception e){}
        // -1 is what the category, merchant and monthly queries receive whenever no limitBy value
        // was read.
        return -1;
    }

}
