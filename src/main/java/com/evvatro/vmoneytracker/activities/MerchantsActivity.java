/*
 * Shows a paged, searchable list of merchants or sources on top of BaseListingsActivity, loading
 * each page from the merchants database. Once the menu is built, setupUI's callback creates the
 * adapter and scroll listener and requests the first page. getMerchants and displayList share
 * paginationDetails: its page number advances after each non-empty page and becomes -1 when no
 * more pages remain. Results from the detail screen (request 36) and the add screen (request 35)
 * patch the adapter in place rather than reloading it. isAnyChanges makes back navigation refresh
 * the runtime merchants list.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.MerchantsAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.flows.CorrectionFlow;
import com.evvatro.vmoneytracker.methods.ComparisionMethods;
import com.evvatro.vmoneytracker.methods.GoTo;
import com.evvatro.vmoneytracker.methods.ShowCaseViewMethods;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class MerchantsActivity extends BaseListingsActivity {
    MerchantsAdapter merchantsAdapter;
    /**
     * Adapter position of the row last opened through onItemClick. onActivityResult edits, merges
     * or deletes at this index, so it must still point at the row that was opened; it stays -1
     * until a row is tapped.
     */
    int selectedItemPosition = -1;
    /**
     * Set when a detail or add screen returns RESULT_OK, and read only in onBackPressed.
     */
    boolean isAnyChanges;
    /**
     * True while a database page request is pending. The scroll listener checks it so that
     * reaching the end of the list twice does not start a second request for the same page.
     */
    boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.merchants_or_sources));

        //GOOGLE ANALYTICS TRACKING
        getGoogleAnalytics().sendScreenName("Merchants/Sources");


        // A caller may pass a search as JSON under SEARCH_DETAILS. When present, it replaces the
        // inherited searchDetails that every getMerchants call sends to the database.
        if (getIntent().getStringExtra("SEARCH_DETAILS") != null) {
            searchDetails = new Gson().fromJson(getIntent().getStringExtra("SEARCH_DETAILS"), SearchDetails.class);
        }

    }

    @Override
    public void onAfterMenuCreated() {
        super.onAfterMenuCreated();

        // The adapter, the list holder and the first load are all set up inside setupUI's
        // completion callback. setupHolder must run before getMerchants, because displayList
        // writes into merchantsAdapter.
        setupUI(new vStatusCallback() {
            @Override
            public void onComplete(boolean status, int errorCode, String message) {
                hasAddButton();
                setupHolder();
                getMerchants();
            }
        });

    }

    public void setupHolder() {
        merchantsAdapter = new MerchantsAdapter(context, new MerchantsAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                selectedItemPosition = position;
                Intent merchantDetails = new Intent(context, MerchantDetailsActivity.class);
                merchantDetails.putExtra("ID", merchantsAdapter.getItem(position).getID());
                // Only the merchant's ID is passed. Request code 36 routes the returned result to
                // the detail branch of onActivityResult.
                startActivityForResult(merchantDetails, 36);
            }
        });
        merchantsAdapter.setHasFooter(hasFooterLoadingView());
        listHolder.setupVerticalOrientation();
        listHolder.setAdapter(merchantsAdapter);
        listHolder.setScrollListener(new vRecyclerView.ScrollListener() {
            @Override
            public void onScrolled(boolean scrollEnded, int scrollOffsetX, int scrollOffsetY) {
                if (scrollEnded) {
                    // Loads the next page only when paging has not ended (the page number is -1
                    // after an empty page), no request is pending, and the adapter holds at least
                    // perPage rows. For example, with perPage 20 and 7 rows, reaching the end
                    // requests nothing more.
                    if (paginationDetails.getPageNumber() > 0 &&
                            !isLoading &&
                            merchantsAdapter.getItemCount() >= paginationDetails.getPerPage()) {
                        getMerchants();
                    }
                }
            }
        });
    }


    @Override
    public void onActionAdd() {
        super.onActionAdd();
        Intent addOrEditIntent = new Intent(context, AddOrEditMerchantActivity.class);
        addOrEditIntent.putExtra("ACTION_TYPE", "Add");
        // Request code 35 routes the newly created merchant to the add branch of onActivityResult.
        startActivityForResult(addOrEditIntent, 35);
    }


    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        // Replacing paginationDetails with a new object also means that any callback still pending
        // for the old object fails the identity check in getMerchants, so its results are dropped.
        paginationDetails = new PaginationDetails();
        getMerchants();
    }

    @Override
    public void onFooterReloadPressed() {
        super.onFooterReloadPressed();
        // Requests the same page again after a failed footer load, since displayList advances the
        // page number only on success.
        getMerchants();
    }

    public void getMerchants() {
        // Page 1 hides the list and shows a full-screen indicator. Later pages keep the loaded
        // rows and show only a footer spinner.
        if (paginationDetails.getPageNumber() == 1) {
            hideAllViewsOnLoading();
            showLoadingIndicator(getString(R.string.loading) + "...");
        } else {
            showFooterLoadingIndicator(getString(R.string.loading) + "...");
        }
        isLoading = true;
        getDataBaseController().getMerchantsDatabase().getMerchants(searchDetails, paginationDetails, new DBItemsListCallback<MerchantDetails>() {
            @Override
            public void onComplete(boolean status, int errorCode, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalCount, List<MerchantDetails> merchantDetailsList) {
                // Reference comparison: a response is applied only if its searchDetails and
                // paginationDetails are the very objects the activity holds now. After a reload or
                // a new search replaces either object, a stale response is ignored and isLoading
                // is left for the newer request.
                if (MerchantsActivity.this.searchDetails == searchDetails && MerchantsActivity.this.paginationDetails == paginationDetails) {
                    isLoading = false;
                    hideFooterView();
                    if (status) {
                        displayList(merchantDetailsList, totalCount);
                    } else {
                        //CORRECTION FLOW
                        new CorrectionFlow(activity).check(errorCode, message, false);

                        // A failed first page shows a full reload screen. A failed later page
                        // keeps the loaded rows and offers a footer retry, which
                        // onFooterReloadPressed handles.
                        if (MerchantsActivity.this.paginationDetails.getPageNumber() == 1)
                            showReloadIndicator(errorCode, getString(R.string.something_went_wrong_try_again));
                        else
                            showFooterReloadIndicator(getString(R.string.tap_or_scroll_to_load_more));
                    }
                }
            }
        });
    }


    public void displayList(List<MerchantDetails> merchantDetailsList, Long totalCount) {
        // Any exception while binding a page is swallowed, and the views stay as far as binding
        // got.
        try {
            actionAdd.setVisibility(View.VISIBLE);

            if (getLocalStorageData().showHelp()) {
                ShowCaseViewMethods showCaseViewMethods = new ShowCaseViewMethods(activity, "Merchants_Showcase");
                showCaseViewMethods.showSingleShowCaseView(actionAdd, getString(R.string.tap_to_add_merchant_or_source));
            }

            // The search banner is set only for the first page. With totalCount 12 and search text
            // "food", it renders "(<b>12</b>) food" as HTML; null or empty text hides the banner.
            if (paginationDetails.getPageNumber() == 1) {
                String searchResultDisplayString = searchDetails.getSearchStringWithoutBaseFields();
                if (searchResultDisplayString != null && searchResultDisplayString.length() > 0) {
                    searchResultsIndicator.setVisibility(View.VISIBLE);
                    search_results_details.setText(vCommonMethods.fromHtml("(<b>" + totalCount + "</b>) " + searchResultDisplayString));
                } else searchResultsIndicator.setVisibility(View.GONE);
            }

            if (merchantDetailsList.size() > 0) {
                if (paginationDetails.getPageNumber() == 1) {
                    toggleSearchMenuItemVisibility(true);
                    toggleSortMenuItemVisibility(true);
                    // The summary is shown only when isSearchableAfterExcludingFields is false.
                    if (!searchDetails.isSearchableAfterExcludingFields()) {
                        showSummary();
                    }
                    // Page 1 replaces the adapter's contents and scrolls to the top. Later pages
                    // are appended after the existing rows.
                    merchantsAdapter.setItems(merchantDetailsList);
                    listHolder.smoothScrollToPosition(0);
                    switchToContentPage();
                } else merchantsAdapter.addItems(merchantDetailsList);

                // The page number advances only after a non-empty page. Page 1 with 20 rows moves
                // it to 2, and the next scroll request asks for page 2.
                paginationDetails.setPageNumber(paginationDetails.getPageNumber() + 1);
            } else {
                if (paginationDetails.getPageNumber() == 1) {
                    // An empty first page shows the search text when there is an active search,
                    // and otherwise shows left-aligned getting-started help.
                    if (searchDetails.isSearchableAfterExcludingFields()) {
                        toggleSearchMenuItemVisibility(true);
                        showNoDataIndicator(vCommonMethods.fromHtml("(" + getString(R.string.nothing_to_show) + ")<br>" + searchDetails.getSearchString()), false);
                    } else
                        showNoDataIndicator(getText(R.string.help_get_started_merchants_or_sources), Gravity.LEFT);
                } else {
                    // -1 marks the end of the data. The scroll listener requires a page number
                    // above 0, so loading stops until a reload replaces paginationDetails.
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
        // Search details are passed through clearNames, or as null when absent, so the
        // transactions screen filters by this selection.
        new GoTo(activity).toTransactionsActivityForResults(analyticsDetails.getPageTitle(),
                analyticsDetails.getFilterUIType(),
                analyticsDetails.getBaseSearchDetails() != null ? analyticsDetails.getBaseSearchDetails().clearNames() : null,
                analyticsDetails.getSearchDetails() != null ? analyticsDetails.getSearchDetails().clearNames() : null);
    }

    @Override
    public void onPerformSearch() {
        super.onPerformSearch();
        //GOOGLE ANALYTICS EVENT CALCULATION
        getGoogleAnalytics().sendEvent("Features", "Search", "Merchants/Sources");


        // Loads using whatever searchDetails and paginationDetails are set after the base class's
        // onPerformSearch returns.
        getMerchants();
    }

    @Override
    public void onClearSearch() {
        super.onClearSearch();
        getMerchants();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any exception here, including a missing extra, is swallowed by the surrounding
            // catch.
            if (requestCode == 36 && resultCode == Activity.RESULT_OK) {
                isAnyChanges = true;
                String actionType = data.getStringExtra("ACTION_TYPE");
                if (actionType.equalsIgnoreCase("Edit")) {
                    MerchantDetails merchantDetails = new Gson().fromJson(data.getStringExtra("MERCHANT_DETAILS"), MerchantDetails.class);
                    if (summaryView.getVisibility() == View.VISIBLE) {
                        // The summary is recomputed only if analytics-relevant fields changed. The
                        // comparison must run before updateItem overwrites the old row.
                        if (ComparisionMethods.isAnyAnalyticsLevelChanges(merchantsAdapter.getItem(selectedItemPosition), merchantDetails))
                            summaryFragment.loadSummaryInBackground(searchDetails);
                    }
                    merchantsAdapter.updateItem(selectedItemPosition, merchantDetails);
                } else if (actionType.equalsIgnoreCase("Merge")) {
                    MerchantDetails merchantDetails = new Gson().fromJson(data.getStringExtra("MERCHANT_DETAILS"), MerchantDetails.class);
                    // Removes the row whose ID matches the returned merchant, then writes the
                    // merged details into the opened row. For example, deleting position 2 with
                    // the selection at 5 shifts the selection to 4, while deleting position 7
                    // leaves it at 5.
                    int deletedItemPosition = merchantsAdapter.deleteItem(merchantDetails.getID());
                    if (deletedItemPosition != -1) {
                        if (deletedItemPosition <= selectedItemPosition)
                            merchantsAdapter.updateItem(selectedItemPosition - 1, merchantDetails);
                        else
                            merchantsAdapter.updateItem(selectedItemPosition, merchantDetails);
                    }
                    if (summaryView.getVisibility() == View.VISIBLE) {
                        summaryFragment.loadSummaryInBackground(searchDetails);
                    }
                } else if (actionType.equalsIgnoreCase("Delete")) {
                    // If rows remain and the summary is visible, only the summary is refreshed.
                    // Otherwise the whole list is reloaded from page 1.
                    merchantsAdapter.deleteItem(selectedItemPosition);
                    if (summaryView.getVisibility() == View.VISIBLE && merchantsAdapter.getItemsCountWithoutHeaderAndFooter() > 0)
                        summaryFragment.loadSummaryInBackground(searchDetails);
                    else
                        onReloadPressed();
                }
            } else if (requestCode == 35 && resultCode == Activity.RESULT_OK) {
                isAnyChanges = true;
                MerchantDetails merchantDetails = new Gson().fromJson(data.getStringExtra("MERCHANT_DETAILS"), MerchantDetails.class);
                // Inserts the new merchant just before the last fully visible row. The adapter
                // callback then opens its detail screen, which also sets selectedItemPosition to
                // the inserted row.
                int itemPosition = merchantsAdapter.addItem(listHolder.getLastCompletelyVisibleItemPosition() - 1, merchantDetails);
                merchantsAdapter.getCallback().onItemClick(itemPosition);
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
        // The shared runtime merchants list is refreshed only when something on this screen
        // changed.
        if (isAnyChanges)
            getRuntimeStorage().updateMerchantsList();
    }
}
