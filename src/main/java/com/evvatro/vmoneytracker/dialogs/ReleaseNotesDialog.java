/*
 * Shows the app's release notes as HTML in a notification dialog, titled with the release-notes
 * string and the installed version name after a "v". Any exception while building or showing it is
 * swallowed, so a failure shows nothing.
 */
package com.evvatro.vmoneytracker.dialogs;

import com.evvatro.libs.vcommonlib.activities.vToolBarActivity;
import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.constants.ReleaseNotes;

public class ReleaseNotesDialog {
    vToolBarActivity activity;

    public ReleaseNotesDialog(vToolBarActivity activity) {
        this.activity = activity;
    }

    public void show() {
        try {
            if (activity != null) {
                activity.getDialogs().getNotificationDialog().show(activity.getString(R.string.release_notes) + " v" + vAppMethods.getAppVersionName(activity),
                        vCommonMethods.fromHtml(ReleaseNotes.getDetails(activity)));
            }
        } catch (Exception e) {
        }
    }
}
