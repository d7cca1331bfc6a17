package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.drive.DriveId;
import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.backup.google_drive.GoogleDrive;
import com.evvatro.vmoneytracker.backup.sd_card.SDCard;

/**
 * Backs the database up to the SD card folder or to Google Drive and restores it from either.
 * Mode "Backup" offers only the backups; ACTION_TYPE PERFORM_BACKUP_TO_GOOGLE_DRIVE starts the Drive
 * backup at once.
 */
public class BackupRestoreActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.last_backup)
    TextView last_backup;
    @BindView(R.id.restoreView)
    View restoreView;
    @BindView(R.id.backupToSDCard)
    View backupToSDCard;
    @BindView(R.id.restoreFromSDCard)
    View restoreFromSDCard;
    @BindView(R.id.backupToGoogleDrive)
    View backupToGoogleDrive;
    @BindView(R.id.restoreFromGoogleDrive)
    View restoreFromGoogleDrive;

    GoogleDrive googleDrive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_restore);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        setToolbarTitle(getString(R.string.backup_or_restore));
        getGoogleAnalytics().sendScreenName("Backup Restore");

        registerActivityReceiver("BACKUP_RESTORE_RECEIVER");
        displayBackupDetails();

        if ("Backup".equals(getIntent().getStringExtra("Mode"))) {
            restoreView.setVisibility(View.GONE);
        }
        if ("PERFORM_BACKUP_TO_GOOGLE_DRIVE".equals(getIntent().getStringExtra("ACTION_TYPE"))) {
            onClick(backupToGoogleDrive);
        }
    }

    @Override
    public void onActivityReceiverMessage(String activityReceiver, Intent intent) {
        displayBackupDetails();
    }

    private void displayBackupDetails() {
        String lastBackupTime = getLocalStorageData().getLastBackupTime();
        last_backup.setText(getString(R.string.last_backup) + ": " + (lastBackupTime != null && lastBackupTime.length() > 0 ? lastBackupTime : "-"));
    }

    @OnClick({R.id.backupToSDCard, R.id.restoreFromSDCard, R.id.backupToGoogleDrive, R.id.restoreFromGoogleDrive})
    public void onClick(final View view) {
        if (view == backupToSDCard) {
            getDialogs().getLoadingDialog().show(getString(R.string.backing_up) + "...");
            new SDCard(activity).backupData(new vItemCallback<String>() {
                @Override
                public void onComplete(boolean status, int code, String message, String path) {
                    onBackupComplete("Backup to SD Card", status, message);
                }
            });
        } else if (view == backupToGoogleDrive) {
            getDialogs().getLoadingDialog().show(getString(R.string.backing_up) + "...");
            googleDrive = new GoogleDrive(activity).backupData(new vItemCallback<DriveId>() {
                @Override
                public void onComplete(boolean status, int code, String message, DriveId driveId) {
                    onBackupComplete("Backup to Google Drive", status, message);
                }
            });
        } else if (view == restoreFromSDCard || view == restoreFromGoogleDrive) {
            getDialogs().getChoiceSelectionDialog().show(getString(R.string.confirm), getString(R.string.restore_confirmation),
                    getString(R.string.no), getString(R.string.yes), new vChoiceSelectionCallback() {
                        @Override
                        public void onSelect(int index, String choice) {
                            if (choice.equalsIgnoreCase(getString(R.string.yes))) {
                                restore(view == restoreFromSDCard);
                            }
                        }
                    });
        }
    }

    private void restore(boolean fromSDCard) {
        getDialogs().getLoadingDialog().show(getString(R.string.restoring) + "...");
        if (fromSDCard) {
            SDCard sdCard = new SDCard(activity);
            sdCard.restoreData(sdCard.getBackupFile("Backup"), new vItemCallback<String>() {
                @Override
                public void onComplete(boolean status, int code, String message, String path) {
                    onRestoreComplete("Restore from SD Card", status, message);
                }
            });
        } else {
            googleDrive = new GoogleDrive(activity).restoreData(new vItemCallback<DriveId>() {
                @Override
                public void onComplete(boolean status, int code, String message, DriveId driveId) {
                    onRestoreComplete("Restore from Google Drive", status, message);
                }
            });
        }
    }

    private void onBackupComplete(String event, boolean status, String message) {
        getDialogs().getLoadingDialog().close();
        getGoogleAnalytics().sendEvent("Features", event, status ? "Success" : "Failure");
        displayBackupDetails();
        showToastMessage(status ? getString(R.string.backed_up_successfully) : message);
    }

    private void onRestoreComplete(String event, boolean status, String message) {
        getDialogs().getLoadingDialog().close();
        getGoogleAnalytics().sendEvent("Features", event, status ? "Success" : "Failure");
        if (status) {
            // The cached lists and currency were read from the replaced database.
            resetRuntimeStorage();
        }
        showToastMessage(status ? getString(R.string.restored_successfully) : message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (googleDrive != null) {
            googleDrive.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
