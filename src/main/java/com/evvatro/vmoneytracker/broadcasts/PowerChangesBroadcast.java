/*
 * On every broadcast it receives, whatever the action, it logs under the app's shared log tag and
 * asks the system to start RemindersService.
 */
package com.evvatro.vmoneytracker.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evvatro.vmoneytracker.services.RemindersService;

public class PowerChangesBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Failures are printed, not rethrown.
        try {
            Log.d("vMoneyTrackerLogs", "Power connection change");
            context.startService(new Intent(context, RemindersService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
