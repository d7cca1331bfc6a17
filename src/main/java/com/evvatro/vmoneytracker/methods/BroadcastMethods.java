/*
 * Sends in-app broadcasts that tell other screens and services to refresh or show something. Each
 * method builds an Intent whose action names a receiver group (sidebar, home page, service, backup
 * and restore) and adds an ACTION_TYPE extra naming the request, plus any payload. It then sends
 * the Intent through the Context held since construction and returns this, so calls can be
 * chained. Nothing is stored between calls, so the only order that matters is the order in which
 * the broadcasts are sent.
 */
package com.evvatro.vmoneytracker.methods;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.evvatro.vmoneytracker.models.VersionDetails;

public class BroadcastMethods
{
    Context context;
    /**
     * Every send goes through this Context, so a null one makes each later method fail with a
     * NullPointerException.
     */
    public BroadcastMethods(Context ctx) {
        context = ctx;
    }

    /**
     * Only a receiver registered for the same action string that reads the same ACTION_TYPE value
     * reacts, so changing either string on one side alone silently breaks the link.
     */
    public BroadcastMethods displayUserDetailsInSideBar() {
        Intent broadCastIntent = new Intent("SIDEBAR_RECEIVER")
                .putExtra("ACTION_TYPE", "DISPLAY_USER_DETAILS");
        context.sendBroadcast(broadCastIntent);

        return this;
    }


    /**
     * The view type string is passed through unchecked as the VIEW_TYPE extra.
     */
    public BroadcastMethods changeHomePageViewType(String viewType) {
        Intent broadCastIntent = new Intent("HOME_RECEIVER")
                .putExtra("ACTION_TYPE", "CHANGE_VIEW_TYPE")
                .putExtra("VIEW_TYPE", viewType);
        context.sendBroadcast(broadCastIntent);

        return this;
    }


    public BroadcastMethods reloadHomePageData() {
        Intent broadCastIntent = new Intent("HOME_RECEIVER")
                .putExtra("ACTION_TYPE", "RELOAD_DATA");
        context.sendBroadcast(broadCastIntent);

        return this;
    }


    /**
     * The flag travels as the boolean LOAD_SUMMARY extra.
     */
    public BroadcastMethods updateHomePageDataInBackground(boolean shouldDisplayRefreshSummary) {
        Intent broadCastIntent = new Intent("HOME_RECEIVER")
                .putExtra("ACTION_TYPE", "UPDATE_DATA_IN_BACKGROUND")
                .putExtra("LOAD_SUMMARY", shouldDisplayRefreshSummary);
        context.sendBroadcast(broadCastIntent);

        return this;
    }

    public BroadcastMethods updateHomePageSummaryInBackground() {
        Intent broadCastIntent = new Intent("HOME_RECEIVER")
                .putExtra("ACTION_TYPE", "UPDATE_SUMMARY_IN_BACKGROUND");
        context.sendBroadcast(broadCastIntent);

        return this;
    }

    public BroadcastMethods displayBudgetInHomePage() {
        Intent broadCastIntent = new Intent("HOME_RECEIVER")
                .putExtra("ACTION_TYPE", "DISPLAY_BUDGET");
        context.sendBroadcast(broadCastIntent);

        return this;
    }


    /**
     * The no-argument form sends MESSAGE as null, so the receiver must allow for a missing value.
     */
    public BroadcastMethods displayRemindersInHomePage() {
        return displayRemindersInHomePage(null);
    }
    public BroadcastMethods displayRemindersInHomePage(String sendFromPage) {
        Intent broadCastIntent = new Intent("HOME_RECEIVER")
                .putExtra("ACTION_TYPE", "DISPLAY_REMINDERS")
                .putExtra("MESSAGE", sendFromPage);
        context.sendBroadcast(broadCastIntent);

        return this;
    }

    public BroadcastMethods displayRecurringTransactionsInHomePage() {
        Intent broadCastIntent = new Intent("HOME_RECEIVER")
                .putExtra("ACTION_TYPE", "DISPLAY_RECURRING_TRANSACTIONS");
        context.sendBroadcast(broadCastIntent);

        return this;
    }

    public BroadcastMethods displayTransactionTemplatesInHomePage() {
        Intent broadCastIntent = new Intent("HOME_RECEIVER")
                .putExtra("ACTION_TYPE", "DISPLAY_TRANSACTION_TEMPLATES");
        context.sendBroadcast(broadCastIntent);

        return this;
    }

    public BroadcastMethods displayTagsModeDetailsInHomePage() {
        Intent broadCastIntent = new Intent("HOME_RECEIVER")
                .putExtra("ACTION_TYPE", "DISPLAY_TAGS_MODE_DETAILS");
        context.sendBroadcast(broadCastIntent);

        return this;
    }

    public BroadcastMethods displayBalancesOverviewInHomePage() {
        Intent broadCastIntent = new Intent("HOME_RECEIVER")
                .putExtra("ACTION_TYPE", "DISPLAY_BALANCES_OVERVIEW");
        context.sendBroadcast(broadCastIntent);

        return this;
    }

    /**
     * Goes to the home page receiver like the other home requests; only the ACTION_TYPE value
     * CORRECT_DATA sets it apart.
     */
    public BroadcastMethods correctData() {
        Intent correctDataBroadCastIntent = new Intent("HOME_RECEIVER")
                .putExtra("ACTION_TYPE", "CORRECT_DATA");
        context.sendBroadcast(correctDataBroadCastIntent);

        return this;
    }

    /**
     * The details are serialized to a JSON string with Gson, so the receiver has to parse that
     * string back into VersionDetails.
     */
    public BroadcastMethods checkVersionUpdate(VersionDetails versionDetails) {
        Intent broadCastIntent = new Intent("SERVICE_RECEIVER")
                .putExtra("ACTION_TYPE", "CHECK_VERSION_UPDATE")
                .putExtra("VERSION_DETAILS", new Gson().toJson(versionDetails));
        context.sendBroadcast(broadCastIntent);

        return this;
    }

    /**
     * Sent to the service receiver group, the same one used for version checks.
     */
    public BroadcastMethods updateUserDetailsInFireBase() {
        Intent broadCastIntent = new Intent("SERVICE_RECEIVER")
                .putExtra("ACTION_TYPE", "UPDATE_USER_DETAILS");
        context.sendBroadcast(broadCastIntent);
        return this;
    }

    public BroadcastMethods muteAdsInHomePage() {
        Intent broadCastIntent = new Intent("HOME_RECEIVER")
                .putExtra("ACTION_TYPE", "MUTE_ADS");
        context.sendBroadcast(broadCastIntent);
        return this;
    }

    public BroadcastMethods showUpdateAppButton() {
        Intent broadCastIntent = new Intent("HOME_RECEIVER")
                .putExtra("ACTION_TYPE", "SHOW_APP_UPDATE");
        context.sendBroadcast(broadCastIntent);
        return this;
    }

    /**
     * This intent carries no ACTION_TYPE, so its receiver acts on the action alone.
     */
    public BroadcastMethods updateBackupDetails() {
        Intent broadCastIntent = new Intent("BACKUP_RESTORE_RECEIVER");
        context.sendBroadcast(broadCastIntent);
        return this;
    }
}
