package com.evvatro.libs.vcommonlib.widgets;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ai;
import android.support.v4.app.ay;
import android.support.v7.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.evvatro.libs.vcommonlib.R;

/**
 * Wraps a notification builder so callers can set icon, text, tap action and pinning, then post it
 * with show().
 */
public class vNotification {

    Context context;
    NotificationCompat.Builder notification;
    RemoteViews customView;

    public vNotification(Context context){
        this.context = context;
        notification = new NotificationCompat.Builder(context);
        notification.a(R.drawable.ic_launcher);
    }

    /**
     * Title and text are placed both as the plain content and inside an inbox style, so the
     * expanded view repeats them.
     */
    public vNotification(Context context, String title, String text){
        this.context = context;
        setUpNotification(-1, title, text);
    }

    public vNotification(Context context, int iconRes, String title, String text){
        this.context = context;
        setUpNotification(iconRes, title, text);
    }

    private void setUpNotification(int iconRes, String title, String text){
        notification = new NotificationCompat.Builder(context);
        // A failure setting the icon is swallowed, so construction still goes on to set title and
        // text.
        try {
            // Minus one means no icon was given, and the library launcher icon is used instead.
            if (iconRes != -1) {
                notification.a(iconRes);
            } else {
                notification.a(R.drawable.ic_launcher);
            }
        } catch (Exception e) {

        }
        notification.a(title);
        notification.b(text);
        notification.a(true);
        notification.b(-1);

        ai.f inboxStyle = new ai.f();
        inboxStyle.a(title);
        inboxStyle.b(text);
        notification.a(inboxStyle);
    }

    /**
     * Request code zero with FLAG_UPDATE_CURRENT means a later call replaces the extras of the
     * same pending intent rather than adding a new one.
     */
    public void setStackBuilder(ay stackBuilder){
        PendingIntent resultPendingIntent =
                stackBuilder.a(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.a(resultPendingIntent);
    }

    public void makePinnedNotification(){
        notification.a(false);
    }

    public void setCustomView(View customView){
        this.customView = new RemoteViews(context.getPackageName(), customView.getId());
        notification.a(this.customView);
    }

    /**
     * The intent passed in is changed in place: its flags are replaced, not added to.
     */
    public void setLaunchActivity(Intent intent){
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.a(pendingIntent);
    }

    /**
     * Priority and flags are set on the object that a() returns; whether show() later posts that
     * same object depends on the builder.
     */
    public void makePinned(){
        notification.a().priority = Notification.PRIORITY_HIGH;
        notification.a().flags |= Notification.FLAG_NO_CLEAR;
    }

    public void disableDefaults(){
    }

    public RemoteViews setBigView(int layoutId){
        RemoteViews expandedView = new RemoteViews(context.getPackageName(), layoutId);

        return expandedView;
    }

    /**
     * Always uses id zero, so each call replaces the notification posted before it under that id.
     */
    public void show(){
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification.a());
    }

    public void show(int notificationId){
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification.a());
    }
}
