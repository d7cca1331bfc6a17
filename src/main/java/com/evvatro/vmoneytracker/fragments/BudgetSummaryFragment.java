/*
 * Shows one budget, whether overall, per category or per merchant, for a date range taken from the
 * fragment arguments. onViewCreated reads those arguments and calls loadBudget, whose database
 * callback passes the result to displayBudgetDetails; that method either fills the summary figures
 * and up to three charts or shows the no-data page. The update and remove buttons both send a
 * RequestAddorUpdateBudget through setBudget, with removal using an amount of zero. A successful
 * set, or an OK result from the transaction search opened by a chart tap, sets isAnyChanges and
 * reloads through onReloadPressed. A host can follow loads through Callback and read isAnyChanges
 * and getBudgetDetails afterwards.
 */
package com.evvatro.vmoneytracker.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vActionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.widgets.vNestedScrollView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.TransactionsActivity;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateBudget;
import com.evvatro.vmoneytracker.dialogs.BudgetDialog;
import com.evvatro.vmoneytracker.flows.CorrectionFlow;
import com.evvatro.vmoneytracker.methods.AnalyticsMethods;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.methods.ChartsMethods;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.BudgetDetails;

import java.util.ArrayList;
import java.util.List;

public class BudgetSummaryFragment extends vMoneyTrackerFragment {

    /**
     * Last result given to displayBudgetDetails, returned by getBudgetDetails. It stays null until
     * the first successful load. The update dialog reads its amount only while the content page is
     * showing.
     */
    BudgetDetails budgetDetails;

    @BindView(R.id.scrollView)
    vNestedScrollView scrollView;
    @BindView(R.id.detailsHolder)
    View detailsHolder;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.updateBudget)
    View updateBudget;
    @BindView(R.id.removeBudget)
    View removeBudget;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.spent_percent)
    TextView spent_percent;
    @BindView(R.id.remain_or_exceed_percent)
    TextView remain_or_exceed_percent;
    @BindView(R.id.budget)
    TextView budget;
    @BindView(R.id.spent)
    TextView spent;
    @BindView(R.id.remainView)
    View remainView;
    @BindView(R.id.remain)
    TextView remain;
    @BindView(R.id.exceedView)
    View exceedView;
    @BindView(R.id.exceed)
    TextView exceed;


    @BindView(R.id.total_transactions)
    TextView total_transactions;
    @BindView(R.id.highest_spend)
    TextView highest_spend;
    @BindView(R.id.lowest_spend)
    TextView lowest_spend;
    @BindView(R.id.average_spend)
    TextView average_spend;

    @BindView(R.id.dailyChartView)
    View dailyChartView;
    @BindView(R.id.dailyChart)
    LineChart dailyChart;
    @BindView(R.id.monthlyChartView)
    View monthlyChartView;
    @BindView(R.id.monthlyChart)
    BarChart monthlyChart;
    @BindView(R.id.yearlyChartView)
    View yearlyChartView;
    @BindView(R.id.yearlyChart)
    BarChart yearlyChart;

    @BindView(R.id.ad_view)
    View ad_view;

    /**
     * Overwritten in onViewCreated by Bundle.getString, which returns null for an absent key, so
     * the empty defaults do not survive that step. loadBudget compares budgetType
     * case-insensitively against Overall, CATEGORY and MERCHANT.
     */
    String budgetType = "", budgetID = "", budgetName = "", budgetPeriod = "";
    String budgetStartDate = "", budgetEndDate = "";
    /**
     * When true, the update and remove buttons are hidden and chart taps open nothing.
     */
    boolean readOnly;


    /**
     * Lets a host follow each load. onLoading fires when loadBudget starts. onComplete fires only
     * after a successful fetch, before the details are drawn, so a failed fetch produces no
     * onComplete.
     */
    public interface Callback {
        public void onLoading();

        public void onComplete();
    }

    Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    Unbinder unbinder;
    View layoutView;

    /**
     * Set after a successful setBudget or an OK result from the transaction search. Nothing here
     * resets it, so once true it stays true for the fragment's life.
     */
    boolean isAnyChanges;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_budget_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before anything touches the annotated view fields; the Unbinder kept
        // here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        layoutView = view;

        hasLoadingView();
        hasSwipeRefresh();

        // The no-data page's button simulates a click on the update button, so setting a budget
        // from an empty page goes through the same dialog path.
        getLoadingView().hasNoDataPageActionButton(getString(R.string.set_budget_u), new vActionCallback() {
            @Override
            public void onAction() {
                updateBudget.performClick();
            }
        });

        budgetType = getArguments().getString("BUDGET_TYPE");
        budgetID = getArguments().getString("BUDGET_ID");
        budgetName = getArguments().getString("BUDGET_NAME");
        budgetPeriod = getArguments().getString("BUDGET_PERIOD");
        budgetStartDate = getArguments().getString("BUDGET_START_DATE");
        budgetEndDate = getArguments().getString("BUDGET_END_DATE");
        // READ_ONLY defaults to false when the argument is absent.
        readOnly = getArguments().getBoolean("READ_ONLY", false);

        // Loading runs only after every argument is read, because loadBudget chooses its query
        // from budgetType, budgetID and the two dates.
        loadBudget();

    }

    /**
     * One handler serves four views. Update and remove are matched by their bound view instance;
     * save and share have no fields, so they are matched by id.
     */
    @OnClick({R.id.updateBudget, R.id.removeBudget, R.id.save, R.id.share})
    public void onClick(final View view) {
        if (view == updateBudget) {
            // On the content page the dialog is titled as an update and prefilled with the current
            // amount. Otherwise budgetDetails may be null or hold a zero amount, so it opens as a
            // new budget at 0.0. The four interval counts from the dialog go straight into the
            // request's setNextXReferential setters.
            new BudgetDialog(activity)
                    .set(getArguments().getString("VIEW_TYPE"), budgetName, budgetPeriod)
                    .show(isShowingContentPage() ? getString(R.string.update_budget) : getString(R.string.set_budget),
                            isShowingContentPage() ? budgetDetails.getAmount() : 0.0, new BudgetDialog.Callback() {
                                @Override
                                public void onComplete(double amount, int independentNumberDays,
                                                       int independentNumberWeeks, int independentNumberMonths, int independentNumberYears) {
                                    setBudget(new RequestAddorUpdateBudget(budgetID, budgetType,
                                            budgetStartDate, budgetEndDate, amount)
                                            .setNextXReferentialDays(independentNumberDays)
                                            .setNextXReferentialWeeks(independentNumberWeeks)
                                            .setNextXReferentialMonths(independentNumberMonths)
                                            .setNextXReferentialYears(independentNumberYears));
                                }
                            });
        } else if (view == removeBudget) {
            // Removal is a set with amount 0, carrying its own loading and success text. The
            // choice is compared with the localized yes string, so any other choice does nothing.
            getDialogs().getChoiceSelectionDialog().show(getString(R.string.confirm), getString(R.string.are_you_sure_to_remove),
                    getString(R.string.no), getString(R.string.yes), new vChoiceSelectionCallback() {
                        @Override
                        public void onSelect(int index, String choice) {
                            if (choice.equalsIgnoreCase(getString(R.string.yes)))
                                setBudget(new RequestAddorUpdateBudget(budgetID, budgetType, budgetStartDate, budgetEndDate, 0),
                                        getString(R.string.removing) + " " + getString(R.string.budget) + "...", getString(R.string.budget) + " " + getString(R.string.removed_successfully));
                        }
                    });
        } else if (view.getId() == R.id.save) {
            // The saved name joins the budget name with the period formatted as MMM yyyy, and the
            // content captured is detailsHolder.
            save(view, "Budgets", budgetName + "_Budget_" + vDateMethods.getDateInFormat(budgetPeriod, "MMM yyyy"), detailsHolder);
        } else if (view.getId() == R.id.share) {
            share(view, detailsHolder);
        }

    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        loadBudget();
    }


    /**
     * A positive amount chooses the content page; zero or a negative amount shows the not-set
     * message instead. All steps run inside one try, so any exception is printed and the remaining
     * steps are skipped.
     */
    public void displayBudgetDetails(final BudgetDetails budgetDetails) {
        this.budgetDetails = budgetDetails;

        try {
            if (budgetDetails.getAmount() > 0) {

                switchToContentPage();

                if (readOnly) {
                    removeBudget.setVisibility(View.GONE);
                    updateBudget.setVisibility(View.GONE);
                }

                title.setText(budgetPeriod + " Budget\n" + budgetName);

                budget.setText(getAmountInBaseCurrencyWithSymbol(budgetDetails.getAmount()));
                spent.setText(getAmountInBaseCurrencyWithSymbol(budgetDetails.getSpent()));
                // The percent is truncated to int for the bar, so 72.9 becomes 72. ProgressBar
                // clamps values beyond its range, while the text beside it shows the full
                // formatted value.
                progress_bar.setProgress((int) budgetDetails.getSpentPercent());
                spent_percent.setText(getNumberInSelectedFormat(budgetDetails.getSpentPercent()));

                // A remain of exactly zero counts as within budget, so the remain row shows 0
                // rather than switching to the exceed row.
                if (budgetDetails.getRemain() >= 0) {
                    remainView.setVisibility(View.VISIBLE);
                    exceedView.setVisibility(View.GONE);
                    remain.setText(getAmountInBaseCurrencyWithSymbol(budgetDetails.getRemain()));
                    remain_or_exceed_percent.setText(getString(R.string.remain) + ": " + getNumberInSelectedFormat(budgetDetails.getRemainPercent()) + "%");
                } else {
                    remainView.setVisibility(View.GONE);
                    exceedView.setVisibility(View.VISIBLE);
                    exceed.setText(getAmountInBaseCurrencyWithSymbol(budgetDetails.getExceed()));
                    remain_or_exceed_percent.setText(getString(R.string.exceed) + ": " + getNumberInSelectedFormat(budgetDetails.getExceedPercent()) + "%");
                }



                total_transactions.setText(getNumberInSelectedFormat(budgetDetails.getCount()));

                highest_spend.setText(getAmountInBaseCurrencyWithSymbol(budgetDetails.getHighestSpend()));
                lowest_spend.setText(getAmountInBaseCurrencyWithSymbol(budgetDetails.getLowestSpend()));
                average_spend.setText(getAmountInBaseCurrencyWithSymbol(budgetDetails.getAverageSpend()));


                if (budgetDetails.getExpensesByDate() != null && budgetDetails.getExpensesByDate().size() > 0) {
                    dailyChartView.setVisibility(View.VISIBLE);
                    // The list is replaced with the result of fillMissingDayAnalytics before
                    // entries are built. It is stored back on budgetDetails so that a tapped
                    // position indexes the same list that was charted.
                    budgetDetails.setExpensesByDate(AnalyticsMethods.fillMissingDayAnalytics(budgetDetails.getExpensesByDate()));

                    ArrayList<Entry> entryList = new ArrayList<>();
                    for (int i = 0; i < budgetDetails.getExpensesByDate().size(); i++) {
                        // Each amount is cast to long, dropping the fraction, so 12.75 plots as
                        // 12; the x value is simply the list index.
                        entryList.add(new Entry(i, (long) budgetDetails.getExpensesByDate().get(i).getAmount()));
                    }
                    // The chart label is the budget period formatted as MMM yyyy. Taps are
                    // forwarded only when the fragment is not read-only.
                    new ChartsMethods(context).setupLineChart(dailyChart, entryList, Color.parseColor("#2196F3"), vDateMethods.getDateInFormat(budgetPeriod, "MMM yyyy"), getBaseCurrencyCodeOrSymbol(), 31, -1, new ChartsMethods.Callback() {
                        @Override
                        public void onClick(int position) {
                            if (!readOnly)
                                onAnalyticsDetailsSelected(budgetDetails.getExpensesByDate().get(position));
                        }
                    });
                } else
                    dailyChartView.setVisibility(View.GONE);

                if (budgetDetails.getExpensesByMonth() != null && budgetDetails.getExpensesByMonth().size() > 0) {
                    monthlyChartView.setVisibility(View.VISIBLE);

                    // Budget and spent bars share index i and a single title per entry, so each
                    // entry becomes one bar group. Amounts are truncated to long as in the daily
                    // chart.
                    ArrayList<BarEntry> budgetList = new ArrayList<>();
                    ArrayList<BarEntry> spentList = new ArrayList<>();
                    List<String> days = new ArrayList<>();
                    for (int i = 0; i < budgetDetails.getExpensesByMonth().size(); i++) {
                        AnalyticsDetails analyticsDetails = budgetDetails.getExpensesByMonth().get(i);
                        budgetList.add(new BarEntry(i, (long) analyticsDetails.getBudget()));
                        spentList.add(new BarEntry(i, (long) analyticsDetails.getAmount()));
                        days.add(analyticsDetails.getTitle());
                    }
                    new ChartsMethods(context).setupGroupedBarChart(monthlyChart, budgetList, spentList, days, Color.parseColor("#81C784"), Color.parseColor("#EF5350"), Color.parseColor("#2196F3"), getString(R.string.budget), getString(R.string.spent), new ChartsMethods.Callback() {
                        @Override
                        public void onClick(int position) {
                            try {
                                if (!readOnly)
                                    onAnalyticsDetailsSelected(budgetDetails.getExpensesByMonth().get(position));
                            } catch (Exception e) {
                            }
                        }
                    });
                } else
                    monthlyChartView.setVisibility(View.GONE);


                if (budgetDetails.getExpensesByYear() != null && budgetDetails.getExpensesByYear().size() > 0) {
                    yearlyChartView.setVisibility(View.VISIBLE);

                    ArrayList<BarEntry> budgetList = new ArrayList<>();
                    ArrayList<BarEntry> spentList = new ArrayList<>();
                    List<String> months = new ArrayList<>();
                    // Built the same way as the monthly chart, one group per entry of the yearly
                    // list.
                    for (int i = 0; i < budgetDetails.getExpensesByYear().size(); i++) {
                        AnalyticsDetails analyticsDetails = budgetDetails.getExpensesByYear().get(i);
                        budgetList.add(new BarEntry(i, (long) analyticsDetails.getBudget()));
                        spentList.add(new BarEntry(i, (long) analyticsDetails.getAmount()));
                        months.add(analyticsDetails.getTitle());
                    }
                    new ChartsMethods(context).setupGroupedBarChart(yearlyChart, budgetList, spentList, months, Color.parseColor("#81C784"), Color.parseColor("#EF5350"), Color.parseColor("#2196F3"), getString(R.string.budget), getString(R.string.spent), new ChartsMethods.Callback() {
                        @Override
                        public void onClick(int position) {
                            if (!readOnly)
                                onAnalyticsDetailsSelected(budgetDetails.getExpensesByYear().get(position));
                        }
                    });
                } else
                    yearlyChartView.setVisibility(View.GONE);


                // Scrolls back to the top so a reload after an edit shows the figures from the
                // start.
                scrollView.scrollToTop();
            } else
                showNoDataIndicator(budgetPeriod + " " + budgetName + " budget is not set.");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only entries whose search details are searchable open the transaction list. The base search
     * is set to active status, has its names cleared and gets STATUS added to its base fields.
     * Both searches are then sent as JSON. Request code 37 is the one matched in onActivityResult.
     */
    private void onAnalyticsDetailsSelected(AnalyticsDetails analyticsDetails) {
        if (analyticsDetails != null
                && analyticsDetails.getSearchDetails() != null
                && analyticsDetails.getSearchDetails().isSearchable()) {
            getGoogleAnalytics().sendEvent("Features", "Search", "Analytics");
            Intent intent = new Intent(context, TransactionsActivity.class);
            intent.putExtra("BASE_SEARCH_DETAILS",
                    new Gson().toJson(analyticsDetails.getBaseSearchDetails()
                            .setStatus("active")
                            .clearNames()
                            .addToBaseFields("STATUS")));
            intent.putExtra("SEARCH_DETAILS", new Gson().toJson(analyticsDetails.getSearchDetails()));
            startActivityForResult(intent, 37);
        }
    }


    /**
     * Shows the loading page, notifies the callback, then dispatches to one of three queries by
     * budgetType, passing the same callback to each. A type matching none of them starts no query,
     * so the loading indicator stays up.
     */
    public void loadBudget() {
        showLoadingIndicator(getString(R.string.loading) + "...");
        if (callback != null)
            callback.onLoading();
        vItemCallback<BudgetDetails> vItemCallback = new vItemCallback<BudgetDetails>() {
            @Override
            public void onComplete(boolean status, int errorCode, String errorMessage, BudgetDetails budgetDetails) {
                if (status) {
                    if (callback != null)
                        callback.onComplete();
                    displayBudgetDetails(budgetDetails);
                } else {
                    // The error goes to CorrectionFlow first, then a reload page lets the user
                    // retry through onReloadPressed.
                    new CorrectionFlow(activity).check(errorCode, errorMessage);
                    showReloadIndicator(getString(R.string.something_went_wrong_try_again));
                }
            }
        };

        if (budgetType.equalsIgnoreCase("Overall"))
            getDataBaseController().getBudgetsDatabase().getOverAllBudget(budgetStartDate, budgetEndDate, vItemCallback);
        else if (budgetType.equalsIgnoreCase("CATEGORY"))
            getDataBaseController().getBudgetsDatabase().getCategoryBudget(budgetID, budgetStartDate, budgetEndDate, vItemCallback);
        else if (budgetType.equalsIgnoreCase("MERCHANT"))
            getDataBaseController().getBudgetsDatabase().getMerchantBudget(budgetID, budgetStartDate, budgetEndDate, vItemCallback);
    }


    /**
     * Passes nulls so the default setting and set-successfully messages are used.
     */
    public void setBudget(RequestAddorUpdateBudget requestAddorUpdateBudget) {
        setBudget(requestAddorUpdateBudget, null, null);
    }

    /**
     * The loading dialog is closed at the top of the callback, so it closes on both success and
     * failure.
     */
    public void setBudget(final RequestAddorUpdateBudget requestAddorUpdateBudget, String loadingMessage, final String successMessage) {
        getDialogs().getLoadingDialog().show(loadingMessage == null ? getString(R.string.setting) + " " + getString(R.string.budget) + "..." : loadingMessage);

        getDataBaseController().getBudgetsDatabase()
                .setBudget(requestAddorUpdateBudget, new vItemCallback<BudgetDetails>() {
                    @Override
                    public void onComplete(boolean status, int errorCode, String errorMessage, BudgetDetails budgetDetails) {
                        getDialogs().getLoadingDialog().close();

                        if (status) {
                            getGoogleAnalytics().sendEvent("Budgets", "Set Budget", "Success");
                            // An extra analytics event is sent when getNextXReferentialIntervals
                            // is positive.
                            if (requestAddorUpdateBudget.getNextXReferentialIntervals() > 0)
                                getGoogleAnalytics().sendEvent("Features", "Multiple Set Budget", "Success");
                            isAnyChanges = true;
                            showToastMessage(successMessage != null ? successMessage : getString(R.string.budget) + " " + getString(R.string.set_successfully));

                            // Reloads so the page matches the stored budget; after a removal the
                            // amount is 0 and the no-data page appears.
                            onReloadPressed();

                            // Only an Overall budget whose start date falls in the current year
                            // triggers the home page broadcast.
                            if (budgetType != null && budgetType.equalsIgnoreCase("Overall") && vDateMethods.isBelongsToCurrentYear(budgetStartDate))
                                new BroadcastMethods(context).displayBudgetInHomePage();
                        } else {
                            // Only error code 500 is recorded as a failure event, yet every
                            // failure still goes to CorrectionFlow.
                            if (errorCode == 500)
                                getGoogleAnalytics().sendEvent("Budgets", "Set Budget", "Failure");

                            new CorrectionFlow(activity).check(errorCode, errorMessage);
                        }
                    }
                });

    }

    /**
     * Read by the host to learn whether the budget or its transactions changed while this fragment
     * was shown.
     */
    public boolean isAnyChanges() {
        return isAnyChanges;
    }

    public BudgetDetails getBudgetDetails() {
        return budgetDetails;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound views after the base class tears down. onViewCreated binds them again
        // if the view is recreated.
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 37
                && resultCode == Activity.RESULT_OK) {
            try {
                isAnyChanges = true;
                onReloadPressed();
            } catch (Exception e) {
            }
        }
    }

}
