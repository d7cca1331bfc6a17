package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.AssetsAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.flows.CorrectionFlow;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.methods.ComparisionMethods;
import com.evvatro.vmoneytracker.methods.GoTo;
import com.evvatro.vmoneytracker.methods.ShowCaseViewMethods;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

/**
 * Lists assets page by page and keeps the list in step with the results of the add and details
 * screens.
 */
public class AssetsActivity extends BaseListingsActivity {

    AssetsAdapter assetsAdapter;
    int selectedItemPosition = -1;
    boolean isLoading, isAnyChanges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.assets));
        getGoogleAnalytics().sendScreenName("Assets");

        if (getIntent().getStringExtra("SEARCH_DETAILS") != null) {
            searchDetails = new Gson().fromJson(getIntent().getStringExtra("SEARCH_DETAILS"), SearchDetails.class);
        }
    }

    @Override
    public void onAfterMenuCreated() {
        super.onAfterMenuCreated();
        setupUI(new vStatusCallback() {
            @Override
            public void onComplete(boolean isSuccess, int statusCode, String message) {
                hasAddButton();
                setupHolder();
                getAssetsList();
            }
        });
    }

    public void setupHolder() {
        assetsAdapter = new AssetsAdapter(context, new AssetsAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                selectedItemPosition = position;
                Intent in = new Intent(context, AssetDetailsActivity.class);
                in.putExtra("ID", assetsAdapter.getItem(position).getID());
                startActivityForResult(in, 41);
            }
        });
        assetsAdapter.setHasFooter(hasFooterLoadingView());
        listHolder.setupVerticalOrientation();
        listHolder.setAdapter(assetsAdapter);
        listHolder.setScrollListener(new vRecyclerView.ScrollListener() {
            @Override
            public void onScrolled(boolean isEndReached, int dx, int dy) {
                if (isEndReached && paginationDetails.getPageNumber() > 0 && !isLoading && assetsAdapter.getItemCount() >= paginationDetails.getPerPage()) {
                    getAssetsList();
                }
            }
        });
    }

    @Override
    public void onActionAdd() {
        super.onActionAdd();
        Intent in = new Intent(context, AddOrEditAssetActivity.class);
        in.putExtra("ACTION_TYPE", "Add");
        startActivityForResult(in, 40);
    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        paginationDetails = new PaginationDetails();
        getAssetsList();
    }

    @Override
    public void onFooterReloadPressed() {
        super.onFooterReloadPressed();
        getAssetsList();
    }

    public void getAssetsList() {
        if (paginationDetails.getPageNumber() == 1) {
            hideAllViewsOnLoading();
            showLoadingIndicator(getString(R.string.loading) + "...");
        } else {
            showFooterLoadingIndicator(getString(R.string.loading) + "...");
        }

        isLoading = true;
        getDataBaseController().getAssetsDatabase().getAssets(searchDetails, paginationDetails, new DBItemsListCallback<AssetDetails>() {
            @Override
            public void onComplete(boolean isSuccess, int statusCode, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalRowsCount, List<AssetDetails> result) {
                if (AssetsActivity.this.searchDetails == searchDetails && AssetsActivity.this.paginationDetails == paginationDetails) {
                    isLoading = false;
                    hideFooterView();
                    if (isSuccess) {
                        displayList(result, totalRowsCount);
                    } else {
                        new CorrectionFlow(activity).check(statusCode, message, false);
                        if (AssetsActivity.this.paginationDetails.getPageNumber() == 1)
                            showReloadIndicator(statusCode, getString(R.string.something_went_wrong_try_again));
                        else
                            showFooterReloadIndicator(getString(R.string.tap_or_scroll_to_load_more));
                    }
                }
            }
        });
    }

    public void displayList(List<AssetDetails> assetsList, Long totalRowsCount) {
        try {
            actionAdd.setVisibility(View.VISIBLE);

            if (getLocalStorageData().showHelp()) {
                new ShowCaseViewMethods(activity, "Assets_Showcase").showSingleShowCaseView(actionAdd, getString(R.string.tap_to_add_asset));
            }

            if (paginationDetails.getPageNumber() == 1) {
                String searchResultsString = searchDetails.getSearchStringWithoutBaseFields();
                if (searchResultsString != null && searchResultsString.length() > 0) {
                    searchResultsIndicator.setVisibility(View.VISIBLE);
                    search_results_details.setText(vCommonMethods.fromHtml("(<b>" + totalRowsCount + "</b>) " + searchResultsString));
                } else {
                    searchResultsIndicator.setVisibility(View.GONE);
                }
            }

            if (assetsList.size() > 0) {
                if (paginationDetails.getPageNumber() == 1) {
                    toggleSearchMenuItemVisibility(true);
                    toggleSortMenuItemVisibility(true);
                    if (!searchDetails.isSearchableAfterExcludingFields()) {
                        showSummary();
                    }

                    assetsAdapter.setItems(assetsList);
                    listHolder.smoothScrollToPosition(0);
                    switchToContentPage();
                } else {
                    assetsAdapter.addItems(assetsList);
                }
                paginationDetails.setPageNumber(paginationDetails.getPageNumber() + 1);
            } else {
                if (paginationDetails.getPageNumber() == 1) {
                    if (searchDetails.isSearchableAfterExcludingFields()) {
                        toggleSearchMenuItemVisibility(true);
                        showNoDataIndicator(vCommonMethods.fromHtml("(" + getString(R.string.nothing_to_show) + ")<br>" + searchDetails.getSearchString()), false);
                    } else {
                        showNoDataIndicator(getString(R.string.nothing_to_show));
                    }
                } else {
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
        new GoTo(activity).toTransactionsActivityForResults(analyticsDetails.getPageTitle(), analyticsDetails.getFilterUIType(),
                analyticsDetails.getBaseSearchDetails() != null ? analyticsDetails.getBaseSearchDetails().clearNames() : null,
                analyticsDetails.getSearchDetails() != null ? analyticsDetails.getSearchDetails().clearNames() : null);
    }

    @Override
    public void onPerformSearch() {
        super.onPerformSearch();
        getGoogleAnalytics().sendEvent("Features", "Search", "Assets");
        getAssetsList();
    }

    @Override
    public void onClearSearch() {
        super.onClearSearch();
        getAssetsList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 41 && resultCode == RESULT_OK) {
                isAnyChanges = true;
                String actionType = data.getStringExtra("ACTION_TYPE");
                if (actionType.equalsIgnoreCase("Edit")) {
                    AssetDetails assetDetails = new Gson().fromJson(data.getStringExtra("ASSET_DETAILS"), AssetDetails.class);
                    if (summaryView.getVisibility() == View.VISIBLE && ComparisionMethods.isAnyAnalyticsLevelChanges(assetsAdapter.getItem(selectedItemPosition), assetDetails)) {
                        summaryFragment.loadSummaryInBackground(searchDetails);
                    }
                    assetsAdapter.updateItem(selectedItemPosition, assetDetails);
                } else if (actionType.equalsIgnoreCase("Delete")) {
                    assetsAdapter.deleteItem(selectedItemPosition);
                    if (summaryView.getVisibility() == View.VISIBLE && assetsAdapter.getItemsCountWithoutHeaderAndFooter() > 0)
                        summaryFragment.loadSummaryInBackground(searchDetails);
                    else
                        onReloadPressed();
                }
            } else if (requestCode == 40 && resultCode == RESULT_OK) {
                isAnyChanges = true;
                AssetDetails assetDetails = new Gson().fromJson(data.getStringExtra("ASSET_DETAILS"), AssetDetails.class);
                assetsAdapter.getCallback().onItemClick(assetsAdapter.addItem(listHolder.getLastCompletelyVisibleItemPosition() - 1, assetDetails));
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
        if (isAnyChanges) {
            getRuntimeStorage().updateAssetsList();
            new BroadcastMethods(context).updateHomePageDataInBackground(true);
        }
    }
}
