/*
 * Shows a paged list of loans, loaded through the database controller and filtered by the current
 * search details. getLoans fetches one page at a time; displayList either replaces the adapter
 * contents (page 1) or appends to them, then advances the page number. Scrolling to the end,
 * footer reload, search and clear all call getLoans again. The page number and isLoading flag are
 * shared between the scroll listener, getLoans and displayList. Results from the add and detail
 * screens update the adapter in place, and changes are broadcast to the home page when leaving.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vActionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.LoansAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.flows.CorrectionFlow;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.methods.ComparisionMethods;
import com.evvatro.vmoneytracker.methods.GoTo;
import com.evvatro.vmoneytracker.methods.ShowCaseViewMethods;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.LoanDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class LoansActivity extends BaseListingsActivity {

    LoansAdapter loansAdapter;
    /**
     * Adapter position of the row last opened. It stays -1 until a row is clicked, and the edit
     * and delete results from request code 47 use it.
     */
    int selectedItemPosition = -1;

    /**
     * Set before each query and cleared only when a matching response arrives, so the scroll
     * listener cannot start a second request for the same page.
     */
    boolean isLoading;
    /**
     * Set when an add, edit or delete comes back with RESULT_OK; onBackPressed reads it to decide
     * whether other screens need refreshing.
     */
    boolean isAnyChanges;


    /**
     * Called when the activity is first created.
     */


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.loans));

        getGoogleAnalytics().sendScreenName("Loans");

        // The search details arrive as a JSON string extra; when the extra is absent, the field
        // keeps whatever value the base activity gave it.
        if (getIntent().getStringExtra("SEARCH_DETAILS") != null) {
            searchDetails = new Gson().fromJson(getIntent().getStringExtra("SEARCH_DETAILS"), SearchDetails.class);
        }
    }

    @Override
    public void onAfterMenuCreated() {
        super.onAfterMenuCreated();
        // Order matters here: setupHolder must create loansAdapter before getLoans runs, because
        // displayList writes into that adapter.
        setupUI(new vStatusCallback() {
            @Override
            public void onComplete(boolean isSuccess, int errorCode, String errorMessage) {
                hasAddButton();

                setupHolder();

                getLoadingView().hasNoDataPageActionButton(getString(R.string.how_does_it_looks_with_data), new vActionCallback() {
                    @Override
                    public void onAction() {
                        getGoogleAnalytics().sendEvent("UI", "How It Looks", "Success");

                        Intent intent = new Intent(context, ImageActivity.class);

                        intent.putExtra("IMAGE", "2130837685");

                        startActivity(intent);
                    }
                });

                getLoans();
            }
        });
    }

    public void setupHolder() {
        loansAdapter = new LoansAdapter(context, new LoansAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                selectedItemPosition = position;

                Intent data = new Intent(context, LoanDetailsActivity.class);
                data.putExtra("ID", loansAdapter.getItem(position).getID());
                // Request code 47 routes the result to the edit/delete branch of onActivityResult.
                startActivityForResult(data, 47);
            }
        });
        loansAdapter.setHasFooter(hasFooterLoadingView());

        listHolder.setupVerticalOrientation();
        listHolder.setAdapter(loansAdapter);

        listHolder.setScrollListener(new vRecyclerView.ScrollListener() {
            @Override
            public void onScrolled(boolean isScrolledToEnd, int dx, int dy) {
                if (isScrolledToEnd) {
                    // Loads the next page only while the page number is positive and the list
                    // holds at least one full page. For example, with perPage 20, a first page of
                    // 12 items never triggers a second fetch, while 20 items do (page 2).
                    if (paginationDetails.getPageNumber() > 0 && !isLoading && loansAdapter.getItemCount() >= paginationDetails.getPerPage()) {
                        getLoans();
                    }
                }
            }
        });
    }

    @Override
    public void onActionAdd() {
        super.onActionAdd();
        Intent data = new Intent(context, AddOrEditLoanActivity.class);
        data.putExtra("ACTION_TYPE", "Add");
        // Request code 46 routes the result to the add branch of onActivityResult.
        startActivityForResult(data, 46);
    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        // Replacing the pagination object also makes any in-flight response stale, because
        // getLoans compares the objects by identity.
        paginationDetails = new PaginationDetails();
        getLoans();
    }

    @Override
    public void onFooterReloadPressed() {
        super.onFooterReloadPressed();
        // Keeps the current page number, so the page that failed is requested again.
        getLoans();
    }

    public void getLoans() {
        // The first page uses the full-screen loading view; later pages only show a footer
        // indicator under the existing rows.
        if (paginationDetails.getPageNumber() == 1) {
            hideAllViewsOnLoading();
            showLoadingIndicator(getString(R.string.loading) + "...");
        } else {
            showFooterLoadingIndicator(getString(R.string.loading) + "...");
        }

        isLoading = true;

        getDataBaseController().getLoansDatabase().getLoans(searchDetails, paginationDetails,
                new DBItemsListCallback<LoanDetails>() {
                    @Override
                    public void onComplete(boolean isSuccess, int errorCode, String errorMessage, SearchDetails responseSearchDetails, PaginationDetails responsePaginationDetails, Long totalItemsCount, List<LoanDetails> result) {
                        // Applies the response only if the search and pagination objects sent with
                        // the request are still the current ones. Otherwise it is dropped, e.g.
                        // after a reload created a new PaginationDetails.
                        if (searchDetails == responseSearchDetails && paginationDetails == responsePaginationDetails) {
                            isLoading = false;

                            hideFooterView();

                            if (isSuccess) {
                                displayList(result, totalItemsCount);
                            } else {
                                new CorrectionFlow(activity).check( errorCode, errorMessage, false);

                                // A failed first page leaves nothing on screen, so a full reload
                                // view is shown. A failed later page keeps the loaded rows and
                                // offers a footer retry.
                                if (paginationDetails.getPageNumber() == 1) {
                                    showReloadIndicator(errorCode, getString(R.string.something_went_wrong_try_again));
                                } else {
                                    showFooterReloadIndicator(getString(R.string.tap_or_scroll_to_load_more));
                                }
                            }
                        }
                    }
                });
    }

    public void displayList(List<LoanDetails> result, Long totalItemsCount) {
        try {
            actionAdd.setVisibility(View.VISIBLE);

            if (getLocalStorageData().showHelp()) {
                new ShowCaseViewMethods(activity, "Loans_Showcase").showSingleShowCaseView(actionAdd, getString(R.string.tap_to_add_loan));
            }

            // The search-results banner shows the total count and is refreshed only on the first
            // page, since later pages share the same search.
            if (paginationDetails.getPageNumber() == 1) {
                String searchAppliedText = searchDetails.getSearchStringWithoutBaseFields();

                if (searchAppliedText != null && searchAppliedText.length() > 0) {
                    searchResultsIndicator.setVisibility(View.VISIBLE);

                    search_results_details.setText(vCommonMethods.fromHtml("(<b>" + totalItemsCount + "</b>) " + searchAppliedText));
                } else {
                    searchResultsIndicator.setVisibility(View.GONE);
                }
            }

            if (result.size() > 0) {
                if (paginationDetails.getPageNumber() == 1) {
                    toggleSearchMenuItemVisibility(true);

                    toggleSortMenuItemVisibility(true);

                    // The summary is shown only when no search beyond the base fields is active.
                    if (!searchDetails.isSearchableAfterExcludingFields()) {
                        showSummary();
                    }

                    loansAdapter.setItems(result);

                    listHolder.smoothScrollToPosition(0);

                    switchToContentPage();
                } else {
                    loansAdapter.addItems(result);
                }

                // Advances the page only after a non-empty result, so the next scroll fetches the
                // following page.
                paginationDetails.setPageNumber(paginationDetails.getPageNumber() + 1);
            } else {
                if (paginationDetails.getPageNumber() == 1) {
                    if (searchDetails.isSearchableAfterExcludingFields()) {
                        toggleSearchMenuItemVisibility(true);

                        showNoDataIndicator(vCommonMethods.fromHtml("(" + getString(R.string.nothing_to_show) + ")<br>" + searchDetails.getSearchString()), false);
                    } else {
                        showNoDataIndicator(getText(R.string.help_get_started_loans), 3);
                    }
                } else {
                    // A negative page number stops further scroll loading, because the listener
                    // requires a page number above zero.
                    paginationDetails.setPageNumber(-1);

                    showFooterNoDataIndicator(getString(R.string.no_more_to_load));
                }
            }
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onAnalyticsSelected(AnalyticsDetails analytics) {
        super.onAnalyticsSelected(analytics);

        // Each search object is passed only when present, with clearNames applied; otherwise null
        // is passed.
        new GoTo(activity).toTransactionsActivityForResults(analytics.getPageTitle(), analytics.getFilterUIType(), analytics.getBaseSearchDetails() != null ? analytics.getBaseSearchDetails().clearNames() : null, analytics.getSearchDetails() != null ? analytics.getSearchDetails().clearNames() : null);
    }

    @Override
    public void onPerformSearch() {
        super.onPerformSearch();
        getGoogleAnalytics().sendEvent("Features", "Search", "Loans");

        getLoans();
    }

    @Override
    public void onClearSearch() {
        super.onClearSearch();
        getLoans();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == 47 && resultCode == Activity.RESULT_OK) {
                isAnyChanges = true;

                String actionType = data.getStringExtra("ACTION_TYPE");

                // Edit replaces the row in place; Delete removes it.
                if (actionType.equalsIgnoreCase("Edit")) {
                    LoanDetails loanDetails = new Gson().fromJson(data.getStringExtra("LOAN_DETAILS"), LoanDetails.class);

                    // The summary is reloaded only when it is visible and the edited loan differs
                    // from the old row in fields that affect analytics.
                    if (summaryView.getVisibility() == View.VISIBLE && ComparisionMethods.isAnyAnalyticsLevelChanges(loansAdapter.getItem(selectedItemPosition), loanDetails)) {
                        summaryFragment.loadSummaryInBackground(searchDetails);
                    }

                    loansAdapter.updateItem(selectedItemPosition, loanDetails);
                } else if (actionType.equalsIgnoreCase("Delete")) {
                    loansAdapter.deleteItem(selectedItemPosition);

                    // If the list becomes empty after a delete, or the summary is hidden, the
                    // whole list is reloaded from a fresh pagination instead.
                    if (summaryView.getVisibility() == View.VISIBLE && loansAdapter.getItemsCountWithoutHeaderAndFooter() > 0) {
                        summaryFragment.loadSummaryInBackground(searchDetails);
                    } else {
                        onReloadPressed();
                    }
                }
            } else if (requestCode == 46 && resultCode == Activity.RESULT_OK) {
                isAnyChanges = true;

                LoanDetails loanDetails = new Gson().fromJson(data.getStringExtra("LOAN_DETAILS"), LoanDetails.class);

                // Inserts the new loan just above the last fully visible row, e.g. position 4 when
                // row 5 is the last fully visible one. The position returned by addItem goes to
                // the click callback, which records it and opens the details screen for the new
                // loan.
                loansAdapter.getCallback().onItemClick(loansAdapter.addItem(listHolder.getLastCompletelyVisibleItemPosition() - 1, loanDetails));

                switchToContentPage();

                if (summaryView.getVisibility() == View.VISIBLE) {
                    summaryFragment.loadSummaryInBackground(searchDetails);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Other screens are refreshed only when this screen changed something, so a plain back
        // press triggers no update.
        if (isAnyChanges) {
            getRuntimeStorage().updateLoansList();

            new BroadcastMethods(context).updateHomePageDataInBackground(true);
        }
    }
}
