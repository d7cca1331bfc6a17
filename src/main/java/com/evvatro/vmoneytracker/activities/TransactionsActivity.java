/*
 * Shows a paged list of transactions for a date period and a search filter, and lets the user
 * open, edit, delete, approve, edit-and-approve or discard them. onCreate builds the toolbar.
 * onAfterMenuCreated then builds searchDetails and baseSearchDetails from intent extras or
 * defaults, wires the adapter in setupHolder and calls getTransactions. getTransactions and
 * displayList share paginationDetails: page 1 replaces the list, later pages append to it, and the
 * page number goes up after each non-empty page or becomes -1 after an empty one. Approvals,
 * discards and results from the detail page change the adapter in place, then either refresh the
 * summary or reload from page 1.
 */
package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.TransactionsAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.dialogs.DatePeriodSelectorDialog;
import com.evvatro.vmoneytracker.dialogs.SummaryDialog;
import com.evvatro.vmoneytracker.flows.CorrectionFlow;
import com.evvatro.vmoneytracker.flows.TransactionsApprovalFlow;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.methods.ComparisionMethods;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.methods.GoTo;
import com.evvatro.vmoneytracker.methods.ShowCaseViewMethods;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import java.util.List;

/**
 * Transactions Page
 */
public class TransactionsActivity extends BaseListingsActivity {

    /**
     * Created in setupHolder and filled by displayList. The approval callbacks and
     * onActivityResult remove or replace its rows by position.
     */
    TransactionsAdapter transactionsAdapter;
    /**
     * Keeps the latest approval flow so that onActivityResult can pass results to it. Each
     * approve, edit or discard action replaces it.
     */
    TransactionsApprovalFlow transactionsApprovalFlow;
    /**
     * Position of the row last opened in the detail page, or -1 before any click. onActivityResult
     * updates or deletes the row at this position, so it must still point at the same row when the
     * result comes back.
     */
    int selectedTransactionPosition = -1;

    TextView title;
    TextView datePeriod;
    /**
     * Not clickable from the start of getTransactions until the response to the current request
     * arrives, so the period cannot be changed while a page is loading.
     */
    View changeDatePeriod;

    /**
     * Set when the detail page reports an edit or a delete. onBackPressed reads it to decide
     * whether to return RESULT_OK to the caller.
     */
    boolean isAnyChanges;

    /**
     * True from the start of getTransactions until the matching response arrives. The scroll
     * listener checks it so that it does not start a second page request.
     */
    boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The analytics screen name comes from the ANALYTICS_PAGE_TITLE extra when one is given,
        // and is "Transactions" otherwise.
        if (getIntent().getStringExtra("ANALYTICS_PAGE_TITLE") != null) {
            getGoogleAnalytics().sendScreenName(getIntent().getStringExtra("ANALYTICS_PAGE_TITLE"));
        } else {
            getGoogleAnalytics().sendScreenName("Transactions");
        }

        // Setting Transactions Toolbar Title View
        View toolbarTitleView = LayoutInflater.from(context).inflate(R.layout.view_toolbar_title_transactions, null);
        title = (TextView) toolbarTitleView.findViewById(R.id.title);
        datePeriod = (TextView) toolbarTitleView.findViewById(R.id.datePeriod);
        changeDatePeriod = toolbarTitleView.findViewById(R.id.changeDatePeriod);
        changeDatePeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The period dialog opens preset to the current search dates.
                new DatePeriodSelectorDialog(activity).show(searchDetails.getFromDate(), searchDetails.getToDate(), new DatePeriodSelectorDialog.Callback() {
                    @Override
                    public void onComplete(String fromDate, String toDate) {

                        // Setting Date Period
                        baseSearchDetails.setFromDate(fromDate).setToDate(toDate);
                        // The new dates go into both the base and the current search details, so
                        // both carry the same period before the search runs.
                        searchDetails.setFromDate(fromDate).setToDate(toDate);
                        datePeriod.setText(getDatePeriodString(searchDetails.getFromDate(), searchDetails.getToDate()));

                        // Perform Search
                        performSearch(searchDetails, true);
                    }
                });
            }
        });

        // Setting Navigation Icon
        toolbarTitleView.findViewById(R.id.actionBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed, so the RESULT_OK handling there
                // applies to it as well.
                onBackPressed();
            }
        });

        // Setting Toolbar Title View to Tool bar
        toolbar.removeAllViews();
        // The inflated title view replaces everything the toolbar held before.
        toolbar.addView(toolbarTitleView);
    }

    @Override
    public void onAfterMenuCreated() {
        super.onAfterMenuCreated();

        // All the setup below needs the base UI, so it runs in setupUI's completion callback. The
        // status arguments are not checked.
        setupUI(new vStatusCallback() {
            @Override
            public void onComplete(boolean isSuccess, int statusCode, String message) {

                hasSummaryButton();

                // Hide Summaries and Actions
                if (getIntent().getBooleanExtra("HIDE_SUMMARIES", false)) {
                    // The HIDE_SUMMARIES extra hides both containers. When the actions are hidden,
                    // displayList leaves actionSummary out of the showcase.
                    summariesContainer.setVisibility(View.GONE);
                    actionsContainer.setVisibility(View.GONE);
                }

                // Setting up search details and display type
                if (getIntent().getStringExtra("SEARCH_DETAILS") != null) {

                    // Setting Title
                    if (getIntent().getStringExtra("TITLE") != null && getIntent().getStringExtra("TITLE").length() > 0) {
                        title.setText(getIntent().getStringExtra("TITLE"));
                    }

                    // A caller-supplied SEARCH_DETAILS JSON becomes the starting search, with
                    // FROM_DATE and TO_DATE added to its base fields.
                    searchDetails = new Gson().fromJson(getIntent().getStringExtra("SEARCH_DETAILS"), SearchDetails.class);
                    searchDetails.addToBaseFields(new String[]{"FROM_DATE", "TO_DATE"});

                    // Adding Extra Base Fields
                    if (getIntent().getStringExtra("BASE_SEARCH_DETAILS") != null) {
                        // The base search comes from BASE_SEARCH_DETAILS when that extra is given.
                        // Otherwise it is a copy of the starting search.
                        baseSearchDetails = new Gson().fromJson(getIntent().getStringExtra("BASE_SEARCH_DETAILS"), SearchDetails.class);
                        baseSearchDetails.addToBaseFields(new String[]{"FROM_DATE", "TO_DATE"});
                    } else {
                        baseSearchDetails = new SearchDetails(searchDetails);
                    }

                } else {
                    // With no SEARCH_DETAILS extra, the base search holds status "active" with
                    // STATUS, FROM_DATE and TO_DATE as base fields, and the working search starts
                    // as a copy of it.
                    baseSearchDetails = new SearchDetails().setStatus("active").setBaseFields(new String[]{"STATUS", "FROM_DATE", "TO_DATE"});
                    searchDetails = new SearchDetails(baseSearchDetails);
                }

                // Setup Filter Page UI
                filterFragment.setupUI(getIntent().getStringExtra("FILTER_PAGE_UI_TYPE"));

                // Setting up Filter Fragment data
                filterFragment.setupData(searchDetails);

                // Date Period
                datePeriod.setText(getDatePeriodString(searchDetails.getFromDate(), searchDetails.getToDate()));

                // Implementing Adapter
                setupHolder();

                // Getting Transactions
                getTransactions();
            }
        });
    }

    /**
     * @param fromDate from date
     * @param upToDate to date, null is allowed
     * @return Date Range
     */
    public String getDatePeriodString(String fromDate, String upToDate) {
        // Joins the two ends with " to ", formatting each as "MMM dd, yyyy" or using "Start" or
        // "End" when that end is null. For example, two nulls give "Start to End".
        String datePeriod = "";
        if (fromDate != null) {
            datePeriod += vDateMethods.getDateInFormat(fromDate, "MMM dd, yyyy");
        } else {
            datePeriod += "Start";
        }
        datePeriod += " to ";
        if (upToDate != null) {
            datePeriod += vDateMethods.getDateInFormat(upToDate, "MMM dd, yyyy");
        } else {
            datePeriod += "End";
        }

        return datePeriod;
    }

    /**
     * Implement adapter
     */
    public void setupHolder() {

        // Adding Adapter
        transactionsAdapter = new TransactionsAdapter(context, new TransactionsAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                // Remembers which row was opened, so that onActivityResult can apply the returned
                // edit or delete to that row.
                selectedTransactionPosition = position;
                new GoTo(activity).toTransactionDetailsActivityForResult(transactionsAdapter.getItem(position));
            }

            @Override
            public void onApproveClick(int position) {
                // Approves the row's transaction through the flow. On success the row is removed.
                // On failure an error is shown for every status code, but a failure event is sent
                // only for status 500.
                transactionsApprovalFlow = new TransactionsApprovalFlow(activity).approveTransaction(transactionsAdapter.getItem(position), new vItemCallback<TransactionDetails>() {
                    @Override
                    public void onComplete(boolean isSuccess, int statusCode, String message, TransactionDetails transactionDetails) {
                        if (isSuccess) {
                            getGoogleAnalytics().sendEvent("Pending Transactions", "Approve Pending Transaction", "Success");

                            // Updating Data in UI
                            onTransactionApproved(position, transactionDetails);
                        } else {
                            if (statusCode == 500) {
                                getGoogleAnalytics().sendEvent("Pending Transactions", "Approve Pending Transaction", "Failure");
                            }

                            // Failed to approve
                            new ErrorMethods(activity).setEntityName(getString(R.string.transaction)).show(statusCode, message);
                        }
                    }
                });
            }

            @Override
            public void onEditClick(int position) {
                // Same handling as onApproveClick, except that the flow edits the transaction
                // before approving it.
                transactionsApprovalFlow = new TransactionsApprovalFlow(activity).editAndApproveTransaction(transactionsAdapter.getItem(position), new vItemCallback<TransactionDetails>() {
                    @Override
                    public void onComplete(boolean isSuccess, int statusCode, String message, TransactionDetails transactionDetails) {
                        if (isSuccess) {
                            getGoogleAnalytics().sendEvent("Pending Transactions", "Edit & Approve Pending Transaction", "Success");

                            // Updating Data in UI
                            onTransactionApproved(position, transactionDetails);
                        } else {
                            if (statusCode == 500) {
                                getGoogleAnalytics().sendEvent("Pending Transactions", "Edit & Approve Pending Transaction", "Failure");
                            }

                            // Failed to approve
                            new ErrorMethods(activity).setEntityName(getString(R.string.transaction)).show(statusCode, message);
                        }
                    }
                });
            }

            @Override
            public void onDiscardClick(final int position) {
                // Discards only when the chosen item equals the "yes" string, ignoring case. Any
                // other choice does nothing.
                getDialogs().getChoiceSelectionDialog().show(getString(R.string.confirm), getString(R.string.are_you_sure_to_discard), getString(R.string.no), getString(R.string.yes), new vChoiceSelectionCallback() {
                    @Override
                    public void onSelect(int index, String selectedItem) {
                        if (selectedItem.equalsIgnoreCase(getString(R.string.yes))) {
                            transactionsApprovalFlow = new TransactionsApprovalFlow(activity).discardPendingTransaction(transactionsAdapter.getItem(position), new vStatusCallback() {
                                @Override
                                public void onComplete(boolean isSuccess, int statusCode, String message) {
                                    if (isSuccess) {
                                        getGoogleAnalytics().sendEvent("Pending Transactions", "Discard Pending Transaction", "Success");

                                        // Discarding
                                        onTransactionDiscarded(position);
                                    } else {
                                        if (statusCode == 500) {
                                            getGoogleAnalytics().sendEvent("Pending Transactions", "Discard Pending Transaction", "Failure");
                                        }

                                        // Failed to discard
                                        new ErrorMethods(activity).setEntityName(getString(R.string.transaction)).show(statusCode, message);
                                    }
                                }
                            });
                        }
                    }
                });
            }

            /**
             * Transaction Approved
             */
            private void onTransactionApproved(int position, TransactionDetails transactionDetails) {
                // Removes the approved row. An empty list reloads from page 1; otherwise only the
                // summary is refreshed. The home-page broadcast gets true here, while
                // onTransactionDiscarded passes false.
                showToastMessage(getString(R.string.transaction) + " " + getString(R.string.approved_successfully).toLowerCase());

                // Updating UI with Data
                transactionsAdapter.deleteItem(position);

                // Removing the last row calls onReloadPressed, which resets pagination and fetches
                // again instead of leaving an empty list on screen.
                if (transactionsAdapter.getItemCount() == 0) {
                    onReloadPressed();
                } else {
                    // Refreshing summary data
                    summaryFragment.loadSummaryInBackground(searchDetails);
                }

                new BroadcastMethods(context).updateHomePageDataInBackground(true);
            }

            /**
             * Transaction Discarded
             */
            private void onTransactionDiscarded(int position) {
                // Same steps as onTransactionApproved, but with the discarded message and false
                // for the home-page broadcast.
                showToastMessage(getString(R.string.transaction) + " " + getString(R.string.discarded_successfully).toLowerCase());

                // Updating UI with Data
                transactionsAdapter.deleteItem(position);

                if (transactionsAdapter.getItemCount() == 0) {
                    onReloadPressed();
                } else {
                    // Refreshing summary data
                    summaryFragment.loadSummaryInBackground(searchDetails);
                }

                new BroadcastMethods(context).updateHomePageDataInBackground(false);
            }
        });
        // The adapter shows a footer loading row only when the base activity says it has one.
        transactionsAdapter.setHasFooter(hasFooterLoadingView());

        // Adding Scroll Listener
        listHolder.setupVerticalOrientation();
        listHolder.setAdapter(transactionsAdapter);
        listHolder.setScrollListener(new vRecyclerView.ScrollListener() {
            @Override
            public void onScrolled(boolean isBottomScrolledTo, int dx, int dy) {
                // Asks for the next page only when the bottom is reached, the page number is
                // positive (-1 marks no more pages), no request is running, and the adapter holds
                // at least perPage items. For example, with perPage 20 and 12 items, the first
                // page came back short, so nothing more is requested.
                if (isBottomScrolledTo && paginationDetails.getPageNumber() > 0 && !isLoading && transactionsAdapter.getItemCount() >= paginationDetails.getPerPage()) {
                    getTransactions();
                }
            }
        });
    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();

        // Replacing the pagination object also makes any request still in flight stale, because
        // getTransactions compares objects by identity.
        paginationDetails = new PaginationDetails();
        getTransactions();
    }

    @Override
    public void onFooterReloadPressed() {
        super.onFooterReloadPressed();

        // Retries the page that failed. The page number only goes up after a successful non-empty
        // response.
        getTransactions();
    }

    /**
     * Get Transactions
     */
    public void getTransactions() {

        // Loading Views
        if (paginationDetails.getPageNumber() == 1) {
            // The first page hides the content and shows a full-screen loader. Later pages show
            // the loader only in the footer.
            hideAllViewsOnLoading();
            showLoadingIndicator(getString(R.string.loading) + "...");
        } else {
            showFooterLoadingIndicator(getString(R.string.loading) + "...");
        }
        isLoading = true;

        changeDatePeriod.setClickable(false);

        // The callback gets back the search and pagination objects the request was made with.
        getDataBaseController().getTransactionsDatabase().getTransactions(searchDetails, paginationDetails, new DBItemsListCallback<TransactionDetails>() {
            @Override
            public void onComplete(boolean isSuccess, int statusCode, String message, SearchDetails searchDetailsRequested, PaginationDetails paginationDetailsRequested, Long totalItemsCount, List<TransactionDetails> items) {

                // To identify the request
                if (searchDetails != searchDetailsRequested || paginationDetails != paginationDetailsRequested) {
                    return;
                }

                isLoading = false;
                hideFooterView();

                changeDatePeriod.setClickable(true);

                if (isSuccess) {
                    // Displaying Transactions
                    displayList(items, totalItemsCount);
                } else {
                    // Correcting Errors
                    new CorrectionFlow(activity).check(statusCode, message, false);

                    // Failed to download items
                    if (paginationDetails.getPageNumber() == 1) {
                        // A failed first page shows a full reload indicator. A failed later page
                        // shows a footer retry, and the page number stays the same.
                        showReloadIndicator(statusCode, getString(R.string.something_went_wrong_try_again));
                    } else {
                        showFooterReloadIndicator(getString(R.string.tap_or_scroll_to_load_more));
                    }
                }
            }
        });
    }

    /**
     * Displays Transactions
     *
     * @param items Items to display
     */
    public void displayList(List<TransactionDetails> items, Long totalItemsCount) {
        try {
            if (paginationDetails.getPageNumber() == 1) {

                // On the first page, the banner shows the total followed by the non-base search
                // string, for example "(<b>7</b>) " and then the text. It is hidden when that
                // string is empty.
                String messageForSearchDetailsWithoutBaseFields = searchDetails.getSearchStringWithoutBaseFields();
                if (messageForSearchDetailsWithoutBaseFields != null && messageForSearchDetailsWithoutBaseFields.length() > 0) {
                    searchResultsIndicator.setVisibility(View.VISIBLE);
                    search_results_details.setText(vCommonMethods.fromHtml("(<b>" + totalItemsCount + "</b>) " + messageForSearchDetailsWithoutBaseFields));
                } else {
                    searchResultsIndicator.setVisibility(View.GONE);
                }
            }

            if (items.size() > 0) {

                // Tips
                if (getLocalStorageData().showHelp()) {
                    // The help showcase points at the period control and at actionSummary. It
                    // passes null for the second target when the actions container is hidden.
                    new ShowCaseViewMethods(activity, "Transactions_Showcase").setupShowCaseSequence()
                            .addShowCaseView(findViewById(R.id.changeShowcaseView), getString(R.string.tap_to_change_transactions_date_period))
                            .addShowCaseView(actionsContainer.getVisibility() == View.VISIBLE ? actionSummary : null, getString(R.string.tap_to_see_detailed_summary_of_transactions))
                            .show();
                }

                if (paginationDetails.getPageNumber() == 1) {
                    // A non-empty first page shows the menu, unlocks the right drawer and shows
                    // the summary unless searchDetails is searchable after excluding fields. It
                    // then replaces the adapter rows, scrolls to the top and switches to the
                    // content page.
                    toggleMenuItemsVisibility(true);

                    // Unlocking the right drawer
                    drawerLayout.setDrawerLockMode(0, findViewById(R.id.right_drawer));

                    if (!searchDetails.isSearchableAfterExcludingFields()) {
                        showSummary();
                    }
                    actionSummary.setVisibility(View.VISIBLE);

                    // Adding Items
                    transactionsAdapter.setItems(items);

                    // Moving to position 0
                    listHolder.smoothScrollToPosition(0);

                    switchToContentPage();
                } else {

                    // Adding Items to Adapter
                    transactionsAdapter.addItems(items);
                }

                // Goes up after every non-empty page, so the next scroll or retry asks for the
                // following page.
                paginationDetails.setPageNumber(paginationDetails.getPageNumber() + 1);
            } else {
                // An empty first page shows the no-data message. An empty later page sets the page
                // number to -1, which stops the scroll listener until onReloadPressed replaces
                // pagination.
                if (paginationDetails.getPageNumber() == 1) {
                    if (searchDetails.isSearchableAfterExcludingFields()) {
                        toggleSearchMenuItemVisibility(true);
                        toggleFilterMenuItemVisibility(true);
                    }
                    // In the displayed search text, "Credit" is shown as "Income" and "Debit" as
                    // "Expense".
                    showNoDataIndicator(vCommonMethods.fromHtml("(" + getString(R.string.nothing_to_show) + ")<br>" + searchDetails.getSearchStringWithoutBaseFields().replaceAll("Credit", "Income").replaceAll("Debit", "Expense")));
                } else {
                    // No more pages to load
                    paginationDetails.setPageNumber(-1);
                    showFooterNoDataIndicator(getString(R.string.no_more_to_load));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onShowSummary() {
        super.onShowSummary();

        // The summary dialog opens unless excludedFromSummaries returns 1. In that case only a
        // "nothing to show" snackbar appears.
        if (searchDetails.excludedFromSummaries() != 1) {
            new SummaryDialog(activity).showTransactionsSummary(searchDetails);
        } else {
            showSnackbarMessage(getString(R.string.nothing_to_show));
        }
    }

    @Override
    public void onAnalyticsSelected(AnalyticsDetails analyticsDetails) {
        super.onAnalyticsSelected(analyticsDetails);

        getGoogleAnalytics().sendEvent("Features", "Search", "Analytics");

        // Runs a search with the search details held by the selected analytics entry.
        performSearch(analyticsDetails.getSearchDetails(), true);
    }

    @Override
    public void onPerformSearch() {
        super.onPerformSearch();

        getGoogleAnalytics().sendEvent("Features", "Search", "Transactions");

        // After the base class handles a new or cleared search, the list is fetched again with the
        // current search and pagination details.
        getTransactions();
    }

    @Override
    public void onClearSearch() {
        super.onClearSearch();

        getTransactions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go first to the latest approval flow, if there is one. After that, request code
        // 39 is handled here.
        if (transactionsApprovalFlow != null) {
            transactionsApprovalFlow.onActivityResult(requestCode, resultCode, data);
        }

        // Reloading Items
        try {
            // When request 39 returns RESULT_OK, "Edit" replaces the row at
            // selectedTransactionPosition with the returned TRANSACTION_DETAILS JSON. The summary
            // is refreshed only if it is visible and ComparisionMethods reports analytics-level
            // changes, and this comparison must run before updateItem overwrites the old row.
            if (requestCode == 39 && resultCode == RESULT_OK) {
                isAnyChanges = true;
                String actionType = data.getStringExtra("ACTION_TYPE");

                if (actionType.equalsIgnoreCase("Edit")) {

                    TransactionDetails item = new Gson().fromJson(data.getStringExtra("TRANSACTION_DETAILS"), TransactionDetails.class);
                    if (summaryView.getVisibility() == View.VISIBLE && ComparisionMethods.isAnyAnalyticsLevelChanges(transactionsAdapter.getItem(selectedTransactionPosition), item)) {
                        // Refreshing summary data
                        summaryFragment.loadSummaryInBackground(searchDetails);
                    }

                    transactionsAdapter.updateItem(selectedTransactionPosition, item);
                } else if (actionType.equalsIgnoreCase("Delete")) {

                    transactionsAdapter.deleteItem(selectedTransactionPosition);
                    // After a delete, the summary is refreshed only if it is visible and rows
                    // remain. Every other case, including a hidden summary, reloads from page 1.
                    if (summaryView.getVisibility() == View.VISIBLE && transactionsAdapter.getItemsCountWithoutHeaderAndFooter() > 0) {
                        // Refreshing summary data
                        summaryFragment.loadSummaryInBackground(searchDetails);
                    } else {
                        onReloadPressed();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK only when this activity was started for a result and an edit or delete
        // happened. Otherwise back behaves normally.
        if (isAnyChanges && getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent());
            this.finish();
        } else {
            super.onBackPressed();
        }
    }
}
