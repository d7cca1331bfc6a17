// Stand-in for Google Mobile Ads (AdView): an empty banner frame; its loads never fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Skips the SDK's throw when the ad size or unit id is unset.
     */
    public void loadAd(AdRequest adRequest) {
        AdRequest.noFill("Banner", this);
    }
}
