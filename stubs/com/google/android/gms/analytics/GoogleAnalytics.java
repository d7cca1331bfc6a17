// Stand-in for Google Analytics (GoogleAnalytics, play-services-analytics): makes trackers that
// record their hits locally.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GoogleAnalytics {

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * A new object per call; the library keeps one instance.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context);
    }

    /** A tracker whose client id (&cid) is made once for this install and kept in preferences. */
    public synchronized Tracker newTracker(int configResId) {
        // configResId is ignored; the library loads the tracker's settings from that resource.
        SharedPreferences preferences = context.getSharedPreferences("google_analytics", 0);
        String clientId = preferences.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            preferences.edit().putString("cid", clientId).apply();
        }
        Tracker tracker = new Tracker(context);
        tracker.set("&cid", clientId);
        return tracker;
    }
}
