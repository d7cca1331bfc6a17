/*
 * Lists the user's savings one page at a time, with search, a summary panel and add, edit and
 * delete through other screens. After the menu is built, onAfterMenuCreated sets up the adapter
 * and scroll listener and then calls getSavings, which asks the savings database for a page.
 * displayList either fills the adapter or appends to it, and it advances the page number or sets
 * it to -1 when nothing more remains. Results from the detail screen (request 45) and the add
 * screen (request 44) update the adapter in place. isAnyChanges makes onBackPressed refresh shared
 * data.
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
import com.evvatro.vmoneytracker.adapters.SavingsAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.flows.CorrectionFlow;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.methods.ComparisionMethods;
import com.evvatro.vmoneytracker.methods.GoTo;
import com.evvatro.vmoneytracker.methods.ShowCaseViewMethods;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SavingDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

/**
 * The searchDetails, paginationDetails, listHolder, summary views and loading helpers are
 * inherited from BaseListingsActivity and shared across all the methods here.
 */
public class SavingsActivity extends BaseListingsActivity {
    SavingsAdapter savingsAdapter;
    /**
     * isLoading stops the scroll listener from starting a second page request while one is
     * pending; isAnyChanges is set only by an OK result from the detail or add screen.
     */
    boolean isLoading, isAnyChanges;
    /**
     * Stays -1 until an item is clicked, and must hold the clicked row when onActivityResult
     * updates or deletes by position.
     */
    int selectedItemPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.savings));
        getGoogleAnalytics().sendScreenName("Savings");

        // A caller can pass a search as a JSON extra; without it the inherited searchDetails is
        // kept.
        if (getIntent().getStringExtra("SEARCH_DETAILS") != null)
            searchDetails = new Gson().fromJson(getIntent().getStringExtra("SEARCH_DETAILS"), SearchDetails.class);
    }

    @Override
    public void onAfterMenuCreated() {
        super.onAfterMenuCreated();

        // The adapter must exist before getSavings runs, because displayList writes into
        // savingsAdapter.
        setupUI(new vStatusCallback() {
            @Override
            public void onComplete(boolean status, int responseCode, String message) {
                hasAddButton();

                setupHolder();

                getLoadingView().hasNoDataPageActionButton(getString(R.string.how_does_it_looks_with_data), new vActionCallback() {
                    @Override
                    public void onAction() {
                        getGoogleAnalytics().sendEvent("UI", "How It Looks", "Success");
                        Intent intent = new Intent(context, ImageActivity.class);
                        intent.putExtra("IMAGE", "2130837695");
                        startActivity(intent);
                    }
                });

                getSavings();
            }
        });
    }

    public void setupHolder() {
        // A click records the row before opening the details screen, so the edit or delete result
        // can be applied to that same position.
        savingsAdapter = new SavingsAdapter(context, new SavingsAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                selectedItemPosition = position;
                Intent intent = new Intent(context, SavingDetailsActivity.class);
                intent.putExtra("ID", savingsAdapter.getItem(position).getID());
                startActivityForResult(intent, 45);
            }
        });
        savingsAdapter.setHasFooter(hasFooterLoadingView());

        listHolder.setupVerticalOrientation();
        listHolder.setAdapter(savingsAdapter);
        listHolder.setScrollListener(new vRecyclerView.ScrollListener() {
            @Override
            public void onScrolled(boolean visible, int dx, int dy) {
                if (visible) {
                    // Loads the next page only when the footer is visible, the page number is
                    // positive (-1 marks the end), no load is pending, and the list holds at least
                    // a full page. For example, with perPage 20 and 12 items, no further request
                    // is made.
                    if (paginationDetails.getPageNumber() > 0 && isLoading == false && savingsAdapter.getItemCount() >= paginationDetails.getPerPage()) {
                        getSavings();
                    }
                }
            }
        });
    }

    @Override
    public void onActionAdd() {
        super.onActionAdd();
        Intent intent = new Intent(context, AddOrEditSavingActivity.class);
        intent.putExtra("ACTION_TYPE", "Add");
        startActivityForResult(intent, 44);
    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        // Replacing the object also makes any pending response tied to the old object fail the
        // identity check in getSavings, so that stale page is dropped.
        paginationDetails = new PaginationDetails();
        getSavings();
    }

    @Override
    public void onFooterReloadPressed() {
        super.onFooterReloadPressed();
        getSavings();
    }

    public void getSavings() {
        // Page 1 replaces the whole screen with a loader, and later pages show a footer loader
        // below the existing rows.
        if (paginationDetails.getPageNumber() == 1) {
            hideAllViewsOnLoading();
            showLoadingIndicator(getString(R.string.loading) + "...");
        } else
            showFooterLoadingIndicator(getString(R.string.loading) + "...");

        isLoading = true;
        getDataBaseController().getSavingsDatabase().getSavings(searchDetails, paginationDetails, new DBItemsListCallback<SavingDetails>() {
            @Override
            public void onComplete(boolean status, int responseCode, String message, SearchDetails pSearchDetails, PaginationDetails pPaginationDetails, Long totalRecords, List<SavingDetails> list) {
                // This is a reference comparison, not an equality check: a response is applied
                // only if the same search and pagination objects are still current, so results
                // from a superseded search or reload are ignored.
                if (searchDetails == pSearchDetails && paginationDetails == pPaginationDetails) {
                    isLoading = false;
                    hideFooterView();

                    if (status) {
                        displayList(list, totalRecords);
                    } else {
                        new CorrectionFlow(activity).check(responseCode, message, false);
                        // On failure, a first page shows a full-screen retry, while a later page
                        // keeps its rows and offers a footer retry.
                        if (paginationDetails.getPageNumber() == 1)
                            showReloadIndicator(responseCode, getString(R.string.something_went_wrong_try_again));
                        else
                            showFooterReloadIndicator(getString(R.string.tap_or_scroll_to_load_more));
                    }
                }
            }
        });
    }

    public void displayList(List<SavingDetails> items, Long totalRecords) {
        try {
            actionAdd.setVisibility(View.VISIBLE);
            if (getLocalStorageData().showHelp())
                new ShowCaseViewMethods(activity, "Savings_Showcase").showSingleShowCaseView(actionAdd, getString(R.string.tap_to_add_saving));

            // The search results banner is only set on the first page, with the total record count
            // in bold in front of the search text.
            if (paginationDetails.getPageNumber() == 1) {
                String searchDescription = searchDetails.getSearchStringWithoutBaseFields();

                if (searchDescription != null && searchDescription.length() > 0) {
                    searchResultsIndicator.setVisibility(View.VISIBLE);
                    search_results_details.setText(vCommonMethods.fromHtml("(<b>" + totalRecords + "</b>) " + searchDescription));
                } else
                    searchResultsIndicator.setVisibility(View.GONE);
            }

            if (items.size() > 0) {
                if (paginationDetails.getPageNumber() == 1) {
                    toggleSearchMenuItemVisibility(true);
                    toggleSortMenuItemVisibility(true);

                    // The summary is shown only when the search has no fields beyond the excluded
                    // ones.
                    if (!searchDetails.isSearchableAfterExcludingFields())
                        showSummary();

                    savingsAdapter.setItems(items);
                    listHolder.smoothScrollToPosition(0);
                    switchToContentPage();
                } else
                    savingsAdapter.addItems(items);
                // The page number moves forward only after a non-empty page, so the next scroll
                // asks for the following page.
                paginationDetails.setPageNumber(paginationDetails.getPageNumber() + 1);
            } else {
                if (paginationDetails.getPageNumber() == 1) {
                    // With search fields in effect, an empty first page shows "nothing to show"
                    // with the search text; otherwise it shows the getting-started help.
                    if (searchDetails.isSearchableAfterExcludingFields()) {
                        toggleSearchMenuItemVisibility(true);
                        showNoDataIndicator(vCommonMethods.fromHtml("(" + getString(R.string.nothing_to_show) + ")<br>" + searchDetails.getSearchString()), false);
                    } else
                        showNoDataIndicator(getText(R.string.help_get_started_savings), 3);
                } else {
                    // -1 fails the pageNumber > 0 check in the scroll listener, which stops any
                    // more automatic loads.
                    paginationDetails.setPageNumber(-1);
                    showFooterNoDataIndicator(getString(R.string.no_more_to_load));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAnalyticsSelected(AnalyticsDetails analyticsDetails) {
        super.onAnalyticsSelected(analyticsDetails);

        // The base and filter searches are passed on with their names cleared; a missing one is
        // passed as null.
        new GoTo(activity).toTransactionsActivityForResults(analyticsDetails.getPageTitle(), analyticsDetails.getFilterUIType(), analyticsDetails.getBaseSearchDetails() != null ? analyticsDetails.getBaseSearchDetails().clearNames() : null, analyticsDetails.getSearchDetails() != null ? analyticsDetails.getSearchDetails().clearNames() : null);
    }

    @Override
    public void onPerformSearch() {
        super.onPerformSearch();
        getGoogleAnalytics().sendEvent("Features", "Search", "Savings");
        getSavings();
    }

    @Override
    public void onClearSearch() {
        super.onClearSearch();
        getSavings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 45 && resultCode == Activity.RESULT_OK) {
                isAnyChanges = true;

                String actionType = data.getStringExtra("ACTION_TYPE");

                // For an edit, the old adapter item is compared with the returned one before
                // updateItem replaces it, so the summary reloads only when analytics-level fields
                // changed.
                if (actionType.equalsIgnoreCase("Edit")) {
                    SavingDetails savingDetails = new Gson().fromJson(data.getStringExtra("SAVING_DETAILS"), SavingDetails.class);

                    if (summaryView.getVisibility() == View.VISIBLE && ComparisionMethods.isAnyAnalyticsLevelChanges(savingsAdapter.getItem(selectedItemPosition), savingDetails))
                        summaryFragment.loadSummaryInBackground(searchDetails);

                    savingsAdapter.updateItem(selectedItemPosition, savingDetails);
                } else if (actionType.equalsIgnoreCase("Delete")) {
                    savingsAdapter.deleteItem(selectedItemPosition);

                    // After a delete, the summary reloads if it is visible and rows remain;
                    // otherwise the whole list is reloaded, which also covers the list becoming
                    // empty.
                    if (summaryView.getVisibility() == View.VISIBLE && savingsAdapter.getItemsCountWithoutHeaderAndFooter() > 0)
                        summaryFragment.loadSummaryInBackground(searchDetails);
                    else
                        onReloadPressed();
                }
            } else if (requestCode == 44 && resultCode == Activity.RESULT_OK) {
                isAnyChanges = true;

                SavingDetails savingDetails = new Gson().fromJson(data.getStringExtra("SAVING_DETAILS"), SavingDetails.class);
                // The new saving is inserted just before the last fully visible row, and the
                // returned position is then passed to the item click callback. That sets
                // selectedItemPosition and opens the details screen for the new saving.
                savingsAdapter.getCallback().onItemClick(savingsAdapter.addItem(listHolder.getLastCompletelyVisibleItemPosition() - 1, savingDetails));
                switchToContentPage();

                if (summaryView.getVisibility() == View.VISIBLE)
                    summaryFragment.loadSummaryInBackground(searchDetails);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only when something was added, edited or deleted are the cached savings list and the
        // home page data refreshed.
        if (isAnyChanges) {
            getRuntimeStorage().updateSavingsList();
            new BroadcastMethods(context).updateHomePageDataInBackground(true);
        }
    }
}
