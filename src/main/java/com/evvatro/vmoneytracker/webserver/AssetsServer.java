package com.evvatro.vmoneytracker.webserver;

import com.b.a.c.c.a_2;
import com.b.a.c.c.b;
import com.b.a.c.c.d;
import com.b.a.c.c.g;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.Response;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class AssetsServer {

    WebServer webServer;

    public AssetsServer(WebServer webServer){
        this.webServer = webServer;
    }

    public void start(a_2 server){
        server.a("/assets", new g() {
            @Override
            public void onRequest(b request, d response) {
                webServer.getDataBaseController().getAssetsDatabase().getAssets(null, null, new DBItemsListCallback<AssetDetails>() {
                    @Override
                    public void onComplete(boolean success, int totalItems, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long deletedItems, List<AssetDetails> assetsList) {
                        webServer.sendResponse(response, new Response<>(success, totalItems, message, assetsList));
                    }
                });
            }
        });

        server.b("/assets", new g() {
            @Override
            public void onRequest(final b request, final d response) {
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
                        webServer.getDataBaseController().getAssetsDatabase().getAssets(searchDetails, webServer.getPaginationDetailsFromRequest(request), new DBItemsListCallback<AssetDetails>() {
                            @Override
                            public void onComplete(boolean success, int totalItems, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long deletedItems, List<AssetDetails> assetsList) {
                                webServer.sendResponse(response, new Response<>(success, totalItems, message, assetsList)
                                        .setSearch(searchDetails).setPage(paginationDetails)
                                        .setCount((deletedItems != null && deletedItems >= 0) ? ("" + deletedItems) : null)
                                );
                            }
                        });
                    }
                });
            }
        });

        server.a("/assets/details", new g() {
            @Override
            public void onRequest(b request, d response) {
                webServer.getDataBaseController().getAssetsDatabase().getAssetDetails(request.c().a("id"), new vItemCallback<AssetDetails>() {
                    @Override
                    public void onComplete(boolean success, int totalItems, String message, AssetDetails assetData) {
                        webServer.sendResponse(response, new Response<>(success, totalItems, message, assetData));
                    }
                });
            }
        });

    }

}
