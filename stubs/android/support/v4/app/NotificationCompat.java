// Stand-in for support-v4's NotificationCompat (Builder, Action, InboxStyle): builds a real
// android.app.Notification through the framework Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public class NotificationCompat {

    public static class Action {
        final Notification.Action mAction;

        @SuppressWarnings("deprecation")
        public Action(int icon, CharSequence title, PendingIntent intent) {
            mAction = new Notification.Action.Builder(icon, title, intent).build();
        }
    }

    public static class InboxStyle {
        final Notification.InboxStyle mStyle = new Notification.InboxStyle();

        public InboxStyle() {
        }

        public InboxStyle setBigContentTitle(CharSequence title) {
            mStyle.setBigContentTitle(title);
            return this;
        }

        public InboxStyle addLine(CharSequence line) {
            mStyle.addLine(line);
            return this;
        }
    }

    public static class Builder {
        final Notification.Builder mBuilder;

        @SuppressWarnings("deprecation")
        public Builder(Context context) {
            mBuilder = new Notification.Builder(context);
        }

        public Builder setSmallIcon(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mBuilder.setContentText(text);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            mBuilder.setAutoCancel(autoCancel);
            return this;
        }

        /** The callers pass -1, Color.WHITE. */
        public Builder setColor(int argb) {
            mBuilder.setColor(argb);
            return this;
        }

        /**
         * Takes only this stub's InboxStyle and passes its framework style straight to
         * Notification.Builder, whereas the support library's setStyle accepts any
         * NotificationCompat.Style.
         */
        public Builder setStyle(InboxStyle style) {
            mBuilder.setStyle(style.mStyle);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            mBuilder.setContentIntent(intent);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setContent(RemoteViews views) {
            mBuilder.setContent(views);
            return this;
        }

        public Builder setCustomBigContentView(RemoteViews views) {
            mBuilder.setCustomBigContentView(views);
            return this;
        }

        public Builder addAction(Action action) {
            mBuilder.addAction(action.mAction);
            return this;
        }

        public Notification build() {
            return mBuilder.build();
        }
    }
}
