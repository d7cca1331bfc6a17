/*
 * Robolectric tests of the settings screen's tabbed pages. Each test starts from openSettings,
 * which stores a user and builds SettingsActivity. A choice is changed through its dialogs with
 * tapInDialog, then both the stored value and the visible text are checked. The stored value lives
 * either in LocalStorageData or in the values database. Pages are reached through the fragment
 * tags that FragmentPagerAdapter assigns, so a page must already exist before page() looks it up.
 */
package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.LocalStorageData;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAccount;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.UserDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends ScreenTestBase {

    SettingsActivity settings;
    LocalStorageData storage;

    @Before
    public void openSettings() {
        storage = new LocalStorageData(app);
        // A user is stored first, and only then is the settings screen built.
        storage.setUserDetails(new UserDetails("u1", "Asha"));
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        finish();
    }

    /** The page of the tab with this position, as the pager adapter made it. */
    private View page(int position) {
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>. For a page
        // not yet created the lookup returns null, and getView then throws.
        return settings.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    @Test
    public void generalChoicesAreStoredAndShown() {
        assertTrue(texts(settings).containsAll(List.of("General", "UI", "Info", "Sign out", "App lock")));
        View general = page(0);
        general.findViewById(R.id.changeBaseCurrency).performClick();
        finish();
        // Picking a country and confirming with yes makes that country's currency the base. The
        // settings line shows it as code, name and symbol.
        tapInDialog("Japan");
        tapInDialog(app.getString(R.string.yes));
        assertEquals("JPY", db.getValuesDatabase().getBaseCurrency().getCode());
        assertTrue(texts(settings).contains("(JPY) Japanese yen (¥)"));
        // A symbol with a dollar sign is shown as it is in the confirmation.
        general.findViewById(R.id.changeBaseCurrency).performClick();
        finish();
        tapInDialog("Ecuador");
        tapInDialog(app.getString(R.string.yes));
        assertTrue(texts(settings).contains("(USD) United States dollar ($)"));

        general.findViewById(R.id.app_lock_switch).performClick();
        // The switch stores its state at once, with no confirming dialog.
        assertTrue(storage.isAppLockEnabled());

        general.findViewById(R.id.tags_mode_switch).performClick();
        tapInDialog(app.getString(R.string.yes));
        ((EditText) dialog().findViewById(R.id.tags)).setText("trip, family, ");
        tapInDialog("Done");
        assertEquals("trip, family", storage.getTagsMode());
        assertTrue(texts(settings).contains("#trip, #family"));

        general.findViewById(R.id.auto_backup_switch).performClick();
        tapInDialog(app.getString(R.string.yes));
        tapInDialog("Every 3 days");
        // The interval is stored in hours, so every 3 days becomes 3 × 24 = 72.
        assertEquals(72, storage.getAutoBackuIntervalInHours());
        assertTrue(texts(settings).contains("Every 3 days"));
    }

    @Test
    public void displayChoicesAreStoredAndShown() {
        // The UI tab is opened by tapping its title, so that page 1 exists before page() looks it
        // up.
        tap(settings.getWindow().getDecorView(), "UI");
        View ui = page(1);
        ui.findViewById(R.id.changeNumberFormat).performClick();
        tapInDialog("###,###,###.##");
        assertEquals("###,###,###.##", db.getValuesDatabase().getNumberFormat().getName());
        // The sample line shows a fixed number before and after formatting with the chosen
        // pattern.
        assertTrue(texts(settings).contains("123456789.12 as 123,456,789.12"));

        ui.findViewById(R.id.short_numbers_switch).performClick();
        assertTrue(storage.isShortNumbersEnabled());

        ui.findViewById(R.id.changeCurrencyView).performClick();
        tapInDialog("Code");
        ui.findViewById(R.id.changeDefaultView).performClick();
        tapInDialog("Yearly");
        assertEquals("Code Yearly", storage.getCurrencyViewType() + " " + storage.getViewType());
        assertTrue(texts(settings).containsAll(List.of("Code", "Yearly")));

        ui.findViewById(R.id.changeLanguage).performClick();
        tapInDialog("Spanish");
        assertEquals("es", storage.getLanguage());
        assertTrue(texts(settings).contains("Spanish (Español)"));
        // OK on the language dialog must start LaunchActivity.
        tapInDialog("OK");
        assertEquals(LaunchActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetDataReseedsTheDatabaseAfterItsConfirmation() {
        db.getAccountsDatabase().addAccount(new RequestAddorUpdateAccount(true, true, "Bank", "ic_cash_white",
                "#1565C0", "", 1000d, 0d, "INR", false));
        // Reset happens only after yes. It must replace the Bank account added here with a single
        // Cash account, show the success toast, and restart from LaunchActivity.
        page(0).findViewById(R.id.resetData).performClick();
        tapInDialog(app.getString(R.string.yes));

        assertEquals(app.getString(R.string.data_reset_successfully), ShadowToast.getTextOfLatestToast());
        // Accounts are read through the activity's own database controller, so this sees the same
        // data the screen reset.
        List<AccountDetails> accounts = settings.getDataBaseController().getAccountsDatabase().getAccounts(null, null).getData();
        assertEquals(1, accounts.size());
        assertEquals("Cash", accounts.get(0).getName());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), restart.getComponent().getClassName());
    }
}
