/*
 * Exercises TransactionsActivity on a database filled by SeedDatabases with INR as the base
 * currency. Each test adds its own transactions straight through the database and then checks the
 * rows the list shows. The first test reads the summary totals, filters by type in the right
 * drawer, clears the filter and narrows the date period. The second opens the list on inactive
 * transactions, approves one and discards the other. Rows are read back as the text of each
 * child's category view, so the expected strings depend on both the order and the content of the
 * list.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;
import com.evvatro.vmoneytracker.seeding.SeedDatabases;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TransactionsActivity on the seeded database with transactions of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionsActivityTest extends ScreenTestBase {

    @Before
    public void seed() {
        // The seeding callback is ignored. finish() after setting the base currency runs anything
        // the seeding posted to the main looper before a test starts.
        new SeedDatabases(app).seed(db, (isSuccess, statusCode, message) -> { });
        db.getValuesDatabase().setBaseCurrency(new CurrencyDetails("INR", "Indian rupee", "₹"));
        finish();
    }

    /**
     * Formats the date that lies the given number of days before now in the MMM dd, yyyy pattern
     * that add stores. For 2, it gives the date two days back.
     */
    static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return vDateMethods.getDateString(calendar.getTime(), "MMM dd, yyyy");
    }

    TransactionDetails add(boolean active, String type, String category, double amount, int daysAgo) {
        // Looks up the seeded Cash account, the named category and the seeded Others merchant by
        // exact name and takes the first match. Each of them must exist in the seed, or get(0)
        // throws.
        AccountDetails cash = db.getAccountsDatabase().getAccounts(new SearchDetails().setExactName("Cash"), null).getData().get(0);
        CategoryDetails categoryDetails = db.getCategoriesDatabase().getCategories(new SearchDetails().setExactName(category), null).getData().get(0);
        MerchantDetails others = db.getMerchantsDatabase().getMerchants(new SearchDetails().setExactName("Others"), null).getData().get(0);
        // Moves the clock on so that two adds in a row do not get the same id.
        pause();
        // Cash goes in the from slot for an expense and in the to slot for an income, and the
        // other slot stays null. The description joins the category and the amount, for example
        // Grocery 250.0.
        return db.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(active, type, type, null, daysAgo(daysAgo),
                type.equals("EXPENSE") ? cash : null, type.equals("INCOME") ? cash : null, categoryDetails, others, null, null, null, null, null,
                amount, 0, 0, "INR", 1, "", category + " " + amount, 0, null, 0, 0)).getData();
    }

    TransactionsActivity open(Intent intent) {
        TransactionsActivity activity = Robolectric.buildActivity(TransactionsActivity.class, intent).setup().get();
        finish();
        return activity;
    }

    static List<String> rows(TransactionsActivity activity) {
        List<String> rows = new ArrayList<>();
        // Only children that hold a category view count as rows, so any other views in the list
        // holder are skipped.
        ViewGroup holder = activity.listHolder;
        for (int i = 0; i < holder.getChildCount(); i++) {
            TextView category = holder.getChildAt(i).findViewById(R.id.category);
            if (category != null) rows.add(category.getText().toString());
        }
        return rows;
    }

    @Test
    public void filterDrawerAndDatePeriodNarrowTheRowsAndTheSummaryShowsTotals() {
        add(true, "EXPENSE", "Grocery", 250, 2);
        add(true, "INCOME", "Salary", 1000, 10);
        TransactionsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), TransactionsActivity.class));
        // Grocery from two days ago is listed before Salary from ten days ago, so this screen
        // lists the newest first.
        assertEquals("[Grocery, Salary]", rows(activity).toString());

        activity.actionSummary.performClick();
        finish();
        // The dialog comes from the inherited dialog() helper. Its totals text must mention both
        // the 250 spent and the 1000 earned.
        String totals = ((TextView) dialog().findViewById(R.id.details)).getText().toString();
        assertTrue(totals, totals.contains("250") && totals.contains("1000"));

        shadowOf(activity).clickMenuItem(R.id.action_filter);
        assertTrue(activity.findViewById(R.id.right_drawer).isShown());
        ((Spinner) activity.findViewById(R.id.type_dropdown)).setSelection(2);
        activity.findViewById(R.id.applyFilter).performClick();
        // The looper clock is moved on by 300 ms, so delayed work posted by the apply click has
        // run, including the drawer closing that is checked below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("[Salary]", rows(activity).toString());
        assertFalse(activity.findViewById(R.id.right_drawer).isShown());

        activity.findViewById(R.id.clearFilter).performClick();
        finish();
        assertEquals("[Grocery, Salary]", rows(activity).toString());

        activity.findViewById(R.id.changeDatePeriod).performClick();
        Dialog dialog = dialog();
        // A from-date five days back keeps Grocery from two days ago and drops Salary from ten
        // days ago.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -5);
        ((MaterialCalendarView) dialog.findViewById(R.id.fromDateCalendarView)).setSelectedDate(from);
        dialog.findViewById(R.id.done).performClick();
        finish();
        assertEquals("[Grocery]", rows(activity).toString());
    }

    @Test
    public void pendingRowsAreApprovedOrDiscarded() {
        TransactionDetails first = add(false, "EXPENSE", "Bills", 120, 1);
        add(false, "EXPENSE", "Fuel", 80, 1);
        // The list opens already filtered: the search is passed as Gson JSON under SEARCH_DETAILS,
        // with status inactive on the STATUS field.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionsActivity.class)
                .putExtra("SEARCH_DETAILS", new Gson().toJson(new SearchDetails().setStatus("inactive").setBaseFields("STATUS")));
        TransactionsActivity activity = open(intent);
        List<String> pending = rows(activity);
        assertEquals(2, pending.size());

        // Both pending items are dated the same day, so their order is not assumed and Bills is
        // found by its position among the rows read.
        int bills = pending.indexOf("Bills");
        activity.listHolder.getChildAt(bills).findViewById(R.id.approve).performClick();
        finish();
        assertEquals("[Fuel]", rows(activity).toString());
        SearchDetails active = new SearchDetails().setStatus("active").setBaseFields("STATUS");
        List<TransactionDetails> approved = db.getTransactionsDatabase().getTransactions(active, new PaginationDetails()).getData();
        assertEquals(1, approved.size());
        // Only Bills was approved, so the single active transaction must carry its amount of 120.
        assertEquals(first.getAmount(), approved.get(0).getAmount(), 0);

        // Fuel is now the only row, at index 0. Discarding asks for confirmation, and option two
        // confirms it.
        activity.listHolder.getChildAt(0).findViewById(R.id.discard).performClick();
        dialog().findViewById(R.id.choice_dialog_option2).performClick();
        finish();
        // No inactive transaction is left in the database, and the list shows no rows.
        assertEquals(0, db.getTransactionsDatabase().getTransactions(new SearchDetails().setStatus("inactive").setBaseFields("STATUS"), new PaginationDetails()).getData().size());
        assertEquals("[]", rows(activity).toString());
    }
}
