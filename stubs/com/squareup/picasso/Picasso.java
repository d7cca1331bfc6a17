// Stand-in for Picasso: with(context) gives the loader, load(resId), load(File) and load(String uri or
// path) start a request, invalidate(File) drops that file from the memory cache.
package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

/**
 * The cache holds 32 bitmaps whatever their size, unlike Picasso's, which is bounded by bytes.
 */
public class Picasso {
    // The memory cache is shared by every loader, keyed by resource id or uri.
    static final LruCache<String, Bitmap> cache = new LruCache<>(32);

    final Context context;

    private Picasso(Context context) {
        this.context = context;
    }

    public static Picasso with(Context context) {
        return new Picasso(context);
    }

    public RequestCreator load(int resourceId) {
        return new RequestCreator(this, resourceId, null);
    }

    public RequestCreator load(File file) {
        return new RequestCreator(this, 0, android.net.Uri.fromFile(file).toString());
    }

    public RequestCreator load(String uriOrPath) {
        return new RequestCreator(this, 0, uriOrPath);
    }

    public void invalidate(File file) {
        cache.remove(android.net.Uri.fromFile(file).toString());
    }
}
