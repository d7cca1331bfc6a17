/*
 * Shows borrows as a paged list. Once the menu exists and setupUI completes, the adapter is built
 * and getBorrows queries the borrows database with the current searchDetails and
 * paginationDetails. displayList then either replaces or extends the adapter and moves the page
 * number on. Scrolling to the end, tapping a reload control or running a search all lead back to
 * getBorrows. Results from the details screen (request 51) and the add screen (request 50) patch
 * the adapter in place and may refresh the summary. They also set isAnyChanges, so that leaving
 * the screen refreshes the stored borrows list and the home page data.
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
import com.evvatro.vmoneytracker.adapters.BorrowsAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.flows.CorrectionFlow;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.methods.ComparisionMethods;
import com.evvatro.vmoneytracker.methods.GoTo;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.BorrowDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

/**
 * Lists borrows page by page and keeps the list in step with the results of the add and details
 * screens.
 */
public class BorrowsActivity extends BaseListingsActivity {

    /**
     * Created in setupHolder, so it is null until setupUI has completed. The scroll listener,
     * displayList and onActivityResult all use it.
     */
    BorrowsAdapter borrowsAdapter;
    /**
     * Adapter position of the row last opened in the details screen, or -1 if none has been
     * opened. Edit and delete results are applied to this position, so the list must not have been
     * reordered while details were open.
     */
    int selectedItemPosition = -1;
    /**
     * isLoading keeps the scroll listener from starting a second page load while one is running.
     * isAnyChanges records that some result altered the data, and it is checked on back.
     */
    boolean isLoading, isAnyChanges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.borrows));
        getGoogleAnalytics().sendScreenName("Borrows");

        // An optional SearchDetails JSON in the intent replaces searchDetails, so the very first
        // query already uses that filter.
        if (getIntent().getStringExtra("SEARCH_DETAILS") != null) {
            searchDetails = new Gson().fromJson(getIntent().getStringExtra("SEARCH_DETAILS"), SearchDetails.class);
        }
    }

    @Override
    public void onAfterMenuCreated() {
        super.onAfterMenuCreated();
        // The order inside the callback matters: the adapter has to exist before getBorrows,
        // because displayList writes into it.
        setupUI(new vStatusCallback() {
            @Override
            public void onComplete(boolean isSuccess, int statusCode, String message) {
                hasAddButton();
                setupHolder();
                getBorrows();
            }
        });
    }

    public void setupHolder() {
        borrowsAdapter = new BorrowsAdapter(context, new BorrowsAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                // Recorded before the details screen opens, so onActivityResult knows which row
                // the Edit or Delete result refers to.
                selectedItemPosition = position;
                Intent in = new Intent(context, BorrowDetailsActivity.class);
                in.putExtra("ID", borrowsAdapter.getItem(position).getID());
                startActivityForResult(in, 51);
            }
        });
        // The adapter reserves a footer only when the screen has a footer loading view.
        borrowsAdapter.setHasFooter(hasFooterLoadingView());
        listHolder.setupVerticalOrientation();
        listHolder.setAdapter(borrowsAdapter);
        listHolder.setScrollListener(new vRecyclerView.ScrollListener() {
            @Override
            public void onScrolled(boolean isEndReached, int dx, int dy) {
                // A next page is fetched only when four things hold: the end is reached, the page
                // number is above 0 (it is -1 once an empty page arrived), no load is running, and
                // the adapter holds at least one full page. With perPage 20 and only 12 items,
                // nothing more is fetched.
                if (isEndReached && paginationDetails.getPageNumber() > 0 && !isLoading && borrowsAdapter.getItemCount() >= paginationDetails.getPerPage()) {
                    getBorrows();
                }
            }
        });
    }

    @Override
    public void onActionAdd() {
        super.onActionAdd();
        Intent in = new Intent(context, AddOrEditBorrowActivity.class);
        in.putExtra("ACTION_TYPE", "Add");
        // Request 50 is handled in onActivityResult by inserting the new borrow and opening it.
        startActivityForResult(in, 50);
    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        // A new PaginationDetails object also means that a reply still pending for the old object
        // fails the identity check in getBorrows and is dropped.
        paginationDetails = new PaginationDetails();
        getBorrows();
    }

    @Override
    public void onFooterReloadPressed() {
        super.onFooterReloadPressed();
        // Retries the same page, because the page number only advances after a non-empty
        // successful page.
        getBorrows();
    }

    public void getBorrows() {
        // Page 1 clears the screen for a full loading indicator; later pages only show one in the
        // footer, so the rows already loaded stay visible.
        if (paginationDetails.getPageNumber() == 1) {
            hideAllViewsOnLoading();
            showLoadingIndicator(getString(R.string.loading) + "...");
        } else {
            showFooterLoadingIndicator(getString(R.string.loading) + "...");
        }

        isLoading = true;
        getDataBaseController().getBorrowsDatabase().getBorrows(searchDetails, paginationDetails, new DBItemsListCallback<BorrowDetails>() {
            @Override
            public void onComplete(boolean isSuccess, int statusCode, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalRowsCount, List<BorrowDetails> result) {
                // The reply is used only if the exact searchDetails and paginationDetails objects
                // it was issued with are still current. After onReloadPressed swaps in a new
                // pagination object, an old reply is ignored and leaves isLoading as the newer
                // query set it.
                if (BorrowsActivity.this.searchDetails == searchDetails && BorrowsActivity.this.paginationDetails == paginationDetails) {
                    isLoading = false;
                    hideFooterView();
                    if (isSuccess) {
                        displayList(result, totalRowsCount);
                    } else {
                        new CorrectionFlow(activity).check(statusCode, message, false);
                        // A failed first page offers a full-screen reload. A failed later page
                        // offers a footer retry and keeps the rows already shown.
                        if (BorrowsActivity.this.paginationDetails.getPageNumber() == 1)
                            showReloadIndicator(statusCode, getString(R.string.something_went_wrong_try_again));
                        else
                            showFooterReloadIndicator(getString(R.string.tap_or_scroll_to_load_more));
                    }
                }
            }
        });
    }

    /**
     * Page 1 replaces all items and switches to the content page, while later pages append. A
     * non-empty page moves the page number on by one, and an empty later page sets it to -1. Any
     * exception thrown here is caught and dropped, leaving the screen as it stood.
     */
    public void displayList(List<BorrowDetails> borrowsList, Long totalRowsCount) {
        try {
            actionAdd.setVisibility(View.VISIBLE);
            if (paginationDetails.getPageNumber() == 1) {
                String searchResultsString = searchDetails.getSearchStringWithoutBaseFields();
                if (searchResultsString != null && searchResultsString.length() > 0) {
                    searchResultsIndicator.setVisibility(View.VISIBLE);
                    // The total is shown in bold before the search text; for 7 matches, the text
                    // starts "(<b>7</b>) ".
                    search_results_details.setText(vCommonMethods.fromHtml("(<b>" + totalRowsCount + "</b>) " + searchResultsString));
                } else {
                    searchResultsIndicator.setVisibility(View.GONE);
                }
            }

            if (borrowsList.size() > 0) {
                if (paginationDetails.getPageNumber() == 1) {
                    toggleSearchMenuItemVisibility(true);
                    toggleSortMenuItemVisibility(true);
                    // The summary is shown only when isSearchableAfterExcludingFields is false.
                    if (!searchDetails.isSearchableAfterExcludingFields()) {
                        showSummary();
                    }

                    borrowsAdapter.setItems(borrowsList);
                    listHolder.smoothScrollToPosition(0);
                    switchToContentPage();
                } else {
                    borrowsAdapter.addItems(borrowsList);
                }
                // This is the only place the page number grows, so the next getBorrows asks for
                // the following page.
                paginationDetails.setPageNumber(paginationDetails.getPageNumber() + 1);
            } else {
                if (paginationDetails.getPageNumber() == 1) {
                    // On an empty first page under an active search, the search item stays
                    // available and the message repeats the search string, so the filter can be
                    // changed.
                    if (searchDetails.isSearchableAfterExcludingFields()) {
                        toggleSearchMenuItemVisibility(true);
                        showNoDataIndicator(vCommonMethods.fromHtml("(" + getString(R.string.nothing_to_show) + ")<br>" + searchDetails.getSearchString()), false);
                    } else {
                        showNoDataIndicator(getString(R.string.nothing_to_show));
                    }
                } else {
                    // -1 marks the end of the list. The scroll listener needs a page number above
                    // 0, so no further loads start until onReloadPressed replaces the pagination.
                    paginationDetails.setPageNumber(-1);
                    showFooterNoDataIndicator(getString(R.string.no_more_to_load));
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAnalyticsSelected(AnalyticsDetails analyticsDetails) {
        super.onAnalyticsSelected(analyticsDetails);
        // Names are cleared on both search details before they go to the transactions screen; a
        // null base or search detail is passed on as null.
        new GoTo(activity).toTransactionsActivityForResults(analyticsDetails.getPageTitle(), analyticsDetails.getFilterUIType(),
                analyticsDetails.getBaseSearchDetails() != null ? analyticsDetails.getBaseSearchDetails().clearNames() : null,
                analyticsDetails.getSearchDetails() != null ? analyticsDetails.getSearchDetails().clearNames() : null);
    }

    @Override
    public void onPerformSearch() {
        super.onPerformSearch();
        // getBorrows runs after super.onPerformSearch, so it uses whatever search and pagination
        // the base call left behind.
        getGoogleAnalytics().sendEvent("Features", "Search", "Borrows");
        getBorrows();
    }

    @Override
    public void onClearSearch() {
        super.onClearSearch();
        getBorrows();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // For the details screen's result, ACTION_TYPE tells whether the borrow at
            // selectedItemPosition was edited or deleted.
            if (requestCode == 51 && resultCode == RESULT_OK) {
                isAnyChanges = true;
                String actionType = data.getStringExtra("ACTION_TYPE");
                if (actionType.equalsIgnoreCase("Edit")) {
                    BorrowDetails borrowDetails = new Gson().fromJson(data.getStringExtra("BORROW_DETAILS"), BorrowDetails.class);
                    // The old item is compared with the edited one before updateItem replaces it.
                    // The summary reloads only when it is visible and the edit touches
                    // analytics-level fields.
                    if (summaryView.getVisibility() == View.VISIBLE && ComparisionMethods.isAnyAnalyticsLevelChanges(borrowsAdapter.getItem(selectedItemPosition), borrowDetails)) {
                        summaryFragment.loadSummaryInBackground(searchDetails);
                    }
                    borrowsAdapter.updateItem(selectedItemPosition, borrowDetails);
                } else if (actionType.equalsIgnoreCase("Delete")) {
                    borrowsAdapter.deleteItem(selectedItemPosition);
                    // After a delete, a visible summary is refreshed as long as rows remain. If
                    // the summary is hidden or the list is now empty, the whole list reloads from
                    // a fresh pagination.
                    if (summaryView.getVisibility() == View.VISIBLE && borrowsAdapter.getItemsCountWithoutHeaderAndFooter() > 0)
                        summaryFragment.loadSummaryInBackground(searchDetails);
                    else
                        onReloadPressed();
                }
            } else if (requestCode == 50 && resultCode == RESULT_OK) {
                isAnyChanges = true;
                BorrowDetails borrowDetails = new Gson().fromJson(data.getStringExtra("BORROW_DETAILS"), BorrowDetails.class);
                // The new borrow goes one above the last fully visible row; if that row is at 5,
                // it is inserted at 4. Its position is then passed to the click callback, which
                // sets selectedItemPosition and opens its details straight away.
                borrowsAdapter.getCallback().onItemClick(borrowsAdapter.addItem(listHolder.getLastCompletelyVisibleItemPosition() - 1, borrowDetails));
                // Switches to the content page even when the list had been showing its empty state
                // before this first borrow.
                switchToContentPage();
                if (summaryView.getVisibility() == View.VISIBLE)
                    summaryFragment.loadSummaryInBackground(searchDetails);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The stored borrows list and the home page data are refreshed only if some result changed
        // data while this screen was open.
        if (isAnyChanges) {
            getRuntimeStorage().updateBorrowsList();
            new BroadcastMethods(context).updateHomePageDataInBackground(true);
        }
    }
}
