// Stand-in for Google Mobile Ads (AdRequest): an ad service that never fills; a load answers
// its listener with "no fill" on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdRequest {

    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Answers the listener, once it may have been set, that there is no ad to show. */
    static void noFill(final String what, final Object owner) {
        // Nothing is requested; unlike the SDK, every load ends in onAdFailedToLoad(3), posted to
        // the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.d("Ads", what + ": no fill");
                AdListener listener = owner instanceof AdView ? ((AdView) owner).listener
                        : owner instanceof InterstitialAd ? ((InterstitialAd) owner).listener
                        : ((AdLoader) owner).listener;
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
