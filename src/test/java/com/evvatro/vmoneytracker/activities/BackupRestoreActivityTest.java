/*
 * Tests the backup and restore screen by driving its buttons. Each test writes tags, then backs up
 * either to the SD card or to Google Drive. It then writes more, restores, and checks that the tag
 * list matches the backed-up state. Setup stores a session and sets the gms.account system
 * property before the activity is built, and teardown clears that property so later tests do not
 * inherit it. Every tap is followed by finish() before any toast or database value is read.
 */
package com.evvatro.vmoneytracker.activities;

import android.os.Environment;
import android.widget.TextView;

import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.DataTestBase;
import com.evvatro.vmoneytracker.models.UserDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreActivityTest extends DataTestBase {

    BackupRestoreActivity activity;

    @Before
    public void openScreen() {
        // Set before buildActivity so the property is already present when the screen is created;
        // the @After method removes it again.
        System.setProperty("gms.account", "me@example.com");
        app.getLocalStorageData().storeSession(new UserDetails("u1", "me@example.com", "", "", "Me", "", "", ""));
        activity = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
    }

    @After
    public void signOut() {
        System.clearProperty("gms.account");
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        finish();
    }

    private void restore(int id) {
        tap(id);
        // A restore first asks for confirmation in a choice dialog, and the second option is the
        // one that goes ahead. finish() then lets the restore complete before assertions run.
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_dialog_option2).performClick();
        finish();
    }

    private String tags() {
        // The list is rendered with toString, so a single stored tag named before reads as
        // "[before]".
        return app.getDataBaseController().getTagsDatabase().getAllTags().getData().toString();
    }

    @Test
    public void aRestoreFromTheSDCardDropsWhatWasWrittenAfterTheBackup() {
        db.getTagsDatabase().addTag("before");
        tap(R.id.backupToSDCard);
        assertEquals(activity.getString(R.string.backed_up_successfully), ShadowToast.getTextOfLatestToast());
        db.getTagsDatabase().addTag("after");

        restore(R.id.restoreFromSDCard);
        assertEquals(activity.getString(R.string.restored_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("[before]", tags());
    }

    @Test
    public void aFileThatIsNoDatabaseIsRefusedAndTheDataStays() throws Exception {
        db.getTagsDatabase().addTag("kept");
        // The same path that the SD-card restore reads, the app name's Backup folder on external
        // storage. Writing plain text there means the restore meets a file that is not a database.
        File backup = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name) + "/Backup/vMONEYTRACKER_PRO_BACKUP.db");
        // mkdirs returns false when the folder already exists, so either outcome is accepted.
        assertTrue(backup.getParentFile().mkdirs() || backup.getParentFile().isDirectory());
        try (FileWriter writer = new FileWriter(backup)) {
            writer.write("just some notes\n");
        }

        restore(R.id.restoreFromSDCard);
        assertEquals("Invalid backup file", ShadowToast.getTextOfLatestToast());
        assertEquals("[kept]", tags());
    }

    @Test
    public void aRestoreFromGoogleDriveDropsWhatWasWrittenAfterTheBackup() {
        db.getTagsDatabase().addTag("before");
        tap(R.id.backupToGoogleDrive);
        assertEquals(activity.getString(R.string.backed_up_successfully), ShadowToast.getTextOfLatestToast());
        // After a Drive backup the label must show the stored last-backup time, prefixed by the
        // label string and ": ".
        assertEquals(activity.getString(R.string.last_backup) + ": " + app.getLocalStorageData().getLastBackupTime(),
                ((TextView) activity.findViewById(R.id.last_backup)).getText().toString());
        db.getTagsDatabase().addTag("after");

        restore(R.id.restoreFromGoogleDrive);
        assertEquals(activity.getString(R.string.restored_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("[before]", tags());
    }
}
