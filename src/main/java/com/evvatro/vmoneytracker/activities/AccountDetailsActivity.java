/*
 * Account detail screen whose overrides are hooks for BaseDetailsActivity: each one calls the
 * accounts database with itemID and answers through the given callback. display fills the views
 * from a loaded account and hides the sections that do not apply. The click handlers read
 * itemDetails and return early while it is null. A successful balance update calls
 * loadDetails(true) so the screen shows the stored value.
 */
package com.evvatro.vmoneytracker.activities;

import android.view.View;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.interfaces.vTextInputCallback;
import com.evvatro.libs.vcommonlib.widgets.vScrollView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.flows.MergeFlow;
import com.evvatro.vmoneytracker.handlers.ImageHandler;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.methods.GoTo;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

/**
 * An account's details, opened from the accounts list and the global search (request 32); its
 * fields and handlers come from AccountDetailsActivity_ViewBinding. Besides edit, delete and
 * merge it updates the balance, enables or disables the account, opens its statement and adds
 * transfers, incomes and expenses with the account filled in.
 */
public class AccountDetailsActivity extends BaseDetailsActivity<AccountDetails> {

    vScrollView scrollView;
    TextView name;
    View image;
    View disabledIndicator;
    TextView balance;
    View updateBalance;
    View outstandingView;
    TextView outstanding_amount;
    View creditCardView;
    TextView credit_limit;
    TextView payment_day;
    View statsView;
    TextView no_of_transactions;
    TextView credited_amount;
    TextView debited_amount;
    TextView details;
    View excluded_from_summaries_indicator;
    View alertsView;
    TextView alerts;
    View settingsHolder;
    FloatingActionMenu addTransactionMenu;
    View ad_view;
    View saveAndShareHolder;

    /**
     * Passes the base class the entity key, model type, title string and AddOrEditAccountActivity;
     * the two numeric arguments go through as given.
     */
    public AccountDetailsActivity() {
        super("ACCOUNT", AccountDetails.class, R.string.account, 0, AddOrEditAccountActivity.class, 31);
    }

    @Override
    int getLayout() {
        return R.layout.activity_account_details;
    }

    @Override
    void load(vItemCallback<AccountDetails> callback) {
        // Looks the account up by itemID; the result arrives through the callback, not as a return
        // value.
        getDataBaseController().getAccountsDatabase().getAccountDetails(itemID, callback);
    }

    @Override
    void delete(vStatusCallback callback) {
        getDataBaseController().getAccountsDatabase().deleteAccount(itemID, callback);
    }

    @Override
    void updateStatus(boolean status, vStatusCallback callback) {
        // true enables the account and false disables it; display shows the disabled indicator
        // when getStatus() is false.
        getDataBaseController().getAccountsDatabase().updateAccountStatus(itemID, status, callback);
    }

    @Override
    boolean hasMerge() {
        return true;
    }

    @Override
    void merge(vItemCallback<AccountDetails> callback) {
        // Merging takes the loaded itemDetails rather than the ID alone.
        new MergeFlow(this).mergeAccount(itemDetails, callback);
    }

    @Override
    SearchDetails getStatementSearchDetails() {
        // The statement search is limited to this account's ID.
        return new SearchDetails().setAccount(itemID);
    }

    @Override
    void display(AccountDetails account) {
        super.display(account);
        // Every amount below is converted from the base currency into the account's currency
        // before it is formatted.
        String currency = account.getCurrency();

        name.setText(account.getName());
        new ImageHandler(image).loadCustomImage(account.getName(), account.getColor(), account.getImage());
        disabledIndicator.setVisibility(account.getStatus() ? View.GONE : View.VISIBLE);
        excluded_from_summaries_indicator.setVisibility(account.excludeFromSummaries() ? View.VISIBLE : View.GONE);
        // The sign is written separately and the amount formatted from its absolute value: a
        // balance of -250 shows as "- " followed by 250 in the account's currency.
        balance.setText((account.getBalance() < 0 ? "- " : "") + getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(Math.abs(account.getBalance()), currency));

        // A credit card's outstanding amount is its limit minus its balance.
        boolean isCreditCard = "CREDIT_CARD".equalsIgnoreCase(account.getType());
        creditCardView.setVisibility(isCreditCard ? View.VISIBLE : View.GONE);
        outstandingView.setVisibility(isCreditCard ? View.VISIBLE : View.GONE);
        if (isCreditCard) {
            // Limit 1000 and balance 300 give 700 outstanding; a balance above the limit gives a
            // negative value shown with "- ".
            double outstandingAmount = account.getCreditLimit() - account.getBalance();
            outstanding_amount.setText((outstandingAmount < 0 ? "- " : "") + getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(Math.abs(outstandingAmount), currency));
            credit_limit.setText(getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(account.getCreditLimit(), currency));
            // A payment day of 0 or less means none is set and shows "-"; a day such as 5 gets its
            // ordinal suffix.
            payment_day.setText(account.getPaymentDay() > 0 ? getNumberWithSuffix(account.getPaymentDay()) : "-");
        }

        // Statistics are hidden for an account with no transactions, though their texts are still
        // filled.
        statsView.setVisibility(account.getNoOfTransactions() > 0 ? View.VISIBLE : View.GONE);
        no_of_transactions.setText(String.valueOf(account.getNoOfTransactions()));
        credited_amount.setText(getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(account.getTotalCreditAmount(), currency));
        debited_amount.setText(getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(account.getTotalDebitAmount(), currency));

        // Shown only when details are non-null and not just whitespace.
        details.setVisibility(account.getDetails() != null && account.getDetails().trim().length() > 0 ? View.VISIBLE : View.GONE);
        details.setText(account.getDetails());

        // The text is set only when a reminder exists, so getFormattedName is never called on
        // null.
        alertsView.setVisibility(account.getReminder() != null ? View.VISIBLE : View.GONE);
        if (account.getReminder() != null)
            alerts.setText(account.getReminder().getFormattedName());
    }

    @Override
    public void onClick(View view) {
        // All clicks, including those meant for the base class, are ignored until itemDetails is
        // set.
        if (itemDetails == null)
            return;
        if (view == updateBalance) {
            // The balance is typed in the account's currency and stored in the base currency.
            final String currency = itemDetails.getCurrency();
            // Value of one base unit in the account's currency; dividing typed input by it
            // converts back, so with a rate of 80 typing 800 stores a balance of 10.
            final double rate = getAmountInSelectedCurrencyFromBaseCurrency(1, currency);
            // The dialog starts with the current balance already converted into the account's
            // currency.
            getDialogs().getTextInputDialog().showSignedNumberDecimalInput("Update balance", "Balance", getAmountInSelectedCurrencyFromBaseCurrency(itemDetails.getBalance(), currency), new vTextInputCallback() {
                @Override
                public void onComplete(String enteredText) {
                    try {
                        final double newBalance = Double.parseDouble(enteredText) / rate;
                        getDialogs().getLoadingDialog().show(getString(R.string.updating) + "...");
                        getDataBaseController().getAccountsDatabase().updateAccountBalance(itemID, newBalance, new vStatusCallback() {
                            @Override
                            public void onComplete(boolean status, int statusCode, String message) {
                                getDialogs().getLoadingDialog().close();
                                if (status) {
                                    showToastMessage(getString(R.string.updated_successfully));
                                    // Reloads the details so the screen shows the new stored
                                    // balance.
                                    loadDetails(true);
                                } else {
                                    // A failure is shown from its status code and message, with
                                    // the account as the named entity.
                                    new ErrorMethods(activity).setEntityName(getString(R.string.account)).show(statusCode, message);
                                }
                            }
                        });
                    } catch (NumberFormatException e) {
                        // Non-numeric input never reaches the database; only a toast is shown.
                        showToastMessage("Enter a valid balance");
                    }
                }
            });
        } else if (view.getId() == R.id.whatIsDisable) {
            getDialogs().getNotificationDialog().show("Disable", "A disabled account is no longer offered for new transactions. Its transactions and balance stay, and it can be enabled again.");
        } else {
            // Any other view goes to the base class handler.
            super.onClick(view);
        }
    }

    /** Opens the add screen with this account as the money's source or destination. */
    public void onAddTransaction(View view) {
        if (itemDetails == null)
            return;
        // Closes the floating menu, animated, before opening the add screen.
        addTransactionMenu.close(true);
        GoTo goTo = new GoTo(activity);
        // Out transfers and expenses put the account in the third argument, where money leaves; in
        // transfers and incomes put it in the fourth, where money arrives. The other arguments
        // stay null and the last is -1.
        if (view.getId() == R.id.addOutTransfer)
            goTo.toAddTransactionActivityForResult("TRANSFER", null, itemDetails, null, null, null, null, null, null, null, null, -1);
        else if (view.getId() == R.id.addInTransfer)
            goTo.toAddTransactionActivityForResult("TRANSFER", null, null, itemDetails, null, null, null, null, null, null, null, -1);
        else if (view.getId() == R.id.addIncome)
            goTo.toAddTransactionActivityForResult("INCOME", null, null, itemDetails, null, null, null, null, null, null, null, -1);
        else if (view.getId() == R.id.addExpense)
            goTo.toAddTransactionActivityForResult("EXPENSE", null, itemDetails, null, null, null, null, null, null, null, null, -1);
    }
}
