package com.evvatro.vmoneytracker.analytics;

import android.os.AsyncTask;

import com.google.android.gms.a.f;
import com.google.android.gms.a.i;
import com.google.firebase.crash.FirebaseCrash;

public class GoogleAnalytics {

    String TAG = "{GOOGLE_ANALYTICS} : ";

    i analyticsTracker;

    public GoogleAnalytics(i analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
    }

    public i getAnalyticsTracker() {
        return analyticsTracker;
    }

    public void sendScreenName(final String screenName) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    analyticsTracker.b(screenName);
                    analyticsTracker.a(new f.d().a());

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                }

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void sendEvent(String category, final String action, final String label) {
        sendEvent(true, category, action, label);
    }


    public void sendEvent(final boolean isUserInteractive, String category, final String action, final String label) {
        final String finalCategoryID = category == null ? "" : category;
        final String finalActionName = action == null ? "" : action;
        final String finalLabelName = label == null ? "" : label;

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    if (isUserInteractive) {
                        analyticsTracker.a(new f.a_2()
                                .a(finalCategoryID)
                                .b(finalActionName)
                                .c(finalLabelName)
                                .a());

                    } else {
                        analyticsTracker.a(new f.a_2()
                                .a(finalCategoryID)
                                .b(finalActionName)
                                .c(finalLabelName)
                                .b(true)
                                .a());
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
            return getAnalyticsTracker().a("&cid");
        } catch (Exception e) {
        }
        return null;
    }
}
