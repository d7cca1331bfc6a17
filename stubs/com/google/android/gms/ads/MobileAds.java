// Stand-in for Google Mobile Ads (MobileAds): initialising the ad service stand-in
// only logs the app id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
        // Only logs; no SDK is started.
        Log.d("Ads", "Mobile ads initialised for " + applicationId);
    }
}
