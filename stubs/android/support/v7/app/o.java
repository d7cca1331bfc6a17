// Stand-in for appcompat-v7's NotificationCompat: its Builder is support-v4's (ai.d).
package android.support.v7.app;

import android.content.Context;
import android.support.v4.app.ai;

public class o {

    public static class b extends ai.d {
        public b(Context context) {
            super(context);
        }
    }
}
