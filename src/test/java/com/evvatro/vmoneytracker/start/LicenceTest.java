/*
 * Launches the app with the licence refused and checks that the background service starts but does
 * no work. After the launch it expects exactly one started service, the app's own, and a "Not
 * Licensed" licence type with the alert on screen. No inactive transactions may be created from
 * the recurring expense, and the last reminders alert time must stay empty.
 */
package com.evvatro.vmoneytracker.start;

import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.activities.HomeActivity;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateReminder;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.services.vMoneyTrackerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest extends StartTestBase {

    @Test
    public void withTheLicenceRefusedTheServiceShowsTheAlertAndDoesNoneOfItsWork() {
        signedUp();
        // Due three times since, and created by the service's recurring work when it runs.
        addExpense(true, 3, 100, "Rent", true);
        // Its alert would be shown by the service's reminders work.
        db.getRemindersDatabase().addReminder(new RequestAddorUpdateReminder(true, true, "GENERAL", vDateMethods.getCurrentDate(), "Pay rent", "", 0, null, null, true));

        assertTrue(driver.launch() instanceof HomeActivity);
        assertEquals(1, driver.services.size());
        assertTrue(driver.services.get(0) instanceof vMoneyTrackerService);

        assertEquals("Not Licensed", app.getLocalStorageData().getLicenseType());
        assertTrue(screen(), driver.texts().contains("The licence of this app could not be verified. Back up your data and write to support@example.com."));
        // A count of zero inactive transactions shows that the recurring work did not run.
        assertEquals(0L, (long) db.getTransactionsDatabase().getCount(new SearchDetails().setStatus("inactive")).getData());
        // Still empty, so the reminders work never recorded showing an alert.
        assertEquals("", app.getLocalStorageData().getLastRemindersAlertsShownTime());
    }
}
