/*
 * Checks that a daily recurring reminder whose start date was yesterday gets one plain copy for
 * the missed day, while the reminder itself moves on to today. A second check must create nothing.
 * The copy is found by searching up to yesterday, where only the copy now sits, and it must not
 * recur.
 */
package com.evvatro.vmoneytracker.flows;

import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.database.DataTestBase;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateReminder;
import com.evvatro.vmoneytracker.models.ReminderDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RemindersFlowTest extends DataTestBase {

    @Test
    public void aDailyReminderDueInThePastIsAddedOnceAndMovesOnToToday() {
        final List<Long> created = new ArrayList<>();
        String today = vDateMethods.getCurrentDate();
        String start = vDateMethods.addToDateInDays(today, -1);
        String id = db.getRemindersDatabase().addReminder(new RequestAddorUpdateReminder(true, true, "GENERAL", start, "Water plants", "", 1, null, null, true)).getData().getID();

        // The flow reports its created count through the callback; each run adds one entry to the
        // list.
        new RemindersFlow(app).checkRecurringReminders((status, code, message, createdCount, discarded) -> created.add(createdCount));
        finish();
        new RemindersFlow(app).checkRecurringReminders((status, code, message, createdCount, discarded) -> created.add(createdCount));
        finish();

        assertEquals("[1, 0]", created.toString());
        // The stored date reads back in "MMM dd, yyyy" form, so today is put in that form before
        // it is compared.
        assertEquals(vDateMethods.getDateInFormat(today, "MMM dd, yyyy"), db.getRemindersDatabase().getReminderDetails(id).getData().getDate());
        // Only the copy lies on or before yesterday, because the recurring reminder now falls on
        // today.
        List<ReminderDetails> copies = db.getRemindersDatabase().getReminders(new SearchDetails().setToDate(vDateMethods.getYesterdayDate()), null).getData();
        assertEquals(1, copies.size());
        assertEquals(false, copies.get(0).isRecurring());
    }
}
