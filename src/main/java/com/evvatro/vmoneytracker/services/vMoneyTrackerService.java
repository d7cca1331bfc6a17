/*
 * Runs the app's background upkeep each time the service is started, but only while an activity is
 * on screen and the stored license type is not "Not Licensed". After that check passes, it starts
 * in parallel an auto backup to SD card and Google Drive, recurring transaction creation, reminder
 * notifications and an exchange rate refresh. It also starts one chain that runs in order: launch
 * message, backup alert, then version update, release notes and the user profile upload. Broadcast
 * messages on the "SERVICE_RECEIVER" action can also trigger a version check or a profile upload.
 * Settings come from LocalStorageData, records from DataBaseController and remote data from
 * FirebaseAPI, all reached through the application object.
 */
package com.evvatro.vmoneytracker.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.android.gms.drive.DriveId;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.iid.FirebaseInstanceId;
import com.evvatro.libs.vcommonlib.dialogs.vNotificationDialog;
import com.evvatro.libs.vcommonlib.interfaces.vActionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.libs.vcommonlib.methods.vCheckMethods;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.methods.vDeviceMethods;
import com.evvatro.libs.vcommonlib.services.vService;
import com.evvatro.vmoneytracker.activities.BackupRestoreActivity;
import com.evvatro.vmoneytracker.analytics.GoogleAnalytics;
import com.evvatro.vmoneytracker.backup.google_drive.GoogleDrive;
import com.evvatro.vmoneytracker.backup.sd_card.SDCard;
import com.evvatro.vmoneytracker.database.DataBaseController;
import com.evvatro.vmoneytracker.database.LocalStorageData;
import com.evvatro.vmoneytracker.dialogs.LicenseAlertDialog;
import com.evvatro.vmoneytracker.dialogs.ReleaseNotesDialog;
import com.evvatro.vmoneytracker.firebase.FirebaseAPI;
import com.evvatro.vmoneytracker.flows.CorrectionFlow;
import com.evvatro.vmoneytracker.flows.ExchangeRatesFlow;
import com.evvatro.vmoneytracker.flows.RecurringTransactionsFlow;
import com.evvatro.vmoneytracker.flows.RemindersFlow;
import com.evvatro.vmoneytracker.flows.VersionUpdateCheckFlow;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.methods.NotificationMethods;
import com.evvatro.vmoneytracker.models.MessageDetails;
import com.evvatro.vmoneytracker.models.UserDetails;
import com.evvatro.vmoneytracker.models.VersionDetails;
import com.evvatro.vmoneytracker.vMoneyTrackerApplication;

public class vMoneyTrackerService extends vService {

    /**
     * Prefix added to every log line from this service, after the shared "vMoneyTrackerLogs" log
     * tag.
     */
    String TAG = "vMOMEYTRACKER_SERVICE : ";
    /**
     * Application context, set in onCreate. It is used for broadcasts, notifications and device
     * queries, so it does not hold on to any activity.
     */
    Context context;
    vMoneyTrackerApplication moneyTrackerApplication;
    FirebaseAPI firebaseAPI;
    /**
     * The service itself, kept so the anonymous AsyncTask classes can pass it to
     * vDeviceMethods.getDeviceID.
     */
    Service service;
    /**
     * Messages from the service receiver are handled only while this flag is true.
     */
    boolean isActive = true;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so a bind request gets no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("vMoneyTrackerLogs", TAG + "Created");

        this.service = this;
        this.context = getApplicationContext();
        // Created here so the checks have it ready. getFirebaseAPI creates it again if it is null.
        this.firebaseAPI = new FirebaseAPI(context);

        // Receives broadcasts on this action and passes them to onServiceReceiverMessage.
        registerServiceReceiver("SERVICE_RECEIVER");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("vMoneyTrackerLogs", TAG + "Started");

        // Every task below shows dialogs or builds flows with the current activity, so nothing
        // runs when no activity is on screen. The service still returns START_STICKY.
        if (getMoneyTrackerApplication().getCurrentActivity() != null) {
            Log.d("vMoneyTrackerLogs", TAG + "Performing Operations");
            // If the license check returns false, no task below runs for this start.
            checkLicense(new vStatusCallback() {
                @Override
                public void onComplete(boolean status, int code, String message) {
                    if (status) {
                        try {
                            //Check Auto Backup
                            if (getLocalStorageData().isUserSignedIn()) {
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... params) {
                                        try {
                                            // The stored value is treated as hours. -1 turns auto
                                            // backup off, 0 backs up on every start that has
                                            // database changes, and 6 means at least 6 * 60 * 60 *
                                            // 1000 = 21,600,000 ms since the last backup.
                                            int intervalMins = getLocalStorageData().getAutoBackuIntervalInHours();
                                            if (intervalMins != -1 && getLocalStorageData().isAnyDBChanges()) {
                                                // The SD card copy is made first and does not depend
                                                // on the network. The Drive upload is tried only
                                                // when an internet connection is present.
                                                if (intervalMins == 0 || vDateMethods.getDifferenceBetweenDatesInMilliSeconds(getLocalStorageData().getLastBackupTime(), vDateMethods.getCurrentDateAndTime()) >= intervalMins * 60 * 60 * 1000) {
                                                    // Backup First to SD Card
                                                    new SDCard(getMoneyTrackerApplication().getCurrentActivity()).backupData(null);

                                                    //Backup to Drive
                                                    if (new vCheckMethods(getMoneyTrackerApplication().getCurrentActivity()).isInternetConnectionEnabled()) {
                                                        new GoogleDrive(getMoneyTrackerApplication().getCurrentActivity()).backupData(new vItemCallback<DriveId>() {
                                                            @Override
                                                            public void onComplete(boolean status, int code, String message, DriveId item) {
                                                                // On success the backup details are broadcast so
                                                                // that any screen showing them can refresh. A
                                                                // failure only records an analytics event.
                                                                if (status) {
                                                                    getGoogleAnalytics().sendEvent("Features", "Auto Backup", "Success");
                                                                    new BroadcastMethods(context).updateBackupDetails();
                                                                } else {
                                                                    getGoogleAnalytics().sendEvent("Features", "Auto Backup", "Failure");
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            FirebaseCrash.report(e);
                                        }
                                        return null;
                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }

                            //Check and Create Recurring Transactions
                            new RecurringTransactionsFlow(getMoneyTrackerApplication().getCurrentActivity()).checkAndCreateRecurringTransactions(new RecurringTransactionsFlow.Callback() {
                                @Override
                                public void onComplete(boolean status, int code, String message, long approved, long pending) {
                                    try {
                                        if (status) {
                                            if (approved > 0 || pending > 0) {
                                                // Builds the toast text from whichever counts are
                                                // non-zero. For example, approved 2 and pending 1
                                                // give "2 approved and 1 pending recurring
                                                // transaction(s) created", while approved 0 and
                                                // pending 3 give "3 pending recurring transaction(s)
                                                // created".
                                                message = approved > 0 ? (approved + " approved") : "";
                                                message += pending > 0 ? ((approved > 0 ? " and " : "") + pending + " pending") : "";
                                                message += " recurring transaction(s) created";

                                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                                                BroadcastMethods broadcastMethods = new BroadcastMethods(context);
                                                // Home page data is refreshed only when at least one
                                                // transaction was created.
                                                broadcastMethods.updateHomePageDataInBackground(true);
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });

                            //Check Notification Reminders
                            new RemindersFlow(getMoneyTrackerApplication().getCurrentActivity()).checkRecurringRemindersAndShowActiveRemindersNotifications();

                            //Update Exchange rates
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    try {
                                        String lastUpdatedTime = getLocalStorageData().getLastExchangeRatesUpdatedTime();
                                        // Rates are fetched when they were never stored or are at
                                        // least 24 * 60 * 60 * 1000 = 86,400,000 ms old, so most
                                        // starts skip the network call.
                                        if (lastUpdatedTime == null || lastUpdatedTime.length() == 0 || vDateMethods.getDifferenceToCurrentTimeInMilliSeconds(lastUpdatedTime) >= 24 * 60 * 60 * 1000)
                                            new ExchangeRatesFlow(getMoneyTrackerApplication().getCurrentActivity()).updateExchangeRates(null);
                                    } catch (Exception e) {

                                    }
                                    return null;
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            //Checks
                            checkLaunchMessage(new vStatusCallback() {
                                @Override
                                public void onComplete(boolean status, int code, String message) {
                                    // These checks run one after another. The backup alert starts
                                    // only after the launch message callback fires, which happens
                                    // when its dialog is dismissed. The last four checks start
                                    // only after the backup alert callback, so the launch dialog
                                    // does not overlap the later ones.
                                    checkBackupAlert(new vStatusCallback() {
                                        @Override
                                        public void onComplete(boolean status, int code, String message) {
                                            // The version check, the release notes and the user
                                            // upload run independently and are not ordered among
                                            // themselves. The user upload is skipped for users who
                                            // are not signed in.
                                            checkVersionUpdate();
                                            checkShownVersionReleaseNotes();
                                            if (getLocalStorageData().isUserSignedIn()) {
                                                updateUserDetails();
                                            }
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrash.report(e);
                        }
                    }
                }
            });
        }
        // START_STICKY asks the system to recreate the service after it is killed. On that restart
        // the same checks run again, if an activity is on screen.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("vMoneyTrackerLogs", TAG + "Destroyed");
    }

    /**
     * Only the exact stored type "Not Licensed", compared without case, fails the check. It shows
     * the license dialog and returns code 401. A null type or any other value passes with code
     * 200.
     */
    private void checkLicense(final vStatusCallback callback) {
        try {
            String type = getLocalStorageData().getLicenseType();
            if (type != null && type.equalsIgnoreCase("Not Licensed")) {
                getGoogleAnalytics().sendEvent("UI", "License Alert", "Success");
                new LicenseAlertDialog(getMoneyTrackerApplication().getCurrentActivity()).show();
                if (callback != null)
                    callback.onComplete(false, 401, "Failure");
            } else {
                if (callback != null)
                    callback.onComplete(true, 200, "Success");
            }
        } catch (Exception e) {
            // If reading the license type throws, the check still reports success, so an error
            // here does not stop the other tasks.
            if (callback != null)
                callback.onComplete(true, 200, "Success");
        }
    }

    /**
     * Lazily creates the Firebase client from the application context when none exists yet.
     */
    public FirebaseAPI getFirebaseAPI() {
        if (this.firebaseAPI == null) {
            firebaseAPI = new FirebaseAPI(context);
        }
        return firebaseAPI;
    }

    /**
     * Caches the cast of getApplication(). This assumes the application class is
     * vMoneyTrackerApplication, and the cast throws if it is not.
     */
    public vMoneyTrackerApplication getMoneyTrackerApplication() {
        if (this.moneyTrackerApplication == null) {
            moneyTrackerApplication = (vMoneyTrackerApplication) getApplication();
        }
        return moneyTrackerApplication;
    }

    /**
     * This getter and the two below pass through to the single instances held by the application,
     * so the service shares state with the activities.
     */
    public LocalStorageData getLocalStorageData() {
        return getMoneyTrackerApplication().getLocalStorageData();
    }

    public DataBaseController getDataBaseController() {
        return getMoneyTrackerApplication().getDataBaseController();
    }

    public GoogleAnalytics getGoogleAnalytics() {
        return getMoneyTrackerApplication().getGoogleAnalytics();
    }

    @Override
    public void onServiceReceiverMessage(String action, Intent intent) {
        super.onServiceReceiverMessage(action, intent);

        if (isActive) {
            try {
                String type = intent.getStringExtra("ACTION_TYPE");
                // A missing ACTION_TYPE becomes an empty string, so it matches neither branch
                // instead of failing on equalsIgnoreCase.
                if (type == null) type = "";

                if (type.equalsIgnoreCase("CHECK_VERSION_UPDATE")) {
                    // The VERSION_DETAILS extra holds a JSON form of VersionDetails. Gson parses
                    // it, and it then goes through the same flow as the remote version check.
                    VersionDetails details = new Gson().fromJson(intent.getStringExtra("VERSION_DETAILS"), VersionDetails.class);
                    new VersionUpdateCheckFlow(getMoneyTrackerApplication().getCurrentActivity()).check(details);
                } else if (type.equalsIgnoreCase("UPDATE_USER_DETAILS")) {
                    if (getLocalStorageData().isUserSignedIn()) {
                        // Another part of the app can ask for a fresh profile upload this way.
                        // Users who are not signed in are still skipped.
                        updateUserDetails();
                    }
                }
            } catch (Exception e) {
                FirebaseCrash.report(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a backup reminder notification to users without working auto backup, then always calls
     * the callback so the check chain continues.
     */
    private void checkBackupAlert(final vStatusCallback callback) {
        new AsyncTask<Void, Void, Void>() {

            // Set by doInBackground and read in onPostExecute, which AsyncTask runs on the main
            // thread after the background step finishes.
            boolean showBackupAlert;

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // An alert only makes sense when there is unsaved data and the backup target
                    // can be reached.
                    if (getLocalStorageData().isAnyDBChanges() && new vCheckMethods(getApplicationContext()).isInternetConnectionEnabled()) {
                        // Applies when the user is not signed in or auto backup is off (interval
                        // below zero), since a signed-in user with auto backup already gets
                        // backups on start.
                        if (!getLocalStorageData().isUserSignedIn() || getMoneyTrackerApplication().getLocalStorageData().getAutoBackuIntervalInHours() < 0) {
                            // Skips the alert for small data sets: more than 8 transactions or
                            // more than 4 accounts are needed.
                            if (getMoneyTrackerApplication().getDataBaseController().getTransactionsDatabase().getCount() > 8 || getMoneyTrackerApplication().getDataBaseController().getAccountsDatabase().getCount() > 4) {
                                String time = getLocalStorageData().getLastBackupTime();
                                // The last backup must be missing or at least 4 days old
                                // (345,600,000 ms).
                                boolean doCheckTime = time == null || time.length() == 0 || vDateMethods.getDifferenceToCurrentTimeInMilliSeconds(time) >= 4 * 24 * 60 * 60 * 1000;
                                if (doCheckTime) {
                                    time = getLocalStorageData().getLastBackupAlertShownTime();
                                    // The last alert must also be missing or at least 3 days old
                                    // (259,200,000 ms). For example, an alert shown 2 days ago
                                    // blocks another one even if no backup has been made.
                                    if (time == null || time.length() == 0 || vDateMethods.getDifferenceToCurrentTimeInMilliSeconds(time) >= 3 * 24 * 60 * 60 * 1000)
                                        showBackupAlert = true;
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                try {
                    // The notification is posted only while the app is in the foreground. Its
                    // intent opens the backup screen with a request to back up to Google Drive.
                    if (showBackupAlert && getMoneyTrackerApplication().isAppInForeground()) {
                        Intent notificationIntent = new Intent(context, BackupRestoreActivity.class)
                                .putExtra("ACTION_TYPE", "PERFORM_BACKUP_TO_GOOGLE_DRIVE");
                        new NotificationMethods(getApplicationContext()).showNotification(0, "Backup Alert", "Backup your data to Google Drive.", notificationIntent);

                        // Saving the alert time here is what makes the 3-day wait in
                        // doInBackground work.
                        getLocalStorageData().setLastBackupAlertShownTime(vDateMethods.getCurrentDateAndTime());
                        getMoneyTrackerApplication().getGoogleAnalytics().sendEvent("Notifications", "Backup Alert", "Success");
                    }
                } catch (Exception e) {

                }

                // Called whether or not an alert was shown, and even after an error, so the later
                // checks always run.
                if (callback != null) {
                    callback.onComplete(true, 200, "Success");
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void checkVersionUpdate() {
        try {
            getFirebaseAPI().getLatestVersionDetails(new vItemCallback<VersionDetails>() {
                @Override
                public void onComplete(boolean status, int code, String message, VersionDetails details) {
                    // The result is dropped when the lookup failed or when no activity is on
                    // screen by the time the remote reply arrives.
                    if (status && getMoneyTrackerApplication().getCurrentActivity() != null) {
                        new VersionUpdateCheckFlow(getMoneyTrackerApplication().getCurrentActivity())
                                .check(details);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    private void checkShownVersionReleaseNotes() {
        new AsyncTask<Void, Void, Void>() {
            // Starts as true, so the release notes stay hidden when the app is not in the
            // foreground or when reading the flag throws.
            boolean isShownReleaseNotes = true;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    if (getMoneyTrackerApplication().isAppInForeground()) {
                        isShownReleaseNotes = getLocalStorageData().isShownReleaseNotes();
                    }
                } catch (Exception e) {

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                try {
                    // On the first start after the flag is cleared, shows the release notes and
                    // runs the correction flow with false.
                    if (!isShownReleaseNotes) {
                        new ReleaseNotesDialog(getMoneyTrackerApplication().getCurrentActivity()).show();
                        new CorrectionFlow(getMoneyTrackerApplication().getCurrentActivity()).start(false);
                    }
                } catch (Exception e) {

                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void checkLaunchMessage(final vStatusCallback callback) {
        try {
            // Every path through this method ends by calling the callback exactly once, so the
            // callback must not be null. Remote failures and errors call it right away. A shown
            // dialog calls it when dismissed.
            getFirebaseAPI().getLaunchMessage(new vItemCallback<MessageDetails>() {
                @Override
                public void onComplete(boolean status, int code, String message, final MessageDetails messageDetails) {
                    if (status) {
                        new AsyncTask<Void, Void, Void>() {
                            boolean showMessage;

                            @Override
                            protected Void doInBackground(Void... params) {
                                // The message must be enabled and must have non-blank details. Its
                                // identity is its title joined with its details.
                                if (messageDetails.getStatus()) {
                                    if (messageDetails.getDetails() != null && messageDetails.getDetails().trim().length() > 0) {
                                        // A show-once message appears only when it differs from
                                        // the last one shown, ignoring case.
                                        if (messageDetails.isShowOnce()) {
                                            String last = getLocalStorageData().getLastLaunchMessage();
                                            if (!last.equalsIgnoreCase(messageDetails.getTitle() + messageDetails.getDetails())) {
                                                showMessage = true;
                                            }
                                        } else {
                                            // A repeating message appears when it is new, or again
                                            // once more than 12 * 60 * 60 * 1000 = 43,200,000 ms
                                            // have passed since the stored last-shown time.
                                            String last = getLocalStorageData().getLastLaunchMessage();
                                            if (!last.equalsIgnoreCase(messageDetails.getTitle() + messageDetails.getDetails())) {
                                                showMessage = true;
                                            } else {
                                                long diff = vDateMethods.getDifferenceBetweenDatesInMilliSeconds(getLocalStorageData().getLastLaunchMessageShownTime(), vDateMethods.getCurrentDateAndTime());
                                                if (diff > 12 * 60 * 60 * 1000) {
                                                    showMessage = true;
                                                }
                                            }
                                        }
                                    }
                                }

                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);

                                // Records whether the dialog took over calling the callback, so
                                // the callback is not called twice.
                                boolean ok = false;

                                if (showMessage && getMoneyTrackerApplication().getCurrentActivity() != null) {
                                    ok = true;

                                    getGoogleAnalytics().sendEvent("UI", "Launch Message", "Success");


                                    // Stores title plus details so the same message is recognised
                                    // on later starts.
                                    getLocalStorageData().setLastLaunchMessage(messageDetails.getTitle() + messageDetails.getDetails());

                                    new vNotificationDialog(getMoneyTrackerApplication().getCurrentActivity())
                                            .show(false, messageDetails.getTitle(), vCommonMethods.fromHtml(messageDetails.getDetails()), new vActionCallback() {
                                                @Override
                                                public void onAction() {
                                                    callback.onComplete(true, 200, "Success");
                                                }
                                            });
                                }

                                // No dialog was shown, either because nothing was due or because
                                // no activity is on screen, so the chain continues at once.
                                if (!ok) {
                                    callback.onComplete(true, 200, "Success");
                                }
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        callback.onComplete(true, 200, "Success");
                    }
                }
            });
        } catch (Exception e) {
            callback.onComplete(true, 200, "Success");
        }
    }

    private void updateUserDetails() {
        new AsyncTask<Void, Void, Void>() {
            // Filled in the background step and uploaded in onPostExecute. It stays null when the
            // values database has no user details, and then nothing is sent.
            UserDetails userDetails;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    //Get User Details From Database
                    userDetails = getDataBaseController().getValuesDatabase().getUserDetails();

                    if (userDetails == null) return null;

                    boolean update = false;

                    //Fill in missing or outdated values
                    //Install Type
                    if (userDetails.getInstall_type() == null || userDetails.getInstall_type().trim().length() == 0 || userDetails.getInstall_type().toLowerCase().contains("campaigntype") || userDetails.getInstall_type().toLowerCase().contains("utm_medium")) {
                        userDetails.setInstall_type(getLocalStorageData().getInstallType());
                        update = true;
                    }

                    //Install Medium
                    if (userDetails.getInstall_medium() == null || userDetails.getInstall_medium().trim().length() == 0) {
                        // Uses the package that installed the app, with the Play Store package
                        // shown as "Google Play". Any other installer is stored as it is, and null
                        // is stored if none is known.
                        String installer = vAppMethods.getPackageInstaller(getApplicationContext());
                        if (installer != null && installer.equalsIgnoreCase("com.android.vending")) {
                            installer = "Google Play";
                        }
                        userDetails.setInstall_medium(installer);
                        update = true;
                    }

                    //License Type
                    if (userDetails.getLicense_type() == null || userDetails.getLicense_type().trim().length() == 0 || !vCommonMethods.compareStringsIgnoreCase(userDetails.getLicense_type(), getLocalStorageData().getLicenseType())) {
                        userDetails.setLicense_type(getLocalStorageData().getLicenseType());
                        update = true;
                    }

                    //Country
                    if (userDetails.getCountry() == null || userDetails.getCountry().length() == 0) {
                        // The country is taken from the country code of the base currency.
                        userDetails.setCountry(getDataBaseController().getValuesDatabase().getBaseCurrency().getCountryCode());
                        update = true;
                    }

                    // The profile is saved to the database and local storage only when a field
                    // above changed. The active date and app version set next go only to the
                    // upload.
                    if (update) {
                        //Update Local Data
                        getDataBaseController().getValuesDatabase().setUserDetails(userDetails);

                        //Set Local Storage Details
                        getLocalStorageData().setUserDetails(userDetails);
                    }

                    //Active Time
                    userDetails.setActive_date(vDateMethods.getCurrentDateAndTimeInUTCFormat());

                    //Version Name
                    userDetails.setApp_version(vAppMethods.getAppVersionName(context));
                } catch (Exception e) {
                    FirebaseCrash.report(e);
                    e.printStackTrace();
                    return null;
                }

                // Device, analytics ID, messaging token and the two stats each sit in their own
                // try block, so one failing leaves the others set. The device text has the form
                // "Name (360dp-480), API: version (code)", using the smallest width in dp and the
                // density dpi.
                try {
                    //Device Details
                    userDetails.setDevice(vCommonMethods.capitalizeStringWords(vDeviceMethods.getDeviceName()) + " (" + vDeviceMethods.getSmallestWidthInDP(context) + "dp-" + vDeviceMethods.getDensityDPI(context) + "), API: " + vDeviceMethods.getAPIVersion() + " (" + vDeviceMethods.getAPIVersionCode() + ")");

                    //Device ID
                    userDetails.setDevice_id(vDeviceMethods.getDeviceID(service));
                } catch (Exception e) {

                }

                //Analytics Client ID
                try {
                    // Reads the client ID field ("&cid") from the analytics tracker.
                    userDetails.setAnalytics_id(getGoogleAnalytics().getAnalyticsTracker().get("&cid"));
                } catch (Exception e) {

                }

                try {
                    //Firebase Messaging Details
                    userDetails.setFcm_id(FirebaseInstanceId.getInstance().getToken());
                } catch (Exception e) {

                }

                //Stats
                try {
                    // These two stats come as ready-formatted values from the analytics database.
                    userDetails.setStats(getMoneyTrackerApplication().getDataBaseController().getAnalyticsDatabase().getFormattedUserStats());
                } catch (Exception e) {

                }

                //Transactions Stats
                try {
                    userDetails.setTransactions_stats(getMoneyTrackerApplication().getDataBaseController().getAnalyticsDatabase().getFormattedTransactionsStats());
                } catch (Exception e) {

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                try {
                    // Runs on the main thread after the background step. The upload starts only
                    // when a profile was loaded.
                    if (userDetails != null) {
                        //Update in Firebase
                        getFirebaseAPI().updateUserDetails(userDetails, new vStatusCallback() {
                            @Override
                            public void onComplete(boolean status, int code, String message) {
                                if (status) {
                                    // The profile-changes flag is cleared only after a successful
                                    // upload, so a failed upload leaves it set.
                                    getLocalStorageData().setAnyProfileChanges(false);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
