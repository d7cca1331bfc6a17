// Stand-in for AndroidAsync's AsyncHttpServerRequest: getQuery() is the query, getBody() the body.
package com.koushikdutta.async.http.server;

import com.koushikdutta.async.http.Multimap;

public interface AsyncHttpServerRequest {
    Multimap getQuery();

    Object getBody();
}
