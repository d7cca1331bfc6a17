/*
 * Shows categories as a paged list. After setupUI completes, the adapter is built and
 * getCategories queries the categories database with the current searchDetails and
 * paginationDetails. displayList fills or extends the adapter and moves the page number on.
 * Scrolling to the end, a reload or a search lead back to getCategories. Results from the details
 * screen (request 34: edit, merge or delete) and the add screen (request 33) patch the adapter in
 * place and may refresh the summary. Any of them sets isAnyChanges, which makes back refresh the
 * stored categories list.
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
import com.evvatro.vmoneytracker.adapters.CategoriesAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.flows.CorrectionFlow;
import com.evvatro.vmoneytracker.methods.ComparisionMethods;
import com.evvatro.vmoneytracker.methods.GoTo;
import com.evvatro.vmoneytracker.methods.ShowCaseViewMethods;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

/**
 * Lists categories page by page and keeps the list in step with the results of the add and details
 * screens.
 */
public class CategoriesActivity extends BaseListingsActivity {

    /**
     * Null until setupHolder runs inside the setupUI callback; everything that touches rows
     * depends on it.
     */
    CategoriesAdapter categoriesAdapter;
    /**
     * Adapter position of the row last opened in details, or -1 if none. Edit, merge and delete
     * results are applied relative to this position.
     */
    int selectedItemPosition = -1;
    /**
     * isLoading stops the scroll listener from overlapping page loads. isAnyChanges is read on
     * back to decide whether the stored categories list needs refreshing.
     */
    boolean isLoading, isAnyChanges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.categories));
        getGoogleAnalytics().sendScreenName("Categories");

        if (getIntent().getStringExtra("SEARCH_DETAILS") != null) {
            // A SearchDetails passed as JSON replaces searchDetails before the first query, so the
            // list opens already filtered.
            searchDetails = new Gson().fromJson(getIntent().getStringExtra("SEARCH_DETAILS"), SearchDetails.class);
        }
    }

    @Override
    public void onAfterMenuCreated() {
        super.onAfterMenuCreated();
        setupUI(new vStatusCallback() {
            @Override
            public void onComplete(boolean isSuccess, int statusCode, String message) {
                // The adapter must exist before getCategories, because displayList writes into it.
                hasAddButton();
                setupHolder();
                getCategories();
            }
        });
    }

    public void setupHolder() {
        categoriesAdapter = new CategoriesAdapter(context, new CategoriesAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                selectedItemPosition = position;
                Intent in = new Intent(context, CategoryDetailsActivity.class);
                in.putExtra("ID", categoriesAdapter.getItem(position).getID());
                // Request 34 is the details screen, whose Edit, Merge and Delete results
                // onActivityResult handles.
                startActivityForResult(in, 34);
            }
        });
        categoriesAdapter.setHasFooter(hasFooterLoadingView());
        listHolder.setupVerticalOrientation();
        listHolder.setAdapter(categoriesAdapter);
        listHolder.setScrollListener(new vRecyclerView.ScrollListener() {
            @Override
            public void onScrolled(boolean isEndReached, int dx, int dy) {
                // The next page loads only when four things hold: the end is reached, the page
                // number is above 0, no load is running, and the adapter holds at least perPage
                // items. With perPage 20 and 9 items, it never triggers.
                if (isEndReached && paginationDetails.getPageNumber() > 0 && !isLoading && categoriesAdapter.getItemCount() >= paginationDetails.getPerPage()) {
                    getCategories();
                }
            }
        });
    }

    @Override
    public void onActionAdd() {
        super.onActionAdd();
        Intent in = new Intent(context, AddOrEditCategoryActivity.class);
        in.putExtra("ACTION_TYPE", "Add");
        // Request 33 returns the new category, which is inserted and then opened.
        startActivityForResult(in, 33);
    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        // A fresh pagination object also makes any reply still pending for the old object fail the
        // identity check and be dropped.
        paginationDetails = new PaginationDetails();
        getCategories();
    }

    @Override
    public void onFooterReloadPressed() {
        super.onFooterReloadPressed();
        // Retries the same page, because the page number moves on only after a non-empty
        // successful page.
        getCategories();
    }

    public void getCategories() {
        // Only the first page hides the screen behind a full loading indicator; later pages load
        // in the footer.
        if (paginationDetails.getPageNumber() == 1) {
            hideAllViewsOnLoading();
            showLoadingIndicator(getString(R.string.loading) + "...");
        } else {
            showFooterLoadingIndicator(getString(R.string.loading) + "...");
        }

        isLoading = true;
        getDataBaseController().getCategoriesDatabase().getCategories(searchDetails, paginationDetails, new DBItemsListCallback<CategoryDetails>() {
            @Override
            public void onComplete(boolean isSuccess, int statusCode, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalRowsCount, List<CategoryDetails> result) {
                // The reply is used only if the exact searchDetails and paginationDetails objects
                // it was issued with are still current, so a reply overtaken by a reload is
                // ignored.
                if (CategoriesActivity.this.searchDetails == searchDetails && CategoriesActivity.this.paginationDetails == paginationDetails) {
                    isLoading = false;
                    hideFooterView();
                    if (isSuccess) {
                        displayList(result, totalRowsCount);
                    } else {
                        new CorrectionFlow(activity).check(statusCode, message, false);
                        // On a failed first page the whole screen offers a reload; on later pages
                        // a footer retry keeps the loaded rows.
                        if (CategoriesActivity.this.paginationDetails.getPageNumber() == 1)
                            showReloadIndicator(statusCode, getString(R.string.something_went_wrong_try_again));
                        else
                            showFooterReloadIndicator(getString(R.string.tap_or_scroll_to_load_more));
                    }
                }
            }
        });
    }

    /**
     * Page 1 replaces the items, while later pages append. A non-empty page moves the page number
     * on, and an empty later page sets it to -1. Any exception is caught and dropped.
     */
    public void displayList(List<CategoryDetails> categoriesList, Long totalRowsCount) {
        try {
            actionAdd.setVisibility(View.VISIBLE);

            if (getLocalStorageData().showHelp()) {
                // When help is enabled, a showcase points at the add button, keyed by
                // "Categories_Showcase".
                new ShowCaseViewMethods(activity, "Categories_Showcase").showSingleShowCaseView(actionAdd, getString(R.string.tap_to_add_category));
            }

            if (paginationDetails.getPageNumber() == 1) {
                String searchResultsString = searchDetails.getSearchStringWithoutBaseFields();
                if (searchResultsString != null && searchResultsString.length() > 0) {
                    searchResultsIndicator.setVisibility(View.VISIBLE);
                    // The total is shown bold before the search text; for 4 matches, the text
                    // starts "(<b>4</b>) ".
                    search_results_details.setText(vCommonMethods.fromHtml("(<b>" + totalRowsCount + "</b>) " + searchResultsString));
                } else {
                    searchResultsIndicator.setVisibility(View.GONE);
                }
            }

            if (categoriesList.size() > 0) {
                if (paginationDetails.getPageNumber() == 1) {
                    toggleSearchMenuItemVisibility(true);
                    toggleSortMenuItemVisibility(true);
                    // The summary appears only when isSearchableAfterExcludingFields is false.
                    if (!searchDetails.isSearchableAfterExcludingFields()) {
                        showSummary();
                    }

                    categoriesAdapter.setItems(categoriesList);
                    listHolder.smoothScrollToPosition(0);
                    switchToContentPage();
                } else {
                    categoriesAdapter.addItems(categoriesList);
                }
                // Advancing only after a non-empty page means the next scroll asks for the
                // following page.
                paginationDetails.setPageNumber(paginationDetails.getPageNumber() + 1);
            } else {
                if (paginationDetails.getPageNumber() == 1) {
                    // An empty first page under an active search keeps the search item and shows
                    // the search string, so the filter can be changed.
                    if (searchDetails.isSearchableAfterExcludingFields()) {
                        toggleSearchMenuItemVisibility(true);
                        showNoDataIndicator(vCommonMethods.fromHtml("(" + getString(R.string.nothing_to_show) + ")<br>" + searchDetails.getSearchString()), false);
                    } else {
                        showNoDataIndicator(getString(R.string.nothing_to_show));
                    }
                } else {
                    // -1 stops further loads, since the scroll listener needs a page number above
                    // 0, until onReloadPressed replaces the pagination.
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
        // Names are cleared from both search details before they go to the transactions screen; a
        // null one is passed on as null.
        new GoTo(activity).toTransactionsActivityForResults(analyticsDetails.getPageTitle(), analyticsDetails.getFilterUIType(),
                analyticsDetails.getBaseSearchDetails() != null ? analyticsDetails.getBaseSearchDetails().clearNames() : null,
                analyticsDetails.getSearchDetails() != null ? analyticsDetails.getSearchDetails().clearNames() : null);
    }

    @Override
    public void onPerformSearch() {
        super.onPerformSearch();
        // getCategories runs after super.onPerformSearch, so it uses whatever search and
        // pagination the base call left behind.
        getGoogleAnalytics().sendEvent("Features", "Search", "Categories");
        getCategories();
    }

    @Override
    public void onClearSearch() {
        super.onClearSearch();
        getCategories();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 34 && resultCode == RESULT_OK) {
                isAnyChanges = true;
                String actionType = data.getStringExtra("ACTION_TYPE");
                if (actionType.equalsIgnoreCase("Edit")) {
                    CategoryDetails categoryDetails = new Gson().fromJson(data.getStringExtra("CATEGORY_DETAILS"), CategoryDetails.class);
                    // The comparison uses the old item, so it has to happen before updateItem
                    // overwrites that row. The summary reloads only when it is visible and
                    // analytics-level fields changed.
                    if (summaryView.getVisibility() == View.VISIBLE && ComparisionMethods.isAnyAnalyticsLevelChanges(categoriesAdapter.getItem(selectedItemPosition), categoryDetails)) {
                        summaryFragment.loadSummaryInBackground(searchDetails);
                    }
                    categoriesAdapter.updateItem(selectedItemPosition, categoryDetails);
                } else if (actionType.equalsIgnoreCase("Merge")) {
                    CategoryDetails categoryDetails = new Gson().fromJson(data.getStringExtra("CATEGORY_DETAILS"), CategoryDetails.class);
                    // The category with the returned ID is removed if it is listed. deleteItem
                    // returns its former position, or -1 if it is not found.
                    int deletedPosition = categoriesAdapter.deleteItem(categoryDetails.getID());
                    if (deletedPosition != -1) {
                        // Removing a row at or above the selected one shifts the selection up by
                        // one: selected 5 with row 3 removed updates row 4, while a removal at row
                        // 7 leaves row 5. If nothing was removed, no row is updated.
                        if (deletedPosition <= selectedItemPosition)
                            categoriesAdapter.updateItem(selectedItemPosition - 1, categoryDetails);
                        else
                            categoriesAdapter.updateItem(selectedItemPosition, categoryDetails);
                    }
                    // A merge refreshes a visible summary whether or not a row was removed.
                    if (summaryView.getVisibility() == View.VISIBLE)
                        summaryFragment.loadSummaryInBackground(searchDetails);
                } else if (actionType.equalsIgnoreCase("Delete")) {
                    categoriesAdapter.deleteItem(selectedItemPosition);
                    // After a delete, a visible summary is refreshed while rows remain. If the
                    // summary is hidden or the list is empty, the list reloads from a fresh
                    // pagination.
                    if (summaryView.getVisibility() == View.VISIBLE && categoriesAdapter.getItemsCountWithoutHeaderAndFooter() > 0)
                        summaryFragment.loadSummaryInBackground(searchDetails);
                    else
                        onReloadPressed();
                }
            } else if (requestCode == 33 && resultCode == RESULT_OK) {
                isAnyChanges = true;
                CategoryDetails categoryDetails = new Gson().fromJson(data.getStringExtra("CATEGORY_DETAILS"), CategoryDetails.class);
                // The new category goes one above the last fully visible row; with that row at 6,
                // it is inserted at 5. The returned position is passed to the click callback,
                // which records selectedItemPosition and opens the details.
                categoriesAdapter.getCallback().onItemClick(categoriesAdapter.addItem(listHolder.getLastCompletelyVisibleItemPosition() - 1, categoryDetails));
                // Switches to the content page in case the list was showing its empty state before
                // this category was added.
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
        // Only the stored categories list is refreshed, and only when some result changed data
        // here.
        if (isAnyChanges)
            getRuntimeStorage().updateCategoriesList();
    }
}
