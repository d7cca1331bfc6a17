// Stand-in for support-v4's NotificationCompat (Builder d, Action a_2, InboxStyle f): builds a real
// android.app.Notification through the framework Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public class ai {

    public static class a_2 {
        final Notification.Action mAction;

        @SuppressWarnings("deprecation")
        public a_2(int icon, CharSequence title, PendingIntent intent) {
            mAction = new Notification.Action.Builder(icon, title, intent).build();
        }
    }

    public static class f {
        final Notification.InboxStyle mStyle = new Notification.InboxStyle();

        public f() {
        }

        /** setBigContentTitle */
        public f a(CharSequence title) {
            mStyle.setBigContentTitle(title);
            return this;
        }

        /** addLine */
        public f b(CharSequence line) {
            mStyle.addLine(line);
            return this;
        }
    }

    public static class d {
        final Notification.Builder mBuilder;

        @SuppressWarnings("deprecation")
        public d(Context context) {
            mBuilder = new Notification.Builder(context);
        }

        /** setSmallIcon */
        public d a(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        /** setContentTitle */
        public d a(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        /** setContentText */
        public d b(CharSequence text) {
            mBuilder.setContentText(text);
            return this;
        }

        /** setAutoCancel */
        public d a(boolean autoCancel) {
            mBuilder.setAutoCancel(autoCancel);
            return this;
        }

        /** setColor (the callers pass -1, Color.WHITE) */
        public d b(int argb) {
            mBuilder.setColor(argb);
            return this;
        }

        /** setStyle */
        public d a(f style) {
            mBuilder.setStyle(style.mStyle);
            return this;
        }

        /** setContentIntent */
        public d a(PendingIntent intent) {
            mBuilder.setContentIntent(intent);
            return this;
        }

        /** setContent */
        @SuppressWarnings("deprecation")
        public d a(RemoteViews views) {
            mBuilder.setContent(views);
            return this;
        }

        /** addAction */
        public d a(a_2 action) {
            mBuilder.addAction(action.mAction);
            return this;
        }

        /** build */
        public Notification a() {
            return mBuilder.build();
        }
    }
}
