/*
 * Offers banner and interstitial calls that never show an ad. The banner holder is hidden, and
 * both requests log a failure, send a failure analytics event and report false to the callback
 * with error 1001 and the message No fill.
 */
package com.evvatro.vmoneytracker.fan;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

/**
 * Stand-in for the second ad network (an ad service): the same API as GoogleAdMob, but no ad ever
 * fills, so the holder stays hidden and every request reports "No fill" to its callback, which lets
 * AdHandler fall back to the other network.
 */
public class FacebookAds {
    String TAG = "{FACEBOOK_ADS} : ";

    vMoneyTrackerToolBarActivity activity;

    public FacebookAds(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
    }

    /**
     * A null holder is allowed, and the callback is still reported.
     */
    public void loadBannerAd(final ViewGroup bannerAdHolder, final vStatusCallback callback) {
        if (bannerAdHolder != null) {
            bannerAdHolder.setVisibility(View.GONE);
        }
        onNoFill("Banner Ad", callback);
    }

    public void showInterstitialAd(final vStatusCallback callback) {
        onNoFill("Interstitial Ad", callback);
    }

    /**
     * A null callback is skipped; the log and the analytics event happen either way.
     */
    private void onNoFill(String adType, vStatusCallback callback) {
        Log.d("vMoneyTrackerLogs", TAG + adType + " failed to load, Msg: No fill");
        activity.getGoogleAnalytics().sendEvent("FAN", adType, "Failure");
        if (callback != null) {
            callback.onComplete(false, 1001, "No fill");
        }
    }

    /**
     * Nothing is held, so there is nothing to release.
     */
    public void onDestroy() {

    }
}
