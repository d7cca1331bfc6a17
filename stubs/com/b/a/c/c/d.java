// Stand-in for AndroidAsync's AsyncHttpServerResponse (obfuscated): a(contentType, body) sends it.
package com.b.a.c.c;

public interface d {
    void a(String contentType, String body);
}
