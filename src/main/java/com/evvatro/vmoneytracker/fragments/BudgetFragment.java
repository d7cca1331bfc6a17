/*
 * Shows one kind of budget inside the budgets screen, chosen by the "BUDGET_TYPE" argument. For
 * "Overall" it embeds a summary fragment in itemView; for "CATEGORY" or "MERCHANT" it shows a
 * paged list read from the budgets database. onViewCreated binds views, reads the type and wires
 * the adapter, footer and scroll listener before the first load. Every reload, search and page
 * fetch then goes through loadBudget(SearchDetails, PaginationDetails), which stores the query and
 * page objects that the database callback compares against. Row taps and the set-budget dialog
 * record selectedItemPosition so that the returned budget can replace that row.
 */
package com.evvatro.vmoneytracker.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.BudgetSummaryActivity;
import com.evvatro.vmoneytracker.activities.BudgetsActivity;
import com.evvatro.vmoneytracker.adapters.BudgetsAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateBudget;
import com.evvatro.vmoneytracker.dialogs.BudgetDialog;
import com.evvatro.vmoneytracker.flows.CorrectionFlow;
import com.evvatro.vmoneytracker.handlers.LoadingFooterHandler;
import com.evvatro.vmoneytracker.models.BudgetDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class BudgetFragment extends vMoneyTrackerFragment {

    /**
     * Starts empty so the equalsIgnoreCase checks never see null; any value other than the three
     * handled types leaves the views as inflated and makes loadBudget request nothing.
     */
    String budgetType = "";
    /**
     * Together with paginationDetails, this is replaced on every loadBudget call, and the database
     * callback matches its results to these fields by reference, not by value.
     */
    public SearchDetails searchDetails = new SearchDetails();
    public PaginationDetails paginationDetails = new PaginationDetails();

    @BindView(R.id.itemView)
    View itemView;

    /**
     * Rebuilt on each "Overall" load and swapped into itemView.
     */
    BudgetSummaryFragment budgetSummaryFragment;
    /**
     * Set by casting getActivity(), so the host must be a BudgetsActivity; it supplies view type,
     * period, date range and menu visibility.
     */
    BudgetsActivity budgetsActivity;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.itemsHolder)
    vRecyclerView itemsHolder;
    BudgetsAdapter budgetsAdapter;

    LoadingFooterHandler loadingFooterHandler;
    /**
     * True from a list request until the callback for the current query arrives; the scroll
     * listener checks it so pages are not requested while one is pending.
     */
    boolean isLoading;
    /**
     * Row last tapped or whose set button was pressed, -1 until then; onActivityResult and
     * setBudget write the returned budget back to this position.
     */
    int selectedItemPosition = -1;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_budget, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the view fields below are touched, since they stay null until bound.
        unbinder = ButterKnife.bind(this, view);

        hasLoadingView();
        hasSwipeRefresh();

        // Assumes arguments were set; a null Bundle here throws before the type is read.
        if (getArguments().getString("BUDGET_TYPE") != null) {
            budgetType = getArguments().getString("BUDGET_TYPE");
        }

        budgetsActivity = ((BudgetsActivity) getActivity());
        // "Overall" shows only the itemView container; the list, adapter and footer are never
        // created, so budgetsAdapter stays null in this mode.
        if (budgetType.equalsIgnoreCase("Overall")) {
            itemView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else if ((budgetType.equalsIgnoreCase("CATEGORY")) || (budgetType.equalsIgnoreCase("MERCHANT"))) {
            itemView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);

            budgetsAdapter = new BudgetsAdapter(context, new BudgetsAdapter.Callback() {
                @Override
                public void onItemClick(int itemPosition) {
                    // Recorded before launching so onActivityResult knows which row to update.
                    selectedItemPosition = itemPosition;

                    Intent intent = new Intent(context, BudgetSummaryActivity.class);
                    intent.putExtra("VIEW_TYPE", budgetsActivity.getViewType());
                    intent.putExtra("BUDGET_TYPE", budgetType);
                    intent.putExtra("BUDGET_ID", budgetsAdapter.getItem(itemPosition).getID());
                    intent.putExtra("BUDGET_NAME", budgetsAdapter.getItem(itemPosition).getName());
                    intent.putExtra("BUDGET_PERIOD", budgetsActivity.getBudgetPeriod());
                    intent.putExtra("BUDGET_START_DATE", budgetsActivity.getBudgetStartDate());
                    intent.putExtra("BUDGET_END_DATE", budgetsActivity.getBudgetEndDate());
                    // Request code 58 is the one onActivityResult matches; the summary screen gets
                    // the tapped item's ID and name plus the activity's period and dates.
                    startActivityForResult(intent, 58);
                }

                @Override
                public void onSetBudgetClick(int itemPosition) {
                    selectedItemPosition = itemPosition;
                    final BudgetDetails budgetDetails = budgetsAdapter.getItem(itemPosition);

                    // The dialog's amount and its days, weeks, months and years counts become one
                    // request, keyed by the item's ID, this fragment's type and the activity's
                    // current date range.
                    new BudgetDialog(activity)
                            .set(budgetsActivity.getViewType(), budgetDetails.getName(), budgetsActivity.getBudgetPeriod())
                            .show(getString(R.string.set_budget_u), 0, new BudgetDialog.Callback() {
                                @Override
                                public void onComplete(double budgetAmount, int days, int weeks, int months, int years) {
                                    RequestAddorUpdateBudget requestAddorUpdateBudget = new RequestAddorUpdateBudget(
                                            budgetDetails.getID(),
                                            budgetType,
                                            budgetsActivity.getBudgetStartDate(),
                                            budgetsActivity.getBudgetEndDate(),
                                            budgetAmount).setNextXReferentialDays(days).setNextXReferentialWeeks(weeks).setNextXReferentialMonths(months).setNextXReferentialYears(years);
                                    setBudget(requestAddorUpdateBudget);
                                }
                            });
                }
            });

            // Reload from the footer restarts at the default query with fresh pagination, so an
            // active search is dropped.
            loadingFooterHandler = new LoadingFooterHandler(activity).setup(new LoadingFooterHandler.Callback() {
                @Override
                public void onReloadPressed() {
                    loadBudget();
                }
            });
            budgetsAdapter.setHasFooter(loadingFooterHandler.getView());

            itemsHolder.setupVerticalOrientation();
            itemsHolder.setAdapter(budgetsAdapter);
            itemsHolder.setScrollListener(new vRecyclerView.ScrollListener() {
                @Override
                public void onScrolled(boolean atBottom, int dX, int dY) {
                    if (atBottom) {
                        // Fetches the next page only when the page number is positive (-1 marks
                        // the end), nothing is loading, and the adapter holds at least one page;
                        // for example with perPage 20 and an item count of 12, scrolling to the
                        // bottom requests nothing.
                        if ((paginationDetails.getPageNumber() > 0) && (isLoading == false) && (budgetsAdapter.getItemCount() >= paginationDetails.getPerPage())) {
                            // Passes the stored objects themselves so the callback's identity
                            // check still matches and the page number advances on the same object.
                            loadBudget(searchDetails, paginationDetails);
                        }
                    }
                }
            });
        }

        // Runs for every type: "Overall" embeds the summary, list types fetch their first page.
        loadBudget();
    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        loadBudget();
    }

    public void loadBudget() {
        // Default date-range query with a new pagination object.
        loadBudget(getDefaultSearchQuery(), new PaginationDetails());
    }

    public void loadBudget(final SearchDetails searchDetails, final PaginationDetails paginationDetails) {
        // Stored before the request is issued; any newer call replaces these, so callbacks from
        // older requests fail the identity check and are dropped.
        this.searchDetails = searchDetails;
        this.paginationDetails = paginationDetails;

        if (budgetType.equalsIgnoreCase("Overall")) {
            switchToContentPage();
            budgetsActivity.hideMenuItems();

            // A new child fragment each time, replacing whatever itemView held; its ID and name
            // are fixed to "Overall".
            budgetSummaryFragment = new BudgetSummaryFragment();

            Bundle bundle = new Bundle();
            bundle.putString("BUDGET_TYPE", budgetType);
            bundle.putString("VIEW_TYPE", budgetsActivity.getViewType());
            bundle.putString("BUDGET_ID", "Overall");
            bundle.putString("BUDGET_NAME", "Overall");
            bundle.putString("BUDGET_PERIOD", budgetsActivity.getBudgetPeriod());
            bundle.putString("BUDGET_START_DATE", budgetsActivity.getBudgetStartDate());
            bundle.putString("BUDGET_END_DATE", budgetsActivity.getBudgetEndDate());
            budgetSummaryFragment.setArguments(bundle);

            getChildFragmentManager().beginTransaction().replace(R.id.itemView, budgetSummaryFragment).commit();
        } else if ((budgetType.equalsIgnoreCase("CATEGORY")) || (budgetType.equalsIgnoreCase("MERCHANT"))) {
            DBItemsListCallback dbBudgetsCallback = new DBItemsListCallback<BudgetDetails>() {
                @Override
                public void onComplete(boolean status, int responseCode, String response, SearchDetails searchDetails1, PaginationDetails paginationDetails1, Long totalItems, final List<BudgetDetails> results) {
                    // Ignore results of requests that were superseded by a newer load
                    if ((BudgetFragment.this.searchDetails == searchDetails1) && (BudgetFragment.this.paginationDetails == paginationDetails1)) {
                        // Cleared only by the callback of the current request.
                        isLoading = false;
                        loadingFooterHandler.hideView();

                        if (status) {
                            try {
                                if (results.size() > 0) {
                                    // This is the captured parameter, the same object as the field
                                    // once the identity check has passed.
                                    if (paginationDetails.getPageNumber() == 1) {
                                        budgetsAdapter.setItems(results);
                                        itemsHolder.scrollToPosition(0);
                                        switchToContentPage();

                                        // Menu items return only if the activity is showing this
                                        // fragment's type.
                                        if (budgetsActivity.getShowingBudgetType().equalsIgnoreCase(budgetType)) {
                                            budgetsActivity.showMenuItems();
                                        }
                                    } else {
                                        budgetsAdapter.addItems(results);
                                    }
                                    // Advances after each non-empty page; after page 1 loads, the
                                    // next scroll asks for page 2.
                                    paginationDetails.setPageNumber(paginationDetails.getPageNumber() + 1);
                                } else {
                                    // An empty first page shows the page-wide empty message; an
                                    // empty later page sets the number to -1, which stops the
                                    // scroll listener.
                                    if (paginationDetails.getPageNumber() == 1) {
                                        showNoDataIndicator(getString(R.string.nothing_to_show));
                                    } else {
                                        paginationDetails.setPageNumber(-1);
                                        loadingFooterHandler.showNoDataIndicator(getString(R.string.no_more_to_load));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // Response code and body go to CorrectionFlow, then a reload prompt
                            // appears full-page for the first page or in the footer for later
                            // ones.
                            new CorrectionFlow(activity).check(responseCode, response);

                            if (paginationDetails.getPageNumber() == 1) {
                                showReloadIndicator(getString(R.string.something_went_wrong_try_again));
                            } else {
                                loadingFooterHandler.showReloadIndicator(getString(R.string.tap_or_scroll_to_load_more));
                            }
                        }
                    }
                }
            };

            // First page hides the menu items (when this type is showing) and uses the full-page
            // loader; later pages only use the footer loader.
            if (paginationDetails.getPageNumber() == 1) {
                if (budgetsActivity.getShowingBudgetType().equalsIgnoreCase(budgetType)) {
                    budgetsActivity.hideMenuItems();
                }
                showLoadingIndicator(getString(R.string.loading) + "...");
            } else {
                loadingFooterHandler.showLoadingIndicator(getString(R.string.loading) + "...");
            }

            // Set just before dispatch; the callback compares the request's objects with the
            // fields.
            isLoading = true;
            // Each list type reads from its own database query with the same callback.
            if (budgetType.equalsIgnoreCase("CATEGORY")) {
                getDataBaseController().getBudgetsDatabase().getCategoriesBudgets(searchDetails, paginationDetails, dbBudgetsCallback);
            } else if (budgetType.equalsIgnoreCase("MERCHANT")) {
                getDataBaseController().getBudgetsDatabase().getMerchantsBudgets(searchDetails, paginationDetails, dbBudgetsCallback);
            }
        }
    }

    /**
     * On success the returned budget replaces the row at selectedItemPosition if it has a
     * non-empty ID, otherwise the whole list reloads from page one. Failures log an analytics
     * event only for code 500, then go to CorrectionFlow.
     */
    public void setBudget(final RequestAddorUpdateBudget requestObject) {
        // The loading dialog is closed in the callback on both success and failure.
        getDialogs().getLoadingDialog().show(getString(R.string.setting) + " " + getString(R.string.budget).toLowerCase() + "...");

        getDataBaseController().getBudgetsDatabase().setBudget(requestObject, new vItemCallback<BudgetDetails>() {
            @Override
            public void onComplete(boolean status, int responseCode, String response, BudgetDetails budgetDetails) {
                getDialogs().getLoadingDialog().close();
                if (status) {
                    getGoogleAnalytics().sendEvent("Budgets", "Set Budget", "Success");
                    // An extra event is logged when the request also covers following intervals.
                    if (requestObject.getNextXReferentialIntervals() > 0) {
                        getGoogleAnalytics().sendEvent("Features", "Multiple Set Budget", "Success");
                    }
                    showToastMessage(getString(R.string.budget) + " " + getString(R.string.set_successfully).toLowerCase());

                    if (budgetDetails != null && budgetDetails.getID() != null && budgetDetails.getID().length() > 0) {
                        budgetsAdapter.updateItem(selectedItemPosition, budgetDetails);
                    } else {
                        onReloadPressed();
                    }
                } else {
                    if(responseCode == 500) {
                        getGoogleAnalytics().sendEvent("Budgets", "Set Budget", "Failure");
                    }
                    new CorrectionFlow(activity).check(responseCode, response);
                }
            }
        });
    }

    /**
     * A new search always restarts from a fresh pagination object.
     */
    public void performSearch(SearchDetails searchDetails) {
        loadBudget(searchDetails, new PaginationDetails());
    }

    /**
     * Same as loadBudget(): default query, fresh pagination.
     */
    public void clearSearch() {
        loadBudget(getDefaultSearchQuery(), new PaginationDetails());
    }

    private SearchDetails getDefaultSearchQuery() {
        // The date range comes from the activity, so the default query follows its current budget
        // period.
        return new SearchDetails().setFromDate(budgetsActivity.getBudgetStartDate()).setToDate(budgetsActivity.getBudgetEndDate()).setSortType("Budgets: Descending");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK from the summary screen carries the budget as JSON under "BUDGET_DETAILS";
        // it is parsed with Gson and written to the stored row. Null data or bad JSON throws here
        // and is reported to Firebase Crash instead of crashing.
        if ((requestCode == 58) && (resultCode == Activity.RESULT_OK)) {
            try {
                BudgetDetails budgetDetails = (new Gson()).fromJson(data.getStringExtra("BUDGET_DETAILS"), BudgetDetails.class);
                budgetsAdapter.updateItem(selectedItemPosition, budgetDetails);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrash.report(e);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onViewCreated; they are null afterwards.
        unbinder.unbind();
    }
}
