package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.widgets.vScrollView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.flows.TransactionsApprovalFlow;
import com.evvatro.vmoneytracker.handlers.ImageHandler;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.methods.GoTo;
import com.evvatro.vmoneytracker.models.BaseDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;
import com.evvatro.vmoneytracker.widgets.TagsCompletionTextView;

/**
 * A transaction's details, opened through GoTo (extras TITLE and ID, request 39); its fields and
 * handlers come from TransactionDetailsActivity_ViewBinding. A pending transaction can be
 * approved, edited and approved, or discarded here. Answers RESULT_OK with ACTION_TYPE Edit and
 * TRANSACTION_DETAILS, or Delete.
 */
public class TransactionDetailsActivity extends vMoneyTrackerToolBarActivity {

    TextView title;
    vScrollView scrollView;
    LinearLayout detailsHolder;
    TextView category;
    View image;
    TextView amount;
    View savings_indicator;
    TextView discount;
    TextView quantity;
    View template_indicator;
    TextView date;
    View assetView;
    TextView asset;
    View savingView;
    TextView saving;
    View loanView;
    TextView loan;
    View lendView;
    TextView lend;
    View borrowView;
    TextView borrow;
    View merchantView;
    TextView merchant;
    View fromAccountView;
    TextView from_account;
    View toAccountView;
    TextView to_account;
    View tagsView;
    TagsCompletionTextView tags;
    View detailsView;
    TextView details;
    View recurringView;
    TextView recurring;
    View excluded_from_summaries_indicator;
    View approvalHolder;
    View saveAndShareHolder;
    View addAnother;
    View ad_view;

    String transactionID;
    TransactionDetails transactionDetails;
    TransactionsApprovalFlow transactionsApprovalFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        setToolbarTitle(getIntent().getStringExtra("TITLE") != null ? getIntent().getStringExtra("TITLE") : getString(R.string.transaction) + " " + getString(R.string.details));
        hasLoadingView();
        getGoogleAnalytics().sendScreenName("Transaction Details");

        transactionID = getIntent().getStringExtra("ID");
        loadDetails();
    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        loadDetails();
    }

    void loadDetails() {
        showLoadingIndicator(getString(R.string.loading) + "...");
        getDataBaseController().getTransactionsDatabase().getTransactionDetails(transactionID, new vItemCallback<TransactionDetails>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, TransactionDetails details) {
                if (status && details != null)
                    display(details);
                else
                    showReloadIndicator(getString(R.string.something_went_wrong_try_again));
            }
        });
    }

    void display(TransactionDetails transaction) {
        transactionDetails = transaction;
        transactionID = transaction.getID();
        switchToContentPage();

        // Incomes and expenses show their category, transfers a fixed icon, the others their action.
        String subType = transaction.getSubType();
        if (subType.equalsIgnoreCase("INCOME") || subType.equalsIgnoreCase("EXPENSE")) {
            category.setText(transaction.getCategoryDetails().getName());
            new ImageHandler(image).loadCustomImage(transaction.getCategoryDetails().getName(), transaction.getCategoryDetails().getColor(), transaction.getCategoryDetails().getImage());
        } else if (subType.equalsIgnoreCase("TRANSFER")) {
            category.setText("Transfer");
            new ImageHandler(image).loadCustomImage("Transfer", "#2196F3", null);
        } else {
            category.setText(transaction.getActionDetails().getName());
            new ImageHandler(image).loadCustomImage(transaction.getActionDetails().getName(), transaction.getActionDetails().getColor(), transaction.getActionDetails().getImage());
        }

        amount.setText(getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(transaction.getAmount(), transaction.getCurrency(), transaction.getExchangeRate()));
        savings_indicator.setVisibility(transaction.getDiscount() > 0 ? View.VISIBLE : View.GONE);
        discount.setText(getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(transaction.getDiscount(), transaction.getCurrency(), transaction.getExchangeRate()));
        quantity.setVisibility(transaction.getQuantity() > 0 ? View.VISIBLE : View.GONE);
        quantity.setText(String.valueOf(transaction.getQuantity()) + (transaction.getAssetDetails() != null && transaction.getAssetDetails().getQuantityUnit() != null ? " " + transaction.getAssetDetails().getQuantityUnit() : ""));
        template_indicator.setVisibility(transaction.isTemplate() ? View.VISIBLE : View.GONE);
        date.setText(transaction.getDate());

        show(assetView, asset, transaction.getAssetDetails());
        show(savingView, saving, transaction.getSavingDetails());
        show(loanView, loan, transaction.getLoanDetails());
        show(lendView, lend, transaction.getLendDetails());
        show(borrowView, borrow, transaction.getBorrowDetails());
        show(merchantView, merchant, transaction.getMerchantDetails());
        show(fromAccountView, from_account, transaction.getFromAccountDetails());
        show(toAccountView, to_account, transaction.getToAccountDetails());

        tagsView.setVisibility(transaction.getTags() != null && transaction.getTags().length() > 0 ? View.VISIBLE : View.GONE);
        tags.clearTags();
        tags.setTags(transaction.getTags());
        detailsView.setVisibility(transaction.getDetails() != null && transaction.getDetails().trim().length() > 0 ? View.VISIBLE : View.GONE);
        details.setText(transaction.getDetails());
        recurringView.setVisibility(transaction.isRecurring() ? View.VISIBLE : View.GONE);
        recurring.setText("Every " + transaction.getRecurringFrequency() + " days" + (transaction.isRecurringApprovalRequired() ? ", with approval" : ""));
        excluded_from_summaries_indicator.setVisibility(transaction.excludeFromSummaries() ? View.VISIBLE : View.GONE);

        // A false status is a pending transaction.
        approvalHolder.setVisibility(transaction.getStatus() ? View.GONE : View.VISIBLE);
    }

    private void show(View holder, TextView text, BaseDetails item) {
        holder.setVisibility(item != null && item.getName() != null ? View.VISIBLE : View.GONE);
        text.setText(item != null ? item.getName() : "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (transactionDetails == null && item.getItemId() != android.R.id.home)
            return true;
        if (item.getItemId() == R.id.action_edit) {
            transactionsApprovalFlow = null;
            new GoTo(activity).toEditTransactionActivityForResult(transactionDetails);
        } else if (item.getItemId() == R.id.action_delete) {
            confirmDelete(false);
        } else {
            onBackPressed();
        }
        return true;
    }

    public void onClick(View view) {
        if (transactionDetails == null)
            return;
        int id = view.getId();
        if (id == R.id.approve) {
            transactionsApprovalFlow = new TransactionsApprovalFlow(activity).approveTransaction(transactionDetails, approvalCallback);
        } else if (id == R.id.edit) {
            transactionsApprovalFlow = new TransactionsApprovalFlow(activity).editAndApproveTransaction(transactionDetails, approvalCallback);
        } else if (id == R.id.discard) {
            confirmDelete(true);
        } else if (id == R.id.addAnother) {
            // A new transaction of the same kind with the same accounts and items filled in.
            TransactionDetails t = transactionDetails;
            new GoTo(activity).toAddTransactionActivity(t.getSubType(), t.getActionDetails(), t.getFromAccountDetails(), t.getToAccountDetails(), t.getCategoryDetails(), t.getMerchantDetails(), t.getAssetDetails(), t.getSavingDetails(), t.getLoanDetails(), t.getLendDetails(), t.getBorrowDetails(), -1);
        } else if (id == R.id.save) {
            save(view, "Transactions", "Transaction_" + transactionID, detailsHolder);
        } else if (id == R.id.share) {
            share(view, detailsHolder);
        }
    }

    final vItemCallback<TransactionDetails> approvalCallback = new vItemCallback<TransactionDetails>() {
        @Override
        public void onComplete(boolean isSuccess, int statusCode, String message, TransactionDetails approvedDetails) {
            if (isSuccess) {
                getGoogleAnalytics().sendEvent("Pending Transactions", "Approve Pending Transaction", "Success");
                showToastMessage(getString(R.string.transaction) + " " + getString(R.string.approved_successfully).toLowerCase());
                // The approved copy replaces the pending row under a new ID.
                display(approvedDetails);
                setActionResult("Edit");
                new BroadcastMethods(context).updateHomePageDataInBackground(true);
            } else {
                new ErrorMethods(activity).setEntityName(getString(R.string.transaction)).show(statusCode, message);
            }
        }
    };

    /** Delete (any transaction) and discard (a pending one) both remove the row and answer Delete. */
    private void confirmDelete(final boolean isDiscard) {
        getDialogs().getChoiceSelectionDialog().show(getString(R.string.confirm), getString(isDiscard ? R.string.are_you_sure_to_discard : R.string.are_you_sure_to_delete), getString(R.string.no), getString(R.string.yes), new vChoiceSelectionCallback() {
            @Override
            public void onSelect(int index, String choice) {
                if (choice.equalsIgnoreCase(getString(R.string.yes))) {
                    vStatusCallback callback = new vStatusCallback() {
                        @Override
                        public void onComplete(boolean status, int statusCode, String message) {
                            getDialogs().getLoadingDialog().close();
                            if (status) {
                                showToastMessage(getString(R.string.transaction) + " " + getString(isDiscard ? R.string.discarded_successfully : R.string.deleted_successfully).toLowerCase());
                                new BroadcastMethods(context).updateHomePageDataInBackground(true);
                                setActionResult("Delete");
                                finish();
                            } else {
                                new ErrorMethods(activity).setEntityName(getString(R.string.transaction)).show(statusCode, message);
                            }
                        }
                    };
                    if (isDiscard) {
                        new TransactionsApprovalFlow(activity).discardPendingTransaction(transactionDetails, callback);
                    } else {
                        getDialogs().getLoadingDialog().show(getString(R.string.deleting) + "...");
                        getDataBaseController().getTransactionsDatabase().deleteTransaction(transactionID, callback);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (transactionsApprovalFlow != null) {
            transactionsApprovalFlow.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 38 && resultCode == RESULT_OK) {
            try {
                display(new Gson().fromJson(data.getStringExtra("TRANSACTION_DETAILS"), TransactionDetails.class));
                setActionResult("Edit");
            } catch (Exception e) {
                Log.d("vMoneyTrackerLogs", "Transaction details result error, Msg: " + e);
                FirebaseCrash.report(e);
            }
        }
    }

    void setActionResult(String actionType) {
        Intent data = new Intent();
        data.putExtra("ACTION_TYPE", actionType);
        data.putExtra("TRANSACTION_DETAILS", new Gson().toJson(transactionDetails));
        setResult(RESULT_OK, data);
    }
}
