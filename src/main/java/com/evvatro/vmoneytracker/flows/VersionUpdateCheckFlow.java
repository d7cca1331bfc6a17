/*
 * Compares a VersionDetails given to check with the installed app version code and tells the user
 * about a newer version. It shows a dialog when the app is in the foreground with a
 * vMoneyTrackerToolBarActivity, and otherwise a notification that opens the store page. The dialog
 * is either optional, with a later button that records the version as skipped in LocalStorageData,
 * or compulsory, with only install. check reads the version code and skip setting on a pool thread
 * and decides on the UI thread. Failures are swallowed or printed.
 */
package com.evvatro.vmoneytracker.flows;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.database.LocalStorageData;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.methods.NotificationMethods;
import com.evvatro.vmoneytracker.models.VersionDetails;

public class VersionUpdateCheckFlow {

    vMoneyTrackerToolBarActivity activity;
    Context context;
    LocalStorageData localStorageData;

    /**
     * If the activity is not a vMoneyTrackerToolBarActivity, the cast fails silently and activity
     * stays null, so only notifications can follow. A null activity leaves every field null, and
     * check then does nothing.
     */
    public VersionUpdateCheckFlow(Activity activity) {
        if (activity != null) {
            try {
                this.activity = (vMoneyTrackerToolBarActivity) activity;
            } catch (Exception ignored) {
            }
            this.context = activity;
            this.localStorageData = new LocalStorageData(context);
        }
    }


    /**
     * Construction from a Context alone leaves activity null, so check can only ever end in a
     * notification.
     */
    public VersionUpdateCheckFlow(Context context) {
        if (context != null) {
            this.context = context;
            this.localStorageData = new LocalStorageData(context);
        }
    }

    public void check(final VersionDetails versionDetails) {
        // Nothing happens unless context, storage and version details are all present.
        if (context != null && localStorageData != null && versionDetails != null) {
            new AsyncTask<Void, Void, Void>() {
                int currentAppVersion;
                int skipVersion;


                @Override
                protected Void doInBackground(Void... voids) {
                    currentAppVersion = vAppMethods.getAppVersionCode(context);
                    skipVersion = localStorageData.getSkipAppUpdateVersion();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    try {
                        // Only a strictly greater offered version code acts. Equal or older
                        // versions do nothing.
                        if (currentAppVersion < versionDetails.getVersionNumber()) {

                            if (activity != null) {
                                // showUpdateAppButton is called whenever an activity is present,
                                // even when no dialog follows.
                                new BroadcastMethods(context).showUpdateAppButton();

                                if (activity.getMoneyTrackerApplication().isAppInForeground()) {
                                    // The update is optional only if it is not flagged compulsory,
                                    // the installed version is above compulsoryFromVersion, and
                                    // the installed version is not in compulsoryVersions. With
                                    // compulsoryFromVersion 10 and list [11], version 12 gets the
                                    // optional dialog, while 10 or 11 get the compulsory one.
                                    if (!versionDetails.isCompulsory() && versionDetails.getCompulsoryFromVersion() < currentAppVersion && !versionDetails.getCompulsoryVersions().contains(currentAppVersion)) { // not Compulsory

                                        // An optional update is not shown for the version stored
                                        // by the later button, or when hideAlerts is set. The
                                        // compulsory branch ignores both.
                                        if (skipVersion != versionDetails.getVersionNumber() && !versionDetails.hideAlerts()) {

                                            showDialog(versionDetails, vCommonMethods.fromHtml(context.getString(R.string.message_optional_update)
                                                    .replaceAll("VERSION_DETAILS", versionDetails.getVersionName()) +
                                                    ((versionDetails.getDetails() != null) ? ("<br><br><u>" + context.getString(R.string.details) + ":</u><br><b>" + versionDetails.getDetails() + "</b>") : "") +
                                                    "<br><br>" +
                                                    context.getString(R.string.do_you_want_to_install)), true);
                                        }
                                    } else { //if Compulsory

                                        showDialog(versionDetails, vCommonMethods.fromHtml(context.getString(R.string.message_compulsory_update)
                                                .replaceAll("VERSION_DETAILS", versionDetails.getVersionName()) +
                                                ((versionDetails.getDetails() != null) ? ("<br><br><u>" + context.getString(R.string.details) + ":</u><br><b>" + versionDetails.getDetails() + "</b>") : "")), false);
                                    }
                                } else {
                                    // When the app is in the background, a notification is used
                                    // instead of a dialog.
                                    showNotification(versionDetails);
                                }
                            } else {
                                showNotification(versionDetails);
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void showDialog(final VersionDetails versionDetails, CharSequence message, boolean isOptional) {
        if (activity != null) {
            try {
                final AlertDialog versionUpdateDialog = new AlertDialog.Builder(context).create();
                View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_version_update, null);

                versionUpdateDialog.setView(dialogLayout);
                // The dialog cannot be cancelled, and later is hidden for compulsory updates, so
                // there install is the only way to close it.
                versionUpdateDialog.setCancelable(false);

                TextView messageTextView = (TextView) dialogLayout.findViewById(R.id.message);
                View later = dialogLayout.findViewById(R.id.later);
                View install = dialogLayout.findViewById(R.id.install);

                messageTextView.setText(message);
                if (!isOptional) later.setVisibility(View.GONE);

                later.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity.getGoogleAnalytics() != null) {
                            activity.getGoogleAnalytics().sendEvent("Features", "Skip Update", "Success");
                        }

                        // Storing this version number is what check compares skipVersion against
                        // on later runs.
                        localStorageData.setSkipAppUpdateVersion(versionDetails.getVersionNumber());
                        versionUpdateDialog.dismiss();
                    }
                });

                install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity.getGoogleAnalytics() != null) {
                            activity.getGoogleAnalytics().sendEvent("Features", "Install Update", "Success");
                            activity.getGoogleAnalytics().sendScreenName("Playstore");
                        }
                        // After the store opens, the app closes itself: finishAffinity on API 16
                        // and later, System.exit below it.
                        vAppMethods.openInPlaystore(context);
                        try {
                            if (Build.VERSION.SDK_INT >= 16) {
                                activity.finishAffinity();
                            } else {
                                System.exit(0);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });

                versionUpdateDialog.show();

                if (activity.getGoogleAnalytics() != null) {
                    activity.getGoogleAnalytics().sendEvent("UI", "Version Update", "Success");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            // Without an activity, a notification replaces the dialog.
            showNotification(versionDetails);
        }
    }


    private void showNotification(VersionDetails versionDetails) {
        try {
            // Tapping the notification opens the market details URI for this app's own package.
            // The id passed to NotificationMethods is 1.
            new NotificationMethods(context).showNotification(1, "Update available", "New version " + versionDetails.getVersionName() + " available", new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
