/*
 * Lists the user's accounts page by page from the local database and keeps the list in step with
 * the detail and add screens. Setup finishes in onAfterMenuCreated, which builds the adapter and
 * requests page one. getAccounts hands the shared searchDetails and paginationDetails to the
 * database, and displayList consumes the result and advances the page. Scrolling to the end,
 * search and reload call getAccounts again. Results from the detail screen (request 32) and the
 * add screen (request 31) patch the adapter in place instead of reloading. On back, any change
 * refreshes the stored accounts list and the home page balances.
 */
package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.AccountsAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.flows.CorrectionFlow;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.methods.ComparisionMethods;
import com.evvatro.vmoneytracker.methods.ShowCaseViewMethods;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class AccountsActivity extends BaseListingsActivity {

    /* Local Variables */
    AccountsAdapter accountsAdapter;
    /**
     * Row last opened; -1 until a row is tapped. onActivityResult uses it to find the row the
     * detail screen changed.
     */
    int selectedItemPosition = -1;
    /**
     * True while a query is in flight; it stops the scroll listener from starting an overlapping
     * page load.
     */
    boolean isLoading;
    /**
     * Set by any successful add, edit, merge or delete, and read on back to decide whether other
     * screens need refreshing.
     */
    boolean isAnyChanges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.accounts));
        getGoogleAnalytics().sendScreenName("Accounts");

        /* Handling Advance Search Cases */
        if (getIntent().getStringExtra("SEARCH_DETAILS") != null) {
            // Replaces the inherited searchDetails, so the first query is already filtered by the
            // advanced search passed in.
            searchDetails = new Gson().fromJson(getIntent().getStringExtra("SEARCH_DETAILS"), SearchDetails.class);
        }
    }

    @Override
    public void onAfterMenuCreated() {
        super.onAfterMenuCreated();
        // The callback ignores isSuccess. The holder must exist before getAccounts, because
        // displayList writes into accountsAdapter.
        setupUI(new vStatusCallback() {
            @Override
            public void onComplete(boolean isSuccess, int statusCode, String message) {
                hasAddButton();
                setupHolder();
                getAccounts();
            }
        });
    }

    /* Setting-up Holder */
    public void setupHolder() {
        accountsAdapter = new AccountsAdapter(context, new AccountsAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                // Recorded before launching details so the request 32 result can be applied to
                // this row.
                selectedItemPosition = position;
                Intent in = new Intent(context, AccountDetailsActivity.class);
                in.putExtra("ID", accountsAdapter.getItem(position).getID());
                startActivityForResult(in, 32);
            }
        });
        accountsAdapter.setHasFooter(hasFooterLoadingView());
        listHolder.setupVerticalOrientation();
        listHolder.setAdapter(accountsAdapter);
        listHolder.setScrollListener(new vRecyclerView.ScrollListener() {
            @Override
            public void onScrolled(boolean isEndReached, int dx, int dy) {
                if (isEndReached) {
                    // Loads more only when paging has not ended (page -1 fails the > 0 test), no
                    // load is running, and the adapter holds at least one full page. With perPage
                    // 20, a first page of 15 items never triggers another load.
                    if (paginationDetails.getPageNumber() > 0 && !isLoading && accountsAdapter.getItemCount() >= paginationDetails.getPerPage()) {
                        getAccounts();
                    }
                }
            }
        });
    }

    @Override
    public void onActionAdd() {
        super.onActionAdd();
        Intent in = new Intent(context, AddOrEditAccountActivity.class);
        in.putExtra("ACTION_TYPE", "Add");
        startActivityForResult(in, 31);
    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        // A fresh object restarts at page one and also makes any in-flight callback stale, since
        // the identity check in getAccounts compares against it.
        paginationDetails = new PaginationDetails();
        getAccounts();
    }

    @Override
    public void onFooterReloadPressed() {
        super.onFooterReloadPressed();
        getAccounts();
    }

    public void getAccounts() {
        // Page one replaces the whole screen with a loading state, while later pages show loading
        // only in the footer.
        if (paginationDetails.getPageNumber() == 1) {
            hideAllViewsOnLoading();
            showLoadingIndicator(getString(R.string.loading) + "...");
        } else {
            showFooterLoadingIndicator(getString(R.string.loading) + "...");
        }

        isLoading = true;
        getDataBaseController().getAccountsDatabase().getAccounts(searchDetails, paginationDetails, new DBItemsListCallback<AccountDetails>() {
            @Override
            public void onComplete(boolean isSuccess, int statusCode, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalRowsCount, List<AccountDetails> result) {
                // Reference comparison: a result is applied only if the search and pagination
                // objects it was issued with are still current, so replies to superseded queries
                // are dropped.
                if (AccountsActivity.this.searchDetails == searchDetails && AccountsActivity.this.paginationDetails == paginationDetails) {
                    isLoading = false;
                    hideFooterView();
                    if (isSuccess) {
                        displayList(result, totalRowsCount);
                    } else {
                        new CorrectionFlow(activity).check(statusCode, message, false);
                        // A failed first page offers a full-screen reload, and a failed later page
                        // offers a footer retry instead.
                        if (AccountsActivity.this.paginationDetails.getPageNumber() == 1)
                            showReloadIndicator(statusCode, getString(R.string.something_went_wrong_try_again));
                        else
                            showFooterReloadIndicator(getString(R.string.tap_or_scroll_to_load_more));
                    }
                }
            }
        });
    }

    /* Displays List and Manages Visibility of layouts - based on list results  */
    public void displayList(List<AccountDetails> accountsList, Long totalRowsCount) {
        // Any exception while displaying is caught and ignored, leaving the views as they were.
        try {

            actionAdd.setVisibility(View.VISIBLE);

            if (getLocalStorageData().showHelp()) {
                ShowCaseViewMethods showCaseViewMethods = new ShowCaseViewMethods(activity, "Accounts_Showcase");
                showCaseViewMethods.showSingleShowCaseView(actionAdd, getString(R.string.tap_to_add_bank_account_credit_card_wallet_etc));
            }

            // The search banner is only rebuilt with the first page, showing the total row count
            // in bold before the search text.
            if (paginationDetails.getPageNumber() == 1) {
                /* Search Results Display */
                String searchResultsString = searchDetails.getSearchStringWithoutBaseFields();
                if (searchResultsString != null && searchResultsString.length() > 0) {
                    searchResultsIndicator.setVisibility(View.VISIBLE);
                    search_results_details.setText(vCommonMethods.fromHtml("(<b>" + totalRowsCount + "</b>) " + searchResultsString));
                } else {
                    searchResultsIndicator.setVisibility(View.GONE);
                }
            }

            int resultsCount = accountsList.size();
            if (resultsCount > 0) {
                if (paginationDetails.getPageNumber() == 1) {

                    toggleSearchMenuItemVisibility(true);
                    toggleSortMenuItemVisibility(true);
                    // The summary is shown only when the search has nothing beyond the excluded
                    // fields to filter on.
                    if (!searchDetails.isSearchableAfterExcludingFields()) {
                        showSummary();
                    }

                    // A first page replaces the items and scrolls to the top, while later pages
                    // append.
                    accountsAdapter.setItems(accountsList);
                    listHolder.smoothScrollToPosition(0);
                    switchToContentPage();
                } else {
                    accountsAdapter.addItems(accountsList);
                }
                // Advancing only on a non-empty result means a page of 20 at page 1 makes the next
                // load request page 2.
                paginationDetails.setPageNumber(paginationDetails.getPageNumber() + 1);
            } else {
                if (paginationDetails.getPageNumber() == 1) {

                    // An empty first page explains the active search if one filters results, or
                    // shows getting-started help otherwise.
                    if (searchDetails.isSearchableAfterExcludingFields()) {
                        toggleSearchMenuItemVisibility(true);
                        showNoDataIndicator(vCommonMethods.fromHtml("(" + getString(R.string.nothing_to_show) + ")<br>" + searchDetails.getSearchString()), false);
                    } else {
                        showNoDataIndicator(getText(R.string.help_get_started_accounts), 3);
                    }
                } else {
                    // An empty later page sets -1, which blocks further scroll loads until a
                    // reload resets pagination.
                    paginationDetails.setPageNumber(-1);
                    showFooterNoDataIndicator(getString(R.string.no_more_to_load));
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPerformSearch() {
        super.onPerformSearch();
        getGoogleAnalytics().sendEvent("Features", "Search", "Accounts");
        // Reloads with whatever searchDetails and paginationDetails the base class left after the
        // search.
        getAccounts();
    }

    @Override
    public void onClearSearch() {
        super.onClearSearch();
        getAccounts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Detail-screen results carry ACTION_TYPE Edit, Merge or Delete. A missing extra or
            // data ends in the swallowed exception below.
            if (requestCode == 32 && resultCode == RESULT_OK) {

                isAnyChanges = true;
                String actionType = data.getStringExtra("ACTION_TYPE");
                if (actionType.equalsIgnoreCase("Edit")) {
                    AccountDetails accountDetails = new Gson().fromJson(data.getStringExtra("ACCOUNT_DETAILS"), AccountDetails.class);
                    // The old row is compared before updateItem overwrites it. The summary reloads
                    // only if it is visible and an analytics-level field changed.
                    if (summaryView.getVisibility() == View.VISIBLE && ComparisionMethods.isAnyAnalyticsLevelChanges(accountsAdapter.getItem(selectedItemPosition), accountDetails)) {
                        summaryFragment.loadSummaryInBackground(searchDetails);
                    }
                    accountsAdapter.updateItem(selectedItemPosition, accountDetails);
                } else if (actionType.equalsIgnoreCase("Merge")) {
                    AccountDetails accountDetails = new Gson().fromJson(data.getStringExtra("ACCOUNT_DETAILS"), AccountDetails.class);
                    // Removes the row whose ID matches the returned details and writes the result
                    // at the selected row. If the removed row was at or above it, the selection
                    // shifts up one: selected 5 and deleted 2 updates row 4.
                    int deletedPosition = accountsAdapter.deleteItem(accountDetails.getID());
                    if (deletedPosition != -1) {
                        if (deletedPosition <= selectedItemPosition)
                            accountsAdapter.updateItem(selectedItemPosition - 1, accountDetails);
                        else
                            accountsAdapter.updateItem(selectedItemPosition, accountDetails);
                    }
                    if (summaryView.getVisibility() == View.VISIBLE)
                        summaryFragment.loadSummaryInBackground(searchDetails);
                } else if (actionType.equalsIgnoreCase("Delete")) {
                    // Deleting the last row, or deleting while the summary is hidden, falls
                    // through to a full reload.
                    accountsAdapter.deleteItem(selectedItemPosition);

                    if (summaryView.getVisibility() == View.VISIBLE && accountsAdapter.getItemsCountWithoutHeaderAndFooter() > 0)
                        summaryFragment.loadSummaryInBackground(searchDetails);
                    else
                        onReloadPressed();
                }
            } else if (requestCode == 31 && resultCode == RESULT_OK) {
                isAnyChanges = true;
                AccountDetails addedAccountDetails = new Gson().fromJson(data.getStringExtra("ACCOUNT_DETAILS"), AccountDetails.class);
                // Inserts the new account one above the last completely visible row, then opens
                // its details through the same callback a tap uses. That records its position and
                // starts request 32.
                accountsAdapter.getCallback().onItemClick(accountsAdapter.addItem((listHolder.getLastCompletelyVisibleItemPosition() - 1), addedAccountDetails));
                switchToContentPage();
                if (summaryView.getVisibility() == View.VISIBLE)
                    summaryFragment.loadSummaryInBackground(searchDetails);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // The base class handles back first; the refresh and broadcast run only when something
        // changed here.
        super.onBackPressed();
        if (isAnyChanges) {
            getRuntimeStorage().updateAccountsList();
            new BroadcastMethods(context).displayBalancesOverviewInHomePage();
        }
    }
}
