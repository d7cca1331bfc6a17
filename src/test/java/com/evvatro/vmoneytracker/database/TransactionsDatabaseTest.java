/*
 * Checks account storage, and how transactions move account balances, analytics totals and asset
 * figures. Accounts are added with a pause before each, and balances are always read back from the
 * database through balanceOf. An expense, then its edit to a smaller amount, then its deletion
 * each shift the balance by the change. An asset sale edited from 100 for 2 units to 150 for 3
 * shifts the asset's held and sold figures by the difference, not by the full new sale.
 */
package com.evvatro.vmoneytracker.database;

import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.database.constants.DBConstants;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAccount;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAsset;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateCategory;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TransactionsDatabaseTest extends DataTestBase {

    /**
     * Holds the account delete callback's status and code, such as true 200.
     */
    final List<String> results = new ArrayList<>();

    private AccountDetails addAccount(String name, double balance) {
        // The pause comes first, so even back-to-back calls give each account its own id.
        pause();
        return db.getAccountsDatabase().addAccount(new RequestAddorUpdateAccount(true, true, name, "", "#1565C0", name, balance, 0, "", false)).getData();
    }

    private double balanceOf(AccountDetails account) {
        return db.getAccountsDatabase().getAccountDetails(account.getID()).getData().getBalance();
    }

    private RequestAddorUpdateTransaction expense(AccountDetails from, CategoryDetails category, double amount) {
        // An approved expense from one account in a category, dated today, with no merchant and
        // the description Lunch.
        return new RequestAddorUpdateTransaction(true, new SubTypeDetails("EXPENSE"), null, vDateMethods.getCurrentDate(), from, null,
                category, null, null, null, null, null, null, amount, 0, 0, "", 1, "", "Lunch", 0, null, false, false);
    }

    @Test
    public void accountsAreAddedUpdatedListedPageByPageAndDeletedButNotTwiceByName() {
        AccountDetails bank = addAccount("Bank", 1000);
        addAccount("Wallet", 50);
        addAccount("Card", 0);
        pause();
        // bank is refused against Bank with code -5, even though its other fields differ.
        assertEquals(-5, db.getAccountsDatabase().addAccount(new RequestAddorUpdateAccount(true, true, "bank", "", "", "", 0, 0, "", false)).getCode());

        assertEquals("Savings Bank", db.getAccountsDatabase().updateAccount(bank.getID(),
                new RequestAddorUpdateAccount(true, true, "Savings Bank", "", "#1565C0", "", 1000, 0, "", false)).getData().getName());
        assertEquals("Savings Bank", db.getAccountsDatabase().getAccounts(new SearchDetails().setName("savings"), null).getData().get(0).getName());
        // Three accounts in pages of two: page one holds two and page two holds the last one.
        assertEquals(2, db.getAccountsDatabase().getAccounts(null, new PaginationDetails(2).setPageNumber(1)).getData().size());
        assertEquals(1, db.getAccountsDatabase().getAccounts(null, new PaginationDetails(2).setPageNumber(2)).getData().size());

        db.getAccountsDatabase().deleteAccount(bank.getID(), (status, code, message) -> results.add(status + " " + code));
        finish();
        // The callback ran once during finish() and reported status true with code 200.
        assertEquals("[true 200]", results.toString());
        assertEquals(2, db.getAccountsDatabase().getCount());
    }

    @Test
    public void anExpenseMovesItsAccountsBalanceAndTheSummariesUntilItIsDeleted() {
        AccountDetails bank = addAccount("Bank", 1000);
        CategoryDetails food = db.getCategoriesDatabase().addCategory(new RequestAddorUpdateCategory("EXPENSE", "Food", "", "#2E7D32", "", "")).getData();

        // 1000 less 200 leaves 800, and the first entry of the balances analytics shows the same
        // figure.
        TransactionDetails lunch = db.getTransactionsDatabase().addTransaction(expense(bank, food, 200)).getData();
        assertEquals(800, balanceOf(bank), 0);
        AnalyticsDetails balances = db.getAnalyticsDatabase().getBalancesAnalytics().getData().get(0);
        assertEquals(800, balances.getBalance(), 0);
        // The debited total with an empty search is the 200 just spent.
        assertEquals(200, db.getAnalyticsDatabase().getTransactionsAmounts(new SearchDetails()).getData().getDebitedAmount(), 0);

        // Editing the amount to 150 gives back the 50 difference: 800 + 50 = 850.
        db.getTransactionsDatabase().updateTransaction(lunch.getID(), expense(bank, food, 150));
        assertEquals(850, balanceOf(bank), 0);
        // Searching by category id finds the one edited transaction with its new amount.
        List<TransactionDetails> found = db.getTransactionsDatabase().getTransactions(new SearchDetails().setCategory(food.getID()), new PaginationDetails(10).setPageNumber(1)).getData();
        assertEquals(1, found.size());
        assertEquals(150, found.get(0).getAmount(), 0);

        // Deleting returns its status directly and restores the full 1000, and the debited total
        // falls to 0.
        assertEquals(true, db.getTransactionsDatabase().deleteTransaction(lunch.getID()).getStatus());
        assertEquals(1000, balanceOf(bank), 0);
        assertEquals(0, db.getAnalyticsDatabase().getTransactionsAmounts(new SearchDetails()).getData().getDebitedAmount(), 0);
    }

    private RequestAddorUpdateTransaction sale(AccountDetails to, AssetDetails asset, double amount, double quantity) {
        // A SOLD_ASSET action on an ASSET subtype that pays into the to account. amount is the
        // price and quantity is the number of units sold.
        return new RequestAddorUpdateTransaction(true, new SubTypeDetails("ASSET"), DBConstants.getActionDetails("SOLD_ASSET"), vDateMethods.getCurrentDate(), null, to,
                null, null, asset, null, null, null, null, amount, 0, quantity, "", 1, "", "Sale", 0, null, false, false);
    }

    @Test
    public void anEditedSaleMovesTheAssetsHeldAndSoldFiguresByTheDifference() {
        AccountDetails bank = addAccount("Bank", 1000);
        // Coins start with amount 500 and quantity 10.
        AssetDetails coins = db.getAssetsDatabase().addAsset(new RequestAddorUpdateAsset("Coins", "", "", "", vDateMethods.getCurrentDate(), 500, 10, "g", "")).getData();
        TransactionDetails sold = db.getTransactionsDatabase().addTransaction(sale(bank, coins, 100, 2)).getData();

        // Editing from 100 for 2 to 150 for 3 gives a held amount of 500 - 150 = 350, a held
        // quantity of 10 - 3 = 7, and sold figures of 150 and 3. The first sale is therefore
        // replaced, not added on top.
        db.getTransactionsDatabase().updateTransaction(sold.getID(), sale(bank, coins, 150, 3));
        AssetDetails held = db.getAssetsDatabase().getAssetDetails(coins.getID()).getData();
        assertEquals(350, held.getAmount(), 0);
        assertEquals(7, held.getQuantity(), 0);
        assertEquals(150, held.getSoldAmount(), 0);
        assertEquals(3, held.getSoldQuantity(), 0);
    }
}
