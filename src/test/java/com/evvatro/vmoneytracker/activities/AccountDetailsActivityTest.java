/*
 * Adds two accounts and an expense, opens the account details screen with the first account's ID,
 * then changes its balance through the balance dialog and merges it into the other account. Every
 * step is checked both in the result intent the screen sets and in what the database now holds.
 * The dialogs are reached through ShadowDialog and driven by clicking their buttons, in the same
 * order a user would.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.DataTestBase;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAccount;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateCategory;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateMerchant;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailsActivityTest extends DataTestBase {

    /**
     * Adds an account with the given name and opening balance and returns the stored copy.
     */
    private AccountDetails addAccount(String name, double balance) {
        return db.getAccountsDatabase().addAccount(new RequestAddorUpdateAccount(true, true, name, "", "", "", balance, 0, "", false)).getData();
    }

    /**
     * Reads the account again by ID, so asserts see what the database now holds rather than the
     * object in hand.
     */
    private AccountDetails reload(AccountDetails account) {
        return db.getAccountsDatabase().getAccountDetails(account.getID()).getData();
    }

    /**
     * Asserts that the screen set RESULT_OK before handing back its result intent.
     */
    private Intent result(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void theBalanceIsUpdatedAndTheAccountMergedIntoAnotherWithItsTransactions() throws Exception {
        AccountDetails bank = addAccount("Bank", 1000);
        // A short pause between the two adds, so the two accounts are not added within the same
        // millisecond.
        Thread.sleep(3);
        AccountDetails wallet = addAccount("Wallet", 50);
        // A 300 expense from Bank, with a new category and merchant of its own, gives Bank one
        // transaction for the merge to move.
        TransactionDetails rent = db.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(true, new SubTypeDetails("EXPENSE"), null,
                vDateMethods.getCurrentDate(), bank, null,
                db.getCategoriesDatabase().addCategory(new RequestAddorUpdateCategory("EXPENSE", "Rent", "", "", "", "")).getData(),
                db.getMerchantsDatabase().addMerchant(new RequestAddorUpdateMerchant("EXPENSE", "Owner", "", "", "", "")).getData(),
                null, null, null, null, null, 300, 0, 0, "", 1, "", "", 0, null, false, false)).getData();

        // As AccountsActivity and the search open it.
        AccountDetailsActivity details = Robolectric.buildActivity(AccountDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountDetailsActivity.class).putExtra("ID", bank.getID())).setup().get();
        finish();
        assertEquals("Bank", details.name.getText().toString());
        // The count shows the one rent expense.
        assertEquals("1", details.no_of_transactions.getText().toString());

        details.updateBalance.performClick();
        Dialog balanceDialog = ShadowDialog.getLatestDialog();
        ((vTextInputLayout) balanceDialog.findViewById(R.id.input_text)).setText("1500");
        balanceDialog.findViewById(R.id.done).performClick();
        finish();
        // The typed value replaces the balance: it becomes 1500, not 1000 + 1500.
        assertEquals(1500, reload(bank).getBalance(), 0);
        // The balance change is reported in the result as Edit.
        assertEquals("Edit", result(details).getStringExtra("ACTION_TYPE"));

        // MergeFlow offers the other accounts of the same type; the pick is confirmed with MERGE.
        details.merge.performClick();
        finish();
        // Both accounts are added with the same arguments, so Wallet is the only other account
        // offered.
        ViewGroup accounts = ShadowDialog.getLatestDialog().findViewById(R.id.itemsHolder);
        assertEquals(1, accounts.getChildCount());
        accounts.getChildAt(0).findViewById(R.id.itemSelector).performClick();
        // The second choice button confirms the merge.
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_dialog_option2).performClick();
        finish();

        Intent result = result(details);
        assertEquals("Merge", result.getStringExtra("ACTION_TYPE"));
        assertEquals(wallet.getID(), new Gson().fromJson(result.getStringExtra("ACCOUNT_DETAILS"), AccountDetails.class).getID());
        assertTrue(details.isFinishing());
        // The merged account is gone, so looking it up reports a false status.
        assertFalse(db.getAccountsDatabase().getAccountDetails(bank.getID()).getStatus());
        // Wallet gains Bank's balance: 1500 + 50 = 1550.
        assertEquals(1550, reload(wallet).getBalance(), 0);
        // The rent expense now comes from Wallet.
        assertEquals(wallet.getID(), db.getTransactionsDatabase().getTransactionDetails(rent.getID()).getData().getFromAccountID());
    }
}
