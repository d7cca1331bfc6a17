// Stand-in for Picasso (com.squareup.picasso, obfuscated): a(context) gives the loader, a(resId),
// a(File) and a(String uri or path) start a request (z), b(File) drops that file from the memory cache.
package com.c.a;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class v {
    private static v instance;

    final Context context;
    final Map<String, Bitmap> cache = new HashMap<>();

    private v(Context context) {
        this.context = context;
    }

    public static synchronized v a(Context context) {
        if (instance == null) {
            instance = new v(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public z a(int resourceId) {
        return new z(this, resourceId, null);
    }

    public z a(File file) {
        return new z(this, 0, android.net.Uri.fromFile(file).toString());
    }

    public z a(String uriOrPath) {
        return new z(this, 0, uriOrPath);
    }

    public void b(File file) {
        cache.remove(android.net.Uri.fromFile(file).toString());
    }
}
