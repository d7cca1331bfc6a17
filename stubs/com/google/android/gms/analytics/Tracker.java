// Stand-in for Google Analytics (Tracker): keeps its parameters and records each hit, with them,
// as a line of the app's file analytics_hits.txt (and in the log) instead of sending it.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Context context;
    private final Map<String, String> params = new HashMap<>();

    Tracker(Context context) {
        this.context = context;
    }

    public synchronized void set(String key, String value) {
        params.put(key, value);
    }

    public synchronized String get(String key) {
        return params.get(key);
    }

    public synchronized void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(params);
        all.putAll(hit);
        String line = new JSONObject(all).toString();
        Log.d("GoogleAnalytics", "Hit: " + line);
        // Written on the caller's thread, unlike the library, which queues hits and dispatches
        // them in the background.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "analytics_hits.txt"), true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            Log.e("GoogleAnalytics", "Could not record the hit", e);
        }
    }
}
