// Stand-in for Google Mobile Ads (NativeAd): the ad service stand-in never fills, so no native ad
// is ever made.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
