/*
 * Exposes asset records over HTTP by registering three routes on the given server. Each route
 * reads from the assets database held by the shared WebServer's database controller. Handlers
 * reply through webServer.sendResponse from inside the database callback, so each response is
 * written once the query completes. The POST route adds search and paging input and echoes them
 * back with the results.
 */
package com.evvatro.vmoneytracker.webserver;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.Response;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class AssetsServer {

    /**
     * Shared WebServer that supplies the database controller, request parsing and response
     * writing.
     */
    WebServer webServer;

    public AssetsServer(WebServer webServer){
        this.webServer = webServer;
    }

    /**
     * Registers GET /assets, POST /assets and GET /assets/details on the given server.
     */
    public void start(AsyncHttpServer server){
        // Unfiltered listing: both search and pagination are null, and the Response holds only
        // success, total, message and the asset list.
        server.get("/assets", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                webServer.getDataBaseController().getAssetsDatabase().getAssets(null, null, new DBItemsListCallback<AssetDetails>() {
                    @Override
                    public void onComplete(boolean success, int totalItems, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long deletedItems, List<AssetDetails> assetsList) {
                        webServer.sendResponse(response, new Response<>(success, totalItems, message, assetsList));
                    }
                });
            }
        });

        server.post("/assets", new HttpServerRequestCallback() {
            @Override
            public void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
                // Search is parsed through a callback first, and pagination is read synchronously
                // when the database call is built inside it.
                webServer.getSearchDetailsFromRequest(request, new vItemCallback<SearchDetails>() {
                    @Override
                    public void onComplete(boolean parsed, int itemsFound, String note, SearchDetails searchDetails) {
                        webServer.getDataBaseController().getAssetsDatabase().getAssets(searchDetails, webServer.getPaginationDetailsFromRequest(request), new DBItemsListCallback<AssetDetails>() {
                            @Override
                            public void onComplete(boolean success, int totalItems, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long deletedItems, List<AssetDetails> assetsList) {
                                // The echoed search and page come from the database callback's
                                // parameters. deletedItems becomes the count, as a string, only
                                // when it is non-null and at least 0, so 0 gives "0" and -1 or
                                // null gives no count.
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

        server.get("/assets/details", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                // Looks up one asset by the raw "id" query value and replies with that single
                // item.
                webServer.getDataBaseController().getAssetsDatabase().getAssetDetails(request.getQuery().getString("id"), new vItemCallback<AssetDetails>() {
                    @Override
                    public void onComplete(boolean success, int totalItems, String message, AssetDetails assetData) {
                        webServer.sendResponse(response, new Response<>(success, totalItems, message, assetData));
                    }
                });
            }
        });

    }

}
