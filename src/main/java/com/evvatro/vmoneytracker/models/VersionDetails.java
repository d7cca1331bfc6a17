/*
 * Describes one app version with its number, name, compulsory flag, details and an alert switch.
 * It also carries which versions are compulsory, either as a starting number or as a
 * comma-separated string. getCompulsoryVersions parses that string into integers anew on each
 * call.
 */
package com.evvatro.vmoneytracker.models;

import com.evvatro.libs.vcommonlib.methods.vCommonMethods;

import java.util.ArrayList;
import java.util.List;

public class VersionDetails {

    /**
     * The four-argument constructor does not set these, so they stay 0 and null until their
     * setters run.
     */
    int compulsoryFromVersion;
    String compulsoryVersions;

    int versionNumber;
    String versionName;
    boolean isCompulsory;
    String details;
    boolean hideAlerts;

    public VersionDetails() {
    }

    public VersionDetails(int versionNumber, String versionName, boolean isCompulsory, String details) {
        this.versionNumber = versionNumber;
        this.versionName = versionName;
        this.isCompulsory = isCompulsory;
        this.details = details;
    }

    public VersionDetails setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
        return this;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public VersionDetails setVersionName(String versionName) {
        // A null argument is stored as "", while a name never set reads as " " through the getter,
        // so the two cases return different text.
        this.versionName = versionName == null ? "" : versionName;
        return this;
    }

    public String getVersionName() {
        if (this.versionName == null) {
            this.versionName = " ";
        }
        return versionName;
    }

    public VersionDetails setCompulsory(boolean isCompulsory) {
        this.isCompulsory = isCompulsory;
        return this;
    }

    public boolean isCompulsory() {
        return isCompulsory;
    }

    public VersionDetails setDetails(String details) {
        this.details = details;
        return this;
    }

    public String getDetails() {
        return details;
    }

    public VersionDetails setCompulsoryFromVersion(int compulsoryFromVersion) {
        this.compulsoryFromVersion = compulsoryFromVersion;
        return this;
    }

    public int getCompulsoryFromVersion() {
        return compulsoryFromVersion;
    }

    public VersionDetails setCompulsoryVersions(String compulsoryVersions) {
        this.compulsoryVersions = compulsoryVersions;
        return this;
    }

    // Parses the comma-separated version list, skipping entries that fail to parse
    public List<Integer> getCompulsoryVersions() {

        // A new list is built on each call, and it is empty when the string is null or empty.
        List<Integer> versions = new ArrayList<>();

        if (compulsoryVersions != null && compulsoryVersions.length() > 0) {
            try {
                // All whitespace is removed, even inside numbers, so " 1 2, 15 " becomes "12,15"
                // and yields 12 and 15; split also drops trailing empty pieces, so "12,15," gives
                // the same two.
                String[] versionsAry = compulsoryVersions.replaceAll("\\s+", "").split(",");

                for (int i = 0; i < versionsAry.length; i++) {
                    try {
                        Integer version = vCommonMethods.parseInt(versionsAry[i]);
                        versions.add(version);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }

        return versions;
    }

    /**
     * Returns void, so unlike the other setters it cannot be chained.
     */
    public void setHideAlerts(boolean hideAlerts) {
        this.hideAlerts = hideAlerts;
    }

    public boolean hideAlerts() {
        return hideAlerts;
    }

}
