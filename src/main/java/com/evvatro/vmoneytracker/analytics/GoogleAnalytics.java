/*
 * Sends screen views and events to a Google Analytics Tracker supplied by the caller. Each send
 * runs on a background thread of AsyncTask's shared pool, so callers on the main thread never wait
 * for it. Both sendEvent overloads lead into one method, which builds either an ordinary event hit
 * or a non-interaction event hit. An exception during a send is printed and reported to Firebase
 * crash reporting and never reaches the caller, who gets no result. getClientID reads a value back
 * from the same tracker.
 */
package com.evvatro.vmoneytracker.analytics;

import android.os.AsyncTask;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crash.FirebaseCrash;

public class GoogleAnalytics {

    String TAG = "{GOOGLE_ANALYTICS} : ";

    /**
     * All methods share this tracker. A null tracker is not rejected here, so each send would end
     * in its catch block and be reported to Firebase.
     */
    Tracker analyticsTracker;

    public GoogleAnalytics(Tracker analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
    }

    public Tracker getAnalyticsTracker() {
        return analyticsTracker;
    }

    public void sendScreenName(final String screenName) {
        // The screen name is set first so the tracker attaches it to this view hit and to later
        // hits. THREAD_POOL_EXECUTOR lets the task run in parallel rather than queue behind other
        // AsyncTasks.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    analyticsTracker.setScreenName(screenName);
                    analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                }

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void sendEvent(String category, final String action, final String label) {
        // Defaults to an interactive event.
        sendEvent(true, category, action, label);
    }


    public void sendEvent(final boolean isUserInteractive, String category, final String action, final String label) {
        // Nulls become empty strings before the task starts, so every hit carries all three
        // fields. For example, sendEvent(null, "tap", null) sends category "", action "tap" and
        // label "".
        final String finalCategoryID = category == null ? "" : category;
        final String finalActionName = action == null ? "" : action;
        final String finalLabelName = label == null ? "" : label;

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    if (isUserInteractive) {
                        analyticsTracker.send(new HitBuilders.EventBuilder()
                                .setCategory(finalCategoryID)
                                .setAction(finalActionName)
                                .setLabel(finalLabelName)
                                .build());

                    } else {
                        // When isUserInteractive is false, setNonInteraction(true) marks the hit
                        // as one that does not count as user engagement.
                        analyticsTracker.send(new HitBuilders.EventBuilder()
                                .setCategory(finalCategoryID)
                                .setAction(finalActionName)
                                .setLabel(finalLabelName)
                                .setNonInteraction(true)
                                .build());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                }

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public String getClientID() {
        try {
            // Reads the tracker's "&cid" parameter. Any exception, including one from a null
            // tracker, yields null, so callers must handle null.
            return getAnalyticsTracker().get("&cid");
        } catch (Exception e) {
        }
        return null;
    }
}
