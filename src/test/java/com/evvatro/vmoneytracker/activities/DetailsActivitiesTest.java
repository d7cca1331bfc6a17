/*
 * Each details screen on BaseDetailsActivity is opened with its item's ID extra and must show that
 * item's name. Clicking the Edit menu item must start the matching add/edit screen with
 * ACTION_TYPE "Edit" and the item as JSON. An edited copy is then handed back as that screen's OK
 * result. The details screen must show the new name and answer with its own OK result carrying the
 * same ID. A borrow disabled from its screen and a reminder marked done both have to end with
 * status false in the answer and in the database.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.DataTestBase;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAsset;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateBorrow;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateCategory;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateLend;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateLoan;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateMerchant;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateReminder;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateSaving;
import com.evvatro.vmoneytracker.models.BaseDetails;
import com.evvatro.vmoneytracker.models.BorrowDetails;
import com.evvatro.vmoneytracker.models.ReminderDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The eight details screens on BaseDetailsActivity: each loads its item, shows it in its list's
 * row and answers the Edit result that the list screen acts on.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivitiesTest extends DataTestBase {

    /**
     * Taken once per test instance and used as the date of every item created here.
     */
    final String today = vDateMethods.getCurrentDate();

    /** As the list screens and the search open them. */
    private BaseDetailsActivity<?> open(Class<? extends BaseDetailsActivity<?>> screen, String id) {
        // The only extra is "ID"; the screen loads the rest of the item itself.
        BaseDetailsActivity<?> details = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ID", id)).setup().get();
        finish();
        return details;
    }

    private String shownName(Activity details) {
        return ((TextView) details.findViewById(R.id.name)).getText().toString();
    }

    /**
     * Fails unless the screen set RESULT_OK with ACTION_TYPE "Edit", then reads the JSON under the
     * given key back into the item's class.
     */
    private <T extends BaseDetails> T answered(Activity details, String key, Class<T> type) {
        Intent result = shadowOf(details).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals("Edit", result.getStringExtra("ACTION_TYPE"));
        return new Gson().fromJson(result.getStringExtra(key), type);
    }

    /** Edit opens the add/edit screen with the item; the item it saves is shown and handed on. */
    private void editsThroughItsAddOrEditScreen(Class<? extends BaseDetailsActivity<?>> screen, Class<?> editScreen, String key, BaseDetails item) {
        BaseDetailsActivity<?> details = open(screen, item.getID());
        assertEquals(item.getName(), shownName(details));

        shadowOf(details).clickMenuItem(R.id.action_edit);
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(editScreen.getName(), edit.getComponent().getClassName());
        assertEquals("Edit", edit.getStringExtra("ACTION_TYPE"));
        // The copy is built from the JSON the details screen sent rather than from the original
        // item. A screen that sent a wrong or partial item therefore fails the ID and name checks
        // that follow.
        BaseDetails saved = new Gson().fromJson(edit.getStringExtra(key), item.getClass()).setName(item.getName() + " 2");
        // Stands for the add/edit screen returning; a result reaches the details screen only
        // through receiveResult.
        shadowOf(details).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra(key, new Gson().toJson(saved)));

        assertEquals(item.getName() + " 2", shownName(details));
        // The answer must keep the original ID while carrying the name with " 2" appended.
        BaseDetails answer = answered(details, key, item.getClass());
        assertEquals(item.getID(), answer.getID());
        assertEquals(item.getName() + " 2", answer.getName());
    }

    @Test
    public void eachDetailsScreenShowsItsItemAndAnswersEdit() {
        // Each item comes from the database's add call, so it carries the stored ID the screen
        // will look up.
        editsThroughItsAddOrEditScreen(CategoryDetailsActivity.class, AddOrEditCategoryActivity.class, "CATEGORY_DETAILS",
                db.getCategoriesDatabase().addCategory(new RequestAddorUpdateCategory("EXPENSE", "Food", "", "", "", "")).getData());
        editsThroughItsAddOrEditScreen(MerchantDetailsActivity.class, AddOrEditMerchantActivity.class, "MERCHANT_DETAILS",
                db.getMerchantsDatabase().addMerchant(new RequestAddorUpdateMerchant("EXPENSE", "Shop", "", "", "", "")).getData());
        editsThroughItsAddOrEditScreen(AssetDetailsActivity.class, AddOrEditAssetActivity.class, "ASSET_DETAILS",
                db.getAssetsDatabase().addAsset(new RequestAddorUpdateAsset("Coins", "", "", "", today, 500, 2, "g", "")).getData());
        editsThroughItsAddOrEditScreen(SavingDetailsActivity.class, AddOrEditSavingActivity.class, "SAVING_DETAILS",
                db.getSavingsDatabase().addSaving(new RequestAddorUpdateSaving("Recurring deposit", "Deposit", "", "", "", 1000, "Monthly installment", 100, today, "", 0, 0, "", false)).getData());
        editsThroughItsAddOrEditScreen(LoanDetailsActivity.class, AddOrEditLoanActivity.class, "LOAN_DETAILS",
                db.getLoansDatabase().addLoan(new RequestAddorUpdateLoan("Personal loan", "Car", "", "", "", 5000, "Monthly installment", 500, today, "", 0, "", false)).getData());
        editsThroughItsAddOrEditScreen(LendDetailsActivity.class, AddOrEditLendActivity.class, "LEND_DETAILS",
                db.getLendsDatabase().addLend(new RequestAddorUpdateLend("Ravi", "", "", "", 2000, "No interest", "", 0, today, "", 0, 0, "", false)).getData());
        editsThroughItsAddOrEditScreen(ReminderDetailsActivity.class, AddOrEditReminderActivity.class, "REMINDER_DETAILS",
                db.getRemindersDatabase().addReminder(new RequestAddorUpdateReminder(true, true, "GENERAL", today, "Pay rent", "", 0, null, null, true)).getData());

        // Disabling an item answers Edit too.
        BorrowDetails borrow = db.getBorrowsDatabase().addBorrow(new RequestAddorUpdateBorrow("Bank", "", "", "", 3000, "No interest", "", 0, today, "", 0, 0, "", false)).getData();
        BaseDetailsActivity<?> details = open(BorrowDetailsActivity.class, borrow.getID());
        assertEquals("Bank", shownName(details));
        // The disable view is a field of BaseDetailsActivity and is clicked directly; unlike
        // marking a reminder done, no confirmation dialog is answered here.
        details.disable.performClick();
        finish();
        assertFalse(answered(details, "BORROW_DETAILS", BorrowDetails.class).getStatus());
        // The status is checked in the database as well as in the answer, so a result that only
        // changed in memory would fail.
        assertFalse(db.getBorrowsDatabase().getBorrowDetails(borrow.getID()).getData().getStatus());
    }

    @Test
    public void aReminderIsCompletedFromItsDetails() {
        ReminderDetails rent = db.getRemindersDatabase().addReminder(new RequestAddorUpdateReminder(true, true, "GENERAL", today, "Pay rent", "", 0, null, null, true)).getData();
        BaseDetailsActivity<?> details = open(ReminderDetailsActivity.class, rent.getID());

        details.findViewById(R.id.actionDone).performClick();
        // The second option of the confirmation dialog completes the reminder.
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_dialog_option2).performClick();
        finish();

        assertFalse(answered(details, "REMINDER_DETAILS", ReminderDetails.class).getStatus());
        assertFalse(db.getRemindersDatabase().getReminderDetails(rent.getID()).getData().getStatus());
    }
}
