/*
 * Checks two device conditions: whether a network is active, and whether automatic date/time and
 * time zone are both on. Each check can be called directly or through an AsyncTask that reports to
 * a vStatusCallback on the main thread. When a check fails and showSettings is set, a
 * vChoiceSelectionDialog offers to open the matching system settings with startActivityForResult,
 * or to leave. The last callback and options are kept in fields. When the host Activity forwards
 * onActivityResult to this object, the same check runs again after the user returns from settings.
 * The asynchronous forms return this, and their result arrives later.
 */
package com.evvatro.libs.vcommonlib.methods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;

import com.evvatro.libs.vcommonlib.dialogs.vChoiceSelectionDialog;
import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;

public class vCheckMethods {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. They must
     * not clash with codes the host activity uses for its own requests.
     */
    final int INTERNET_ENABLER_ACIIVITY_CODE = 654;
    final int AUTOMATIC_TIME_AND_TIME_ZONE_ENABLED_ACIIVITY_CODE = 655;

    /**
     * Saved by the latest internet check so that onActivityResult can repeat it with the same
     * options.
     */
    vStatusCallback checkInternetCallback;
    boolean showSettings, showExit;
    /**
     * May be null when built from a non-Activity context; the dialogs and settings launches depend
     * on it.
     */
    Activity activity;

    vStatusCallback checkAutomaticTimeAndTimeZoneCallback;
    Context context;

    public vCheckMethods(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public vCheckMethods(Context context) {
        try {
            // The cast throws for a non-Activity context. The exception is caught, so activity
            // stays null while context is still used for system services.
            activity = (Activity) context;
        } catch (Exception ignored) {}

        this.context = context;
    }

    public boolean isInternetConnectionEnabled() {
        // True when ConnectivityManager reports an active network, which does not prove a remote
        // host is reachable. False for a null context.
        return context != null &&
                ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    public vCheckMethods isInternetConnectionEnabled(vStatusCallback callback) {
        return isInternetConnectionEnabled(false, false, callback);
    }

    public vCheckMethods isInternetConnectionEnabled(boolean showSettings, boolean showExit, vStatusCallback callback) {
        return isInternetConnectionEnabled(showSettings, showExit,
                "Internet connection not available.\nPlease enable it from settings to continue..", callback);
    }

    public vCheckMethods isInternetConnectionEnabled(boolean showSettings, boolean showExit,
                                                     CharSequence showSettingsMessage,
                                                     vStatusCallback checkInternetCallback) {
        this.checkInternetCallback = checkInternetCallback;
        this.showSettings = showSettings;
        this.showExit = showExit;
        // Three outcomes are possible. Available gives (true, 200). Unavailable without
        // showSettings gives (false, -1). Unavailable with showSettings leaves the outcome to the
        // user's choice in the dialog.
        new AsyncTask<Void, Void, Void>(){

            boolean isAvailable;
            @Override
            protected Void doInBackground(Void... voids) {
                isAvailable = isInternetConnectionEnabled();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if(isAvailable) {
                    if(vCheckMethods.this.checkInternetCallback != null)
                        vCheckMethods.this.checkInternetCallback.onComplete(true, 200, "Internet connection available");
                } else if (showSettings) {
                    // The left button reads EXIT or CANCEL depending on showExit. The SETTINGS
                    // path sends no callback, because the result comes from the rerun in
                    // onActivityResult. Example: tag "SETTINGS" with a null activity fails the
                    // first test and is not "EXIT", so it reports (false, -1), just as CANCEL
                    // does.
                    new vChoiceSelectionDialog(activity).show(false,
                            "No internet!",
                            showSettingsMessage,
                            showExit ? "EXIT" : "CANCEL", "SETTINGS",
                            new vChoiceSelectionCallback() {
                                @Override
                                public void onSelect(int which, String tag) {
                                    if (tag.equalsIgnoreCase("SETTINGS") && activity != null) {
                                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                        activity.startActivityForResult(intent,
                                                INTERNET_ENABLER_ACIIVITY_CODE);

                                    } else if (tag.equals("EXIT")) {
                                        try {
                                            activity.finish();
                                            activity.finishAffinity();
                                        } catch (Exception ignored) {}

                                    } else {
                                        if(vCheckMethods.this.checkInternetCallback != null)
                                            vCheckMethods.this.checkInternetCallback.onComplete(false, -1, "Internet connection not available");
                                    }
                                }
                            });

                } else if(vCheckMethods.this.checkInternetCallback != null)
                    vCheckMethods.this.checkInternetCallback.onComplete(false, -1, "Internet connection not available");
            }

        }.execute();
        return this;
    }

    public vCheckMethods isAutomaticTimeAndTimeZoneEnabled(vStatusCallback callback) {
        return isAutomaticTimeAndTimeZoneEnabled(false, callback);
    }

    public vCheckMethods isAutomaticTimeAndTimeZoneEnabled(boolean showSettings,
                                                           vStatusCallback callback) {
        // A null message makes the dialog build its own text from whichever settings are off.
        return isAutomaticTimeAndTimeZoneEnabled(showSettings, null, callback);
    }

    public vCheckMethods isAutomaticTimeAndTimeZoneEnabled(boolean showSettings,
                                                           CharSequence showSettingsMessage,
                                                           vStatusCallback checkAutomaticTimeAndTimeZoneCallback) {
        this.checkAutomaticTimeAndTimeZoneCallback = checkAutomaticTimeAndTimeZoneCallback;
        new AsyncTask<Void, Void, Void>(){

            boolean isAutomaticTimeEnabled, isAutomaticTimeZoneEnabled;

            @Override
            protected Void doInBackground(Void... voids) {
                isAutomaticTimeEnabled = isAutomaticTimeEnabled();
                isAutomaticTimeZoneEnabled = isAutomaticTimeZoneEnabled();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if(isAutomaticTimeEnabled && isAutomaticTimeZoneEnabled) {
                    if(vCheckMethods.this.checkAutomaticTimeAndTimeZoneCallback != null)
                        vCheckMethods.this.checkAutomaticTimeAndTimeZoneCallback.onComplete(true, 200, "Automatic time and time zone are enabled");
                } else if (showSettings) {
                    CharSequence message = showSettingsMessage;
                    String msg = "";
                    // Names only the disabled settings. With time off and zone on, the text is
                    // "<b>Automatic time</b> is disabled.<br><br>Please set…". With both off, the
                    // text is "<b>Automatic time</b> and <b>Automatic time zone</b> is disabled…".
                    // Html.fromHtml turns the tags into bold spans.
                    if(showSettingsMessage == null || showSettingsMessage.toString().length() == 0) {
                        if(!isAutomaticTimeEnabled) msg += "<b>Automatic time</b>";
                        if(!isAutomaticTimeZoneEnabled) {
                            if(msg.length() > 0)
                                msg += " and ";
                            msg += "<b>Automatic time zone</b>";
                        }
                        msg = msg + " is disabled.<br><br>" +
                                "Please set time and time zone to automatic from settings to continue...";

                        message = Html.fromHtml(msg);
                    }

                    // Both buttons are fixed here. Any tag other than a SETTINGS with a non-null
                    // activity closes the activity and its affinity group, so on this path the
                    // failure callback is never called.
                    new vChoiceSelectionDialog(activity).show(false,
                            "Time Settings Are Not Automatic",
                            message,
                            "EXIT", "SETTINGS",
                            new vChoiceSelectionCallback() {
                                @Override
                                public void onSelect(int which, String tag) {
                                    if (tag.equalsIgnoreCase("SETTINGS") && activity != null) {
                                        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                        activity.startActivityForResult(intent,
                                                AUTOMATIC_TIME_AND_TIME_ZONE_ENABLED_ACIIVITY_CODE);

                                    } else {
                                        activity.finishAffinity();
                                        activity.finish();
                                    }
                                }
                            });

                } else if(vCheckMethods.this.checkAutomaticTimeAndTimeZoneCallback != null)
                    vCheckMethods.this.checkAutomaticTimeAndTimeZoneCallback.onComplete(false, -1, "Automatic time or/and time zone is/are not enabled");
            }

        }.execute();

        return this;
    }

    /**
     * The setting is read from Settings.Global on API 17 and later and from Settings.System before
     * that. A missing value defaults to 0, and only exactly 1 counts as enabled.
     */
    public boolean isAutomaticTimeEnabled() {
        boolean value = true;

        int val;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val = Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AUTO_TIME,0);
        } else {
            val = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AUTO_TIME, 0);
        }

        if(val != 1) value = false;

        return value;
    }

    /**
     * Same rule as isAutomaticTimeEnabled, applied to the automatic time zone setting.
     */
    public boolean isAutomaticTimeZoneEnabled() {
        boolean value = true;

        int val;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val = Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AUTO_TIME_ZONE,0);
        } else {
            val = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AUTO_TIME_ZONE, 0);
        }

        if(val != 1) value = false;

        return value;
    }

    /**
     * The host activity must forward its results here. resultCode and data are ignored, and the
     * settings are simply read again. The internet rerun uses the stored flags with the default
     * message, since a custom message is not stored. The time rerun always passes showSettings
     * true, so its dialog reappears until both settings are on or the user leaves.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == INTERNET_ENABLER_ACIIVITY_CODE) {
            isInternetConnectionEnabled(showSettings, showExit, checkInternetCallback);
        } else if(requestCode == AUTOMATIC_TIME_AND_TIME_ZONE_ENABLED_ACIIVITY_CODE) {
            isAutomaticTimeAndTimeZoneEnabled(true, checkAutomaticTimeAndTimeZoneCallback);
        }
    }

}
