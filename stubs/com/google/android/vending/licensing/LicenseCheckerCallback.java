// Stand-in for the Play licensing library's result callback (a licence service).
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

    int NOT_LICENSED = 561;

    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
