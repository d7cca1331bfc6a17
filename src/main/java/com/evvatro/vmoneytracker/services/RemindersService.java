/*
 * Does all its work synchronously inside onStartCommand and then stops itself. It cannot be bound,
 * because onBind returns null.
 */
package com.evvatro.vmoneytracker.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.vmoneytracker.flows.RemindersFlow;
import com.evvatro.vmoneytracker.vMoneyTrackerApplication;

/**
 * Started by PowerChangesBroadcast and UnlockBroadcast: creates the due recurring reminders and
 * shows the notifications of the active ones through RemindersFlow, then stops.
 */
public class RemindersService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A failure anywhere in the flow, including the cast of the application object, is
            // logged and reported, and the service still stops below.
            new RemindersFlow((vMoneyTrackerApplication) getApplication()).checkRecurringRemindersAndShowActiveRemindersNotifications();
        } catch (Exception e) {
            Log.d("vMoneyTrackerLogs", "REMINDERS_SERVICE : Failure, Msg: " + e);
            FirebaseCrash.report(e);
        }
        // stopSelf(startId) stops the service only if no newer start request has arrived.
        // START_NOT_STICKY keeps the system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
