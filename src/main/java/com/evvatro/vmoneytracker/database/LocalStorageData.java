/*
 * Persists the app's session state, signed-in user profile, backup bookkeeping, display settings
 * and one-time help flags in the default SharedPreferences. One Editor is created in the
 * constructor and reused by all the setters. Each write is committed synchronously with commit(),
 * so the value is on disk before the setter returns. User details are stored both as separate
 * string keys and as one Gson JSON blob. The callback overloads run the synchronous methods on
 * AsyncTask's thread pool and report back on the main thread.
 */
package com.evvatro.vmoneytracker.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.android.gms.drive.DriveId;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.models.UserDetails;

public class LocalStorageData {

    /**
     * Used only by isShownReleaseNotes, to read the installed app's version code.
     */
    Context context;

    //        The SharedPreferences is a persistent key-value map that stores data on the device's file system, It provides methods such as getString or getBoolean that let us read current preference values, and setter methods such as putString or putBoolean that let our application change preference values.

    public SharedPreferences prefs;
    /**
     * A single Editor shared by every write, including the background write made by the async
     * setUserDetails overload; prefs and editor are public, so callers can also write keys
     * directly.
     */
    public SharedPreferences.Editor editor;

    /**
     * Any exception here is printed and swallowed, leaving prefs and editor null, so every later
     * getter or setter would then throw NullPointerException.
     */
    public LocalStorageData(Context context) {
        try {
            this.context = context;
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            editor = prefs.edit();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void setAppInstalledDate(String date){
        editor.putString("app_install_date", date);
        editor.commit();
    }

    public String getAppInstalledDate(){
        return prefs.getString("app_install_date", "");
    }

    /**
     * The session flag is committed before the user keys are written, so the two are separate
     * commits rather than one atomic update.
     */
    public void storeSession(UserDetails userDetails){
        editor.putBoolean("sessionFlag",true);
        editor.commit();
        setUserDetails(userDetails);
    }

    /**
     * Resets session-bound values, mostly to the defaults their getters return when a key is
     * absent. Install date, install and license type, language, view types, tags mode, budget
     * alerts and help flags survive a sign-out. The skip-version and launch-message setters also
     * stamp the current time as a side effect.
     */
    public void clearSession(){
        editor.putBoolean("sessionFlag",false);
        editor.commit();
        setUserDetails(null);
        setGoogleDriveBackupFileID(null);
        setAnyDBChanges(true);
        setAnyProfileChanges(true);
        setAutoBackuIntervalInHours(-1);
        setLastBackupTime(null);
        setLastBackupAlertShownTime(null);
        setSkipAppUpdateVersion(-1);
        setLastLaunchMessage("");

        setAppLock(false);
        setShortNumbers(false);
    }

    public boolean getSessionFlag(){
        boolean sessionFlag = prefs.getBoolean("sessionFlag",false);
        return sessionFlag;
    }

    /**
     * Runs the synchronous overload on the thread pool, then reports on the main thread as (true,
     * 200, "Success") or (false, 500, "Error"); a null callback just skips the report.
     */
    public void setUserDetails(final UserDetails userDetails, final vStatusCallback callback){
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            boolean status = false;

            @Override
            protected Void doInBackground(Void... params) {
                status = setUserDetails(userDetails);
                return null;
            }

            @Override
            protected void onPostExecute(Void voids) {
                super.onPostExecute(voids);
                if(callback != null)
                    callback.onComplete(status, status ? 200 : 500, status ? "Success" : "Error");
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Passing null writes null for all five keys, which SharedPreferences treats as removing them,
     * so afterwards getUserID and the other getters return their defaults. Any exception is
     * swallowed and reported as false.
     */
    public boolean setUserDetails(UserDetails userDetails){
        boolean status = false;
        try {
            editor.putString("user_id", userDetails != null ? userDetails.getID() : null);
            editor.putString("user_email", userDetails != null ? userDetails.getEmail() : null);
            editor.putString("user_name", userDetails != null ? userDetails.getName() : null);
            editor.putString("user_image", userDetails != null ? userDetails.getImage() : null);
            editor.putString("user_details", userDetails != null ? new Gson().toJson(userDetails) : null);
            editor.commit();
            status = true;
        } catch (Exception e) {}
        return status;
    }

    /**
     * A user counts as signed in only when user_id holds a non-blank value; for example, a null ID
     * or "  " both give false.
     */
    public boolean isUserSignedIn() {
        String userId = this.getUserID();
        return !(userId == null || userId.trim().length() <= 0);
    }

    public UserDetails getUserDetails(){
        // Parses the JSON blob written by setUserDetails; when the key is absent, the default ""
        // makes Gson return null, so callers must handle a null result.
        UserDetails userDetails = new Gson().fromJson(prefs.getString("user_details", ""), UserDetails.class);
        return userDetails;
    }

    /**
     * Always reports success with code 200, even when no user is stored and the delivered item is
     * null.
     */
    public void getUserDetails(final vItemCallback<UserDetails> callback){
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            UserDetails userDetails;

            @Override
            protected Void doInBackground(Void... params) {
                userDetails = getUserDetails();
                return null;
            }

            @Override
            protected void onPostExecute(Void voids) {
                super.onPostExecute(voids);
                if(callback != null)
                    callback.onComplete(true, 200, "Success", userDetails);
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public String getUserID(){
        return prefs.getString("user_id", null);
    }

    public String getUserEmail(){
        return prefs.getString("user_email",null);
    }

    public String getUserName(){
        return prefs.getString("user_name",null);
    }

    public String getUserImage(){
        return prefs.getString("user_image",null);
    }

    /**
     * The DriveId is kept as Gson JSON, and a null value removes the key.
     */
    public void setGoogleDriveBackupFileID(DriveId value) {
        if(value != null){
            editor.putString("google_drive_backup_file_id", new Gson().toJson(value));
        } else {
            editor.putString("google_drive_backup_file_id", null);
        }
        editor.commit();
    }

    public DriveId getGoogleDriveBackupFileID(){
        String str = prefs.getString("google_drive_backup_file_id", null);
        // A missing or empty string yields null instead of being handed to Gson.
        return str != null && str.length() > 0 ? new Gson().fromJson(str, DriveId.class) : null;
    }

    public void setInstallType(String installType){
        editor.putString("install_type", installType);
        editor.commit();
    }

    public String getInstallType() {
        return this.prefs.getString("install_type", "");
    }

    public void setLicenseType(String licenseType){
        editor.putString("license_type", licenseType);
        editor.commit();
    }

    public String getLicenseType() {
        return this.prefs.getString("license_type", "");
    }

    public void setAnyDBChanges(boolean isAnyDBChanges){
        editor.putBoolean("db_changes",isAnyDBChanges);
        editor.commit();
    }

    public boolean isAnyDBChanges(){
        // Defaults to true, so a fresh install reports pending database changes until something
        // writes false.
        boolean status = prefs.getBoolean("db_changes",true);
        return status;
    }

    public void setAnyProfileChanges(boolean isAnyProfileChanges){
        editor.putBoolean("profile_changes",isAnyProfileChanges);
        editor.commit();
    }

    public boolean isAnyProfileChanges(){
        // Same default-true rule as isAnyDBChanges.
        boolean status = prefs.getBoolean("profile_changes",true);
        return status;
    }

    public void setLastBackupTime(String lastBackupTime){
        // Null is normalised to "", so the stored value is never null and matches the getter's
        // default.
        editor.putString("last_backup_time", lastBackupTime == null ? "" : lastBackupTime);
        editor.commit();
    }

    public String getLastBackupTime(){
        String lastBackupTime =  prefs.getString("last_backup_time", "");
        // Guards against a null read, for example from a direct write through the public editor.
        return lastBackupTime == null ? "" : lastBackupTime;
    }

    public void setLastBackupAlertShownTime(String lastBackupAlertShownTime){
        editor.putString("last_backup_alert_time", lastBackupAlertShownTime == null ? "" : lastBackupAlertShownTime);
        editor.commit();
    }

    public String getLastBackupAlertShownTime(){
        return prefs.getString("last_backup_alert_time", "");
    }

    public void setLastRemindersAlertsShownTime(String lastRemindersAlertsShownTime){
        editor.putString("last_reminders_alert_time", lastRemindersAlertsShownTime == null ? "" : lastRemindersAlertsShownTime);
        editor.commit();
    }

    public String getLastRemindersAlertsShownTime(){
        return prefs.getString("last_reminders_alert_time", "");
    }

    public void setLastExchangeRatesUpdatedTime(String lastExchangeRatesUpdatedTime){
        editor.putString("last_exchange_rates_updated_time", lastExchangeRatesUpdatedTime == null ? "" : lastExchangeRatesUpdatedTime);
        editor.commit();
    }

    public String getLastExchangeRatesUpdatedTime(){
        return prefs.getString("last_exchange_rates_updated_time", "");
    }

    public void setViewType(String viewType){
        editor.putString("view_type", viewType);
        editor.commit();
    }

    public String getViewType(){
        return prefs.getString("view_type", "Monthly");
    }

    public void setCurrencyViewType(String currencyViewType){
        editor.putString("currency_view_type", currencyViewType);
        editor.commit();
    }

    public String getCurrencyViewType(){
        return prefs.getString("currency_view_type", "Symbol");
    }

    public void setLanguage(String language){
        editor.putString("language", language);
        editor.commit();
    }

    public String getLanguage(){
        return prefs.getString("language", "en");
    }

    public void setAutoBackuIntervalInHours(int autoBackuInterval){
        editor.putInt("auto_backup_interval", autoBackuInterval);
        editor.commit();
    }

    /**
     * -1 is both the absent-key default and the value clearSession writes.
     */
    public int getAutoBackuIntervalInHours(){
        return prefs.getInt("auto_backup_interval", -1);
    }

    public void setAppLock(boolean appLock){
        editor.putBoolean("app_lock", appLock);
        editor.commit();
    }

    public boolean isAppLockEnabled(){
        return prefs.getBoolean("app_lock", false);
    }

    public void setTagsMode(String tagsMode){
        editor.putString("tags_mode", tagsMode == null ? "" : tagsMode.trim());
        editor.commit();
    }

    public String getTagsMode(){
        return prefs.getString("tags_mode", "");
    }

    public void setBudgetAlerts(boolean budgetAlerts){
        editor.putBoolean("budget_alerts", budgetAlerts);
        editor.commit();
    }

    public boolean isBudgetAlertsEnabled(){
        return prefs.getBoolean("budget_alerts", true);
    }

    public void setShortNumbers(boolean shortNumbers){
        editor.putBoolean("short_numbers", shortNumbers);
        editor.commit();
    }

    public boolean isShortNumbersEnabled(){
        return prefs.getBoolean("short_numbers", false);
    }

    public void setShowSummaries(boolean showSummaries){
        editor.putBoolean("summaries", showSummaries);
        editor.commit();
    }

    public boolean isSummariesEnabled(){
        return prefs.getBoolean("summaries", true);
    }

    public void setHideDoneWhenKeyboardAppears(boolean hideDoneWhenKeyboardAppears){
        editor.putBoolean("hide_done_when_keyboard_appears", hideDoneWhenKeyboardAppears);
        editor.commit();
    }

    public boolean hideDoneWhenKeyboardAppears(){
        return prefs.getBoolean("hide_done_when_keyboard_appears", false);
    }

    public void setExpandBalancesOverview(boolean expandBalancesOverview){
        editor.putBoolean("expand_balances_overview", expandBalancesOverview);
        editor.commit();
    }

    public boolean expandBalancesOverview(){
        return prefs.getBoolean("expand_balances_overview", false);
    }

    public void setSkipAppUpdateVersion(int skipAppUpdateVersion){
        editor.putInt("skip_app_update_version", skipAppUpdateVersion);
        // The current time is recorded alongside the version so getSkipAppUpdateVersion can expire
        // the skip.
        editor.putString("skip_app_update_version_time", vDateMethods.getCurrentDateAndTime());
        editor.commit();
    }

    /**
     * The stored code stays in preferences after expiry; only the returned value changes. For
     * example, a skip recorded five days ago gives 432,000,000 ms, which is above 345,600,000 (96
     * h × 3,600,000 ms), so the method returns -1.
     */
    public int getSkipAppUpdateVersion(){
        int skippedVersionCode = prefs.getInt("skip_app_update_version", -1);
        if (skippedVersionCode != -1) {
            long timeSkipped = vDateMethods.getDifferenceToCurrentTimeInMilliSeconds(prefs.getString("skip_app_update_version_time", ""));
            // A skip expires after four days
            if (timeSkipped > 345600000L) {
                return -1;
            }
        }
        return skippedVersionCode;
    }

    public void setLastLaunchMessage(String lastLaunchMessage) {
        editor.putString("last_launch_message", lastLaunchMessage);
        // The shown time is refreshed on every call, including the call with "" made by
        // clearSession.
        editor.putString("last_launch_message_shown_time", vDateMethods.getCurrentDateAndTime());
        editor.commit();
    }

    public String getLastLaunchMessage(){
        return prefs.getString("last_launch_message", "");
    }

    public String getLastLaunchMessageShownTime(){
        return prefs.getString("last_launch_message_shown_time", "");
    }

    /**
     * Restores display settings only. Language, view type, currency view type and the help flags
     * are untouched, and the session and backup keys are left alone.
     */
    public void resetSettings(){
        setAppLock(false);
        setTagsMode(null);
        setShortNumbers(false);
        setBudgetAlerts(true);
        setShowSummaries(true);
        setExpandBalancesOverview(false);
        setHideDoneWhenKeyboardAppears(true);
    }

    /**
     * Returns false exactly once after an upgrade and true otherwise. On the first ever call,
     * nothing is stored, so the current code is saved and the method returns true. If 12 is stored
     * and 13 is installed, 13 is saved and false is returned; the next call sees 13 against 13 and
     * returns true. Any exception also yields true.
     */
    public boolean isShownReleaseNotes(){
        try {
            int currVersionCode = vAppMethods.getAppVersionCode(context);
            int lastVersionCode = prefs.getInt("release_notes_shown_version", -1);
            if (lastVersionCode < 0) {
                lastVersionCode = currVersionCode;
                editor.putInt("release_notes_shown_version", currVersionCode);
                editor.commit();
            }
            // A stored value of 0 fails the lastVersionCode > 0 test, so it never triggers the
            // upgrade branch.
            if (lastVersionCode > 0 && currVersionCode > lastVersionCode) {
                editor.putInt("release_notes_shown_version", currVersionCode);
                editor.commit();
                return false;
            }
        } catch (Exception ex) {
        }
        return true;
    }

    public void setNoOfTimesRequestFeedbackShown(int requestFeedbackCount){
        editor.putInt("request_feedback_count", requestFeedbackCount);
        editor.commit();
    }

    /**
     * Defaults to 0 before the first write.
     */
    public int getNoOfTimesRequestFeedbackShown(){
        return prefs.getInt("request_feedback_count", 0);
    }

    public void setLastRequestFeedbackShownTime(String lastRequestFeedbackShownTime){
        editor.putString("last_request_feedback_shown_time", lastRequestFeedbackShownTime);
        editor.commit();
    }

    public String getLastRequestFeedbackShownTime(){
        return prefs.getString("last_request_feedback_shown_time", "");
    }

    public void setShowHelp(boolean showHelp){
        editor.putBoolean("show_help", showHelp);
        editor.commit();
    }

    /**
     * Defaults to true, and isShownHelpFor consults this global switch before any per-key flag.
     */
    public boolean showHelp(){
        return prefs.getBoolean("show_help", true);
    }

    public void setShownFeatures(boolean isShownFeatures){
        editor.putBoolean("shown_features", isShownFeatures);
        editor.commit();
    }

    public boolean shownFeatures(){
        return prefs.getBoolean("shown_features", false);
    }

    /**
     * Namespaces the key. For example, "Expense" becomes "add_or_edit_Expense", which
     * setShownHelpFor then stores as "add_or_edit_expense_help".
     */
    public void setShownAddOrEditHelpFor(String shownKey) {
        setShownHelpFor("add_or_edit_" + shownKey);
    }

    public boolean isShownAddOrEditHelpFor(String shownKey) {
        return isShownHelpFor("add_or_edit_" + shownKey);
    }

    /**
     * The key is lower-cased before "_help" is appended, so "Expense" and "expense" share one
     * flag; a null key throws NullPointerException.
     */
    public void setShownHelpFor(String shownKey) {
        editor.putBoolean(shownKey.toLowerCase() + "_help", true);
        editor.commit();
    }

    public boolean isShownHelpFor(String shownKey) {
        // When global help is off, every key reports as already shown, so no help is triggered;
        // otherwise an unseen key reads false until setShownHelpFor marks it.
        return showHelp() ? prefs.getBoolean(shownKey.toLowerCase() + "_help", false) : true;
    }
}
