/*
 * Fetches roadmap text through the activity's Firebase API and shows it in a notification dialog,
 * with a loading dialog covering the request. Connectivity is checked first, and the outcome is
 * logged to analytics as success or failure. Both roadmap dialogs end with a request for
 * suggestions sent to the support address.
 */
package com.evvatro.vmoneytracker.dialogs;

import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.methods.vCheckMethods;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.models.MessageDetails;

public class RoadmapDialog {

    vMoneyTrackerToolBarActivity activity;

    public RoadmapDialog(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
    }

    public void show() {
        if (new vCheckMethods(activity).isInternetConnectionEnabled()) {
            // Shown only after the connectivity check passes; the completion handler closes it on
            // both success and failure.
            activity.getDialogs().getLoadingDialog().show(true, activity.getString(R.string.loading) + "...");
            activity.getFirebaseAPI().getRoadmapDetails(new vItemCallback<MessageDetails>() {
                @Override
                public void onComplete(boolean success, int responseCode, String message, MessageDetails messageDetails) {
                    activity.getDialogs().getLoadingDialog().close();
                    if (success) {
                        activity.getGoogleAnalytics().sendEvent("UI", "Roadmap", "Success");
                        // A successful call can still have nothing to show: a false status or
                        // blank details leads to "Nothing to show" with the same closing line.
                        if (messageDetails.getStatus() && messageDetails.getDetails() != null && messageDetails.getDetails().trim().length() > 0) {
                            activity.getDialogs().getNotificationDialog().show(activity.getString(R.string.roadmap),
                                    vCommonMethods.fromHtml(messageDetails.getDetails().trim() + "<br><br>We are constantly working on improving this app. Please send your suggestions to <b>" + activity.getString(R.string.support_email) + "</b>"));
                        } else {
                            activity.getDialogs().getNotificationDialog().show(activity.getString(R.string.roadmap),
                                    vCommonMethods.fromHtml("Nothing to show" + "<br><br>We are constantly working on improving this app. Please send your suggestions to <b>" + activity.getString(R.string.support_email) + "</b>"));
                        }
                    } else {
                        activity.getGoogleAnalytics().sendEvent("UI", "Roadmap", "Failure");
                        // On failure only a toast appears and no dialog is opened.
                        activity.showToastMessage(activity.getString(R.string.something_went_wrong_try_again));
                    }
                }
            });
        } else {
            // Without a connection, no request is made and no loading dialog is shown.
            activity.showToastMessage(activity.getString(R.string.no_internet_connection));
        }
    }

}
