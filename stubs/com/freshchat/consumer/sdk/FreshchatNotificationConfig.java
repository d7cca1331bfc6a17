// Stand-in for the Freshchat SDK's FreshchatNotificationConfig (a support-chat service, not rebuilt):
// how chat replies would be notified.
package com.freshchat.consumer.sdk;

public class FreshchatNotificationConfig {
    boolean notificationSoundEnabled;
    int smallIcon, largeIcon, priority;

    public FreshchatNotificationConfig setNotificationSoundEnabled(boolean enabled) {
        notificationSoundEnabled = enabled;
        return this;
    }

    public FreshchatNotificationConfig setSmallIcon(int resourceId) {
        smallIcon = resourceId;
        return this;
    }

    public FreshchatNotificationConfig setLargeIcon(int resourceId) {
        largeIcon = resourceId;
        return this;
    }

    public FreshchatNotificationConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
