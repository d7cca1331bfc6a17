/*
 * Builds and posts a status-bar notification through the system NotificationManager, optionally
 * with action buttons and a tap target. The four-argument showNotification passes no actions to
 * the five-argument one. That method assembles a NotificationCompat builder, adds a button for
 * each non-null NotificationAction, wraps the tap intent in an activity PendingIntent and posts it
 * under the caller's id. NotificationAction holds an icon, a label and a PendingIntent; its
 * shorter constructors fill icon 0 and a null intent.
 */
package com.evvatro.vmoneytracker.methods;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import com.evvatro.vmoneytracker.R;

import java.util.List;

public class NotificationMethods {
    Context context;

    public NotificationMethods(Context c) {
        context = c;
    }

    public void showNotification(int id, String title, String message, Intent intent) {
        showNotification(id, title, message, null, intent);
    }

    /**
     * The id is both the notification id and the PendingIntent request code. Posting again with
     * the same id replaces the earlier notification, and with FLAG_UPDATE_CURRENT a matching
     * pending intent has its extras updated rather than a second one being made.
     */
    public void showNotification(int id, String title, String message, List<NotificationAction> actions, Intent intent) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setColor(Color.WHITE);

        // Null entries in the list are skipped, so the remaining actions still become buttons in
        // list order.
        if(actions != null && actions.size() > 0) {
            for (int x = 0; x < actions.size(); x++) {
                NotificationAction ob = actions.get(x);
                if(ob != null) {
                    notificationBuilder.addAction(new NotificationCompat.Action(ob.getIcon(), ob.getName(), ob.getIntent()));
                }
            }
        }

        // Without an intent no content intent is set, so tapping the notification launches
        // nothing.
        if(intent != null) {
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notificationBuilder.build());
    }

    public static class NotificationAction {
        int icon;
        String name;
        PendingIntent intent;

        public NotificationAction(String name) {
            this(0, name, null);
        }

        public NotificationAction(String name, PendingIntent intent) {
            this(0, name, intent);
        }

        public NotificationAction(int icon, String name) {
            this(icon, name, null);
        }

        public NotificationAction(int icon, String name, PendingIntent intent) {
            this.icon = icon;
            this.name = name;
            this.intent = intent;
        }

        public int getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public PendingIntent getIntent() {
            return intent;
        }
    }
}
