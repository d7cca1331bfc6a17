// Stand-in for the Freshchat SDK's Freshchat (a support-chat service, not rebuilt): keeps the config,
// notification config, user and push token it is given; showConversations has no chat service to
// open, so it says so in a toast and the log.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Freshchat {
    private static Freshchat instance;

    FreshchatConfig config;
    FreshchatNotificationConfig notificationConfig;
    FreshchatUser user = new FreshchatUser();
    String pushRegistrationToken;

    /**
     * The context is ignored, where the SDK keeps it for its own use.
     */
    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public void setNotificationConfig(FreshchatNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public Freshchat setUser(FreshchatUser user) {
        this.user = user;
        return this;
    }

    public void setPushRegistrationToken(String token) {
        pushRegistrationToken = token;
    }

    public static void resetUser(Context context) {
        Freshchat freshchat = getInstance(context);
        freshchat.user = new FreshchatUser();
        freshchat.pushRegistrationToken = null;
    }

    public static void showConversations(Context context) {
        Log.d("Freshchat", "No support chat service in this build");
        Toast.makeText(context, "Support chat is not available in this build", Toast.LENGTH_LONG).show();
    }
}
