/*
 * Robolectric tests of the row actions on the tags, reminders and notes screens. seed() fills the
 * database before every test. Each test opens its screen with ListingsTest.open and reads rows
 * with ListingsTest.names. Every click or dialog choice is followed by finish(), and only then are
 * both the database and the redrawn list checked, so the two must agree.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateNote;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateReminder;
import com.evvatro.vmoneytracker.seeding.SeedDatabases;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What the tags, reminders and notes screens do with a row beyond listing it.
 */
@RunWith(RobolectricTestRunner.class)
public class ListActionsTest extends ScreenTestBase {

    @Before
    public void seed() {
        // The seeding callback does nothing, so a failed seed shows up only as failing assertions
        // later.
        new SeedDatabases(app).seed(db, (isSuccess, statusCode, message) -> { });
        finish();
    }

    @Test
    public void tagsAreAddedButNotWithoutANameAndDeleted() {
        TagsActivity activity = ListingsTest.open(TagsActivity.class);
        // The listed names must equal the database's tag list, in the same order.
        assertEquals(db.getTagsDatabase().getTags(null, null).getData(), ListingsTest.names(activity));

        activity.actionAdd.performClick();
        Dialog dialog = dialog();
        vTextInputLayout input = dialog.findViewById(R.id.input_text);
        // Done with an empty input must be refused: the dialog stays open and the tag count stays
        // at 3, which is what the seed left.
        dialog.findViewById(R.id.done).performClick();
        finish();
        assertTrue(dialog.isShowing());
        assertEquals(3, db.getTagsDatabase().getTags(null, null).getData().size());

        input.getEditText().setText("trip");
        dialog.findViewById(R.id.done).performClick();
        finish();
        assertTrue(db.getTagsDatabase().getTags(null, null).getData().contains("trip"));
        assertTrue(ListingsTest.names(activity).contains("trip"));

        // names() skips children without a name view. So this index matches listHolder's child
        // index only while every child has one.
        int trip = ListingsTest.names(activity).indexOf("trip");
        activity.listHolder.getChildAt(trip).findViewById(R.id.delete).performClick();
        // The choice dialog's second option is the one that confirms the deletion here.
        dialog().findViewById(R.id.choice_dialog_option2).performClick();
        finish();
        assertFalse(db.getTagsDatabase().getTags(null, null).getData().contains("trip"));
        assertFalse(ListingsTest.names(activity).contains("trip"));
    }

    @Test
    public void aReminderIsMarkedAsCompleted() {
        // This reminder is the only one in the database, so it is row 0 of the list below.
        db.getRemindersDatabase().addReminder(new RequestAddorUpdateReminder(true, true, "CUSTOM", TransactionsActivityTest.daysAgo(-3), "Pay rent", "", 0, null, null, false));
        RemindersActivity activity = ListingsTest.open(RemindersActivity.class);
        assertEquals("[Pay rent]", ListingsTest.names(activity).toString());

        View row = activity.listHolder.getChildAt(0);
        row.findViewById(R.id.actionDone).performClick();
        dialog().findViewById(R.id.choice_dialog_option2).performClick();
        finish();
        // Completing the reminder stores status false. The row is read again afterwards: it must
        // hide the done action and show the delete action.
        assertFalse(db.getRemindersDatabase().getReminders(null, null).getData().get(0).getStatus());
        row = activity.listHolder.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.actionDone).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.actionDelete).getVisibility());
    }

    @Test
    public void aNoteIsSavedToATextFile() throws Exception {
        db.getNotesDatabase().addNote(new RequestAddorUpdateNote("Groceries", "#FFFFFF", "milk, eggs"));
        NotesActivity activity = ListingsTest.open(NotesActivity.class);

        activity.listHolder.getChildAt(0).findViewById(R.id.save).performClick();
        finish();
        // The note is expected under the app name's Data/Notes folder on external storage, named
        // after its title plus .txt. The file must hold only the note's text, read back as UTF-8.
        File file = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name) + "/Data/Notes/Groceries.txt");
        assertEquals("milk, eggs", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
