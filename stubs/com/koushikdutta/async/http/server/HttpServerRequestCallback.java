// Stand-in for AndroidAsync's HttpServerRequestCallback: handles one routed request.
package com.koushikdutta.async.http.server;

public interface HttpServerRequestCallback {
    void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response);
}
