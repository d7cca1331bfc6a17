/*
 * Runs a data backup to the SD card and hands the backup file's path back to the activity that
 * asked for it. The backup starts only when this screen was opened with startActivityForResult and
 * the session flag is set. Otherwise it backs out at once. A successful backup returns RESULT_OK
 * with BACKUP_FILE_PATH. A failed one just backs out, so no result is set.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.widgets.vStaticViewPager;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.backup.sd_card.SDCard;

public class ProBasicBackupActivity extends vMoneyTrackerToolBarActivity {

    // Bind Views...
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.sliderLayout)
    vStaticViewPager sliderLayout;

    @BindView(R.id.message)
    TextView loading_message;

    // Override Methods...

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);

        setToolbarTitleView(title);

        // Slider View...
        try {
            // Inflated without a parent and added to the pager; any failure is ignored, so the
            // screen still shows without the slider.
            View slider_view = LayoutInflater.from(context).inflate(R.layout.view_slider_app_info, null);
            sliderLayout.addView(slider_view);
        } catch (Exception ignored) {

        }

        // getCallingActivity is null unless the activity was started for a result, so a plain
        // launch never reaches the backup.
        if (getCallingActivity() != null && getLocalStorageData().getSessionFlag()) {
            loading_message.setText("Backing up data...");
            new SDCard(ProBasicBackupActivity.this).backupData(new vItemCallback<String>() {
                @Override
                public void onComplete(boolean status, int errorCode, String message, String backupFilePath) {
                    try {
                        if (status) {
                            Intent intent = new Intent();
                            intent.putExtra("BACKUP_FILE_PATH", backupFilePath);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            // No setResult happens on this path, so the caller receives the
                            // default RESULT_CANCELED.
                            onBackPressed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrash.report(e);
                    }
                }
            });
        } else {
            onBackPressed();
        }
    }
}
