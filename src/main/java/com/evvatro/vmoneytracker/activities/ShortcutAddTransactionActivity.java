/*
 * A chooser for which kind of transaction to add, also installed as a home screen shortcut. The
 * DISPLAY_TYPE extra picks the layout: basic types only, advanced only, or basic with a button
 * that reveals the advanced ones. Without a session it starts LaunchActivity for request 29, and
 * it finishes if that does not end with a session. Each type button opens the add transaction
 * screen through GoTo with that type string, then closes this screen.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.methods.GoTo;

public class ShortcutAddTransactionActivity extends vMoneyTrackerToolBarActivity {
    /**
     * By default the basic types are shown, with the button that reveals the advanced ones.
     */
    String displayType = "DISPLAY_ALL_TRANSACTIONS";

    @BindView(R.id.container)
    View container;
    @BindView(R.id.basicTransactionsHolder)
    View basicTransactionsHolder;
    @BindView(R.id.advancedTransactionsHolder)
    View advancedTransactionsHolder;
    @BindView(R.id.showAdvancedTransactions)
    View showAdvancedTransactions;
    @BindView(R.id.addExpense)
    View addExpense;
    @BindView(R.id.addIncome)
    View addIncome;
    @BindView(R.id.addTransfer)
    View addTransfer;
    @BindView(R.id.addAssetTransaction)
    View addAssetTransaction;
    @BindView(R.id.addSavingTransaction)
    View addSavingTransaction;
    @BindView(R.id.addLoanTransaction)
    View addLoanTransaction;
    @BindView(R.id.addLendTransaction)
    View addLendTransaction;
    @BindView(R.id.addBorrowTransaction)
    View addBorrowTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shortcut_add_transaction);
        ButterKnife.bind(this);

        // The screen name is reported only when there is no DISPLAY_TYPE extra.
        if (getIntent().getStringExtra("DISPLAY_TYPE") != null)
            displayType = getIntent().getStringExtra("DISPLAY_TYPE");
        else
            getGoogleAnalytics().sendScreenName("Shortcut Add Transaction");

        if (displayType.equalsIgnoreCase("DISPLAY_BASIC_TRANSACTIONS")) {
            basicTransactionsHolder.setVisibility(View.VISIBLE);
            showAdvancedTransactions.setVisibility(View.GONE);
            advancedTransactionsHolder.setVisibility(View.GONE);
        } else if (displayType.equalsIgnoreCase("DISPLAY_ADVANCED_TRANSACTIONS")) {
            basicTransactionsHolder.setVisibility(View.GONE);
            showAdvancedTransactions.setVisibility(View.GONE);
            advancedTransactionsHolder.setVisibility(View.VISIBLE);
        } else {
            basicTransactionsHolder.setVisibility(View.VISIBLE);
            showAdvancedTransactions.setVisibility(View.VISIBLE);
            advancedTransactionsHolder.setVisibility(View.GONE);
        }

        // The session check is made after the layout is set up, and onActivityResult then decides
        // whether the screen stays open.
        if (!getLocalStorageData().getSessionFlag())
            startActivityForResult(new Intent(context, LaunchActivity.class), 29);

        try {
            // A missing extra defaults to true, so an ordinary launch installs the shortcut. The
            // shortcut's own intent carries false, so opening from the shortcut does not install
            // it again.
            if (getIntent().getBooleanExtra("CREATE_SHORTCUT", true)) {
                Intent intent = new Intent(context, ShortcutAddTransactionActivity.class);
                intent.putExtra("CREATE_SHORTCUT", false);
                vAppMethods.createHomeScreenShortcut(context, "Add Transaction", R.drawable.ic_launcher_add_transaction, intent);
            }
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.container, R.id.showAdvancedTransactions, R.id.addExpense, R.id.addIncome, R.id.addTransfer, R.id.addAssetTransaction, R.id.addSavingTransaction, R.id.addLoanTransaction, R.id.addLendTransaction, R.id.addBorrowTransaction})
    public void onClick(View view) {
        // A tap on the outer container closes the screen.
        if (view == container)
            finish();
        else if (view == showAdvancedTransactions) {
            showAdvancedTransactions.setVisibility(View.GONE);
            advancedTransactionsHolder.setVisibility(View.VISIBLE);
        } else if (view == addExpense) {
            // getCallingActivity is non-null only if this screen was started for a result, and
            // then the add screen is started for a result too. The same choice is made for every
            // type below.
            if (getCallingActivity() != null)
                new GoTo(activity).toAddTransactionActivityForResult("EXPENSE");
            else
                new GoTo(activity).toAddTransactionActivity("EXPENSE");
            // The chooser closes as soon as the add screen has been started.
            finish();
        } else if (view == addIncome) {
            if (getCallingActivity() != null)
                new GoTo(activity).toAddTransactionActivityForResult("INCOME");
            else
                new GoTo(activity).toAddTransactionActivity("INCOME");
            finish();
        } else if (view == addTransfer) {
            if (getCallingActivity() != null)
                new GoTo(activity).toAddTransactionActivityForResult("TRANSFER");
            else
                new GoTo(activity).toAddTransactionActivity("TRANSFER");
            finish();
        } else if (view == addAssetTransaction) {
            if (getCallingActivity() != null)
                new GoTo(activity).toAddTransactionActivityForResult("ASSET");
            else
                new GoTo(activity).toAddTransactionActivity("ASSET");
            finish();
        } else if (view == addSavingTransaction) {
            if (getCallingActivity() != null)
                new GoTo(activity).toAddTransactionActivityForResult("SAVING");
            else
                new GoTo(activity).toAddTransactionActivity("SAVING");
            finish();
        } else if (view == addLoanTransaction) {
            if (getCallingActivity() != null)
                new GoTo(activity).toAddTransactionActivityForResult("LOAN");
            else
                new GoTo(activity).toAddTransactionActivity("LOAN");
            finish();
        } else if (view == addLendTransaction) {
            if (getCallingActivity() != null)
                new GoTo(activity).toAddTransactionActivityForResult("LEND");
            else
                new GoTo(activity).toAddTransactionActivity("LEND");
            finish();
        } else if (view == addBorrowTransaction) {
            if (getCallingActivity() != null)
                new GoTo(activity).toAddTransactionActivityForResult("BORROW");
            else
                new GoTo(activity).toAddTransactionActivity("BORROW");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 29) {
                // If the sign-in screen is cancelled, or returns without setting the session flag,
                // this screen closes.
                if (resultCode != Activity.RESULT_OK || getLocalStorageData().getSessionFlag() == false)
                    finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item, including the toolbar home button, is handled as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
