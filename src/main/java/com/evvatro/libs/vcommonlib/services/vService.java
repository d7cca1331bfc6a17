/*
 * Base for services that listen to one broadcast action from inside the app. A subclass calls
 * registerServiceReceiver with the action name and overrides onServiceReceiverMessage, and
 * onDestroy unregisters. The single receiver field is the shared state between these steps.
 */
package com.evvatro.libs.vcommonlib.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Service base that can listen to one broadcast action and hands each such intent to
 * onServiceReceiverMessage; the receiver is dropped in onDestroy.
 */
public abstract class vService extends Service {

    BroadcastReceiver serviceReceiver;

    public void registerServiceReceiver(final String serviceReceiverName) {
        // Only the first call registers; a later call, even with another action name, is ignored
        // until onDestroy clears the field.
        if (serviceReceiver == null) {
            serviceReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        onServiceReceiverMessage(serviceReceiverName, intent);
                    } catch (Exception e) {
                        // Exceptions from the subclass handler are printed and swallowed, so one
                        // bad message does not crash the service.
                        e.printStackTrace();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter(serviceReceiverName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 a runtime receiver needs an export flag; NOT_EXPORTED means
                // broadcasts from other apps are not delivered.
                registerReceiver(serviceReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(serviceReceiver, intentFilter);
            }
        }
    }

    public void onServiceReceiverMessage(String serviceReceiverName, Intent intent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceReceiver != null) {
            unregisterReceiver(serviceReceiver);
            // Cleared so a later registerServiceReceiver call builds and registers a fresh
            // receiver.
            serviceReceiver = null;
        }
    }
}
