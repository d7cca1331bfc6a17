package com.evvatro.vmoneytracker.activities;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vViewMethods;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.dialogs.SortSelectorDialog;
import com.evvatro.vmoneytracker.fragments.FilterFragment;
import com.evvatro.vmoneytracker.fragments.SummaryFragment;
import com.evvatro.vmoneytracker.handlers.LoadingFooterHandler;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

/**
 * Base of the paged list screens: list holder, add and summary actions, search, sort and filter
 * menu, the summary cards above the list, the filter drawer on the right and the list footer.
 * A subclass loads its rows from onAfterMenuCreated through setupUI, and reloads them from the
 * hooks (onReloadPressed, onPerformSearch, onClearSearch, onFooterReloadPressed).
 */
public class BaseListingsActivity extends vMoneyTrackerNavigationDrawerActivity {

    public vRecyclerView listHolder;
    public View actionsContainer, actionAdd, actionSummary;
    public View summariesContainer, summaryView;
    public View searchResultsIndicator;
    public TextView search_results_details;

    public SummaryFragment summaryFragment;
    public FilterFragment filterFragment;

    /**
     * The criteria every search keeps; searchDetails is what the list shows now.
     */
    public SearchDetails baseSearchDetails = new SearchDetails();
    public SearchDetails searchDetails = new SearchDetails();
    public PaginationDetails paginationDetails = new PaginationDetails();

    LoadingFooterHandler loadingFooterHandler;
    MenuItem searchMenuItem, sortMenuItem, filterMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listings);
        hasLoadingView();

        listHolder = (vRecyclerView) findViewById(R.id.listHolder);
        actionsContainer = findViewById(R.id.actionsContainer);
        actionAdd = findViewById(R.id.actionAdd);
        actionSummary = findViewById(R.id.actionSummary);
        summariesContainer = findViewById(R.id.summariesContainer);
        summaryView = findViewById(R.id.summaryView);
        searchResultsIndicator = findViewById(R.id.searchResultsIndicator);
        search_results_details = (TextView) findViewById(R.id.search_results_details);

        summaryFragment = (SummaryFragment) getSupportFragmentManager().findFragmentByTag("summaryFragment");
        filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("filterFragment");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_listings, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        sortMenuItem = menu.findItem(R.id.action_sort);
        filterMenuItem = menu.findItem(R.id.action_filter);
        toggleMenuItemsVisibility(false);

        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                onClearSearch();
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                vViewMethods.hideSoftKeyBoard(searchView);
                // Like the filter page, single quotes are dropped from what is searched.
                performSearch(new SearchDetails().setConsiderAtleastOneMatch(query.replaceAll("'", "")), false);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        onAfterMenuCreated();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_sort) {
            new SortSelectorDialog(this).show(searchDetails.getSortType(), new SortSelectorDialog.Callback() {
                @Override
                public void onSelect(String sortType) {
                    baseSearchDetails.setSortType(sortType);
                    searchDetails.setSortType(sortType);
                    onReloadPressed();
                }
            });
        } else if (item.getItemId() == R.id.action_filter) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands the summary cards and the filter page to this screen, then tells the caller to build
     * its list.
     */
    public void setupUI(vStatusCallback callback) {
        summaryFragment.setCallback(new SummaryFragment.Callback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onNothingToShow() {
                summaryView.setVisibility(View.GONE);
            }

            @Override
            public void onAnalyticsDetailsSelected(AnalyticsDetails analyticsDetails) {
                onAnalyticsSelected(analyticsDetails);
            }
        });
        filterFragment.setCallback(drawerLayout, new FilterFragment.Callback() {
            @Override
            public void onApplyFilter(SearchDetails searchDetails) {
                performSearch(searchDetails, false);
            }

            @Override
            public void onClearFilter() {
                closeAllDrawers();
                onClearSearch();
            }
        });
        callback.onComplete(true, 200, "Success");
    }

    public void hasAddButton() {
        actionAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionAdd();
            }
        });
    }

    public void hasSummaryButton() {
        actionSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowSummary();
            }
        });
    }

    public void onActionAdd() {
    }

    public void onShowSummary() {
    }

    public void onAnalyticsSelected(AnalyticsDetails analyticsDetails) {
    }

    public void showSummary() {
        summaryView.setVisibility(View.VISIBLE);
        summaryFragment.loadSummary(searchDetails);
    }

    /**
     * Shows the given criteria on top of the base ones from page 1; updateFilterPage also fills the
     * filter page with them.
     */
    public void performSearch(SearchDetails searchDetails, boolean updateFilterPage) {
        this.searchDetails = new SearchDetails(new SearchDetails(searchDetails).overrideSearchDetails(baseSearchDetails));
        if (updateFilterPage) {
            filterFragment.setupData(this.searchDetails);
        }
        onPerformSearch();
    }

    public void onPerformSearch() {
        paginationDetails = new PaginationDetails();
    }

    public void onClearSearch() {
        searchDetails = new SearchDetails(baseSearchDetails);
        paginationDetails = new PaginationDetails();
        filterFragment.setupData(searchDetails);
    }

    /**
     * Page 1 is loading: the actions, summary, search results line and menu items wait for the
     * result, and the filter drawer is locked closed.
     */
    public void hideAllViewsOnLoading() {
        toggleViewsVisibility(new View[]{actionAdd, actionSummary, summaryView, searchResultsIndicator}, View.GONE);
        toggleMenuItemsVisibility(false);
        drawerLayout.setDrawerLockMode(1, findViewById(R.id.right_drawer));
    }

    public void toggleMenuItemsVisibility(boolean visible) {
        toggleViewsVisibility(new MenuItem[]{searchMenuItem, sortMenuItem, filterMenuItem}, visible);
    }

    public void toggleSearchMenuItemVisibility(boolean visible) {
        toggleViewsVisibility(new MenuItem[]{searchMenuItem}, visible);
    }

    public void toggleSortMenuItemVisibility(boolean visible) {
        toggleViewsVisibility(new MenuItem[]{sortMenuItem}, visible);
    }

    public void toggleFilterMenuItemVisibility(boolean visible) {
        toggleViewsVisibility(new MenuItem[]{filterMenuItem}, visible);
    }

    /* Footer of the list: loading, reload and no-more states of the later pages */
    public View hasFooterLoadingView() {
        loadingFooterHandler = new LoadingFooterHandler(this).setup(new LoadingFooterHandler.Callback() {
            @Override
            public void onReloadPressed() {
                onFooterReloadPressed();
            }
        });
        return loadingFooterHandler.getView();
    }

    public void onFooterReloadPressed() {
    }

    public void showFooterLoadingIndicator(String message) {
        loadingFooterHandler.showLoadingIndicator(message);
    }

    public void showFooterReloadIndicator(String message) {
        loadingFooterHandler.showReloadIndicator(message);
    }

    public void showFooterNoDataIndicator(String message) {
        loadingFooterHandler.showNoDataIndicator(message);
    }

    public void hideFooterView() {
        loadingFooterHandler.hideView();
    }
}
