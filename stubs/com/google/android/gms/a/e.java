// Stand-in for Google Analytics (GoogleAnalytics, play-services-analytics): makes trackers that
// record their hits locally.
package com.google.android.gms.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class e {

    private final Context context;

    private e(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static e a(Context context) {
        return new e(context);
    }

    /** A tracker whose client id (&cid) is made once for this install and kept in preferences. */
    public synchronized i a(int configResId) {
        SharedPreferences preferences = context.getSharedPreferences("google_analytics", 0);
        String clientId = preferences.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            preferences.edit().putString("cid", clientId).apply();
        }
        i tracker = new i(context);
        tracker.a("&cid", clientId);
        return tracker;
    }
}
