// Stand-in for Picasso's RequestCreator: placeholder, error image, fit, centre crop, memory policy and
// tag; into(ImageView[, Callback]) decodes the file, uri or resource with BitmapFactory into the view
// (on the calling thread) and reports to the callback.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class RequestCreator {
    private final Picasso picasso;
    private final int resourceId;
    private final String uri;
    private int placeholderId, errorId;
    private boolean fit, centerCrop, noCache, noStore;

    RequestCreator(Picasso picasso, int resourceId, String uri) {
        this.picasso = picasso;
        this.resourceId = resourceId;
        this.uri = uri;
    }

    public RequestCreator placeholder(int placeholderResId) {
        placeholderId = placeholderResId;
        return this;
    }

    public RequestCreator error(int errorResId) {
        errorId = errorResId;
        return this;
    }

    public RequestCreator fit() {
        fit = true;
        return this;
    }

    public RequestCreator centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestCreator memoryPolicy(MemoryPolicy policy, MemoryPolicy... more) {
        List<MemoryPolicy> policies = Arrays.asList(more);
        noCache |= policy == MemoryPolicy.NO_CACHE || policies.contains(MemoryPolicy.NO_CACHE);
        noStore |= policy == MemoryPolicy.NO_STORE || policies.contains(MemoryPolicy.NO_STORE);
        return this;
    }

    // Tags group requests to pause or cancel them; this stand-in loads at once, so it keeps none.
    public RequestCreator tag(Object tag) {
        return this;
    }

    public void into(ImageView target) {
        into(target, null);
    }

    /**
     * Runs on any thread and blocks it while decoding, unlike Picasso, which requires the main
     * thread and decodes in the background.
     */
    public void into(ImageView target, Callback callback) {
        if (placeholderId != 0) {
            target.setImageResource(placeholderId);
        }
        String key = resourceId != 0 ? "resource:" + resourceId : uri;
        Bitmap bitmap = noCache || key == null ? null : Picasso.cache.get(key);
        if (bitmap == null) {
            bitmap = decode();
            if (bitmap != null && !noStore) {
                Picasso.cache.put(key, bitmap);
            }
        }
        if (bitmap == null) {
            if (errorId != 0) {
                target.setImageResource(errorId);
            }
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        // Only the scale type is set and the bitmap keeps its full size, unlike Picasso, where
        // fit() resizes to the view and centerCrop() crops the bitmap itself.
        if (centerCrop) {
            target.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (fit) {
            target.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        target.setImageBitmap(bitmap);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private Bitmap decode() {
        if (resourceId != 0) {
            return BitmapFactory.decodeResource(picasso.context.getResources(), resourceId);
        }
        if (uri == null || uri.length() == 0) {
            return null;
        }
        Uri parsed = Uri.parse(uri);
        if (parsed.getScheme() == null) {
            return BitmapFactory.decodeFile(uri);
        }
        if (parsed.getScheme().equals("file")) {
            return BitmapFactory.decodeFile(parsed.getPath());
        }
        // Only local sources open (files, content and android.resource uris); any other uri, such as
        // http, fails the load: this stand-in fetches nothing.
        if (!parsed.getScheme().equals("content") && !parsed.getScheme().equals("android.resource")) {
            return null;
        }
        try (InputStream in = picasso.context.getContentResolver().openInputStream(parsed)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
