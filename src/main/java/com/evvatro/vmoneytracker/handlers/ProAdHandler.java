/*
 * Wires two buttons in a pro-version promotion view. getPro logs the screen name "Playstore Pro
 * Version" and opens the store listing for package "com.evvatro.vmoneytracker.pro" through
 * vAppMethods. proFeatures starts FeaturesActivity with the extra FEATURES_TYPE set to
 * ONLY_PRO_VERSION_FEATURES.
 */
package com.evvatro.vmoneytracker.handlers;

import android.content.Intent;
import android.view.View;

import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.FeaturesActivity;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

public class ProAdHandler {
    vMoneyTrackerToolBarActivity activity;

    public ProAdHandler(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
    }

    /**
     * Both listeners sit in one try block. If the getPro id is missing, the exception skips wiring
     * proFeatures.
     */
    public void setup(View adView) {
        try {
            adView.findViewById(R.id.getPro).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.getGoogleAnalytics().sendScreenName("Playstore Pro Version");
                    vAppMethods.openInPlaystore(activity, "com.evvatro.vmoneytracker.pro");
                }
            });
            adView.findViewById(R.id.proFeatures).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, FeaturesActivity.class);
                    // FeaturesActivity receives this key and value pair to choose which feature
                    // list it shows.
                    intent.putExtra("FEATURES_TYPE", "ONLY_PRO_VERSION_FEATURES");
                    activity.startActivity(intent);
                }
            });
        } catch (Exception e) {
        }
    }
}
