// Stand-in for the Play licensing library's checker (a licence service): there is no licence
// server here, so every check is refused, answered on the main thread as the real one does; once
// a check has started, its refusal is delivered whatever happens after, onDestroy included.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * This stub takes only the context, where the real constructor also takes a Policy and the
     * app's encoded public key.
     */
    public LicenseChecker(Context context) {
    }

    public void checkAccess(final LicenseCheckerCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(LicenseCheckerCallback.NOT_LICENSED);
            }
        });
    }

    public void onDestroy() {
    }
}
