// Stand-in for the Play Install Referrer library (InstallReferrerClient, obfuscated): the referrer
// service is not on this device, so a connection answers SERVICE_UNAVAILABLE.
package com.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {

    public static final int SERVICE_UNAVAILABLE = 1;

    private a_2() {
    }

    public static Builder a(Context context) {
        return new Builder();
    }

    public void a(final c listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE);
            }
        });
    }

    public d a() {
        throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
    }

    public static class Builder {

        public a_2 a() {
            return new a_2();
        }
    }
}
