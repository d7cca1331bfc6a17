// Stand-in for Picasso (com.squareup.picasso, obfuscated): a(context) gives the loader, a(resId),
// a(File) and a(String uri or path) start a request (z), b(File) drops that file from the memory cache.
package com.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

public class v {
    // The memory cache is shared by every loader, keyed by resource id or uri.
    static final LruCache<String, Bitmap> cache = new LruCache<>(32);

    final Context context;

    private v(Context context) {
        this.context = context;
    }

    public static v a(Context context) {
        return new v(context);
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
