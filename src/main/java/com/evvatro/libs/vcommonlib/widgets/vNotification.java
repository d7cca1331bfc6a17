/*
 * Wraps a support NotificationCompat.Builder bound to one Context so a notification can be
 * configured in steps and then posted. A constructor creates the builder and may fill in the icon,
 * title, text, auto-cancel and an inbox style. Later setters add a tap action, custom layouts or
 * pinning to that same builder. show() builds from the builder's current state and posts through
 * the system NotificationManager, so configuration calls must come first.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.evvatro.libs.vcommonlib.R;

public class vNotification {

    Context context;
    NotificationCompat.Builder notification;
    RemoteViews customView;

    /**
     * Sets only the small icon; title, text and tap action are left to the caller.
     */
    public vNotification(Context context){
        this.context = context;
        notification = new NotificationCompat.Builder(context);
        notification.setSmallIcon(R.drawable.ic_launcher);
    }

    public vNotification(Context context, String title, String text){
        this.context = context;
        setUpNotification(-1, title, text);
    }

    public vNotification(Context context, int iconRes, String title, String text){
        this.context = context;
        setUpNotification(iconRes, title, text);
    }

    /**
     * Shared by the two titled constructors; an iconRes of -1 selects the library launcher icon.
     * Auto-cancel is on, so a tap dismisses the notification unless makePinnedNotification() is
     * called afterwards.
     */
    private void setUpNotification(int iconRes, String title, String text){
        notification = new NotificationCompat.Builder(context);
        try {
            if (iconRes != -1) {
                notification.setSmallIcon(iconRes);
            } else {
                notification.setSmallIcon(R.drawable.ic_launcher);
            }
        } catch (Exception e) {

        }
        notification.setContentTitle(title);
        notification.setContentText(text);
        notification.setAutoCancel(true);
        notification.setColor(-1);

        // The inbox style repeats the title and text as the expanded view's heading and its single
        // line.
        android.support.v4.app.NotificationCompat.InboxStyle inboxStyle = new android.support.v4.app.NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(title);
        inboxStyle.addLine(text);
        notification.setStyle(inboxStyle);
    }

    /**
     * With request code 0 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent keeps its
     * identity and gets the new extras.
     */
    public void setStackBuilder(TaskStackBuilder stackBuilder){
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(resultPendingIntent);
    }

    public void makePinnedNotification(){
        notification.setAutoCancel(false);
    }

    public void setCustomView(View customView){
        this.customView = new RemoteViews(context.getPackageName(), customView.getId());
        notification.setContent(this.customView);
    }

    public void setLaunchActivity(Intent intent){
        // setFlags replaces any flags the caller already put on the intent, because it changes the
        // passed object itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(pendingIntent);
    }

    /**
     * Priority and flags are set on the object that build() returns; whether show() later posts that
     * same object depends on the builder.
     */
    public void makePinned(){
        notification.build().priority = Notification.PRIORITY_HIGH;
        notification.build().flags |= Notification.FLAG_NO_CLEAR;
    }

    public void disableDefaults(){
    }

    public RemoteViews setBigView(int layoutId){
        RemoteViews expandedView = new RemoteViews(context.getPackageName(), layoutId);
        notification.setCustomBigContentView(expandedView);

        return expandedView;
    }

    /**
     * Always posts under id 0, so each call replaces the notification this app last posted with id
     * 0.
     */
    public void show(){
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification.build());
    }

    /**
     * Posting again with the same id updates that notification; a different id adds a separate
     * one.
     */
    public void show(int notificationId){
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification.build());
    }
}
