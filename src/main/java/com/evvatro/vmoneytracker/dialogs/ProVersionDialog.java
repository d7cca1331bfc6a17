/*
 * Shows the prompt for the pro version and can name a locked feature. The two shorter entry points
 * lead into showFeatureAlert(featureDisplayName, featureName) with null filled in, so show() hides
 * the feature message and its details link. Each call inflates a new view. Its buttons open the
 * features screen, play a video, open the store listing of the pro package, or close the dialog.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.FeaturesActivity;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

public class ProVersionDialog {
    vMoneyTrackerToolBarActivity activity;

    public ProVersionDialog(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
    }

    public void show() {
        showFeatureAlert(null);
    }

    public void showFeatureAlert(String featureName) {
        // A single argument is taken as the feature name; with no display name, the message uses
        // that name directly.
        showFeatureAlert(null, featureName);
    }

    public void showFeatureAlert(String featureDisplayName, String featureName) {
        View dialog = LayoutInflater.from(activity).inflate(R.layout.dialog_pro_version, null);
        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        TextView showFeatureDetails = dialog.findViewById(R.id.showFeatureDetails);

        title.setText("vMoneyTracker-Pro");
        // Only a non-empty featureName shows the message and the details link; null or "" hides
        // both with GONE, so they take no space.
        if (featureName != null && featureName.length() > 0) {
            message.setVisibility(View.VISIBLE);
            // The display name is used when given, otherwise the feature name; the result of
            // capitalizeStringWords replaces the FEATURE_NAME placeholder in the string resource.
            message.setText(vCommonMethods.fromHtml(activity.getString(R.string.feature_is_only_available_in_pro_version).replaceAll("FEATURE_NAME", vCommonMethods.capitalizeStringWords(featureDisplayName == null ? featureName : featureDisplayName))));
            showFeatureDetails.setVisibility(View.VISIBLE);
            showFeatureDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, FeaturesActivity.class);
                    // Opens the pro-only features list and passes, as DEFAULT_FEATURE, the feature
                    // this prompt was shown for; the all-features button below sends the same list
                    // without it.
                    intent.putExtra("FEATURES_TYPE", "ONLY_PRO_VERSION_FEATURES");
                    intent.putExtra("DEFAULT_FEATURE", featureName);
                    activity.startActivity(intent);
                }
            });
        } else {
            message.setVisibility(View.GONE);
            showFeatureDetails.setVisibility(View.GONE);
        }

        dialog.findViewById(R.id.showAllFeatures).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, FeaturesActivity.class);
                intent.putExtra("FEATURES_TYPE", "ONLY_PRO_VERSION_FEATURES");
                activity.startActivity(intent);
            }
        });

        dialog.findViewById(R.id.showVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startActivity throws ActivityNotFoundException when no app can open the video
                // link. The empty catch swallows it, and the analytics call after it then does not
                // run.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.video_url)));
                    intent.putExtra("force_fullscreen", true);
                    activity.startActivity(intent);
                    activity.getGoogleAnalytics().sendScreenName("Video");
                } catch (Exception e) {
                }
            }
        });

        dialog.findViewById(R.id.getPro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed and the screen name logged before the store page is opened.
                activity.getDialogs().getCustomDialog().close();
                activity.getGoogleAnalytics().sendScreenName("Playstore Pro Version");
                vAppMethods.openInPlaystore(activity, activity.getString(R.string.pro_version_package_name));
            }
        });

        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.getDialogs().getCustomDialog().close();
            }
        });
        activity.getDialogs().getCustomDialog().show(dialog);
    }
}
