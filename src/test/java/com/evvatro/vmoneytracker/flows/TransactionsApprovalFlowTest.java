/*
 * Checks the approval flow on two pending expenses of 100 and 40 against a bank account that opens
 * at 1000. Approving the first brings it into the balance and discarding the second removes it.
 * Approving the first again, now that it is active, must fail. The rent category and landlord
 * merchant are set up first and held in fields, so pending() can attach them to every transaction
 * it adds.
 */
package com.evvatro.vmoneytracker.flows;

import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.database.DataTestBase;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAccount;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateCategory;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateMerchant;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TransactionsApprovalFlowTest extends DataTestBase {

    final List<String> results = new ArrayList<>();

    /**
     * Set by the test before pending() is called, which passes both into each transaction.
     */
    CategoryDetails rent;
    MerchantDetails landlord;

    /**
     * Adds an expense dated today for the given account and amount, with the category and merchant
     * from the fields. The leading false, where the recurring test passes true, gives a
     * transaction that leaves the balance alone, as the check after the two inserts shows.
     */
    private TransactionDetails pending(AccountDetails account, double amount) {
        pause();
        return db.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(false, new SubTypeDetails("EXPENSE"), null, vDateMethods.getCurrentDate(), account, null,
                rent, landlord, null, null, null, null, null, amount, 0, 0, "", 1, "", "Rent [RECURRED]", 0, null, false, false)).getData();
    }

    @Test
    public void aPendingTransactionIsApprovedIntoTheBalanceAndAnotherDiscarded() {
        vMoneyTrackerToolBarActivity activity = Robolectric.buildActivity(vMoneyTrackerToolBarActivity.class).create().get();
        activity.setContentView(R.layout.activity_playstore);
        rent = db.getCategoriesDatabase().addCategory(new RequestAddorUpdateCategory("EXPENSE", "Rent", "", "", "", "")).getData();
        landlord = db.getMerchantsDatabase().addMerchant(new RequestAddorUpdateMerchant("EXPENSE", "Landlord", "", "", "", "")).getData();
        AccountDetails bank = db.getAccountsDatabase().addAccount(new RequestAddorUpdateAccount(true, true, "Bank", "", "", "", 1000, 0, "", false)).getData();
        TransactionDetails first = pending(bank, 100);
        TransactionDetails second = pending(bank, 40);
        // Pending transactions do not move the balance yet.
        assertEquals(1000, db.getAccountsDatabase().getAccountDetails(bank.getID()).getData().getBalance(), 0);

        new TransactionsApprovalFlow(activity).approveTransaction(first, (status, code, message, approved) -> results.add("approved " + approved.getStatus()));
        finish();
        new TransactionsApprovalFlow(activity).discardPendingTransaction(second, (status, code, message) -> results.add("discarded " + status));
        finish();
        // After one approval and one discard only the approved transaction is left, so an
        // unfiltered search returns it first; approving it a second time must give code 500.
        new TransactionsApprovalFlow(activity).approveTransaction(db.getTransactionsDatabase().getTransactions(new SearchDetails(), null).getData().get(0),
                (status, code, message, approved) -> results.add("again " + code));
        finish();

        assertEquals("[approved true, discarded true, again 500]", results.toString());
        // The balance is 1000 less the approved 100, so 900; the discarded 40 is never taken off.
        assertEquals(900, db.getAccountsDatabase().getAccountDetails(bank.getID()).getData().getBalance(), 0);
        // Nothing is pending any more, and the single active transaction shows the discarded one
        // did not become active.
        assertEquals(0, db.getTransactionsDatabase().getTransactions(new SearchDetails().setStatus("inactive"), null).getData().size());
        assertEquals(1, db.getTransactionsDatabase().getTransactions(new SearchDetails().setStatus("active"), null).getData().size());
    }
}
