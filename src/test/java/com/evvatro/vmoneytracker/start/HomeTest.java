/*
 * Checks how the home screen behaves. It tests that each drawer entry opens its activity, that
 * search groups its results by kind and opens the tapped one, and that broadcasts sent through
 * BroadcastMethods change the period, totals and reminders on home. It also tests that an edit
 * saved deeper in the stack shows on home, and that the tags-mode editor stores its new value.
 * Every test calls signedUp() and then home(), which fails at once unless the launch lands on
 * HomeActivity. The driver records each started activity in driver.opened, and the drawer test
 * slices that list to see exactly what one tap started.
 */
package com.evvatro.vmoneytracker.start;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.AboutActivity;
import com.evvatro.vmoneytracker.activities.AccountDetailsActivity;
import com.evvatro.vmoneytracker.activities.AccountsActivity;
import com.evvatro.vmoneytracker.activities.AssetsActivity;
import com.evvatro.vmoneytracker.activities.BackupRestoreActivity;
import com.evvatro.vmoneytracker.activities.BorrowsActivity;
import com.evvatro.vmoneytracker.activities.BudgetsActivity;
import com.evvatro.vmoneytracker.activities.CategoriesActivity;
import com.evvatro.vmoneytracker.activities.ExchangeRatesActivity;
import com.evvatro.vmoneytracker.activities.FAQsActivity;
import com.evvatro.vmoneytracker.activities.FeaturesActivity;
import com.evvatro.vmoneytracker.activities.FeedbackActivity;
import com.evvatro.vmoneytracker.activities.HomeActivity;
import com.evvatro.vmoneytracker.activities.LendsActivity;
import com.evvatro.vmoneytracker.activities.LoansActivity;
import com.evvatro.vmoneytracker.activities.MerchantsActivity;
import com.evvatro.vmoneytracker.activities.NotesActivity;
import com.evvatro.vmoneytracker.activities.PlayStoreActivity;
import com.evvatro.vmoneytracker.activities.ReferFriendsActivity;
import com.evvatro.vmoneytracker.activities.RemindersActivity;
import com.evvatro.vmoneytracker.activities.SavingsActivity;
import com.evvatro.vmoneytracker.activities.SettingsActivity;
import com.evvatro.vmoneytracker.activities.StatementsActivity;
import com.evvatro.vmoneytracker.activities.TagsActivity;
import com.evvatro.vmoneytracker.activities.TransactionsActivity;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateNote;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateReminder;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends StartTestBase {

    /**
     * Launches the app and asserts that the first screen is HomeActivity. A test that expects home
     * therefore fails here with a clear cause, rather than later on a missing view.
     */
    private Activity home() {
        Activity home = driver.launch();
        assertTrue(home instanceof HomeActivity);
        return home;
    }

    @Test
    public void theSideBarOpensEveryScreenItLists() {
        signedUp();
        Activity home = home();
        // Every tap below is confined to this drawer view, so a label that also appears elsewhere
        // on home cannot be hit instead.
        View sideBar = home.findViewById(R.id.left_drawer);
        // Group (or null), item, the screen it opens.
        Object[][] items = {
                {null, R.string.accounts, AccountsActivity.class},
                {null, R.string.categories, CategoriesActivity.class},
                {null, R.string.merchants_or_sources, MerchantsActivity.class},
                {null, R.string.assets, AssetsActivity.class},
                {R.string.savings_or_loans, R.string.savings, SavingsActivity.class},
                {R.string.savings_or_loans, R.string.loans, LoansActivity.class},
                {R.string.lends_or_borrows, R.string.lends, LendsActivity.class},
                {R.string.lends_or_borrows, R.string.borrows, BorrowsActivity.class},
                {null, R.string.transactions, TransactionsActivity.class},
                {null, R.string.budgets, BudgetsActivity.class},
                {null, R.string.backup_or_restore, BackupRestoreActivity.class},
                {null, R.string.statements, StatementsActivity.class},
                {null, R.string.reminders, RemindersActivity.class},
                {null, R.string.notes, NotesActivity.class},
                {null, R.string.tags, TagsActivity.class},
                {R.string.more, R.string.exchange_rates, ExchangeRatesActivity.class},
                {R.string.more, R.string.recurring, TransactionsActivity.class},
                {R.string.more, R.string.templates, TransactionsActivity.class},
                {null, R.string.settings, SettingsActivity.class},
                // Support opens the chat, no screen of the app.
                {R.string.support_or_faqs_or_features, R.string.support, null},
                {R.string.support_or_faqs_or_features, R.string.faqs, FAQsActivity.class},
                {R.string.support_or_faqs_or_features, R.string.features, FeaturesActivity.class},
                {R.string.feedback, R.string.rate_us_on_playstore, PlayStoreActivity.class},
                {R.string.feedback, R.string.send_us_feedback, FeedbackActivity.class},
                {null, R.string.refer_friends, ReferFriendsActivity.class},
                {null, R.string.about, AboutActivity.class},
        };
        // Each row starts from a fresh opening of the drawer, because opening a screen and coming
        // back may leave the drawer closed.
        for (Object[] item : items) {
            // Clicking the android.R.id.home menu item triggers the toolbar's drawer toggle, as a
            // tap on its button would.
            shadowOf(home).clickMenuItem(android.R.id.home);
            // Items in a group stay hidden until the group is expanded. The group is tapped only
            // when the item is not yet visible, because tapping an open group would collapse it.
            // For example, the savings row expands savings_or_loans, and the loans row then finds
            // loans already shown and skips the group tap.
            if (item[0] != null && !driver.shows(sideBar, app.getString((Integer) item[1]))) {
                driver.tapIn(sideBar, app.getString((Integer) item[0]));
            }
            // Notes how many activities were started so far, so that only those started by the
            // next tap are compared.
            int opened = driver.opened.size();
            driver.tapIn(sideBar, app.getString((Integer) item[1]));
            // The item's label is the failure message. A null class expects the tap to start no
            // activity, and any other class expects exactly that one, so a tap that starts two
            // screens also fails.
            assertEquals(app.getString((Integer) item[1]), item[2] == null ? asList() : asList(item[2]), driver.opened.subList(opened, driver.opened.size()));
            // Some screens (the store's) hand on to the device and close at once.
            if (driver.top() != home) {
                // Home must be back on top before the next row reopens the drawer. Screens that
                // close by themselves already leave home on top, so no back is pressed for them.
                assertEquals(home, driver.back());
            }
        }
    }

    @Test
    public void searchFindsItemsOfSeveralKindsAndOpensTheTappedOne() {
        signedUp();
        // The note's title contains the search word, so the results span two kinds: the Cash
        // account and this note.
        db.getNotesDatabase().addNote(new RequestAddorUpdateNote("Cash at home", "", "Under the mattress"));
        Activity home = home();
        MenuItem search = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // Expanding the action shows the search field, as tapping the toolbar's search icon would,
        // before the query text is set in it.
        search.expandActionView();
        ((TextView) ((SearchView) search.getActionView()).getChildAt(0)).setText("Cash");
        // Lets the text change be handled and the results be drawn before they are read.
        driver.settle();

        View results = home.findViewById(R.id.searchContainer);
        assertEquals(View.VISIBLE, results.getVisibility());
        // Each group header carries its count: one account and one note match "Cash".
        assertTrue(screen(), driver.texts().containsAll(asList("Accounts (1)", "Notes (1)", "Cash at home")));

        // Tapping "Cash" inside the results must open the account's details, not the note's, and
        // carry the account's ID as the "ID" extra.
        Activity details = driver.tapIn(results, "Cash");
        assertTrue(details instanceof AccountDetailsActivity);
        assertEquals(cash().getID(), details.getIntent().getStringExtra("ID"));
    }

    @Test
    public void theHomeReceiversMessagesChangeWhatTheHomeScreenShows() {
        signedUp();
        Activity home = home();
        TextView month = home.findViewById(R.id.month);
        // Home starts in the monthly view, labelled with the current month's full name and year.
        assertEquals(vDateMethods.getDateInFormat(vDateMethods.getCurrentDate(), "MMMM yyyy"), month.getText().toString());
        // After the yearly view is requested, the label shrinks to the year alone.
        new BroadcastMethods(app).changeHomePageViewType("Yearly");
        driver.settle();
        assertEquals(vDateMethods.getDateInFormat(vDateMethods.getCurrentDate(), "yyyy"), month.getText().toString());

        // The expense goes straight to storage, and home is only expected to show it as ₹ 250
        // after the reload broadcast below.
        addExpense(true, 0, 250, "Lunch", false);
        new BroadcastMethods(app).reloadHomePageData();
        driver.settle();
        assertEquals("₹ 250", ((TextView) home.findViewById(R.id.spent)).getText().toString());

        // Checked first, so the later assertion proves that the broadcast, not the launch, brought
        // the reminder onto home.
        assertFalse(driver.texts().contains("Pay rent"));
        db.getRemindersDatabase().addReminder(new RequestAddorUpdateReminder(true, true, "GENERAL", vDateMethods.getCurrentDate(), "Pay rent", "", 0, null, null, true));
        // The message sent with the broadcast is expected on home next to the reminder itself.
        new BroadcastMethods(app).displayRemindersInHomePage("Reminder added");
        driver.settle();
        assertTrue(screen(), driver.texts().containsAll(asList("Pay rent", "Reminder added")));
    }

    @Test
    public void anEditSavedThroughATransactionsDetailsIsShownOnHome() {
        signedUp();
        // Stores a 250 expense on Cash, using the first expense category and the first merchant,
        // before home is launched so that home's totals include it.
        db.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(true, new SubTypeDetails("EXPENSE"), null, vDateMethods.getCurrentDate(), cash(), null,
                db.getCategoriesDatabase().getCategories(new SearchDetails().setType("EXPENSE"), null).getData().get(0), db.getMerchantsDatabase().getMerchants(null, null).getData().get(0),
                null, null, null, null, null, 250, 0, 0, "", 1, "", "Lunch", 0, null, false, false));
        Activity home = home();

        // Home shows this licence alert at launch under this test setup, and the test checks that
        // it is hidden and then shown again as screens cover and uncover home.
        String alert = "The licence of this app could not be verified. Back up your data and write to support@example.com.";
        assertTrue(driver.texts().contains(alert));

        // Home opened none of these screens for a result.
        driver.tap(android.R.id.home);
        // Goes from the drawer to the transactions list; tapping 250 there then opens the stored
        // expense's details.
        driver.tap(app.getString(R.string.transactions));
        // The list covers home's licence alert.
        assertFalse(screen(), driver.texts().contains(alert));
        driver.tap("250");
        driver.tap(R.id.action_edit);
        driver.type(R.id.amount, "400");
        driver.tap(R.id.actionDone);
        // Home is still in the back stack and already shows the new amount before it is returned
        // to, so the saved edit reaches it while it is not on top.
        assertEquals("₹ 400", ((TextView) home.findViewById(R.id.spent)).getText().toString());
        // The first back leaves the details screen for the list, and the second must return to the
        // same home activity.
        driver.back();
        assertEquals(home, driver.back());
        assertTrue(driver.texts().contains(alert));
    }

    @Test
    public void tagsModeEditedOnHomeKeepsTheNewTags() {
        signedUp();
        // Starts from a non-empty tags mode, so the assertion proves that the editor replaced it.
        app.getLocalStorageData().setTagsMode("trip");
        home();
        driver.tap(R.id.updateTagsMode);
        // The trailing comma and space leave an empty entry after family, yet the stored value
        // must be exactly "family".
        driver.type(R.id.tags, "family, ");
        driver.tap("Done");
        assertEquals("family", app.getLocalStorageData().getTagsMode());
    }
}
