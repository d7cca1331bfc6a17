/*
 * Covers where a start of the app leads, depending on the stored state. The cases are a first
 * start's slides with a skip to a base currency, a Google sign-in that fails with no device
 * account, and a restore from a Drive backup when the same account signs in again. They also
 * include a later start's home contents and the unlock step when app lock is on. Results of
 * screens the app asks the device for are delivered by hand through shadowOf(...).receiveResult,
 * using the intent the driver recorded in driver.otherIntents.
 */
package com.evvatro.vmoneytracker.start;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcountrieslib.activities.vCountrySelectorActivity;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.BackupRestoreActivity;
import com.evvatro.vmoneytracker.activities.HomeActivity;
import com.evvatro.vmoneytracker.activities.ProBasicBackupActivity;
import com.evvatro.vmoneytracker.activities.UnlockActivity;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateReminder;
import com.evvatro.vmoneytracker.models.UserDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends StartTestBase {

    @Test
    public void aFirstStartShowsTheSlidesAndSkippingSignInWithABaseCurrencyLeadsHome() {
        // There is no signedUp() call here, so the launch shows the first-start slider and its
        // choices.
        Activity launch = driver.launch();
        assertEquals(13, ((ViewGroup) launch.findViewById(R.id.sliderLayout)).getChildCount());
        assertTrue(driver.texts().containsAll(asList("Sign in with Google", "Skip", "Privacy policy")));

        // Skipping sign-in leads to the country picker; picking India and confirming must reach
        // home.
        assertTrue(driver.tap("Skip") instanceof vCountrySelectorActivity);
        driver.tap("India");
        assertTrue(driver.tap("Yes") instanceof HomeActivity);
        // The app is the pro version, so it does not find itself as the installed basic version.
        assertFalse(driver.opened.contains(ProBasicBackupActivity.class));

        // The chosen country sets INR as the base currency, and the account named Cash now exists.
        assertEquals("INR", db.getValuesDatabase().getBaseCurrency().getCode());
        assertEquals("Cash", cash().getName());
        driver.tap(app.getString(R.string.balances));
        // The balances section lists the new account at zero.
        assertTrue(screen(), driver.texts().containsAll(asList("Accounts", "₹ 0")));
    }

    @Test
    public void signingInWithoutAnAccountOnTheDeviceFailsAndKeepsTheChoices() {
        Activity launch = driver.launch();
        driver.tap("Sign in with Google");
        // The sign-in screen of the device answers; it holds no account.
        shadowOf(launch).receiveResult(driver.otherIntents.get(0), Activity.RESULT_OK, new Intent());
        // settle returns the top activity, which must still be the launch screen.
        assertEquals(launch, driver.settle());
        assertEquals("Google sign in failed", driver.latestToast());
        assertTrue(driver.texts().containsAll(asList("Sign in with Google", "Skip")));
        // No session is stored after the failed sign-in.
        assertEquals(false, app.getLocalStorageData().getSessionFlag());
    }

    @Test
    public void aDriveBackupIsRestoredWhenTheSameAccountSignsInAgainAtStart() {
        // Set as a system property for this test only; the finally block clears it so later tests
        // in the same JVM do not inherit it.
        System.setProperty("gms.account", "me@example.com");
        try {
            signedUp();
            // The stored session uses the same email as the property, so the backup belongs to the
            // account that later signs in.
            app.getLocalStorageData().storeSession(new UserDetails("u1", "me@example.com", "", "", "Me", "", "", ""));
            addExpense(true, 0, 300, "Groceries", false);
            // Builds the backup screen directly rather than going through the drawer, then clicks
            // its Drive backup button.
            Robolectric.buildActivity(BackupRestoreActivity.class).setup().get().findViewById(R.id.backupToGoogleDrive).performClick();
            driver.settle();
            assertEquals(app.getString(R.string.backed_up_successfully), driver.latestToast());

            // What signing out in the settings does before the app restarts.
            db.clearAllData((status, code, message) -> { });
            app.getLocalStorageData().clearSession();

            Activity launch = driver.launch();
            driver.tap("Sign in with Google");
            shadowOf(launch).receiveResult(driver.otherIntents.get(0), Activity.RESULT_OK, new Intent());
            assertTrue(driver.settle() instanceof HomeActivity);
            assertEquals("₹ 300", ((TextView) driver.top().findViewById(R.id.spent)).getText().toString());
        } finally {
            System.clearProperty("gms.account");
        }
    }

    @Test
    public void aLaterStartShowsTheBalancesRemindersAndPendingTransactionsOfTheDatabase() {
        signedUp();
        // With the overview expanded, account balances are on screen at launch without a tap.
        app.getLocalStorageData().setExpandBalancesOverview(true);
        addExpense(true, 0, 300, "Groceries", false);
        // The two expenses differ in their first argument. The checks below expect the 300 one in
        // the balance (₹ -300) and the 120 one only among the approvable transactions.
        addExpense(false, 0, 120, "Electricity bill", false);
        db.getRemindersDatabase().addReminder(new RequestAddorUpdateReminder(true, true, "GENERAL", vDateMethods.getCurrentDate(), "Pay rent", "", 0, null, null, true));

        Activity home = driver.launch();
        assertTrue(home instanceof HomeActivity);
        assertTrue(screen(), driver.texts().containsAll(asList("Accounts", "₹ -300", "Pay rent", "Approvable transactions", "120", "Approve")));

        // Show all opens the full pending list, which must hold the 120 expense but not the 300
        // one.
        driver.tapIn(home.findViewById(R.id.showAllPendingTransactions), app.getString(R.string.show_all));
        assertTrue(screen(), driver.texts().containsAll(asList("120", "Approve")) && !driver.texts().contains("300"));
    }

    @Test
    public void withAppLockTheDeviceCredentialIsAskedBeforeHome() {
        signedUp();
        app.getLocalStorageData().setAppLock(true);
        // The keyguard shadow reports a secure device, so the app has a device credential it can
        // ask for.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);

        Activity unlock = driver.launch();
        assertTrue(unlock instanceof UnlockActivity);
        // Exactly one intent went to the device: the credential prompt that is answered below.
        assertEquals(1, driver.otherIntents.size());

        // A RESULT_OK answer with no data is enough for the unlock screen to move on to home.
        shadowOf(unlock).receiveResult(driver.otherIntents.get(0), Activity.RESULT_OK, null);
        assertTrue(driver.settle() instanceof HomeActivity);
    }
}
