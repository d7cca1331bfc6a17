// Stand-in for support-v4's TaskStackBuilder: hands on to the framework TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;

public class TaskStackBuilder {

    final android.app.TaskStackBuilder mBuilder;

    TaskStackBuilder(android.app.TaskStackBuilder builder) {
        mBuilder = builder;
    }

    public PendingIntent getPendingIntent(int requestCode, int flags) {
        // FLAG_IMMUTABLE is always added here; the library passes the flags unchanged.
        return mBuilder.getPendingIntent(requestCode, flags | PendingIntent.FLAG_IMMUTABLE);
    }
}
