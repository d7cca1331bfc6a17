// Stand-in for the Play Install Referrer library (ReferrerDetails): never made, since
// the referrer service stand-in is unavailable.
package com.android.installreferrer.api;

/**
 * The library's class is concrete, not abstract.
 */
public abstract class ReferrerDetails {

    public abstract String getInstallReferrer();

    public abstract long getReferrerClickTimestampSeconds();

    public abstract long getInstallBeginTimestampSeconds();
}
