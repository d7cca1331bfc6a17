package com.evvatro.vmoneytracker.webserver;

import com.b.a.c.c.a_2;
import com.b.a.c.c.b;
import com.b.a.c.c.d;
import com.b.a.c.c.g;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.Response;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class AnalyticsServer {

    WebServer webServer;

    public AnalyticsServer(WebServer webServer){
        this.webServer = webServer;
    }

    public void start(a_2 server){
        server.b("/analytics/balances", new g() {
            @Override
            public void onRequest(b request, d response) {
                webServer.getDataBaseController().getAnalyticsDatabase().getBalancesAnalytics(new vItemsListCallback<AnalyticsDetails>() {
                    @Override
                    public void onComplete(boolean success, int totalItems, String message, List<AnalyticsDetails> analyticsList) {
                        webServer.sendResponse(response, new Response<>(success, totalItems, message, analyticsList));
                    }
                });
            }
        });

        server.b("/analytics/accounts", new g() {
            @Override
            public void onRequest(final b request, final d response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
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

        server.b("/analytics/assets", new g() {
            @Override
            public void onRequest(final b request, final d response) {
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

        server.b("/analytics/savings", new g() {
            @Override
            public void onRequest(final b request, final d response) {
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

        server.b("/analytics/loans", new g() {
            @Override
            public void onRequest(final b request, final d response) {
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

        server.b("/analytics/lends", new g() {
            @Override
            public void onRequest(final b request, final d response) {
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

        server.b("/analytics/borrows", new g() {
            @Override
            public void onRequest(final b request, final d response) {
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

        server.b("/analytics/transactions/amounts", new g() {
            @Override
            public void onRequest(final b request, final d response) {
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

        server.b("/analytics/transactions/categories", new g() {
            @Override
            public void onRequest(final b request, final d response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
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

        server.b("/analytics/transactions/merchants", new g() {
            @Override
            public void onRequest(final b request, final d response) {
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

        server.b("/analytics/transactions/monthly", new g() {
            @Override
            public void onRequest(final b request, final d response) {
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

        server.b("/analytics/transactions/daily", new g() {
            @Override
            public void onRequest(final b request, final d response) {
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

    private int getLimitByFromQuery(b request){
        try {
            if (request != null && request.c() != null && request.c().a("limitBy") != null) {
                return vCommonMethods.parseInt(request.c().a("limitBy"));
            }
        }catch (Exception e){}
        return -1;
    }

}
