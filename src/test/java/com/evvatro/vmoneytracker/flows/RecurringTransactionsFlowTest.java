/*
 * Checks the recurring-transactions flow, which adds pending, inactive copies of a recurring
 * expense for each interval that fell due between its start date and today. The copies must not
 * change the account balance, and a second run must add none. runFlow() builds a new flow on each
 * call and records "approved/pending" in the shared results list.
 */
package com.evvatro.vmoneytracker.flows;

import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.database.DataTestBase;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAccount;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecurringTransactionsFlowTest extends DataTestBase {

    /**
     * One entry per run, in run order, as approved count, slash, pending count.
     */
    final List<String> results = new ArrayList<>();

    private void runFlow(vMoneyTrackerToolBarActivity activity) {
        new RecurringTransactionsFlow(activity).checkAndCreateRecurringTransactions((status, code, message, approved, pending) ->
                results.add(approved + "/" + pending));
        finish();
    }

    @Test
    public void aDailyExpenseDueInThePastCreatesItsPendingCopiesOnce() {
        vMoneyTrackerToolBarActivity activity = Robolectric.buildActivity(vMoneyTrackerToolBarActivity.class).create().get();
        AccountDetails bank = db.getAccountsDatabase().addAccount(new RequestAddorUpdateAccount(true, true, "Bank", "", "", "", 1000, 0, "", false)).getData();
        String start = vDateMethods.addToDateInDays(vDateMethods.getCurrentDate(), -3);
        // The recurring expense starts three days back; the 1 after "Rent" is the value the test
        // name calls daily.
        db.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(true, new SubTypeDetails("EXPENSE"), null, start, bank, null,
                null, null, null, null, null, null, null, 100, 0, 0, "", 1, "", "Rent", 1, null, true, false));

        runFlow(activity);
        // The second run must find every due copy already made.
        runFlow(activity);

        // From three days back, daily copies fall on the two following days and today, so 3 are
        // pending; the second run adds nothing.
        assertEquals("[0/3, 0/0]", results.toString());
        List<TransactionDetails> pending = db.getTransactionsDatabase().getTransactions(new SearchDetails().setStatus("inactive"), null).getData();
        assertEquals(3, pending.size());
        // Copies keep the original details with " [RECURRED]" appended.
        assertEquals("Rent [RECURRED]", pending.get(0).getDetails());
        // The opening 1000 less the original expense of 100 gives 900, so the three pending copies
        // left the balance alone.
        assertEquals(900, db.getAccountsDatabase().getAccountDetails(bank.getID()).getData().getBalance(), 0);
    }

    @Test
    public void anExpenseEveryTwoMonthsRecursTwoMonthsApart() {
        vMoneyTrackerToolBarActivity activity = Robolectric.buildActivity(vMoneyTrackerToolBarActivity.class).create().get();
        AccountDetails bank = db.getAccountsDatabase().addAccount(new RequestAddorUpdateAccount(true, true, "Bank", "", "", "", 1000, 0, "", false)).getData();
        String start = vDateMethods.addToDateInMonths(vDateMethods.getCurrentDate(), -5);
        // Here the value after "Rent" is 60, for a start five months back; the due dates three
        // months back and one month back give 2 copies.
        db.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(true, new SubTypeDetails("EXPENSE"), null, start, bank, null,
                null, null, null, null, null, null, null, 100, 0, 0, "", 1, "", "Rent", 60, null, true, false));

        runFlow(activity);

        assertEquals("[0/2]", results.toString());
    }
}
