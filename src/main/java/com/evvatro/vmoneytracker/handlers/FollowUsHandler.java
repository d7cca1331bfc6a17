/*
 * Wires four social-link buttons inside a given view so that each click opens a URL from string
 * resources with an ACTION_VIEW intent and then reports the outcome to the activity's analytics
 * tracker. The constructor keeps the toolbar activity both for launching intents and as the
 * Context for resource lookups. setup must run on a view holding the four button ids before clicks
 * do anything. Each goTo method follows the same steps: build the intent, start it, then send a
 * "Social" event with the network label and "Success", or with "Failure" if any step throws.
 */
package com.evvatro.vmoneytracker.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

public class FollowUsHandler {
    /**
     * Used to start the intents and to reach the analytics tracker.
     */
    vMoneyTrackerToolBarActivity activity;
    /**
     * The same object as activity, kept as a Context for getString lookups.
     */
    Context context;

    public FollowUsHandler(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * All four listeners are registered inside one try block. If an id is missing from the view,
     * the NullPointerException ends the block, so every button after the missing one is left
     * without a listener.
     */
    public void setup(View view) {
        try {
            view.findViewById(R.id.vmtFacebook).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToFacebook();
                }
            });
            view.findViewById(R.id.vmtTwitter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToFTwitter();
                }
            });
            view.findViewById(R.id.vmtGooglePlus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToGooglePlus();
                }
            });
            view.findViewById(R.id.vmtYoutube).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToYoutube();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The "Success" event is sent only after startActivity returns. If no installed app can view
     * the link, startActivity throws ActivityNotFoundException and "Failure" is logged instead.
     */
    public void goToFacebook() {
        try {
            Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.facebook_url)));
            activity.startActivity(httpIntent);
            activity.getGoogleAnalytics().sendEvent("Social", "Facebook", "Success");
        } catch (Exception e) {
            activity.getGoogleAnalytics().sendEvent("Social", "Facebook", "Failure");
        }
    }

    /**
     * Same steps as goToFacebook, with the twitter_url resource and the "Twitter" label.
     */
    public void goToFTwitter() {
        try {
            Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.twitter_url)));
            activity.startActivity(httpIntent);
            activity.getGoogleAnalytics().sendEvent("Social", "Twitter", "Success");
        } catch (Exception e) {
            activity.getGoogleAnalytics().sendEvent("Social", "Twitter", "Failure");
        }
    }

    /**
     * Same steps, with the google_plus_url resource and the "Google Plus" label.
     */
    public void goToGooglePlus() {
        try {
            Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.google_plus_url)));
            activity.startActivity(httpIntent);
            activity.getGoogleAnalytics().sendEvent("Social", "Google Plus", "Success");
        } catch (Exception e) {
            activity.getGoogleAnalytics().sendEvent("Social", "Google Plus", "Failure");
        }
    }

    /**
     * Same steps, with the youtube_url resource and the "Youtube" label.
     */
    public void goToYoutube() {
        try {
            Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.youtube_url)));
            activity.startActivity(httpIntent);
            activity.getGoogleAnalytics().sendEvent("Social", "Youtube", "Success");
        } catch (Exception e) {
            activity.getGoogleAnalytics().sendEvent("Social", "Youtube", "Failure");
        }
    }
}
