/*
 * Records once where the app was installed from by reading the Play Store install referrer.
 * setup() first checks the install type held in the activity's local storage and opens an
 * InstallReferrerClient connection only when that value is null or blank. When the connection
 * callback reports success, the referrer string goes through getFormattedInstallType, which turns
 * it into a medium and a source held in an InstallType. That pair is saved to local storage as
 * "Medium - Source" and sent as an "Installs" analytics event. Once a value is saved, later
 * setup() calls do nothing, and every failure is caught and printed rather than thrown.
 */
package com.evvatro.vmoneytracker.referrer;

import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

public class InstallReferrer {

    /**
     * Prefix placed in front of every log message from this class so its lines can be picked out
     * of the shared "vMoneyTrackerLogs" tag.
     */
    String TAG = "INSTALL_REFERRER : ";
    vMoneyTrackerToolBarActivity activity;
    /**
     * Kept as a field because the listener only runs after startConnection returns and must call
     * getInstallReferrer on this same connected client.
     */
    InstallReferrerClient installReferrerClient;

    public InstallReferrer(vMoneyTrackerToolBarActivity activity){
        this.activity = activity;
    }

    public void setup(){
        try {
            if(activity != null){
                String installType = activity.getLocalStorageData().getInstallType();

                // A null or blank stored value means no source has been recorded yet; once one is
                // saved, this branch is skipped and no connection is opened.
                if(installType == null || installType.trim().length() == 0){
                    installReferrerClient = InstallReferrerClient.newBuilder(activity).build();

                    // The connection is asynchronous, so setup() returns before the referrer is
                    // known and all further work happens inside the listener.
                    installReferrerClient.startConnection(new InstallReferrerStateListener() {
                        @Override
                        public void onInstallReferrerSetupFinished(int responseCode) {
                            try {
                                String logTags = "vMoneyTrackerLogs";
                                // Response codes are matched as plain ints; any code other than 0,
                                // 1 or 2 matches no case, so nothing is logged or stored and the
                                // next setup() call tries again.
                                switch (responseCode) {
                                    case 0:
                                        // Connection established.
                                        Log.d(logTags, TAG + "Connection Established");

                                        ReferrerDetails installReferrerDetails = installReferrerClient.getInstallReferrer();
                                        Log.d(logTags, TAG + "Referrer: " + installReferrerDetails.getInstallReferrer() +
                                                ", Click Time: " + installReferrerDetails.getReferrerClickTimestampSeconds() +
                                                ", Begin Time: " + installReferrerDetails.getInstallBeginTimestampSeconds());

                                        InstallType formattedInstallType = getFormattedInstallType(installReferrerDetails.getInstallReferrer());
                                        // Both getters map an empty part to "Unknown", so the
                                        // stored string never has an empty side, for example
                                        // "Unknown - Unknown" when the referrer has no recognised
                                        // keys.
                                        activity.getLocalStorageData().setInstallType(formattedInstallType.getMedium() + " - " + formattedInstallType.getSource());
                                        activity.getGoogleAnalytics().sendEvent("Installs", formattedInstallType.getMedium(), formattedInstallType.getSource());
                                        break;
                                    case 2:
                                        // API not available on the current Play Store app.
                                        Log.d(logTags, TAG + "API not available on the current Play Store app");
                                        break;
                                    case 1:
                                        // Connection could not be established.
                                        Log.d(logTags, TAG + "Connection could not be established");
                                        break;
                                }
                            } catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                        @Override
                        public void onInstallReferrerServiceDisconnected() {
                            Log.d("vMoneyTrackerLogs", TAG + "Disconnected");
                        }
                    });
                }
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns medium and source parsed from a referrer query string; a null input skips the block
     * and, like any exception (which is also reported to FirebaseCrash), yields "Unknown" for
     * both.
     */
    public InstallType getFormattedInstallType(String installReferrerString){
        try {
            if(installReferrerString != null){
                // Lowercasing first makes the key checks below and the final values
                // case-insensitive.
                installReferrerString = installReferrerString.toLowerCase();
                String medium = "";
                String source = "";

                // Any campaigntype or campaignid key, anywhere in the string, takes priority over
                // utm keys and fixes the result as Paid from Google AdWords.
                if(installReferrerString.contains("campaigntype") || installReferrerString.contains("campaignid")){
                    medium = "Paid";
                    source = "Google AdWords";
                }
                else if(installReferrerString.contains("utm_medium") || installReferrerString.contains("utm_source")){
                    // Example: "utm_source=google-play&utm_medium=organic" splits into two pairs;
                    // removing the key name and turning the "=" and "-" into spaces gives source
                    // "google play" and medium "organic".
                    String[] arr = installReferrerString.split("&");
                    for(int i=0;i<arr.length;i++){
                        // A pair is tested for utm_medium before utm_source, and a later matching
                        // pair overwrites an earlier one.
                        if(arr[i].contains("utm_medium")) {
                            medium = arr[i].replaceAll("utm_medium", "");
                            medium = medium.replaceAll("[^A-Za-z0-9]", " ");
                            medium = medium.trim().toLowerCase();

                            // "(not%20set)" becomes " not 20set " once the brackets and "%" are
                            // replaced by spaces, so the percent-encoded form is caught as well as
                            // the plain "(not set)".
                            if(medium.contains("not 20set") || medium.contains("not set"))
                                medium = "Unknown";
                        }
                        else if(arr[i].contains("utm_source")) {
                            source = arr[i].replaceAll("utm_source", "");
                            source = source.replaceAll("[^A-Za-z0-9]", " ");
                            source = source.trim().toLowerCase();

                            if(source.contains("not 20set") || source.contains("not set"))
                                source = "Unknown";
                        }
                    }
                }

                // When neither branch matched, medium and source stay empty, and the getters turn
                // that into "Unknown".
                InstallType result = new InstallType(medium, source);
                return result;
            }
        } catch (Exception ex){
            ex.printStackTrace();
            FirebaseCrash.report(ex);
        }
        return new InstallType("Unknown", "Unknown");
    }

    /**
     * Holds the raw lowercase parts; the getters return "Unknown" for null or empty values and
     * otherwise pass them through vCommonMethods.capitalizeStringWords.
     */
    class InstallType {
        String medium;
        String source;

        InstallType(String medium, String source){
            this.medium = medium;
            this.source = source;
        }

        public String getMedium() {
            return medium == null || medium.length() <= 0 ? "Unknown" : vCommonMethods.capitalizeStringWords(medium);
        }

        public String getSource() {
            return source == null || source.length() <= 0 ? "Unknown" : vCommonMethods.capitalizeStringWords(source);
        }
    }
}
