// Stand-in for the Play Install Referrer library (InstallReferrerStateListener, obfuscated).
package com.a.a.a;

public interface c {

    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
