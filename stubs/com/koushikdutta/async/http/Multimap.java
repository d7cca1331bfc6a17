// Stand-in for AndroidAsync's Multimap: the decoded query parameters of a request.
package com.koushikdutta.async.http;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Multimap {
    private final Map<String, String> values = new LinkedHashMap<>();

    public Multimap(String query) throws UnsupportedEncodingException {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.length() > 0) {
                    int equals = pair.indexOf('=');
                    String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                    String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
                    if (!values.containsKey(name)) {
                        values.put(name, value);
                    }
                }
            }
        }
    }

    // The first value of the parameter, or null when the query has none.
    public String getString(String name) {
        return values.get(name);
    }
}
