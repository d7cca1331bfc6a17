/*
 * Takes each add-or-edit form for the app's items through an add and then an edit, setting the
 * form's fields directly and checking what the database stored. start opens a form with the given
 * pairs of extra keys and values, and save submits it and returns the item the form handed back
 * under the named key. The edit form is then started with that item, or with a fresh copy read
 * from the database. Money linked to an account is checked through balanceOf.
 */
package com.evvatro.vmoneytracker.activities;

import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.LendDetails;
import com.evvatro.vmoneytracker.models.LoanDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.NoteDetails;
import com.evvatro.vmoneytracker.models.ReminderDetails;
import com.evvatro.vmoneytracker.models.SavingDetails;
import com.evvatro.vmoneytracker.models.TypeDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each screen adds its item as the list screen or picker starts it, then edits what it returned
 * as a details screen hands it over.
 */
@RunWith(RobolectricTestRunner.class)
public class AddOrEditActivitiesTest extends FormTestBase {

    @Test
    public void aCreditCardIsAddedThenItsLimitRaised() {
        // An add form gets only ACTION_TYPE Add, the way a list screen opens it.
        AddOrEditAccountActivity add = start(AddOrEditAccountActivity.class, "ACTION_TYPE", "Add");
        add.name.setText("Card");
        // Choice index 1 is the one that gives the stored type CREDIT_CARD.
        add.selectType(1);
        add.credit_limit.setText("2000");
        AccountDetails card = save(add, "ACCOUNT_DETAILS", AccountDetails.class);
        assertEquals("CREDIT_CARD", db.getAccountsDatabase().getAccountDetails(card.getID()).getData().getType());

        // The edit form is given the returned card, the way a details screen hands it over.
        AddOrEditAccountActivity edit = start(AddOrEditAccountActivity.class, "ACTION_TYPE", "Edit", "ACCOUNT_DETAILS", card);
        edit.name.setText("Visa");
        edit.credit_limit.setText("3000");
        save(edit, "ACCOUNT_DETAILS", AccountDetails.class);
        card = db.getAccountsDatabase().getAccountDetails(card.getID()).getData();
        // Name and limit are joined as text; the limit is a double, so 3000 reads as 3000.0.
        assertEquals("Visa 3000.0", card.getName() + " " + card.getCreditLimit());
    }

    @Test
    public void aCategoryTakesThePickersTypeThenBecomesASavingsCategory() {
        // The type is never typed here: it comes from TYPE_DETAILS, as the picker supplies it.
        AddOrEditCategoryActivity add = start(AddOrEditCategoryActivity.class, "ACTION_TYPE", "Add", "TYPE_DETAILS", new TypeDetails("INCOME", "INCOME", "INCOME"));
        add.name.setText("Salary");
        CategoryDetails salary = save(add, "CATEGORY_DETAILS", CategoryDetails.class);
        // The stored type is the one the picker passed in.
        assertEquals("INCOME", db.getCategoriesDatabase().getCategoryDetails(salary.getID()).getData().getType());

        AddOrEditCategoryActivity edit = start(AddOrEditCategoryActivity.class, "ACTION_TYPE", "Edit", "CATEGORY_DETAILS", salary);
        // The edit only turns on the savings box and leaves name and type as they were.
        edit.savingsCategory.setChecked(true);
        save(edit, "CATEGORY_DETAILS", CategoryDetails.class);
        assertTrue(db.getCategoriesDatabase().getCategoryDetails(salary.getID()).getData().isSavingsCategory());
    }

    @Test
    public void aMerchantIsAddedThenRenamed() {
        AddOrEditMerchantActivity add = start(AddOrEditMerchantActivity.class, "ACTION_TYPE", "Add");
        add.name.setText("Grocer");
        MerchantDetails grocer = save(add, "MERCHANT_DETAILS", MerchantDetails.class);
        // Added without any type, the merchant is stored as EXPENSE.
        assertEquals("EXPENSE", db.getMerchantsDatabase().getMerchantDetails(grocer.getID()).getData().getType());

        AddOrEditMerchantActivity edit = start(AddOrEditMerchantActivity.class, "ACTION_TYPE", "Edit", "MERCHANT_DETAILS", grocer);
        edit.name.setText("Green grocer");
        save(edit, "MERCHANT_DETAILS", MerchantDetails.class);
        assertEquals("Green grocer", db.getMerchantsDatabase().getMerchantDetails(grocer.getID()).getData().getName());
    }

    @Test
    public void anAssetBoughtFromAnAccountIsAddedThenRenamed() {
        AccountDetails bank = addAccount("Bank", 1000);
        AddOrEditAssetActivity add = start(AddOrEditAssetActivity.class, "ACTION_TYPE", "Add");
        add.name.setText("Gold");
        add.amount.setText("300");
        add.quantity.setText("2");
        // With the transaction linked, the purchase is paid from the account set next.
        add.link_transaction.setChecked(true);
        add.setAccount(bank);
        AssetDetails gold = save(add, "ASSET_DETAILS", AssetDetails.class);
        // Bank pays the amount once: 1000 - 300 = 700, even though the quantity is 2.
        assertEquals(700, balanceOf(bank), 0);
        // The stored amount stays 300, not 300 × 2.
        assertEquals(300, db.getAssetsDatabase().getAssetDetails(gold.getID()).getData().getAmount(), 0);

        // The edit form gets a fresh copy from the database, not the object save returned.
        AddOrEditAssetActivity edit = start(AddOrEditAssetActivity.class, "ACTION_TYPE", "Edit", "ASSET_DETAILS", db.getAssetsDatabase().getAssetDetails(gold.getID()).getData());
        edit.name.setText("Gold coins");
        save(edit, "ASSET_DETAILS", AssetDetails.class);
        assertEquals("Gold coins", db.getAssetsDatabase().getAssetDetails(gold.getID()).getData().getName());
    }

    @Test
    public void aSavingIsAddedThenItsInstallmentChanged() {
        AddOrEditSavingActivity add = start(AddOrEditSavingActivity.class, "ACTION_TYPE", "Add");
        add.name.setText("Deposit");
        add.sum_amount.setText("12000");
        add.installment_amount.setText("1000");
        SavingDetails deposit = save(add, "SAVING_DETAILS", SavingDetails.class);
        // The installment is stored as typed, apart from the 12000 sum.
        assertEquals(1000, db.getSavingsDatabase().getSavingDetails(deposit.getID()).getData().getInstallmentAmount(), 0);

        AddOrEditSavingActivity edit = start(AddOrEditSavingActivity.class, "ACTION_TYPE", "Edit", "SAVING_DETAILS", deposit);
        edit.installment_amount.setText("1500");
        save(edit, "SAVING_DETAILS", SavingDetails.class);
        assertEquals(1500, db.getSavingsDatabase().getSavingDetails(deposit.getID()).getData().getInstallmentAmount(), 0);
    }

    @Test
    public void aLoanIsAddedThenRenamed() {
        AddOrEditLoanActivity add = start(AddOrEditLoanActivity.class, "ACTION_TYPE", "Add");
        add.name.setText("Car loan");
        // A loan needs only a name and a sum here.
        add.sum_amount.setText("8000");
        LoanDetails loan = save(add, "LOAN_DETAILS", LoanDetails.class);
        assertEquals(8000, db.getLoansDatabase().getLoanDetails(loan.getID()).getData().getSumAmount(), 0);

        AddOrEditLoanActivity edit = start(AddOrEditLoanActivity.class, "ACTION_TYPE", "Edit", "LOAN_DETAILS", loan);
        edit.name.setText("Bike loan");
        save(edit, "LOAN_DETAILS", LoanDetails.class);
        assertEquals("Bike loan", db.getLoansDatabase().getLoanDetails(loan.getID()).getData().getName());
    }

    @Test
    public void aLendGivenFromAnAccountIsAddedThenGivenInterest() {
        AccountDetails bank = addAccount("Bank", 1000);
        AddOrEditLendActivity add = start(AddOrEditLendActivity.class, "ACTION_TYPE", "Add");
        add.name.setText("Friend");
        add.sum_amount.setText("400");
        // As with the asset, the linked transaction takes the lent sum from Bank: 1000 - 400 =
        // 600.
        add.link_transaction.setChecked(true);
        add.setAccount(bank);
        LendDetails friend = save(add, "LEND_DETAILS", LendDetails.class);
        assertEquals(600, balanceOf(bank), 0);
        assertEquals(400, db.getLendsDatabase().getLendDetails(friend.getID()).getData().getSumAmount(), 0);

        // The edit form gets the lend read back from the database after the add.
        AddOrEditLendActivity edit = start(AddOrEditLendActivity.class, "ACTION_TYPE", "Edit", "LEND_DETAILS", db.getLendsDatabase().getLendDetails(friend.getID()).getData());
        edit.interest_type.setText("Monthly interest");
        // The type is set as plain text, so updateInterestViews is called by hand to bring the
        // interest views in line with it before the value is typed.
        edit.updateInterestViews();
        edit.interest_value.setText("2");
        save(edit, "LEND_DETAILS", LendDetails.class);
        LendDetails updated = db.getLendsDatabase().getLendDetails(friend.getID()).getData();
        // The type text and the value, a double, are joined: "Monthly interest 2.0".
        assertEquals("Monthly interest 2.0", updated.getInterestType() + " " + updated.getInteresetValue());
    }

    @Test
    public void aReminderIsAddedThenMadeRecurring() {
        AddOrEditReminderActivity add = start(AddOrEditReminderActivity.class, "ACTION_TYPE", "Add");
        add.name.setText("Rent");
        // The date goes in as the text the field shows.
        add.date.setText("Mar 01, 2030");
        ReminderDetails rent = save(add, "REMINDER_DETAILS", ReminderDetails.class);
        assertEquals("Rent", db.getRemindersDatabase().getReminderDetails(rent.getID()).getData().getName());

        AddOrEditReminderActivity edit = start(AddOrEditReminderActivity.class, "ACTION_TYPE", "Edit", "REMINDER_DETAILS", rent);
        // A frequency of 30 makes the reminder recurring, and the same int is read back.
        edit.setRecurringFrequency(30);
        save(edit, "REMINDER_DETAILS", ReminderDetails.class);
        assertEquals(30, db.getRemindersDatabase().getReminderDetails(rent.getID()).getData().getRecurringFrequency());
    }

    @Test
    public void aNoteIsAddedEditedAndDeleted() {
        AddOrEditNoteActivity add = start(AddOrEditNoteActivity.class, "ACTION_TYPE", "Add");
        add.name.setText("Shopping");
        add.details.setText("Milk");
        NoteDetails note = save(add, "NOTE_DETAILS", NoteDetails.class);
        // An added note reports Add in its result.
        assertEquals("Add", shadowOf(add).getResultIntent().getStringExtra("ACTION_TYPE"));

        AddOrEditNoteActivity edit = start(AddOrEditNoteActivity.class, "ACTION_TYPE", "Edit", "NOTE_DETAILS", note);
        edit.details.setText("Milk, bread");
        save(edit, "NOTE_DETAILS", NoteDetails.class);
        assertEquals("Milk, bread", db.getNotesDatabase().getNoteDetails(note.getID()).getData().getDetails());

        // A third form on the same note carries out the delete.
        AddOrEditNoteActivity delete = start(AddOrEditNoteActivity.class, "ACTION_TYPE", "Edit", "NOTE_DETAILS", note);
        delete.deleteNote();
        finish();
        assertEquals("Delete", shadowOf(delete).getResultIntent().getStringExtra("ACTION_TYPE"));
        // Once deleted, the lookup gives no note for that ID.
        assertNull(db.getNotesDatabase().getNoteDetails(note.getID()).getData());
    }
}
