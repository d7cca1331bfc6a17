/*
 * Tests the budgets screen's three pages: the whole-period budget on page 0, category rows on page
 * 1 and merchant rows on page 2. Setup stores three INR expenses: 300 and 50 today, and 1000 a
 * month earlier, so only 350 falls in the current period. Budgets are entered through a dialog on
 * each page. The test then follows the category row into the summary screen and removes the budget
 * there. Finally it hands the summary's result back to the list screen and checks the row returns
 * to its unset state.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.libs.vcountrieslib.constants.vCountries;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BudgetsActivityTest extends DataTestBase {

    BudgetsActivity activity;

    @Before
    public void addExpenses() {
        // INR as base currency makes amounts render with the ₹ sign checked below.
        db.getValuesDatabase().setBaseCurrency(vCountries.getCurrencyDetails("INR"));
        AccountDetails bank = db.getAccountsDatabase().addAccount(new RequestAddorUpdateAccount(true, true, "Bank", "", "", "", 1000, 0, "INR", false)).getData();
        CategoryDetails food = db.getCategoriesDatabase().addCategory(new RequestAddorUpdateCategory("EXPENSE", "Food", "", "", "", "INR")).getData();
        MerchantDetails shop = db.getMerchantsDatabase().addMerchant(new RequestAddorUpdateMerchant("EXPENSE", "Shop", "", "", "", "INR")).getData();
        String today = vDateMethods.getCurrentDate();
        addExpense(bank, food, shop, today, 300);
        // No merchant, so this 50 counts toward the Food category and the period total but not
        // toward the Shop row.
        addExpense(bank, food, null, today, 50);
        // One month back, so it falls outside the current period and never appears in the spent
        // figures.
        addExpense(bank, food, shop, vDateMethods.addToDateInMonths(today, -1), 1000);
        // Built only after the expenses exist, so the first load already includes them.
        activity = Robolectric.buildActivity(BudgetsActivity.class).setup().get();
        finish();
    }

    private void addExpense(AccountDetails account, CategoryDetails category, MerchantDetails merchant, String date, double amount) {
        db.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(true, new SubTypeDetails("EXPENSE"), null, date,
                account, null, category, merchant, null, null, null, null, null, amount, 0, 0, "INR", 1, "", "", 0, null, false, false));
    }

    private View page(int position) {
        // Pager fragments are looked up by the tag FragmentPagerAdapter gives them,
        // "android:switcher:" plus the pager id and position. Page 1 is therefore
        // "android:switcher:<viewPager id>:1".
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private View row(int page) {
        // Each page holds a single row here, Food on page 1 and Shop on page 2, so the first child
        // is the one under test.
        return ((ViewGroup) page(page).findViewById(R.id.itemsHolder)).getChildAt(0);
    }

    /**
     * Opens the budget dialog from the given button, enters the amount, confirms with done and
     * lets the update finish.
     */
    private void setBudget(View button, String amount) {
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((vTextInputLayout) dialog.findViewById(R.id.amount)).setText(amount);
        dialog.findViewById(R.id.done).performClick();
        finish();
    }

    @Test
    public void budgetsOfThePeriodShowWhatItsExpensesLeaveOrExceedAndARemovedOneIsUnset() {
        setBudget(page(0).findViewById(R.id.updateBudget), "500");
        // Worked example: budget 500, spent 300 + 50 = 350, remaining 500 − 350 = 150.
        assertEquals("₹ 500 ₹ 350 ₹ 150", text(page(0), R.id.budget) + " " + text(page(0), R.id.spent) + " " + text(page(0), R.id.remain));

        assertEquals("Food", text(row(1), R.id.name));
        setBudget(row(1).findViewById(R.id.setBudget), "200");
        // Food spent 350 against a budget of 200, so the row reports an excess of 150 instead of a
        // remainder.
        assertEquals("Spent: ₹ 350 | Exceed: ₹ 150", text(row(1), R.id.details));

        assertEquals("Shop", text(row(2), R.id.name));
        setBudget(row(2).findViewById(R.id.setBudget), "400");
        // Shop has only the 300 expense, because the 50 had no merchant; 400 − 300 leaves 100.
        assertEquals("Spent: ₹ 300 | Remain: ₹ 100", text(row(2), R.id.details));

        // The category's summary screen shows the same, and removing the budget there unsets the row.
        row(1).findViewById(R.id.itemSelector).performClick();
        // The row starts the summary for a result, and Robolectric only records that start. The
        // summary is therefore built by hand from the recorded intent.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        BudgetSummaryActivity summary = Robolectric.buildActivity(BudgetSummaryActivity.class, opened.intent).setup().get();
        finish();
        assertEquals("₹ 150", text(summary.getWindow().getDecorView(), R.id.exceed));
        summary.findViewById(R.id.removeBudget).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_dialog_option2).performClick();
        finish();
        // The message names the current month in "MMMM yyyy" form followed by the category name.
        assertEquals(vDateMethods.getDateInFormat(vDateMethods.getCurrentDate(), "MMMM yyyy") + " Food budget is not set.", text(summary.getWindow().getDecorView(), R.id.message));
        summary.onBackPressed();
        // Delivers the summary's result to the list screen as a return from it would, which is
        // what makes the row go back to showing setBudget.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(summary).getResultIntent());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.setBudget).getVisibility());
    }
}
