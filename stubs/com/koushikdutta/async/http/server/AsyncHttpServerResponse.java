// Stand-in for AndroidAsync's AsyncHttpServerResponse: send(contentType, body) sends it.
package com.koushikdutta.async.http.server;

public interface AsyncHttpServerResponse {
    void send(String contentType, String body);
}
