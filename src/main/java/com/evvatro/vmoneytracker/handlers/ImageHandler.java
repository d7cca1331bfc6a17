/*
 * Loads an image into an ImageView through Picasso and picks the source from one string: a
 * drawable resource name, a local file path, or an http/https URL. The resource name is resolved
 * on a background thread, and the Picasso request is built afterwards on the main thread. The View
 * constructor binds a composite avatar layout made of a background shape, a circular icon and
 * fallback text, which loadCustomImage fills. The Context constructor leaves those views null, so
 * only loadImage and clearImageCache are usable with it. skipImageCache and fitImage set flags
 * that are read when a load runs, so chain them before calling a load method.
 */
package com.evvatro.vmoneytracker.handlers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vCircularImageView;
import com.evvatro.vmoneytracker.R;

import java.io.File;

public class ImageHandler {
    Context context;
    /**
     * Set only by the View constructor. loadCustomImage checks image for null to decide whether to
     * do anything.
     */
    View image, imageBackground;
    vCircularImageView imageView;
    TextView imageText;
    /**
     * Once set, these flags stay on for every later load made by this instance.
     */
    boolean skipImageCache, fitImage;

    public ImageHandler(Context context) {
        this.context = context;
    }

    /**
     * Fields are assigned in order, and any exception is swallowed. A failed cast therefore leaves
     * the earlier fields set and the later ones null.
     */
    public ImageHandler(View image) {
        try {
            this.context = image.getContext();
            this.image = image;
            this.imageBackground = image.findViewById(R.id.image_background);
            this.imageView = (vCircularImageView) image.findViewById(R.id.image_icon);
            this.imageText = (TextView) image.findViewById(R.id.image_text);
        } catch (Exception e) {
        }
    }

    /**
     * Applies NO_CACHE and NO_STORE, so Picasso neither reads this image from its memory cache nor
     * stores it there.
     */
    public ImageHandler skipImageCache() {
        skipImageCache = true;
        return this;
    }

    /**
     * Makes Picasso resize the image to the target view's measured bounds. The load waits until
     * the view has been laid out.
     */
    public ImageHandler fitImage() {
        fitImage = true;
        return this;
    }

    /**
     * The old drawable is cleared and the initial from getFirstCharacter(name) is shown first.
     * This keeps a reused view from showing a stale picture while loading. The initial is hidden
     * only if the image loads successfully.
     */
    public void loadCustomImage(String name, String color, String imageURLorResourceIDorFileName) {
        if (image != null) {
            imageView.setImageDrawable(null);
            imageText.setVisibility(View.VISIBLE);
            imageText.setText(vCommonMethods.getFirstCharacter(name));
            setBackgroundShapeColor(imageBackground, color);
            // With a null or empty source, the callback fires at once with failure, so the initial
            // stays visible.
            loadImage(imageView, imageURLorResourceIDorFileName, new vStatusCallback() {
                @Override
                public void onComplete(boolean success, int code, String message) {
                    if (success) {
                        imageText.setVisibility(View.GONE);
                    } else {
                        imageText.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Falls back to gray when the color string is null, blank or unparseable. For example,
     * "#FF0000" parses to red, while "#12" throws and leaves gray. If the background is not a
     * GradientDrawable, the cast fails and the background keeps its current color.
     */
    private void setBackgroundShapeColor(View shapeView, String shapeColor) {
        int color = Color.GRAY;
        if (shapeColor != null && shapeColor.trim().length() > 0) {
            try {
                color = Color.parseColor(shapeColor);
            } catch (Exception ex) {
            }
        }
        try {
            GradientDrawable bgShape = (GradientDrawable) shapeView.getBackground();
            bgShape.setColor(color);
        } catch (Exception e) {
        }
    }

    public void loadImage(ImageView imageView, String imageURLorResourceIDorFileName) {
        loadImage(imageView, imageURLorResourceIDorFileName, null);
    }

    /**
     * A value of 0 for either drawable means that drawable is not set on the request.
     */
    public void loadImage(ImageView imageView, String imageURLorResourceIDorFileName, int placeHolderDrawable, int errorDrawable) {
        loadImage(imageView, imageURLorResourceIDorFileName, placeHolderDrawable, errorDrawable, null);
    }

    public void loadImage(ImageView imageView, String imageURLorResourceIDorFileName, vStatusCallback callback) {
        loadImage(imageView, imageURLorResourceIDorFileName, 0, 0, callback);
    }

    /**
     * A null or empty source skips the task entirely and reports failure at once, with code -1 and
     * message "Error". Otherwise the name lookup runs on THREAD_POOL_EXECUTOR, so several loads
     * can resolve in parallel.
     */
    public void loadImage(final ImageView imageView, final String imageURLorResourceIDorFileName, final int placeHolderDrawable, final int errorDrawable, final vStatusCallback callback) {
        if (imageURLorResourceIDorFileName != null && imageURLorResourceIDorFileName.length() > 0) {
            (new AsyncTask<Void, Void, Void>() {
                // Written in doInBackground and read in onPostExecute. AsyncTask makes the
                // background write visible to the main thread.
                int imageResourceID = 0;

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // getIdentifier returns 0 when no drawable has this name, which is the
                        // usual result for a path or URL. That 0 sends the string to the file or
                        // URL branch.
                        imageResourceID = context.getResources().getIdentifier(imageURLorResourceIDorFileName, "drawable", context.getPackageName());
                    } catch (Exception e) {
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    try {
                        // Branch order matters: a matching drawable name wins, even if the string
                        // could also be read as a path.
                        if (imageResourceID != 0) {
                            RequestCreator builder = Picasso.with(context).load(imageResourceID);
                            if (skipImageCache) {
                                builder.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                            }
                            if (fitImage) {
                                builder.fit();
                            }
                            if (placeHolderDrawable != 0) {
                                builder.placeholder(placeHolderDrawable);
                            }
                            if (errorDrawable != 0) {
                                builder.error(errorDrawable);
                            }
                            // Tagging with the context groups requests so they can be paused or
                            // cancelled per context. The callback receives 200 on success and -1
                            // on error.
                            builder.tag(context).into(imageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    if (callback != null) {
                                        callback.onComplete(true, 200, "Success");
                                    }
                                }

                                @Override
                                public void onError() {
                                    if (callback != null) {
                                        callback.onComplete(false, -1, "Error");
                                    }
                                }
                            });
                        } else if (!imageURLorResourceIDorFileName.toLowerCase().contains("http://") && !imageURLorResourceIDorFileName.toLowerCase().contains("https://")) {
                            RequestCreator builder = Picasso.with(context).load(new File(imageURLorResourceIDorFileName));
                            if (skipImageCache) {
                                builder.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                            }
                            if (fitImage) {
                                builder.fit();
                            }
                            if (placeHolderDrawable != 0) {
                                builder.placeholder(placeHolderDrawable);
                            }
                            if (errorDrawable != 0) {
                                builder.error(errorDrawable);
                            }
                            builder.tag(context).into(imageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    if (callback != null) {
                                        callback.onComplete(true, 200, "Success");
                                    }
                                }

                                @Override
                                public void onError() {
                                    if (callback != null) {
                                        callback.onComplete(false, -1, "Error");
                                    }
                                }
                            });
                        } else {
                            // The check uses contains rather than startsWith, so any string
                            // holding an http or https marker is loaded as a URL here.
                            RequestCreator builder = Picasso.with(context).load(imageURLorResourceIDorFileName);
                            if (skipImageCache) {
                                builder.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                            }
                            if (fitImage) {
                                builder.fit();
                            }
                            if (placeHolderDrawable != 0) {
                                builder.placeholder(placeHolderDrawable);
                            }
                            if (errorDrawable != 0) {
                                builder.error(errorDrawable);
                            }
                            builder.tag(context).into(imageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    if (callback != null) {
                                        callback.onComplete(true, 200, "Success");
                                    }
                                }

                                @Override
                                public void onError() {
                                    if (callback != null) {
                                        callback.onComplete(false, -1, "Error");
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // An exception while building the request is only printed, and the
                        // callback is not called in this case.
                        e.printStackTrace();
                    }
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (callback != null) {
            callback.onComplete(false, -1, "Error");
        }
    }

    /**
     * Invalidates the cache entry keyed by this File, which matches images loaded through the
     * file-path branch. Entries loaded by URL string or resource id use different keys.
     */
    public void clearImageCache(String imageURL) {
        if (imageURL != null && imageURL.length() > 0) {
            try {
                Picasso.with(context).invalidate(new File(imageURL));
            } catch (Exception e) {
            }
        }
    }
}
