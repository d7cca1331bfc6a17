// Stand-in for the Play licensing library's checker (a licence service): there is no licence
// server here, so every check is refused, answered on the main thread as the real one does.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

    Handler handler = new Handler(Looper.getMainLooper());
    boolean destroyed;

    public LicenseChecker(Context context) {
    }

    public void checkAccess(final LicenseCheckerCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.dontAllow(LicenseCheckerCallback.NOT_LICENSED);
                }
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
