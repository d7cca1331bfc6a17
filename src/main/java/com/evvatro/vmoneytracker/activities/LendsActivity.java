/*
 * Shows the user's lends as a paged list loaded from the lends database, with search, a summary
 * panel and round trips to add, detail and edit screens. Once the menu exists, setupUI's callback
 * builds the adapter in setupHolder and starts getLends; each database callback goes to
 * displayList, which fills or extends the adapter and advances paginationDetails. Scrolling to the
 * end, reload buttons and search changes all re-enter getLends, and isLoading, searchDetails and
 * paginationDetails are shared across these paths. Results from the detail screen (request 49) and
 * the add screen (request 48) update the rows in place, and onBackPressed pushes any changes
 * outward.
 */
package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vActionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.LendsAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.flows.CorrectionFlow;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.methods.ComparisionMethods;
import com.evvatro.vmoneytracker.methods.GoTo;
import com.evvatro.vmoneytracker.methods.ShowCaseViewMethods;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.LendDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class LendsActivity extends BaseListingsActivity {
    LendsAdapter lendsAdapter;
    /**
     * Stays -1 until a row is tapped; it is recorded before the detail screen opens so
     * onActivityResult knows which row to update or delete.
     */
    int selectedItemPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.lends));
        getGoogleAnalytics().sendScreenName("Lends");

        // The search arrives as a JSON extra; without it the inherited searchDetails is left
        // unchanged.
        if (getIntent().getStringExtra("SEARCH_DETAILS") != null) {
            searchDetails = new Gson().fromJson(getIntent().getStringExtra("SEARCH_DETAILS"), SearchDetails.class);
        }
    }

    @Override
    public void onAfterMenuCreated() {
        super.onAfterMenuCreated();

        setupUI(new vStatusCallback() {
            @Override
            public void onComplete(boolean isSuccess, int resultCode, String message) {
                hasAddButton();
                setupHolder();

                getLoadingView().hasNoDataPageActionButton(getString(R.string.how_does_it_looks_with_data), new vActionCallback() {
                    @Override
                    public void onAction() {
                        getGoogleAnalytics().sendEvent("UI", "How It Looks", "Success");

                        Intent i = new Intent(context, ImageActivity.class);
                        i.putExtra("IMAGE", "2130837682");
                        startActivity(i);
                    }
                });
                // The first load runs only after setupUI completes, because displayList needs the
                // adapter and list holder built in setupHolder.
                getLends();
            }
        });
    }

    public void setupHolder() {
        lendsAdapter = new LendsAdapter(context, new LendsAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                selectedItemPosition = position;

                Intent i = new Intent(context, LendDetailsActivity.class);
                i.putExtra("ID", lendsAdapter.getItem(position).getID());
                // Request code 49 routes the detail screen's edit or delete result in
                // onActivityResult.
                startActivityForResult(i, 49);
            }
        });
        lendsAdapter.setHasFooter(hasFooterLoadingView());

        listHolder.setupVerticalOrientation();
        listHolder.setAdapter(lendsAdapter);
        listHolder.setScrollListener(new vRecyclerView.ScrollListener() {
            @Override
            public void onScrolled(boolean isScrollEnded, int dx, int dy) {
                // Loads the next page only at the end of the list, with a positive page number
                // (displayList sets -1 once data runs out), no request in flight and at least one
                // full page shown; for example perPage 20 with 12 items means the data is
                // exhausted.
                if (isScrollEnded && paginationDetails.getPageNumber() > 0L && !isLoading && lendsAdapter.getItemCount() >= paginationDetails.getPerPage()) {
                    getLends();
                }
            }
        });
    }

    @Override
    public void onActionAdd() {
        super.onActionAdd();

        Intent i = new Intent(context, AddOrEditLendActivity.class);
        i.putExtra("ACTION_TYPE", "Add");
        // Request code 48 routes the add screen's result in onActivityResult.
        startActivityForResult(i, 48);
    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();

        // A new PaginationDetails object restarts paging, and callbacks still holding the old
        // object fail the identity check in getLends and are ignored.
        paginationDetails = new PaginationDetails();
        getLends();
    }

    @Override
    public void onFooterReloadPressed() {
        super.onFooterReloadPressed();
        // Retries the same page, because the page number advances only after a successful,
        // non-empty load.
        getLends();
    }

    boolean isLoading;

    public void getLends() {
        // The first page replaces the whole screen with a loading indicator; later pages show it
        // in the footer below the rows already loaded.
        if (paginationDetails.getPageNumber() == 1) {
            hideAllViewsOnLoading();
            showLoadingIndicator(getString(R.string.loading) + "...");
        } else {
            showFooterLoadingIndicator(getString(R.string.loading) + "...");
        }
        // Blocks the scroll listener from firing duplicate requests until the matching callback
        // clears it.
        isLoading = true;

        getDataBaseController().getLendsDatabase().getLends(searchDetails, paginationDetails, new DBItemsListCallback<LendDetails>() {
            @Override
            public void onComplete(boolean isSuccess, int resultCode, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long recordsCount, List<LendDetails> lendsList) {
                // Ignore results of requests that were superseded by a newer search or reload
                if (LendsActivity.this.searchDetails == searchDetails && LendsActivity.this.paginationDetails == paginationDetails) {
                    // The test compares references, not contents, so only callbacks for objects
                    // that have since been replaced are dropped.
                    isLoading = false;
                    hideFooterView();
                    if (isSuccess) {
                        displayList(lendsList, recordsCount);
                    } else {
                        new CorrectionFlow(activity).check(resultCode, message, false);
                        // A failure on the first page shows a full-page reload; on later pages the
                        // footer keeps the loaded rows and offers a retry through
                        // onFooterReloadPressed.
                        if (LendsActivity.this.paginationDetails.getPageNumber() == 1) {
                            showReloadIndicator(resultCode, getString(R.string.something_went_wrong_try_again));
                        } else {
                            showFooterReloadIndicator(getString(R.string.tap_or_scroll_to_load_more));
                        }
                    }
                }
            }
        });
    }

    public void displayList(List<LendDetails> lendsList, Long recordsCount) {
        try {
            actionAdd.setVisibility(View.VISIBLE);

            if (getLocalStorageData().showHelp()) {
                new ShowCaseViewMethods(activity, "Lends_Showcase").showSingleShowCaseView(actionAdd, getString(R.string.tap_to_add_lend));
            }

            // The search banner is refreshed only on the first page, showing the count in bold
            // before the search text; recordsCount 7 gives "(7) " followed by the search string.
            if (paginationDetails.getPageNumber() == 1) {
                String searchStringWithOutBaseFields = searchDetails.getSearchStringWithoutBaseFields();
                if (searchStringWithOutBaseFields != null && searchStringWithOutBaseFields.length() > 0) {
                    searchResultsIndicator.setVisibility(View.VISIBLE);
                    search_results_details.setText(vCommonMethods.fromHtml("(<b>" + recordsCount + "</b>) " + searchStringWithOutBaseFields));
                } else {
                    searchResultsIndicator.setVisibility(View.GONE);
                }
            }

            if (lendsList.size() > 0) {
                if (paginationDetails.getPageNumber() == 1) {
                    toggleSearchMenuItemVisibility(true);
                    toggleSortMenuItemVisibility(true);

                    // The summary is shown only when no search criteria remain after the excluded
                    // fields are removed.
                    if (!searchDetails.isSearchableAfterExcludingFields()) {
                        showSummary();
                    }
                    // The first page replaces the rows and scrolls to the top; later pages are
                    // appended.
                    lendsAdapter.setItems(lendsList);
                    listHolder.smoothScrollToPosition(0);
                    switchToContentPage();

                } else {
                    lendsAdapter.addItems(lendsList);
                }
                // Advances only when rows arrived; a first page with 20 rows moves paging to page
                // 2.
                paginationDetails.setPageNumber(paginationDetails.getPageNumber() + 1L);
            } else {
                if (paginationDetails.getPageNumber() == 1) {
                    if (searchDetails.isSearchableAfterExcludingFields()) {
                        toggleSearchMenuItemVisibility(true);
                        showNoDataIndicator(vCommonMethods.fromHtml("(" + getString(R.string.nothing_to_show) + ")<br>" + searchDetails.getSearchString()), false);
                    } else {
                        showNoDataIndicator(getText(R.string.help_get_started_lends), 3);
                    }
                } else {
                    // An empty later page sets -1, which the scroll listener's check treats as the
                    // end of the data until onReloadPressed replaces paginationDetails.
                    paginationDetails.setPageNumber(-1L);
                    showFooterNoDataIndicator(getString(R.string.no_more_to_load));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAnalyticsSelected(AnalyticsDetails analyticsDetails) {
        super.onAnalyticsSelected(analyticsDetails);

        // Opens the transactions screen for the chosen analytics entry, calling clearNames on each
        // non-null set of search details before passing it.
        new GoTo(activity).toTransactionsActivityForResults(analyticsDetails.getPageTitle(), analyticsDetails.getFilterUIType(),
                analyticsDetails.getBaseSearchDetails() != null ? analyticsDetails.getBaseSearchDetails().clearNames() : null,
                analyticsDetails.getSearchDetails() != null ? analyticsDetails.getSearchDetails().clearNames() : null);
    }

    @Override
    public void onPerformSearch() {
        super.onPerformSearch();

        getGoogleAnalytics().sendEvent("Features", "Search", "Lends");
        getLends();
    }

    @Override
    public void onClearSearch() {
        super.onClearSearch();

        getLends();
    }

    /**
     * Set by any successful add, edit or delete result and read in onBackPressed.
     */
    boolean isAnyChanges;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == 49 && resultCode == RESULT_OK) {
                isAnyChanges = true;

                String actionType = data.getStringExtra("ACTION_TYPE");
                if (actionType.equalsIgnoreCase("Edit")) {
                    LendDetails lend = new Gson().fromJson(data.getStringExtra("LEND_DETAILS"), LendDetails.class);
                    // The old row must be compared before updateItem overwrites it; the summary
                    // reloads only if it is visible and analytics-level fields changed.
                    if (summaryView.getVisibility() == View.VISIBLE && ComparisionMethods.isAnyAnalyticsLevelChanges(lendsAdapter.getItem(selectedItemPosition), lend)) {
                        summaryFragment.loadSummaryInBackground(searchDetails);
                    }
                    lendsAdapter.updateItem(selectedItemPosition, lend);
                } else if (actionType.equalsIgnoreCase("Delete")) {
                    lendsAdapter.deleteItem(selectedItemPosition);
                    // If the summary is visible and rows remain, only the summary is refreshed;
                    // otherwise the list reloads from the first page, which also shows the empty
                    // state after the last row is deleted.
                    if (summaryView.getVisibility() == View.VISIBLE && lendsAdapter.getItemsCountWithoutHeaderAndFooter() > 0) {
                        summaryFragment.loadSummaryInBackground(searchDetails);
                    } else {
                        onReloadPressed();
                    }
                }
            } else if (requestCode == 48 && resultCode == RESULT_OK) {
                isAnyChanges = true;

                LendDetails lend = new Gson().fromJson(data.getStringExtra("LEND_DETAILS"), LendDetails.class);
                // Inserts the new lend one position above the last fully visible row (position 5
                // gives 4), then reuses the click callback with the returned position so the
                // detail screen opens for it and selectedItemPosition points at it.
                lendsAdapter.getCallback().onItemClick(lendsAdapter.addItem(listHolder.getLastCompletelyVisibleItemPosition() - 1, lend));
                switchToContentPage();

                if (summaryView.getVisibility() == View.VISIBLE) {
                    summaryFragment.loadSummaryInBackground(searchDetails);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Only when something changed are the runtime lends list and the home page data refreshed.
        if (isAnyChanges) {
            getRuntimeStorage().updateLendsList();

            new BroadcastMethods(context).updateHomePageDataInBackground(true);
        }
    }
}
