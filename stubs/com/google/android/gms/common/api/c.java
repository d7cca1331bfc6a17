// Stand-in for Google Play services (GoogleApiClient): a sign-in service stand-in. The device
// holds only the account named by the system property "gms.account"; a client built with no account
// name is for that account, a client built for another account fails to connect with
// SIGN_IN_REQUIRED, any other client connects. Callbacks come on the main thread.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class c {

    public interface b {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface c_2 {
        void onConnectionFailed(ConnectionResult result);
    }

    /** The account that this device is signed in with, or null. */
    public static String deviceAccount() {
        String account = System.getProperty("gms.account");
        return account != null && account.trim().length() > 0 ? account.trim() : null;
    }

    private final Context context;
    private final String accountName;
    private final List<b> connectionCallbacks;
    private final List<c_2> failedListeners;
    private Activity autoManager;
    private boolean connected;
    private boolean connecting;

    private c(a_2 builder) {
        context = builder.context;
        accountName = builder.accountName != null ? builder.accountName : deviceAccount();
        connectionCallbacks = builder.connectionCallbacks;
        failedListeners = builder.failedListeners;
        autoManager = builder.autoManager;
    }

    public Context getContext() {
        return context;
    }

    public String getAccountName() {
        return accountName;
    }

    public void e() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                if (accountName == null || accountName.equalsIgnoreCase(deviceAccount())) {
                    connected = true;
                    for (b callback : connectionCallbacks) {
                        callback.onConnected(null);
                    }
                } else {
                    for (c_2 listener : failedListeners) {
                        listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
                    }
                }
            }
        });
    }

    public void g() {
        connected = false;
        connecting = false;
    }

    public boolean j() {
        return connected;
    }

    public boolean i() {
        return connecting;
    }

    /** Stops the activity managing this client, which disconnects it. */
    public void a(Activity activity) {
        if (autoManager == activity) {
            autoManager = null;
            g();
        }
    }

    public static class a_2 {

        private final Context context;
        private String accountName;
        private final List<b> connectionCallbacks = new ArrayList<>();
        private final List<c_2> failedListeners = new ArrayList<>();
        private Activity autoManager;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(Api<?> api) {
            return this;
        }

        public <O> a_2 a(Api<O> api, O options) {
            return this;
        }

        public a_2 a(Scope scope) {
            return this;
        }

        public a_2 a(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public a_2 a(b callback) {
            connectionCallbacks.add(callback);
            return this;
        }

        public a_2 a(c_2 listener) {
            failedListeners.add(listener);
            return this;
        }

        /** The activity manages the client: it connects at once and reports failures to the listener. */
        public a_2 a(Activity activity, c_2 listener) {
            autoManager = activity;
            return a(listener);
        }

        public c b() {
            c client = new c(this);
            if (autoManager != null) {
                client.e();
            }
            return client;
        }
    }
}
