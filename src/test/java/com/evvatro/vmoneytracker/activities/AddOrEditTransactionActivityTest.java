/*
 * Drives the transaction add/edit activity under Robolectric and checks both the stored record and
 * how account balances move. Forms open in one of two ways: start gives them chosen extras
 * directly, while openedBy lets GoTo fire its intent from a throwaway caller activity and starts
 * the form with that captured intent, so the form sees exactly GoTo's extras. Each test seeds
 * accounts, categories, merchants or rates through db, fills fields and saves. It then re-reads
 * the record by ID through stored instead of relying on the object save returns. The cases cover
 * expense, income, transfer, editing, a foreign currency, approval-mode edits, an empty amount, a
 * lend created from the picker and an image attachment.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.constants.DBConstants;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateCategory;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateExchangeRate;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateMerchant;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.methods.GoTo;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.ExchangeRateDetails;
import com.evvatro.vmoneytracker.models.LendDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import java.util.function.Consumer;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The transaction form started with the extras GoTo and the approval flow put.
 */
@RunWith(RobolectricTestRunner.class)
public class AddOrEditTransactionActivityTest extends FormTestBase {

    /**
     * Adds a category of the given type through the categories database and unwraps the response's
     * data, so tests get the stored category with its ID.
     */
    private CategoryDetails addCategory(String type, String name) {
        return db.getCategoriesDatabase().addCategory(new RequestAddorUpdateCategory(type, name, "", "", "", "EUR")).getData();
    }

    /** The form GoTo opens from a screen, with the extras GoTo puts. */
    private AddOrEditTransactionActivity openedBy(Consumer<GoTo> go) {
        // The caller must be a fully set-up activity so GoTo can start the form for a result from
        // it; its shadow records that start instead of running it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        go.accept(new GoTo(caller));
        // Takes the intent GoTo started for a result. This throws if GoTo started nothing, so a
        // GoTo method that builds no intent fails the test here.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddOrEditTransactionActivity.class, intent).setup().get();
    }

    /**
     * Reads the transaction back from the database by ID, so assertions see what was persisted
     * rather than the form's in-memory object.
     */
    private TransactionDetails stored(TransactionDetails transaction) {
        return db.getTransactionsDatabase().getTransactionDetails(transaction.getID()).getData();
    }

    @Test
    public void anExpenseWithANewMerchantIsTakenFromItsAccount() {
        AccountDetails bank = addAccount("Bank", 1000);
        CategoryDetails food = addCategory("EXPENSE", "Food");
        AddOrEditTransactionActivity form = openedBy(go -> go.toAddTransactionActivityForResult("EXPENSE", null, bank, null, food, null, null, null, null, null, null, -1));
        form.amount.setText("120");
        form.merchant.setText("Corner shop");
        TransactionDetails lunch = save(form, "TRANSACTION_DETAILS", TransactionDetails.class);

        assertEquals("EXPENSE 120.0 Corner shop", stored(lunch).getType() + " " + stored(lunch).getAmount() + " " + stored(lunch).getMerchantDetails().getName());
        // The 120 expense comes out of the 1000 opening balance, leaving 880.
        assertEquals(880, balanceOf(bank), 0);
    }

    @Test
    public void anIncomeWithItsAmountFromTheCallerGoesToItsAccount() {
        AccountDetails bank = addAccount("Bank", 1000);
        MerchantDetails employer = db.getMerchantsDatabase().addMerchant(new RequestAddorUpdateMerchant("INCOME", "Employer", "", "", "", "EUR")).getData();
        // The amount and merchant arrive as extras rather than typed text, so this case shows the
        // form takes both from its caller. The balance check then gives 1000 + 3000 = 4000.
        AddOrEditTransactionActivity form = start(AddOrEditTransactionActivity.class, "ACTION_TYPE", "Add", "SUB_TYPE", new SubTypeDetails("INCOME", "INCOME"),
                "TO_ACCOUNT", bank, "CATEGORY", addCategory("INCOME", "Salary"), "MERCHANT", employer, "AMOUNT", 3000.0);
        TransactionDetails salary = save(form, "TRANSACTION_DETAILS", TransactionDetails.class);

        assertEquals(employer.getID(), stored(salary).getMerchantID());
        assertEquals(4000, balanceOf(bank), 0);
    }

    @Test
    public void aTransferMovesMoneyBetweenTwoAccounts() {
        AccountDetails bank = addAccount("Bank", 1000);
        AccountDetails wallet = addAccount("Wallet", 0);
        AddOrEditTransactionActivity form = start(AddOrEditTransactionActivity.class, "ACTION_TYPE", "Add", "SUB_TYPE", new SubTypeDetails("TRANSFER", "TRANSFER"));
        // In a transfer both accounts are set on the form after it opens, not passed as extras.
        form.setFromAccount(bank);
        form.setToAccount(wallet);
        form.amount.setText("250");
        save(form, "TRANSACTION_DETAILS", TransactionDetails.class);

        // 250 leaves the bank (1000 → 750) and reaches the wallet (0 → 250), so both sides of the
        // transfer are checked.
        assertEquals(750, balanceOf(bank), 0);
        assertEquals(250, balanceOf(wallet), 0);
    }

    @Test
    public void anEditedAmountIsStoredAndMovesTheBalance() {
        AccountDetails bank = addAccount("Bank", 1000);
        AddOrEditTransactionActivity add = start(AddOrEditTransactionActivity.class, "ACTION_TYPE", "Add",
                "SUB_TYPE", new SubTypeDetails("EXPENSE", "EXPENSE"), "FROM_ACCOUNT", bank, "CATEGORY", addCategory("EXPENSE", "Food"));
        add.amount.setText("50");
        add.merchant.setText("Cafe");
        TransactionDetails coffee = stored(save(add, "TRANSACTION_DETAILS", TransactionDetails.class));

        AddOrEditTransactionActivity edit = openedBy(go -> go.toEditTransactionActivityForResult(coffee));
        // The edit form is prefilled from the stored transaction, and the amount shows as "50",
        // not "50.0".
        assertEquals("50", edit.amount.getTrimmedText());
        edit.amount.setText("80");
        save(edit, "TRANSACTION_DETAILS", TransactionDetails.class);

        assertEquals(80, stored(coffee).getAmount(), 0);
        // The edit replaces the old amount rather than adding to it: the 50 is given back and 80
        // taken, so 1000 − 80 = 920, not 1000 − 50 − 80 = 870.
        assertEquals(920, balanceOf(bank), 0);
    }

    @Test
    public void amountsTypedInAnotherCurrencyAreStoredInTheBaseCurrencyAndShownAsTyped() {
        ExchangeRateDetails dollar = db.getExchangeRatesDatabase().addExchangeRate(new RequestAddorUpdateExchangeRate("EUR", "USD", 1.25)).getData();
        AddOrEditAccountActivity account = start(AddOrEditAccountActivity.class, "ACTION_TYPE", "Add");
        account.name.setText("US Wallet");
        account.currency.setText("USD");
        account.balance.setText("100");
        AccountDetails wallet = save(account, "ACCOUNT_DETAILS", AccountDetails.class);

        AddOrEditTransactionActivity form = start(AddOrEditTransactionActivity.class, "ACTION_TYPE", "Add",
                "SUB_TYPE", new SubTypeDetails("EXPENSE", "EXPENSE"), "FROM_ACCOUNT", wallet, "CATEGORY", addCategory("EXPENSE", "Food"));
        // The rate is assigned straight to the field, not chosen through the form's UI, so only
        // the conversion on save is exercised.
        form.selectedExchangeRate = dollar;
        form.amount.setText("10");
        form.merchant.setText("Cafe");
        TransactionDetails coffee = stored(save(form, "TRANSACTION_DETAILS", TransactionDetails.class));

        // Amounts in USD are divided by 1.25 for the base currency. The 100 USD opening balance
        // becomes 80 and the 10 USD expense becomes 8, leaving 72.
        assertEquals(72, balanceOf(wallet), 0);
        // The edit form shows the 10 as typed, not the stored 8. The account form converts 72 back
        // into USD, 72 × 1.25 = 90.
        assertEquals("10", openedBy(go -> go.toEditTransactionActivityForResult(coffee)).amount.getTrimmedText());
        assertEquals("90", start(AddOrEditAccountActivity.class, "ACTION_TYPE", "Edit", "ACCOUNT_DETAILS",
                db.getAccountsDatabase().getAccountDetails(wallet.getID()).getData()).balance.getTrimmedText());
    }

    @Test
    public void aPendingTransactionEditedForApprovalGoesBackUnsaved() {
        AccountDetails bank = addAccount("Bank", 1000);
        TransactionDetails pending = db.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(false, new SubTypeDetails("TRANSFER"), null,
                "01/03/2030", bank, addAccount("Wallet", 0), null, null, null, null, null, null, null, 100, 0, 0, "EUR", 1, "", "", 0, "", false, false)).getData();

        // With RUNTIME true the edit is returned to the caller instead of written, which is what
        // the two assertions below check.
        AddOrEditTransactionActivity edit = start(AddOrEditTransactionActivity.class, "RUNTIME", true, "ACTION_TYPE", "Edit",
                "SUB_TYPE", new SubTypeDetails("TRANSFER", "TRANSFER"), "TRANSACTION_DETAILS", pending);
        edit.amount.setText("150");
        TransactionDetails edited = save(edit, "TRANSACTION_DETAILS", TransactionDetails.class);

        // The returned transaction keeps the pending one's ID, has status false and carries the
        // new 150.
        assertEquals(pending.getID() + " false 150.0", edited.getID() + " " + edited.getStatus() + " " + edited.getAmount());
        // The database still holds 100, so the edited amount never reached storage.
        assertEquals(100, stored(pending).getAmount(), 0);
    }

    @Test
    public void anEmptyAmountIsRefusedAndNothingIsSaved() {
        AccountDetails bank = addAccount("Bank", 1000);
        AddOrEditTransactionActivity form = start(AddOrEditTransactionActivity.class, "ACTION_TYPE", "Add",
                "SUB_TYPE", new SubTypeDetails("EXPENSE", "EXPENSE"), "FROM_ACCOUNT", bank, "CATEGORY", addCategory("EXPENSE", "Food"));
        form.merchant.setText("Cafe");
        form.findViewById(R.id.actionDone).performClick();
        finish();

        // The field shows its error line under the empty amount.
        TextView error = (TextView) form.amount.getChildAt(form.amount.getChildCount() - 1);
        assertEquals(form.getString(R.string.enter_amount), error.getText().toString());
        // The form stays open and the transaction count stays 0, so the refused save did not
        // finish the screen or write a row.
        assertFalse(form.isFinishing());
        assertEquals(0, db.getTransactionsDatabase().getCount());
    }

    @Test
    public void aLendAddedFromThePickerIsCreatedWithTheTransactionThatGivesIt() {
        AccountDetails bank = addAccount("Bank", 1000);
        AddOrEditTransactionActivity form = start(AddOrEditTransactionActivity.class, "ACTION_TYPE", "Add", "SUB_TYPE", new SubTypeDetails("LEND", "LEND"));
        form.setAction(DBConstants.getActionDetails("GAVE_LEND"));
        form.findViewById(R.id.entity_edittext).performClick();
        finish();

        // The lend picker's add button opens the lend screen for a new lend, which hands back
        // the request to add it.
        AddOrEditLendActivity lendForm = start(AddOrEditLendActivity.class, "ACTION_TYPE", "Add New", "RUNTIME", true);
        lendForm.name.setText("Neighbour");
        lendForm.findViewById(R.id.actionDone).performClick();
        finish();
        // The lend form's result intent is fed by hand to the picker dialog's onActivityResult,
        // standing in for the system's result delivery.
        Intent result = shadowOf(lendForm).getResultIntent();
        form.lendSelectorDialog.onActivityResult(48, Activity.RESULT_OK, result);

        form.setFromAccount(bank);
        form.amount.setText("400");
        save(form, "TRANSACTION_DETAILS", TransactionDetails.class);

        LendDetails neighbour = db.getLendsDatabase().getLends(new SearchDetails().setExactName("Neighbour"), null).getData().get(0);
        // The lend was saved with the transaction: its sum is the 400 given, and the bank drops
        // from 1000 to 600.
        assertEquals(400, neighbour.getSumAmount(), 0);
        assertEquals(600, balanceOf(bank), 0);
    }

    @Test
    public void anImageAttachedThroughTheFileChooserShowsItsOwnPicture() throws Exception {
        File receipt = new File(app.getFilesDir(), "receipt.png");
        // A 5×3 PNG in the app's files dir gives the chooser a real file whose size can be
        // recognised afterwards.
        ImageIO.write(new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB), "png", receipt);
        AddOrEditTransactionActivity form = start(AddOrEditTransactionActivity.class, "ACTION_TYPE", "Add", "SUB_TYPE", new SubTypeDetails("EXPENSE", "EXPENSE"));
        finish();
        // The first attachment slot opens the options dialog. Its second option starts the file
        // chooser, whose result is then delivered with the file's URI.
        form.attachmentsHolder.getChildAt(0).findViewById(R.id.image).performClick();
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(R.id.listHolder);
        options.getChildAt(1).findViewById(R.id.name).performClick();
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
        finish();

        ImageView thumbnail = form.attachmentsHolder.getChildAt(1).findViewById(R.id.image);
        // The new attachment lands as the second child. A width of 5 shows the thumbnail was
        // decoded from the chosen file, not a placeholder.
        assertEquals(5, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
    }
}
