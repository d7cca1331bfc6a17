// Stand-in for support-v4's IntentCompat: hands on to the framework Intent.
package android.support.v4.content;

import android.content.ComponentName;
import android.content.Intent;

public class IntentCompat {

    public static Intent makeRestartActivityTask(ComponentName mainActivity) {
        return Intent.makeRestartActivityTask(mainActivity);
    }
}
