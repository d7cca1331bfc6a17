/*
 * Runs one pattern over categories, merchants, assets, savings, loans, lends, borrows, notes,
 * tags, reminders and exchange rates. Each test adds two items, expects a third whose name differs
 * only in letter case to be refused, and renames the first so that it contains gold. It then finds
 * that item with the shared named search, checks that a page of size one holds one item, deletes
 * the first item and expects one left. Callback deletes are followed by finish(), so the count is
 * read only after the posted result has run. The last test ties a category budget to the current
 * month's expenses.
 */
package com.evvatro.vmoneytracker.database;

import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAsset;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateBorrow;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateBudget;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateCategory;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateExchangeRate;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateLend;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateLoan;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateMerchant;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateNote;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateReminder;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateSaving;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.BudgetDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.ReminderDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Each kind of item through its database class: added (a second with the same name refused),
 * updated, found by name, paged, and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemsDatabasesTest extends DataTestBase {

    /**
     * Collects each delete callback's status and code as text, the status followed by the code.
     */
    final List<String> results = new ArrayList<>();
    /**
     * Today's date from vDateMethods, used as the date field in the requests.
     */
    final String today = vDateMethods.getCurrentDate();
    /**
     * Matches part of a name regardless of case: gold finds Gold Food. Every test renames its
     * first item so that it is the only match.
     */
    final SearchDetails named = new SearchDetails().setName("gold");
    /**
     * Page size one, first page. With two items stored, a call using it returns exactly one.
     */
    final PaginationDetails firstPage = new PaginationDetails(1).setPageNumber(1);

    /**
     * Has the three-argument shape the delete callbacks take. The message is dropped.
     */
    private void deleted(boolean status, int code, String message) {
        results.add(status + " " + code);
    }

    @Test
    public void categories() {
        // Keeps Food's id so the same row can be updated and deleted later.
        String id = db.getCategoriesDatabase().addCategory(new RequestAddorUpdateCategory("EXPENSE", "Food", "", "", "", "")).getData().getID();
        pause();
        db.getCategoriesDatabase().addCategory(new RequestAddorUpdateCategory("INCOME", "Salary", "", "", "", ""));
        // food differs from Food only in case and is refused with code -5.
        assertEquals(-5, db.getCategoriesDatabase().addCategory(new RequestAddorUpdateCategory("EXPENSE", "food", "", "", "", "")).getCode());
        db.getCategoriesDatabase().updateCategory(id, new RequestAddorUpdateCategory("EXPENSE", "Gold Food", "", "", "", ""));
        assertEquals("Gold Food", db.getCategoriesDatabase().getCategories(named, null).getData().get(0).getName());
        assertEquals(1, db.getCategoriesDatabase().getCategories(null, firstPage).getData().size());
        db.getCategoriesDatabase().deleteCategory(id, this::deleted);
        finish();
        // Salary is left, and the refused duplicate was never stored, so the count is one.
        assertEquals(1, db.getCategoriesDatabase().getCount());
    }

    @Test
    public void merchants() {
        String id = db.getMerchantsDatabase().addMerchant(new RequestAddorUpdateMerchant("EXPENSE", "Shop", "", "", "", "")).getData().getID();
        pause();
        db.getMerchantsDatabase().addMerchant(new RequestAddorUpdateMerchant("INCOME", "Office", "", "", "", ""));
        // SHOP against Shop is refused with -5, the same as the categories case.
        assertEquals(-5, db.getMerchantsDatabase().addMerchant(new RequestAddorUpdateMerchant("EXPENSE", "SHOP", "", "", "", "")).getCode());
        db.getMerchantsDatabase().updateMerchant(id, new RequestAddorUpdateMerchant("EXPENSE", "Gold Shop", "", "", "", ""));
        assertEquals("Gold Shop", db.getMerchantsDatabase().getMerchants(named, null).getData().get(0).getName());
        assertEquals(1, db.getMerchantsDatabase().getMerchants(null, firstPage).getData().size());
        db.getMerchantsDatabase().deleteMerchant(id, this::deleted);
        finish();
        assertEquals(1, db.getMerchantsDatabase().getCount());
    }

    @Test
    public void assets() {
        // Coins is added with amount 500 and quantity 2 in grams. Only the name matters for the
        // checks that follow.
        String id = db.getAssetsDatabase().addAsset(new RequestAddorUpdateAsset("Coins", "", "", "", today, 500, 2, "g", "")).getData().getID();
        pause();
        db.getAssetsDatabase().addAsset(new RequestAddorUpdateAsset("Land", "", "", "", today, 9000, 1, "acre", ""));
        // Lower-case coins is refused even though its amount and quantity differ from the first
        // asset's.
        assertEquals(-5, db.getAssetsDatabase().addAsset(new RequestAddorUpdateAsset("coins", "", "", "", today, 1, 1, "g", "")).getCode());
        db.getAssetsDatabase().updateAsset(id, new RequestAddorUpdateAsset("Gold Coins", "", "", "", today, 500, 2, "g", ""));
        assertEquals("Gold Coins", db.getAssetsDatabase().getAssets(named, null).getData().get(0).getName());
        assertEquals(1, db.getAssetsDatabase().getAssets(null, firstPage).getData().size());
        db.getAssetsDatabase().deleteAsset(id, this::deleted);
        // finish() lets the delete callback run before getCount is read.
        finish();
        assertEquals(1, db.getAssetsDatabase().getCount());
    }

    @Test
    public void savings() {
        // The id is kept so the same saving can be renamed and then deleted.
        String id = db.getSavingsDatabase().addSaving(saving("Deposit")).getData().getID();
        pause();
        db.getSavingsDatabase().addSaving(saving("Fund"));
        assertEquals(-5, db.getSavingsDatabase().addSaving(saving("deposit")).getCode());
        db.getSavingsDatabase().updateSaving(id, saving("Gold Deposit"));
        assertEquals("Gold Deposit", db.getSavingsDatabase().getSavings(named, null).getData().get(0).getName());
        assertEquals(1, db.getSavingsDatabase().getSavings(null, firstPage).getData().size());
        db.getSavingsDatabase().deleteSaving(id, this::deleted);
        finish();
        assertEquals(1, db.getSavingsDatabase().getCount());
    }

    /**
     * Every saving differs only by name, so the duplicate check rests on the name alone.
     */
    private RequestAddorUpdateSaving saving(String name) {
        return new RequestAddorUpdateSaving("Recurring deposit", name, "", "", "", 1000, "Monthly installment", 100, today, "", 0, 0, "", false);
    }

    @Test
    public void loans() {
        String id = db.getLoansDatabase().addLoan(loan("Car")).getData().getID();
        pause();
        db.getLoansDatabase().addLoan(loan("House"));
        // car against Car is refused with -5.
        assertEquals(-5, db.getLoansDatabase().addLoan(loan("car")).getCode());
        db.getLoansDatabase().updateLoan(id, loan("Gold Car"));
        assertEquals("Gold Car", db.getLoansDatabase().getLoans(named, null).getData().get(0).getName());
        assertEquals(1, db.getLoansDatabase().getLoans(null, firstPage).getData().size());
        db.getLoansDatabase().deleteLoan(id, this::deleted);
        finish();
        assertEquals(1, db.getLoansDatabase().getCount());
    }

    private RequestAddorUpdateLoan loan(String name) {
        // Every loan uses the same amount, instalment and date, so only the name varies between
        // calls.
        return new RequestAddorUpdateLoan("Personal loan", name, "", "", "", 5000, "Monthly installment", 500, today, "", 0, "", false);
    }

    @Test
    public void lends() {
        String id = db.getLendsDatabase().addLend(lend("Ravi")).getData().getID();
        pause();
        db.getLendsDatabase().addLend(lend("Sita"));
        // Upper-case RAVI is refused against the first lend's name, because case is ignored.
        assertEquals(-5, db.getLendsDatabase().addLend(lend("RAVI")).getCode());
        db.getLendsDatabase().updateLend(id, lend("Gold Ravi"));
        assertEquals("Gold Ravi", db.getLendsDatabase().getLends(named, null).getData().get(0).getName());
        assertEquals(1, db.getLendsDatabase().getLends(null, firstPage).getData().size());
        db.getLendsDatabase().deleteLend(id, this::deleted);
        finish();
        assertEquals(1, db.getLendsDatabase().getCount());
    }

    private RequestAddorUpdateLend lend(String name) {
        // Every lend shares all fields but the name.
        return new RequestAddorUpdateLend(name, "", "", "", 2000, "No interest", "", 0, today, "", 0, 0, "", false);
    }

    @Test
    public void borrows() {
        String id = db.getBorrowsDatabase().addBorrow(borrow("Bank")).getData().getID();
        pause();
        db.getBorrowsDatabase().addBorrow(borrow("Uncle"));
        // bank against Bank is refused with -5.
        assertEquals(-5, db.getBorrowsDatabase().addBorrow(borrow("bank")).getCode());
        db.getBorrowsDatabase().updateBorrow(id, borrow("Gold Bank"));
        assertEquals("Gold Bank", db.getBorrowsDatabase().getBorrows(named, null).getData().get(0).getName());
        assertEquals(1, db.getBorrowsDatabase().getBorrows(null, firstPage).getData().size());
        db.getBorrowsDatabase().deleteBorrow(id, this::deleted);
        finish();
        assertEquals(1, db.getBorrowsDatabase().getCount());
    }

    private RequestAddorUpdateBorrow borrow(String name) {
        // Every borrow shares all fields but the name, the same as lend.
        return new RequestAddorUpdateBorrow(name, "", "", "", 3000, "No interest", "", 0, today, "", 0, 0, "", false);
    }

    @Test
    public void notes() {
        String id = db.getNotesDatabase().addNote(new RequestAddorUpdateNote("Ideas", "#FFFFFF", "Paint the door")).getData().getID();
        pause();
        db.getNotesDatabase().addNote(new RequestAddorUpdateNote("Shopping", "", "Milk"));
        // Notes are refused by title: ideas against Ideas fails even with every other field empty.
        assertEquals(-5, db.getNotesDatabase().addNote(new RequestAddorUpdateNote("ideas", "", "")).getCode());
        db.getNotesDatabase().updateNote(id, new RequestAddorUpdateNote("Gold Ideas", "#FFFFFF", "Paint the door blue"));
        // The gold search finds the note through its renamed title, and the check reads the
        // updated details text.
        assertEquals("Paint the door blue", db.getNotesDatabase().getNotes(named, null).getData().get(0).getDetails());
        assertEquals(1, db.getNotesDatabase().getNotes(null, firstPage).getData().size());
        db.getNotesDatabase().deleteNote(id, this::deleted);
        finish();
        assertEquals(1, db.getNotesDatabase().getCount());
    }

    @Test
    public void tags() {
        // Tags are plain strings. The return values of these two adds are not checked.
        db.getTagsDatabase().addTag("gold");
        db.getTagsDatabase().addTag("travel");
        // A second gold written as Gold fails with status false rather than being checked for a
        // code.
        assertFalse(db.getTagsDatabase().addTag("Gold").getStatus());
        // getTags returns the names themselves, so the list prints as [gold].
        assertEquals("[gold]", db.getTagsDatabase().getTags(named, null).getData().toString());
        assertEquals(1, db.getTagsDatabase().getTags(null, firstPage).getData().size());
        // Deleting a tag needs no looper step, so the remaining list is read straight away.
        db.getTagsDatabase().deleteTag("gold");
        assertEquals("[travel]", db.getTagsDatabase().getAllTags().getData().toString());
    }

    @Test
    public void remindersAndCompletingOne() {
        // Duplicate names are not tried for reminders. The second reminder is completed instead.
        String id = db.getRemindersDatabase().addReminder(reminder("Pay rent")).getData().getID();
        pause();
        String other = db.getRemindersDatabase().addReminder(reminder("Call Ravi")).getData().getID();
        db.getRemindersDatabase().updateReminder(id, reminder("Pay gold rent"));
        // Renamed to Pay gold rent, the first reminder is the one the gold search returns.
        assertEquals(id, db.getRemindersDatabase().getReminders(named, null).getData().get(0).getID());
        assertEquals(1, db.getRemindersDatabase().getReminders(null, firstPage).getData().size());

        // A one-slot array lets the lambda store the details passed back, because a local captured
        // by a lambda must be effectively final.
        final ReminderDetails[] completed = new ReminderDetails[1];
        db.getRemindersDatabase().completeReminder(other, (status, code, message, details) -> completed[0] = details);
        finish();
        // After completion the second reminder's status reads false, so only the first still
        // counts as active.
        assertFalse(db.getRemindersDatabase().getReminderDetails(other).getData().getStatus());
        assertEquals(1, db.getRemindersDatabase().getReminders(new SearchDetails().setStatus("active"), null).getData().size());
        // deleteReminder returns its result directly with no callback, so no finish() is needed
        // before counting.
        assertEquals(true, db.getRemindersDatabase().deleteReminder(id).getStatus());
        assertEquals(1, db.getRemindersDatabase().getCount());
    }

    private RequestAddorUpdateReminder reminder(String name) {
        // Every reminder is built the same way apart from the name, with today's date and the
        // GENERAL kind.
        return new RequestAddorUpdateReminder(true, true, "GENERAL", today, name, "", 0, null, null, true);
    }

    @Test
    public void exchangeRates() {
        // Stored in lower case. The later USD to INR add is refused with -5, so currency codes are
        // compared without regard to case.
        db.getExchangeRatesDatabase().addExchangeRate(new RequestAddorUpdateExchangeRate("usd", "inr", 80));
        db.getExchangeRatesDatabase().addExchangeRate(new RequestAddorUpdateExchangeRate("EUR", "INR", 90));
        assertEquals(-5, db.getExchangeRatesDatabase().addExchangeRate(new RequestAddorUpdateExchangeRate("USD", "INR", 81)).getCode());
        // A rate of -1 is refused with a different code, -6.
        assertEquals(-6, db.getExchangeRatesDatabase().addExchangeRate(new RequestAddorUpdateExchangeRate("GBP", "INR", -1)).getCode());
        // The update names the pair in lower case and passes a null callback. finish() runs any
        // posted work before the rate is read back as 82.
        db.getExchangeRatesDatabase().updateExchangeRate(new RequestAddorUpdateExchangeRate("usd", "inr", 82), null);
        finish();
        assertEquals(82, db.getExchangeRatesDatabase().getExchangeRateDetails("USD", "INR").getData().getRate(), 0);
        // Only USD to INR and EUR to INR were stored, because the two refused adds left nothing
        // behind.
        assertEquals(2, db.getExchangeRatesDatabase().getAllExchangeRates().getData().size());
        db.getExchangeRatesDatabase().deleteExchangeRate("EUR", "INR", this::deleted);
        finish();
        assertEquals(1, db.getExchangeRatesDatabase().getCount());
    }

    @Test
    public void aCategoryBudgetCountsTheMonthsSpendingUntilItIsRemoved() {
        CategoryDetails food = db.getCategoriesDatabase().addCategory(new RequestAddorUpdateCategory("EXPENSE", "Food", "", "", "", "")).getData();
        String start = vDateMethods.getCurrentMonthStartDate();
        String end = vDateMethods.getCurrentMonthEndDate();
        // A 200 expense in Food with no account, dated today, which falls between the current
        // month's start and end.
        db.getTransactionsDatabase().addTransaction(new RequestAddorUpdateTransaction(true, new SubTypeDetails("EXPENSE"), null, today, null, null,
                food, null, null, null, null, null, null, 200, 0, 0, "", 1, "", "", 0, null, false, false));
        // Sets a 500 budget of kind CATEGORY for Food over the current month.
        db.getBudgetsDatabase().setBudget(new RequestAddorUpdateBudget(food.getID(), "CATEGORY", start, end, 500));

        BudgetDetails budget = db.getBudgetsDatabase().getCategoryBudget(food.getID(), start, end).getData();
        assertEquals(500, budget.getAmount(), 0);
        // Spent reads 200, the expense added above, although the budget request never supplied it.
        assertEquals(200, budget.getSpent(), 0);
        db.getCategoriesDatabase().addCategory(new RequestAddorUpdateCategory("EXPENSE", "Fuel", "", "", "", ""));
        // Fuel has no budget, and the name filter foo matches Food but not Fuel, so exactly one
        // budget is found.
        List<BudgetDetails> found = db.getBudgetsDatabase().getCategoriesBudgets(new SearchDetails().setFromDate(start).setToDate(end).setName("foo"), null).getData();
        assertEquals(1, found.size());
        assertEquals(500, found.get(0).getAmount(), 0);
        assertEquals(true, db.getBudgetsDatabase().deleteBudgets(food.getID()).getStatus());
        // Once deleted, the budget for the month reads as amount 0 instead of failing.
        assertEquals(0, db.getBudgetsDatabase().getCategoryBudget(food.getID(), start, end).getData().getAmount(), 0);
    }
}
