/*
 * Builds the HTML text for release notes. It uses a version-specific list when the installed
 * version code matches the version the note was written for, and a generic note otherwise. In both
 * cases a feedback line naming the support address is appended.
 */
package com.evvatro.vmoneytracker.constants;

import android.content.Context;

import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.vmoneytracker.R;

public class ReleaseNotes {

    /**
     * ProVersionReleaseNote returns null whenever the version code differs from 39, and that null
     * routes to DEFAULT_RELEASE_NOTE; version 40, for example, yields the generic note plus the
     * feedback line.
     */
    public static String getDetails(Context context) {
        String details = ProVersionReleaseNote.getDetails(context);

        if (details == null || details.length() == 0)
            details = DEFAULT_RELEASE_NOTE;

        // Appended after the fallback, so every result ends with the feedback line; the address
        // comes from a string resource, so it changes with the app's resources rather than with
        // this class.
        details += "<br><br>We are constantly working on improving this app. Please send your feedback to <b>" + context.getString(R.string.support_email) + "</b>";

        return details;
    }

    /**
     * A compile-time constant, so declaring it after getDetails does no harm: it is set before any
     * call.
     */
    private static final String DEFAULT_RELEASE_NOTE = "<b><u>Whats's done:</u></b><br><b>#</b> Bug fixes<br><b>#</b> Performance & Reliability improvements";

    private static final class ProVersionReleaseNote {

        private static final int RELEASE_NOTE_VERSION = 39;

        private static final String RELEASE_NOTE_DETAILS = "<b><u>Whats's done:</u></b><br><b>#</b> Speed improvements<br><b>#</b> Option to exclude entities from summaries<br><b>#</b> Add Another option to quickly add multiple transactions<br><b>#</b> Custom duration statements<br><b>#</b> Tags statements<br><b>#</b> Fix crash issues in pre lollipop devices<br><b>#</b> Bug fixes<br><b>#</b> Performance & Reliability improvements";

        public static String getDetails(Context context) {
            int currentAppVersion = vAppMethods.getAppVersionCode(context);

            // Exact match only: version 39 gets this list, while 38 and 40 alike get null.
            if (currentAppVersion != RELEASE_NOTE_VERSION)
                return null;

            return RELEASE_NOTE_DETAILS;
        }
    }

    /**
     * Uses the same exact version check and the same null result on a mismatch as the pro note,
     * with a list that leaves out the two statement items.
     */
    private static final class BasicVersionReleaseNote {

        private static final int RELEASE_NOTE_VERSION = 39;

        private static final String RELEASE_NOTE_DETAILS = "<b><u>Whats's done:</u></b><br><b>#</b> Speed improvements<br><b>#</b> Option to exclude entities from summaries<br><b>#</b> Add Another option to quickly add multiple transactions<br><b>#</b> Fix crash issues in pre lollipop devices<br><b>#</b> Bug fixes<br><b>#</b> Performance & Reliability improvements";

        public static String getDetails(Context context) {
            int currentAppVersion = vAppMethods.getAppVersionCode(context);

            if (currentAppVersion != RELEASE_NOTE_VERSION)
                return null;

            return RELEASE_NOTE_DETAILS;
        }
    }
}
