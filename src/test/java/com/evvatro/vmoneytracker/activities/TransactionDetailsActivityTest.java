/*
 * Drives TransactionDetailsActivity under Robolectric against the app database that DataTestBase
 * opens. It checks that an approved expense lowers its account's balance, that deleting it through
 * the menu and the choice dialog restores the balance, and that approving a pending expense from
 * the screen lowers it. The fields bank, food and cafe are set at the start of the test and read
 * by the helpers, so addExpense and balance only work after they are filled. Each screen step is
 * followed by finish(), so work posted back to the main looper has run before the assertions read
 * results.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.DataTestBase;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAccount;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateCategory;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateMerchant;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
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
public class TransactionDetailsActivityTest extends DataTestBase {

    AccountDetails bank;
    CategoryDetails food;
    MerchantDetails cafe;

    /**
     * Adds a 200 expense described as Lunch, paid from bank in food at cafe and dated today. The
     * approved flag decides whether the balance moves at once: the test sees 1000 drop to 800 only
     * for an approved one.
     */
    private TransactionDetails addExpense(boolean approved) {
        return db.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(approved, new SubTypeDetails("EXPENSE"), null,
                vDateMethods.getCurrentDate(), bank, null, food, cafe, null, null, null, null, null, 200, 0, 0, "", 1, "", "Lunch", 0, null, false, false)).getData();
    }

    /** Opened as GoTo opens it. */
    private TransactionDetailsActivity open(TransactionDetails transaction) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailsActivity.class)
                .putExtra("TITLE", "Expense Details").putExtra("ID", transaction.getID());
        // setup() takes the activity through create, start and resume. finish() then idles the
        // main looper, so whatever was posted while loading the transaction has run before the
        // caller reads the views.
        TransactionDetailsActivity activity = Robolectric.buildActivity(TransactionDetailsActivity.class, intent).setup().get();
        finish();
        return activity;
    }

    private double balance() {
        // Reads bank again from the database on every call, because the stored balance changes as
        // transactions are added, deleted or approved.
        return db.getAccountsDatabase().getAccountDetails(bank.getID()).getData().getBalance();
    }

    private Intent result(Activity activity) {
        // Fails unless the activity set RESULT_OK, so every caller also checks that a result was
        // reported before it reads the extras.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void deletingATransactionMovesTheBalanceBackAndApprovingAPendingOneAddsIt() {
        // Bank starts at 1000, so the 200 expense leaves 800 and deleting it brings the balance
        // back to 1000.
        bank = db.getAccountsDatabase().addAccount(new RequestAddorUpdateAccount(true, true, "Bank", "", "", "", 1000, 0, "", false)).getData();
        food = db.getCategoriesDatabase().addCategory(new RequestAddorUpdateCategory("EXPENSE", "Food", "", "", "", "")).getData();
        cafe = db.getMerchantsDatabase().addMerchant(new RequestAddorUpdateMerchant("EXPENSE", "Cafe", "", "", "", "")).getData();

        TransactionDetailsActivity details = open(addExpense(true));
        assertEquals(800, balance(), 0);
        assertEquals("Food", details.category.getText().toString());
        assertEquals("Cafe", details.merchant.getText().toString());
        // An approved expense has nothing left to approve, so the approval row must be hidden.
        assertEquals(View.GONE, details.approvalHolder.getVisibility());

        shadowOf(details).clickMenuItem(R.id.action_delete);
        // Option two of the latest dialog is the one that goes ahead with the delete here.
        // finish() then lets the deletion complete and set the result.
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_dialog_option2).performClick();
        finish();
        assertEquals("Delete", result(details).getStringExtra("ACTION_TYPE"));
        assertTrue(details.isFinishing());
        assertEquals(1000, balance(), 0);

        TransactionDetails pending = addExpense(false);
        // A pending expense leaves the balance at 1000 until it is approved.
        assertEquals(1000, balance(), 0);
        details = open(pending);
        assertEquals(View.VISIBLE, details.approvalHolder.getVisibility());
        details.findViewById(R.id.approve).performClick();
        finish();

        Intent result = result(details);
        assertEquals("Edit", result.getStringExtra("ACTION_TYPE"));
        // The edited transaction comes back as JSON under TRANSACTION_DETAILS, so it is parsed
        // with Gson to check its status.
        TransactionDetails approved = new Gson().fromJson(result.getStringExtra("TRANSACTION_DETAILS"), TransactionDetails.class);
        assertTrue(approved.getStatus());
        assertEquals(View.GONE, details.approvalHolder.getVisibility());
        assertFalse(db.getTransactionsDatabase().getTransactionDetails(pending.getID()).getStatus());
        assertEquals(800, balance(), 0);
    }
}
