// Stand-in for AndroidAsync's AsyncHttpServer (com.koushikdutta.async): a small HTTP
// server on the JDK's com.sun.net.httpserver, bound to this machine's loopback address. get(regex, cb)
// routes GET, post(regex, cb) routes POST (the regex must match the whole path), listen(server, port)
// listens, stop() stops.
package com.koushikdutta.async.http.server;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.http.Multimap;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AsyncHttpServer {
    private static class Route {
        final String method;
        final Pattern pattern;
        final HttpServerRequestCallback callback;

        Route(String method, String regex, HttpServerRequestCallback callback) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.callback = callback;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private HttpServer httpServer;

    public void get(String regex, HttpServerRequestCallback callback) {
        routes.add(new Route("GET", regex, callback));
    }

    public void post(String regex, HttpServerRequestCallback callback) {
        routes.add(new Route("POST", regex, callback));
    }

    public void listen(AsyncServer asyncServer, int port) {
        try {
            httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        httpServer.setExecutor(asyncServer.getExecutor());
        httpServer.createContext("/", this::handle);
        httpServer.start();
    }

    public void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            httpServer = null;
        }
    }

    private void handle(final HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        for (Route route : routes) {
            if (route.method.equals(exchange.getRequestMethod()) && route.pattern.matcher(path).matches()) {
                final Multimap query = new Multimap(exchange.getRequestURI().getRawQuery());
                final String body = readBody(exchange.getRequestBody());
                // The answer may come later from another thread; the exchange stays open until then.
                route.callback.onRequest(new AsyncHttpServerRequest() {
                    @Override
                    public Multimap getQuery() {
                        return query;
                    }

                    @Override
                    public Object getBody() {
                        // The body is the raw text as a String here, unlike AndroidAsync, where
                        // getBody gives an AsyncHttpRequestBody object.
                        return body;
                    }
                }, new AsyncHttpServerResponse() {
                    @Override
                    public void send(String contentType, String text) {
                        AsyncHttpServer.send(exchange, 200, contentType, text);
                    }
                });
                return;
            }
        }
        send(exchange, 404, "text/plain", "Not found: " + exchange.getRequestMethod() + " " + path);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String contentType, String text) {
        try {
            byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (IOException e) {
            exchange.close();
        }
    }
}
