// Stand-in for support-v4's TaskStackBuilder: hands on to the framework TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;

public class ay {

    final TaskStackBuilder mBuilder;

    ay(TaskStackBuilder builder) {
        mBuilder = builder;
    }

    /** getPendingIntent */
    public PendingIntent a(int requestCode, int flags) {
        return mBuilder.getPendingIntent(requestCode, flags | PendingIntent.FLAG_IMMUTABLE);
    }
}
