/*
 * Logs under the same tag as the power receiver and starts RemindersService for any broadcast
 * delivered to it, printing and swallowing any exception.
 */
package com.evvatro.vmoneytracker.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evvatro.vmoneytracker.services.RemindersService;

public class UnlockBroadcast extends BroadcastReceiver {
    /**
     * Android creates receivers through a public no-argument constructor.
     */
    public UnlockBroadcast() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Log.d("vMoneyTrackerLogs", "Phone unlocked");
            context.startService(new Intent(context, RemindersService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
