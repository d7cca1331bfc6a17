/*
 * Shows a horizontally paged strip of summary cards (totals, pie, line and bar charts) built from
 * analytics database queries, with the set of cards chosen by which activity hosts the fragment. A
 * caller passes a SearchDetails to loadSummary or loadSummaryInBackground. The fragment stores it,
 * numbers the load, shows a loading indicator and builds the card list on an AsyncTask worker
 * thread. Only the newest load reaches displaySummaries, which drops empty cards, fills the
 * adapter and redraws the dot pager indicator. An optional Callback hears when a load starts, when
 * nothing is left to show, and when a card's analytics detail is tapped.
 */
package com.evvatro.vmoneytracker.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.methods.vDeviceMethods;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.SummariesAdapter;
import com.evvatro.vmoneytracker.methods.ActivityMethods;
import com.evvatro.vmoneytracker.methods.AnalyticsMethods;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.SummaryDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Depends on the base fragment for context, activity, the database and local storage accessors,
 * and the loading, content and no-data page switching it calls.
 */
public class SummaryFragment extends vMoneyTrackerFragment {

    @BindView(R.id.summariesHolder)
    vRecyclerView summariesHolder;
    @BindView(R.id.summariesPagerIndicator)
    TextView summariesPagerIndicator;
    @BindView(R.id.background_loading_indicator)
    View background_loading_indicator;
    @BindView(R.id.background_reload_indicator)
    View background_reload_indicator;


    /**
     * Set in onViewCreated and released in onDestroyView; after that the bound view fields are
     * cleared, which is why the indicator helpers catch exceptions.
     */
    Unbinder unbinder;
    /**
     * Optional listener; every use checks it for null, so loads work before setCallback is called.
     */
    Callback callback;

    SummariesAdapter summariesAdapter;
    /**
     * Search used by the most recent load, kept so the reload indicator can repeat it.
     */
    SearchDetails searchDetails;
    /**
     * Incremented once per load; each task keeps its own number and only the task whose number
     * still equals this field may display its result.
     */
    int loadCounter;

    /**
     * Starts with an empty search so a reload click before any load never passes null and is not
     * ignored.
     */
    public SummaryFragment() {

        searchDetails = new SearchDetails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_summary, container, false);
        return view;
    }

    /**
     * Binds the views, gives the base loading view a white color and progress drawable, and wires
     * the pager and adapter; the view must exist before any load can display.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        hasLoadingView(R.color.white, R.drawable.white_circular_indeterminate_progress_bar);

        // The horizontal layout plus PagerSnapHelper lets a swipe settle on one card at a time,
        // which is what the dot indicator assumes.
        LinearLayoutManager layoutManagerHor = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        SnapHelper snapHelper = new PagerSnapHelper();

        summariesHolder.setLayoutManager(layoutManagerHor);
        snapHelper.attachToRecyclerView(summariesHolder);

        // Taps on a card are forwarded to the host only when a callback is set.
        summariesAdapter = new SummariesAdapter(context, new SummariesAdapter.Callback() {
            @Override
            public void onAnalyticsDetailsSelected(AnalyticsDetails analyticsDetails) {
                if (callback != null)
                    callback.onAnalyticsDetailsSelected(analyticsDetails);
            }
        });
        summariesHolder.setAdapter(summariesAdapter);
        // Redraws the dots on every scroll state change, so the filled dot follows the card that
        // settles after a swipe.
        summariesHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                displayPagerIndicator();
            }
        });
    }

    /**
     * Draws one symbol per adapter item, filled at the first visible position and hollow
     * elsewhere. Example: 3 items with position 1 visible on API 19 gives " ○  ●  ○ ".
     */
    private void displayPagerIndicator() {

        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) summariesHolder.getLayoutManager();
            // findFirstVisibleItemPosition returns a negative value when nothing is laid out yet;
            // it is clamped so the first dot is filled.
            int visiblePosition = layoutManager.findFirstVisibleItemPosition();
            if (visiblePosition < 0)
                visiblePosition = 0;

            String dots = "";
            for (int i = 0; i < summariesAdapter.getItemCount(); i++) {
                if (visiblePosition == i) {
                    dots += " " + (vDeviceMethods.getAPIVersion() <= 19 ? "●" : "⬤") + " ";
                } else {
                    dots += " " + (vDeviceMethods.getAPIVersion() <= 19 ? "○" : "⚬") + " ";
                }
            }
            // Any failure, such as views already unbound, leaves the indicator unchanged instead
            // of crashing.
            summariesPagerIndicator.setText(vCommonMethods.fromHtml(dots));
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Releases the ButterKnife bindings; a load still running finishes later and its UI calls rely
     * on their own try blocks.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Repeats the last search as a background load with no details, so the home line and bar
     * charts, which need details, are not rebuilt by a reload.
     */
    @OnClick(R.id.background_reload_indicator)
    public void onBackgroundReload() {

        loadSummary(searchDetails, true, null);
    }

    public void setCallback(Callback callback) {

        this.callback = callback;
    }

    /*******
     * LOAD
     *******/
    public void loadSummary(SearchDetails searchDetails) {

        loadSummary(searchDetails, null);
    }

    public void loadSummary(SearchDetails searchDetails, String details) {

        loadSummary(searchDetails, false, details);
    }

    /**
     * Background load keeps current cards visible and only shows the small background indicator
     * while working.
     */
    public void loadSummaryInBackground(SearchDetails searchDetails) {

        loadSummaryInBackground(searchDetails, null);
    }

    public void loadSummaryInBackground(SearchDetails searchDetails, String details) {

        loadSummary(searchDetails, true, details);
    }

    /**
     * Common entry for all public loads; it does nothing if the fragment is detached or the search
     * is null, so the callback's onLoading is not fired either.
     */
    private void loadSummary(final SearchDetails searchDetails, boolean runInBackground, final String details) {

        if (isAdded() == false || searchDetails == null)
            return;

        // The task works from a SearchDetails constructed from the argument rather than from the
        // caller's instance, and that one is remembered for reloads.
        final SearchDetails loadSearchDetails = new SearchDetails(searchDetails);
        this.searchDetails = loadSearchDetails;
        // Example: two loads started quickly get ids 1 and 2; if task 1 finishes after task 2
        // started, loadCounter is 2, so task 1's cards are discarded.
        final int loadId = ++loadCounter;
        // Background mode only adds the small spinner; foreground mode shows the full analysing
        // page and hides the small spinner so both never appear together.
        if (runInBackground)
            showBackgroundLoadingIndicator();
        else {
            showLoadingIndicator(getString(R.string.analysing) + "...");
            hideBackgroundLoadingIndicator();
        }
        if (callback != null)
            callback.onLoading();

        // Runs on the thread pool executor, so tasks for successive loads can overlap; the loadId
        // check decides which result is shown.
        new AsyncTask<Void, Void, Void>() {

            // Filled on the worker thread and read in onPostExecute on the main thread; each task
            // owns its own list.
            List<SummaryDetails> summariesList = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    // Returning here leaves the list empty, so displaySummaries shows the no-data
                    // page and fires onNothingToShow.
                    if (isAdded() == false || getLocalStorageData().isSummariesEnabled() == false)
                        return null;

                    // Home and transactions screens start with a totals card for the current
                    // search.
                    if (ActivityMethods.isHomeActivity(activity) || ActivityMethods.isTransactionsActivity(activity)) {
                        summariesList.add(new SummaryDetails("DISPLAY_AMOUNTS", "").setAnalyticsDetails((AnalyticsDetails) getDataBaseController().getAnalyticsDatabase().getTransactionsAmounts(new SearchDetails(loadSearchDetails)).getData()));
                    }
                    // Expense-by-category pie: always on home; on transactions only when the
                    // search is not already fixed to a category and is not restricted to type
                    // INCOME. Example: a transactions search with TYPE set to INCOME skips this
                    // card. The query forces type EXPENSE and adds TYPE to the base fields on a
                    // fresh copy, so the stored search is unchanged.
                    if (ActivityMethods.isHomeActivity(activity) ||
                            (ActivityMethods.isTransactionsActivity(activity) && !loadSearchDetails.getBaseFields().contains("CATEGORY") && (!loadSearchDetails.getBaseFields().contains("TYPE") || !vCommonMethods.isStringsEqualWithIgnoreCase(loadSearchDetails.getType(), "INCOME")))) {
                        summariesList.add(new SummaryDetails("DISPLAY_PIE_CHART", getString(R.string.expenses)).setSubtitle(getString(R.string.expenses)).setAnalyticsList((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsCategoryAnalytics(new SearchDetails(loadSearchDetails).setType("EXPENSE").addToBaseFields("TYPE"), 5).getData()));
                    }
                    // Same rule as the category pie, but skipped when the search is already fixed
                    // to a merchant.
                    if (ActivityMethods.isHomeActivity(activity) ||
                            (ActivityMethods.isTransactionsActivity(activity) && !loadSearchDetails.getBaseFields().contains("MERCHANT") && (!loadSearchDetails.getBaseFields().contains("TYPE") || !vCommonMethods.isStringsEqualWithIgnoreCase(loadSearchDetails.getType(), "INCOME")))) {
                        summariesList.add(new SummaryDetails("DISPLAY_PIE_CHART", getString(R.string.expenses)).setSubtitle(getString(R.string.expenses)).setAnalyticsList((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsMerchantAnalytics(new SearchDetails(loadSearchDetails).setType("EXPENSE").addToBaseFields("TYPE"), 5).getData()));
                    }
                    // Daily expense line chart only on home for Monthly or Weekly details; missing
                    // days are filled in, the title uses the month and year of the search's start
                    // date, and the x axis maximum is 31 in both cases.
                    if (ActivityMethods.isHomeActivity(activity)) {
                        if (details != null && (details.equalsIgnoreCase("Monthly") || details.equalsIgnoreCase("Weekly"))) {
                            List<AnalyticsDetails> data = AnalyticsMethods.fillMissingDayAnalytics((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsDailyAnalytics(new SearchDetails(loadSearchDetails).setType("EXPENSE")).getData());
                            summariesList.add(new SummaryDetails("DISPLAY_LINE_CHART", getString(R.string.expenses_by_day) + " " + vDateMethods.getDateInFormat(loadSearchDetails.getFromDate(), "MMM yyyy")).setSubtitle(getString(R.string.expenses)).setAnalyticsList(data).setXAxisMaxValue(31));
                        }
                    }
                    // Income pies mirror the expense pies, skipped on transactions when the search
                    // is restricted to type EXPENSE.
                    if (ActivityMethods.isHomeActivity(activity) ||
                            (ActivityMethods.isTransactionsActivity(activity) && !loadSearchDetails.getBaseFields().contains("CATEGORY") && (!loadSearchDetails.getBaseFields().contains("TYPE") || !vCommonMethods.isStringsEqualWithIgnoreCase(loadSearchDetails.getType(), "EXPENSE")))) {
                        summariesList.add(new SummaryDetails("DISPLAY_PIE_CHART", getString(R.string.incomes)).setSubtitle(getString(R.string.incomes)).setAnalyticsList((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsCategoryAnalytics(new SearchDetails(loadSearchDetails).setType("INCOME").addToBaseFields("TYPE"), 5).getData()));
                    }
                    if (ActivityMethods.isHomeActivity(activity) ||
                            (ActivityMethods.isTransactionsActivity(activity) && !loadSearchDetails.getBaseFields().contains("MERCHANT") && (!loadSearchDetails.getBaseFields().contains("TYPE") || !vCommonMethods.isStringsEqualWithIgnoreCase(loadSearchDetails.getType(), "EXPENSE")))) {
                        summariesList.add(new SummaryDetails("DISPLAY_PIE_CHART", getString(R.string.incomes)).setSubtitle(getString(R.string.incomes)).setAnalyticsList((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsMerchantAnalytics(new SearchDetails(loadSearchDetails).setType("INCOME").addToBaseFields("TYPE"), 5).getData()));
                    }
                    // Monthly or yearly bar charts on home ignore the passed search and query all
                    // active transactions. Each chart is added only when the query returns more
                    // than one entry, so a single month or year gives no bar card. Weekly details
                    // add no bar chart.
                    if (ActivityMethods.isHomeActivity(activity)) {
                        if (details != null && details.equalsIgnoreCase("Monthly")) {
                            List<AnalyticsDetails> data = (List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsMonthlyAnalytics(new SearchDetails().setStatus("active").setType("EXPENSE").addToBaseFields("STATUS"), 5).getData();
                            if (data != null && data.size() > 1)
                                summariesList.add(new SummaryDetails("DISPLAY_BAR_CHART", getString(R.string.expenses_by_month)).setSubtitle(getString(R.string.expenses)).setAnalyticsList(AnalyticsMethods.fillMissingMonthAnalytics(data, 5)));
                            data = (List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsMonthlyAnalytics(new SearchDetails().setStatus("active").setType("INCOME").addToBaseFields("STATUS"), 5).getData();
                            if (data != null && data.size() > 1)
                                summariesList.add(new SummaryDetails("DISPLAY_BAR_CHART", getString(R.string.incomes_by_month)).setSubtitle(getString(R.string.incomes)).setAnalyticsList(AnalyticsMethods.fillMissingMonthAnalytics(data, 5)));
                        } else if (details != null && details.equalsIgnoreCase("Yearly")) {
                            List<AnalyticsDetails> data = (List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsYearlyAnalytics(new SearchDetails().setStatus("active").setType("EXPENSE").addToBaseFields("STATUS"), 5).getData();
                            if (data != null && data.size() > 1)
                                summariesList.add(new SummaryDetails("DISPLAY_BAR_CHART", getString(R.string.expenses_by_year)).setSubtitle(getString(R.string.expenses)).setAnalyticsList(AnalyticsMethods.fillMissingYearAnalytics(data, 5)));
                            data = (List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsYearlyAnalytics(new SearchDetails().setStatus("active").setType("INCOME").addToBaseFields("STATUS"), 5).getData();
                            if (data != null && data.size() > 1)
                                summariesList.add(new SummaryDetails("DISPLAY_BAR_CHART", getString(R.string.incomes_by_year)).setSubtitle(getString(R.string.incomes)).setAnalyticsList(AnalyticsMethods.fillMissingYearAnalytics(data, 5)));
                        }
                    } else if (ActivityMethods.isAccountsActivity(activity)) {
                        summariesList.add(new SummaryDetails("DISPLAY_AMOUNTS", "").setAnalyticsDetails((AnalyticsDetails) getDataBaseController().getAnalyticsDatabase().getAccountsSummaryAnalytics(new SearchDetails().setStatus("active")).getData()));
                    } else if (ActivityMethods.isCategoriesActivity(activity)) {
                        // Categories screen shows expense and income pies by category, filtering
                        // on both type and sub type.
                        summariesList.add(new SummaryDetails("DISPLAY_PIE_CHART", getString(R.string.expenses)).setSubtitle(getString(R.string.expenses)).setAnalyticsList((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsCategoryAnalytics(new SearchDetails().setType("EXPENSE").setSubType("EXPENSE"), 5).getData()));
                        summariesList.add(new SummaryDetails("DISPLAY_PIE_CHART", getString(R.string.incomes)).setSubtitle(getString(R.string.incomes)).setAnalyticsList((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsCategoryAnalytics(new SearchDetails().setType("INCOME").setSubType("INCOME"), 5).getData()));
                    } else if (ActivityMethods.isMerchantsActivity(activity)) {
                        summariesList.add(new SummaryDetails("DISPLAY_PIE_CHART", getString(R.string.expenses)).setSubtitle(getString(R.string.expenses)).setAnalyticsList((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsMerchantAnalytics(new SearchDetails().setType("EXPENSE").setSubType("EXPENSE"), 5).getData()));
                        summariesList.add(new SummaryDetails("DISPLAY_PIE_CHART", getString(R.string.incomes)).setSubtitle(getString(R.string.incomes)).setAnalyticsList((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsMerchantAnalytics(new SearchDetails().setType("INCOME").setSubType("INCOME"), 5).getData()));
                    } else if (ActivityMethods.isAssetsActivity(activity)) {
                        summariesList.add(new SummaryDetails("DISPLAY_AMOUNTS", "").setAnalyticsDetails((AnalyticsDetails) getDataBaseController().getAnalyticsDatabase().getAssetsSummaryAnalytics(new SearchDetails().setStatus("active")).getData()));
                        summariesList.add(new SummaryDetails("DISPLAY_PIE_CHART", getString(R.string.expenses)).setSubtitle(getString(R.string.expenses)).setAnalyticsList((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsMerchantAnalytics(new SearchDetails().setType("EXPENSE").setSubType("ASSET"), 5).getData()));
                        summariesList.add(new SummaryDetails("DISPLAY_PIE_CHART", getString(R.string.incomes)).setSubtitle(getString(R.string.incomes)).setAnalyticsList((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsMerchantAnalytics(new SearchDetails().setType("INCOME").setSubType("ASSET"), 5).getData()));
                    } else if (ActivityMethods.isSavingsActivity(activity)) {
                        summariesList.add(new SummaryDetails("DISPLAY_AMOUNTS", "").setAnalyticsDetails((AnalyticsDetails) getDataBaseController().getAnalyticsDatabase().getSavingsSummaryAnalytics(new SearchDetails().setStatus("active")).getData()));
                        summariesList.add(new SummaryDetails("DISPLAY_PIE_CHART", getString(R.string.expenses)).setSubtitle(getString(R.string.expenses)).setAnalyticsList((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsMerchantAnalytics(new SearchDetails().setType("EXPENSE").setSubType("SAVING"), 5).getData()));
                        summariesList.add(new SummaryDetails("DISPLAY_PIE_CHART", getString(R.string.incomes)).setSubtitle(getString(R.string.incomes)).setAnalyticsList((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsMerchantAnalytics(new SearchDetails().setType("INCOME").setSubType("SAVING"), 5).getData()));
                    } else if (ActivityMethods.isLoansActivity(activity)) {
                        summariesList.add(new SummaryDetails("DISPLAY_AMOUNTS", "").setAnalyticsDetails((AnalyticsDetails) getDataBaseController().getAnalyticsDatabase().getLoansSummaryAnalytics(new SearchDetails().setStatus("active")).getData()));
                        summariesList.add(new SummaryDetails("DISPLAY_PIE_CHART", getString(R.string.expenses)).setSubtitle(getString(R.string.expenses)).setAnalyticsList((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsMerchantAnalytics(new SearchDetails().setType("EXPENSE").setSubType("LOAN"), 5).getData()));
                    } else if (ActivityMethods.isLendsActivity(activity)) {
                        summariesList.add(new SummaryDetails("DISPLAY_AMOUNTS", "").setAnalyticsDetails((AnalyticsDetails) getDataBaseController().getAnalyticsDatabase().getLendsSummaryAnalytics(new SearchDetails().setStatus("active")).getData()));
                        summariesList.add(new SummaryDetails("DISPLAY_PIE_CHART", getString(R.string.expenses)).setSubtitle(getString(R.string.expenses)).setAnalyticsList((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsMerchantAnalytics(new SearchDetails().setType("EXPENSE").setSubType("LEND"), 5).getData()));
                        summariesList.add(new SummaryDetails("DISPLAY_PIE_CHART", getString(R.string.incomes)).setSubtitle(getString(R.string.incomes)).setAnalyticsList((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsMerchantAnalytics(new SearchDetails().setType("INCOME").setSubType("LEND"), 5).getData()));
                    } else if (ActivityMethods.isBorrowsActivity(activity)) {
                        summariesList.add(new SummaryDetails("DISPLAY_AMOUNTS", "").setAnalyticsDetails((AnalyticsDetails) getDataBaseController().getAnalyticsDatabase().getBorrowsSummaryAnalytics(new SearchDetails().setStatus("active")).getData()));
                        summariesList.add(new SummaryDetails("DISPLAY_PIE_CHART", getString(R.string.expenses)).setSubtitle(getString(R.string.expenses)).setAnalyticsList((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsMerchantAnalytics(new SearchDetails().setType("EXPENSE").setSubType("BORROW"), 5).getData()));
                        summariesList.add(new SummaryDetails("DISPLAY_PIE_CHART", getString(R.string.incomes)).setSubtitle(getString(R.string.incomes)).setAnalyticsList((List<AnalyticsDetails>) getDataBaseController().getAnalyticsDatabase().getTransactionsMerchantAnalytics(new SearchDetails().setType("INCOME").setSubType("BORROW"), 5).getData()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e.getMessage() != null && e.getMessage().toLowerCase().contains("not attached to activity") == false)
                        FirebaseCrash.report(e);
                }
                return null;
            }

            // Runs on the main thread; results of any load superseded by a newer one are dropped
            // without touching the views.
            @Override
            protected void onPostExecute(Void aVoid) {

                super.onPostExecute(aVoid);
                if (loadId == loadCounter)
                    displaySummaries(summariesList);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Keeps a card if it carries details, or has analytics details with any positive amount (or a
     * nonzero, possibly negative, balance), or has a list of at least two entries. Example: a pie
     * with a single category is dropped. When the incoming list is empty the adapter is left as it
     * was.
     */
    private void displaySummaries(List<SummaryDetails> summariesList) {

        try {
            // The background spinner is hidden first so it does not stay visible when the result
            // is empty.
            hideBackgroundLoadingIndicator();
            summariesPagerIndicator.setText("");
            List<SummaryDetails> summaries = new ArrayList<>();
            if (summariesList != null && summariesList.size() > 0) {
                for (int i = 0; i < summariesList.size(); i++) {
                    SummaryDetails summaryDetails = summariesList.get(i);
                    if (summaryDetails.getDetails() != null || (summaryDetails.getAnalyticsDetails() != null && (summaryDetails.getAnalyticsDetails().getAmount() > 0 || summaryDetails.getAnalyticsDetails().getBalance() != 0 || summaryDetails.getAnalyticsDetails().getDebitedAmount() > 0 || summaryDetails.getAnalyticsDetails().getCreditedAmount() > 0 || summaryDetails.getAnalyticsDetails().getSavingsAmount() > 0 || summaryDetails.getAnalyticsDetails().getAmountPaid() > 0 || summaryDetails.getAnalyticsDetails().getAmountReceived() > 0)) || (summaryDetails.getAnalyticsList() != null && summaryDetails.getAnalyticsList().size() >= 2))
                        summaries.add(summaryDetails);
                }

                summariesAdapter.setItems(summaries);
                displayPagerIndicator();
            }

            // With no card left the no-data page is shown and the host is told; otherwise the
            // content page with the filled adapter is shown.
            if (summaries.size() > 0) {
                switchToContentPage();
            } else {
                showNoDataIndicator("");
                if (callback != null)
                    callback.onNothingToShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**********
     * INDICATOR
     **********/
    private void showBackgroundLoadingIndicator() {

        try {
            background_loading_indicator.setVisibility(View.VISIBLE);
            background_reload_indicator.setVisibility(View.GONE);
        } catch (Exception e) {
            // ignored
        }
    }

    private void hideBackgroundLoadingIndicator() {

        try {
            background_loading_indicator.setVisibility(View.GONE);
            background_reload_indicator.setVisibility(View.GONE);
        } catch (Exception e) {
            // ignored
        }
    }

    private void showBackgroundReloadIndicator() {

        try {
            background_reload_indicator.setVisibility(View.VISIBLE);
            background_loading_indicator.setVisibility(View.GONE);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Switches back to the content page without reloading, showing whatever the adapter already
     * holds.
     */
    public void showSummary() {
        switchToContentPage();
    }

    /*******
     * MISC
     *******/
    public interface Callback {

        /**
         * Called at the start of each accepted load, before the worker task runs.
         */
        void onLoading();

        /**
         * Called after the newest load finished with no card passing the filter.
         */
        void onNothingToShow();

        /**
         * Forwarded from the adapter when the user selects an analytics entry on a card.
         */
        void onAnalyticsDetailsSelected(AnalyticsDetails analyticsDetails);
    }
}
