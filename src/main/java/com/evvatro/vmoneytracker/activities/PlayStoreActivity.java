/*
 * Opens the app's Play Store page and closes itself at once. When it was started with the
 * FOR_FEEDBACK flag, it also logs the feedback event and marks feedback as acknowledged in the
 * values database.
 */
package com.evvatro.vmoneytracker.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.vmoneytracker.R;

public class PlayStoreActivity extends vMoneyTrackerToolBarActivity {

    // Override Methods...

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playstore);

        getGoogleAnalytics().sendScreenName("Playstore");

        vAppMethods.openInPlaystore(context);

        // finish only schedules the close, so the feedback steps below still run within this
        // onCreate.
        finish();

        // Defaults to false, so a launch without the extra records nothing.
        if (getIntent().getBooleanExtra("FOR_FEEDBACK", false)) {
            getGoogleAnalytics().sendEvent("Feedbacks", "Acknowledge Feedback", "Success");
            getDataBaseController().getValuesDatabase().setFeedbackStatus("Acknowledged", null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
