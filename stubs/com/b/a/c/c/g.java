// Stand-in for AndroidAsync's HttpServerRequestCallback (obfuscated): handles one routed request.
package com.b.a.c.c;

public interface g {
    void onRequest(b request, d response);
}
