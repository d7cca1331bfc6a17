// Stand-in for AndroidAsync's AsyncHttpServerRequest (obfuscated): c() is the query, a() the body.
package com.b.a.c.c;

public interface b {
    Multimap c();

    Object a();
}
