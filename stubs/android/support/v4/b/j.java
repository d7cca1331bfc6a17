// Stand-in for support-v4's IntentCompat: hands on to the framework Intent.
package android.support.v4.b;

import android.content.ComponentName;
import android.content.Intent;

public class j {

    /** makeRestartActivityTask */
    public static Intent b(ComponentName mainActivity) {
        return Intent.makeRestartActivityTask(mainActivity);
    }
}
