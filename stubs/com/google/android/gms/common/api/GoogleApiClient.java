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

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** The account that this device is signed in with, or null. */
    public static String deviceAccount() {
        String account = System.getProperty("gms.account");
        return account != null && account.trim().length() > 0 ? account.trim() : null;
    }

    private final Context context;
    private final String accountName;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private Activity autoManager;
    private boolean connected;
    private boolean connecting;

    private GoogleApiClient(Builder builder) {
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

    public void connect() {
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
                    for (ConnectionCallbacks callback : connectionCallbacks) {
                        callback.onConnected(null);
                    }
                } else {
                    for (OnConnectionFailedListener listener : failedListeners) {
                        listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
                    }
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
        connecting = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /** Stops the activity managing this client, which disconnects it. */
    public void stopAutoManage(Activity activity) {
        if (autoManager == activity) {
            autoManager = null;
            disconnect();
        }
    }

    public static class Builder {

        private final Context context;
        private String accountName;
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private Activity autoManager;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The API is ignored in this stub, where the real builder records it and build throws
         * unless at least one API was added.
         */
        public Builder addApi(Api<?> api) {
            return this;
        }

        /**
         * The API and its options are ignored in this stub, where the real builder records both
         * and passes the options to that API.
         */
        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        /**
         * Scopes are ignored in this stub, where the real builder records them and asks for them
         * when it connects.
         */
        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder setAccountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            connectionCallbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /** The activity manages the client: it connects at once and reports failures to the listener. */
        public Builder enableAutoManage(Activity activity, OnConnectionFailedListener listener) {
            autoManager = activity;
            return addOnConnectionFailedListener(listener);
        }

        /**
         * This stub connects an auto-managed client here, at build time, where the real one
         * connects when the managing activity starts and disconnects when it stops.
         */
        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(this);
            if (autoManager != null) {
                client.connect();
            }
            return client;
        }
    }
}
