/*
 * Feeds a RecyclerView of summary cards, each filling the list's full size and showing one of five
 * sections chosen by the item's display type: an HTML text block, a set of amount rows, or a pie,
 * bar or line chart. onBindItemViewHolder first hides every section, then shows and fills the one
 * that matches, reading amounts from the item's AnalyticsDetails and formatting them through the
 * hosting activity. Tapping a slice, bar or line point looks up the entry at that index in the
 * item's analytics list and hands it to the Callback given to the constructor. The nested
 * formatters turn bar x positions and values into text.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.evvatro.libs.vcommonlib.adapters.vRecyclerViewAdapter;
import com.evvatro.libs.vcommonlib.fonts.vFonts;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.constants.Constants;
import com.evvatro.vmoneytracker.methods.ChartsMethods;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.SummaryDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are SummaryDetails; itemsList and context used below come from vRecyclerViewAdapter.
 */
public class SummariesAdapter extends vRecyclerViewAdapter<SummariesAdapter.ViewHolder, SummaryDetails> {

    /**
     * The constructor's context, cast to the app's toolbar activity; every currency string in this
     * adapter is formatted through it.
     */
    vMoneyTrackerToolBarActivity activity;

    /**
     * May be null; every click path checks it before calling.
     */
    Callback callback;

    public SummariesAdapter(Context context, Callback callback) {
        super(context);

        // Throws ClassCastException unless the adapter is created from a
        // vMoneyTrackerToolBarActivity, so it cannot be built from an application context or
        // another kind of context.
        activity = (vMoneyTrackerToolBarActivity)context;

        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // The position itself is returned as the view type; onCreateItemViewHolder ignores the
        // type and inflates the same layout for every position.
        int viewType = position;
        return viewType;
    }

    @Override
    public SummariesAdapter.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        SummariesAdapter.ViewHolder holder = null;
        View itemView = null;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_summary, parent, false);
        // MATCH_PARENT in both directions makes each summary card as large as the RecyclerView,
        // replacing the params the inflater built from the parent.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        holder = new SummariesAdapter.ViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindItemViewHolder(final SummariesAdapter.ViewHolder holder, final int position) {
        // Every exception during binding is swallowed, so a bad item, such as one with a null
        // display type or analytics list, leaves the card in whatever state it reached before the
        // failure.
        try {
            // A recycled holder may still show another item's section, so all five containers are
            // hidden before the one for this item is made visible.
            View[] viewViews = {holder.detailsView, holder.amountsView, holder.pieChartView, holder.lineChartView, holder.barChartView};

            for (int i = 0; i < viewViews.length; i++) {
                viewViews[i].setVisibility(View.GONE);
            }

            final SummaryDetails details = itemsList.get(position);

            // A null item, or a display type that matches none of the four strings below, leaves
            // the card with every section hidden.
            if(details != null) {
                // Types are compared ignoring case, so "display_details" selects this branch as
                // well.
                if(details.getDisplayType().equalsIgnoreCase("DISPLAY_DETAILS")) {
                    holder.detailsView.setVisibility(View.VISIBLE);

                    // Null details become an empty string, so the reused TextView never keeps the
                    // previous item's text.
                    holder.details.setText(details.getDetails() != null ? vCommonMethods.fromHtml(details.getDetails()) : "");
                }
                else if(details.getDisplayType().equalsIgnoreCase("DISPLAY_AMOUNTS")) {
                    holder.amountsView.setVisibility(View.VISIBLE);

                    // Most amount rows appear only for values above zero, while balance and
                    // outstanding appear for any non-zero value: a balance of -50 is shown, but an
                    // amount of -50 is hidden. Each row is explicitly shown or hidden, because the
                    // holder can still carry another item's state.
                    if(details.getAnalyticsDetails().getAmount() > 0) {
                        holder.amountView.setVisibility(View.VISIBLE);

                        holder.amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAnalyticsDetails().getAmount()));
                    }
                    else {
                        holder.amountView.setVisibility(View.GONE);
                    }

                    if(details.getAnalyticsDetails().getBalance() != 0) {
                        holder.balanceView.setVisibility(View.VISIBLE);

                        holder.balance.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAnalyticsDetails().getBalance()));
                    }
                    else {
                        holder.balanceView.setVisibility(View.GONE);
                    }

                    if(details.getAnalyticsDetails().getOutstanding() != 0) {
                        holder.outstandingView.setVisibility(View.VISIBLE);

                        holder.outstanding.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAnalyticsDetails().getOutstanding()));
                    }
                    else {
                        holder.outstandingView.setVisibility(View.GONE);
                    }

                    if(details.getAnalyticsDetails().getDebitedAmount() > 0) {
                        holder.expensesAmountView.setVisibility(View.VISIBLE);

                        holder.expenses_amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAnalyticsDetails().getDebitedAmount()));
                    }
                    else {
                        holder.expensesAmountView.setVisibility(View.GONE);
                    }

                    if(details.getAnalyticsDetails().getCreditedAmount() > 0) {
                        holder.incomesAmountView.setVisibility(View.VISIBLE);

                        holder.incomes_amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAnalyticsDetails().getCreditedAmount()));
                    }
                    else {
                        holder.incomesAmountView.setVisibility(View.GONE);
                    }

                    if(details.getAnalyticsDetails().getSavingsAmount() > 0) {
                        holder.savingsAmountView.setVisibility(View.VISIBLE);

                        holder.savings_amount.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAnalyticsDetails().getSavingsAmount()));
                    }
                    else {
                        holder.savingsAmountView.setVisibility(View.GONE);
                    }

                    if(details.getAnalyticsDetails().getAmountPaid() > 0) {
                        holder.amountPaidView.setVisibility(View.VISIBLE);

                        holder.amount_paid.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAnalyticsDetails().getAmountPaid()));
                    }
                    else {
                        holder.amountPaidView.setVisibility(View.GONE);
                    }

                    if(details.getAnalyticsDetails().getAmountReceived() > 0) {
                        holder.amountReceivedView.setVisibility(View.VISIBLE);

                        holder.amount_received.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAnalyticsDetails().getAmountReceived()));
                    }
                    else {
                        holder.amountReceivedView.setVisibility(View.GONE);
                    }

                    if(details.getAnalyticsDetails().getSumReceived() > 0) {
                        holder.sumReceivedView.setVisibility(View.VISIBLE);

                        holder.sum_received.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAnalyticsDetails().getSumReceived()));
                    }
                    else {
                        holder.sumReceivedView.setVisibility(View.GONE);
                    }

                    if(details.getAnalyticsDetails().getSumPaid() > 0) {
                        holder.sumPaidView.setVisibility(View.VISIBLE);

                        holder.sum_paid.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAnalyticsDetails().getSumPaid()));
                    }
                    else {
                        holder.sumPaidView.setVisibility(View.GONE);
                    }

                    if(details.getAnalyticsDetails().getInterestReceived() > 0) {
                        holder.interestReceivedView.setVisibility(View.VISIBLE);

                        holder.interest_received.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAnalyticsDetails().getInterestReceived()));
                    }
                    else {
                        holder.interestReceivedView.setVisibility(View.GONE);
                    }

                    if(details.getAnalyticsDetails().getInterestPaid() > 0) {
                        holder.interestPaidView.setVisibility(View.VISIBLE);

                        holder.interest_paid.setText(activity.getAmountInBaseCurrencyWithSymbol(details.getAnalyticsDetails().getInterestPaid()));
                    }
                    else {
                        holder.interestPaidView.setVisibility(View.GONE);
                    }
                }
                else if(details.getDisplayType().equalsIgnoreCase("DISPLAY_PIE_CHART")) {
                    holder.pieChartView.setVisibility(View.VISIBLE);

                    // Slices, legend entries and tap lookups all index this one list, so its order
                    // decides which item a slice reports.
                    final List<AnalyticsDetails> analyticsList = details.getAnalyticsList();

                    List<PieEntry> values = new ArrayList<>();

                    for (int i = 0; i < analyticsList.size(); i++) {
                        AnalyticsDetails analyticsDetails = analyticsList.get(i);

                        // The slice size is the amount cast to long, which drops fractions (12.75
                        // becomes 12). The label keeps the full amount, formatted in the base
                        // currency, after the title passed through getStringOfMaxSize.
                        values.add(new PieEntry((long)analyticsDetails.getAmount(), vCommonMethods.getStringOfMaxSize(analyticsDetails.getTitle(), 16) + " (" + activity.getAmountInBaseCurrencyWithSymbol(analyticsDetails.getAmount()) + ")"));
                    }

                    PieDataSet dataSet = new PieDataSet(values, "");
                    dataSet.setSliceSpace(0f);
                    dataSet.setSelectionShift(5f);
                    dataSet.setDrawValues(false);

                    dataSet.setColors(vCommonMethods.shuffleIntegerArray(Constants.CHART_COLORS));

                    PieData data = new PieData(dataSet);

                    PercentFormatter formatter = new PercentFormatter();
                    data.setValueFormatter(formatter);
                    data.setValueTextSize(10f);
                    data.setValueTextColor(Color.WHITE);

                    // A transparent hole lets whatever is behind the chart show through, with the
                    // item's title drawn in white in its centre.
                    holder.pieChart.setHoleColor(Color.TRANSPARENT);

                    holder.pieChart.setCenterText(details.getTitle());
                    holder.pieChart.setCenterTextColor(Color.WHITE);

                    holder.pieChart.setTransparentCircleRadius(0f);
                    holder.pieChart.setDrawEntryLabels(false);
                    holder.pieChart.getDescription().setEnabled(false);
                    holder.pieChart.setRotationEnabled(false);
                    // Clears any highlight left from an item previously shown in this recycled
                    // chart before the new data is set.
                    holder.pieChart.highlightValues(null);
                    holder.pieChart.invalidate();

                    // Each bind sets a new listener that replaces the previous one, so taps always
                    // resolve against the analyticsList captured for this item.
                    holder.pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry e, Highlight h) {
                            // h.getX() is used directly as an index into analyticsList. This only
                            // maps to the right item because values were filled in list order.
                            AnalyticsDetails analyticsDetails = analyticsList.get((int) h.getX());

                            if(callback != null) {
                                callback.onAnalyticsDetailsSelected(analyticsDetails);
                            }
                        }

                        @Override
                        public void onNothingSelected() {

                        }
                    });

                    // The legend is a vertical list centred at the chart's right side and drawn
                    // outside the chart area.
                    Legend l = holder.pieChart.getLegend();
                    l.setOrientation(Legend.LegendOrientation.VERTICAL);
                    l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
                    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                    l.setDrawInside(false);
                    l.setXEntrySpace(27f);
                    l.b(0.5f);

                    vFonts fonts = new vFonts(context);
                    l.setTypeface(fonts.getRobotLightFont());
                    l.setTextColor(Color.WHITE);
                    l.setYOffset(0f);

                    // Legend shows at most the first 5 entries
                    ArrayList<LegendEntry> legendEntries = new ArrayList<>();
                    // With 3 entries the legend lists all 3; with 8 it lists the first 5, while
                    // the chart still draws all 8 slices.
                    int length = values.size() >= 5 ? 5 : values.size();
                    for (int i = 0; i < length; i++) {
                        // The legend colour is read from dataSet.getColor(i), so each legend entry
                        // matches the colour of its slice after the shuffle.
                        LegendEntry entry = new LegendEntry(values.get(i).getLabel(), Legend.LegendForm.DEFAULT, Float.NaN, Float.NaN, null, dataSet.getColor(i));
                        legendEntries.add(entry);
                    }
                    // setCustom replaces the legend the chart would build from the data set, so
                    // only these entries appear.
                    l.setCustom(legendEntries);

                    // Data is attached after all chart and legend settings, and the 1400 ms Y
                    // animation then draws the chart with it.
                    holder.pieChart.setData(data);
                    holder.pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                }
                else if(details.getDisplayType().equalsIgnoreCase("DISPLAY_BAR_CHART")) {
                    holder.barChartView.setVisibility(View.VISIBLE);

                    final List<AnalyticsDetails> analyticsList = details.getAnalyticsList();

                    // The bar chart's title goes in its own TextView, with a null title becoming
                    // empty text.
                    holder.bar_chart_title.setText(details.getTitle() != null ? vCommonMethods.fromHtml(details.getTitle()) : "");

                    BarEntry barEntry = null;
                    ArrayList<BarEntry> values = new ArrayList<>();

                    List<String> xAxisLabels = new ArrayList<>();

                    // Bar i sits at x = i and its label at index i of xAxisLabels, which is how
                    // BarChartXAxisValueFormatter finds the label for each x position.
                    for (int i = 0; i < analyticsList.size(); i++) {
                        AnalyticsDetails analyticsDetails = analyticsList.get(i);

                        xAxisLabels.add(analyticsDetails.getTitle());

                        // As with the pie, the amount is cast to long before charting, so 99.9 is
                        // drawn as 99.
                        barEntry = new BarEntry(i, (long)analyticsDetails.getAmount());
                        values.add(barEntry);
                    }

                    BarDataSet barDataSet = new BarDataSet(values, details.getTitle());
                    // Every bar is drawn in the same white colour.
                    barDataSet.setColors(new int[]{Color.rgb(255, 255, 255)});

                    ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                    dataSets.add(barDataSet);

                    BarData data = new BarData(dataSets);

                    data.setValueTextSize(10f);
                    data.setValueTextColor(Color.WHITE);

                    vFonts fonts = new vFonts(context);
                    data.setValueTypeface(fonts.getRobotLightFont());
                    // A width of 0.7 leaves a 0.3 gap between bars that sit one x unit apart;
                    // setFitBars below pads the x range so the first and last bars are drawn
                    // whole.
                    data.setBarWidth(0.7f);
                    data.setValueFormatter(new BarChartValueFormatter());

                    holder.barChart.setFitBars(true);
                    holder.barChart.getDescription().setEnabled(false);
                    holder.barChart.setDrawGridBackground(false);

                    // Zooming and drag highlighting are off, so only a tap selects a bar.
                    holder.barChart.setScaleEnabled(false);
                    holder.barChart.setHighlightPerDragEnabled(false);

                    holder.barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry e, Highlight h) {
                            // As in the pie chart, h.getX() indexes analyticsList, which matches only
                            // because bars were added at x = i in list order.
                            AnalyticsDetails analyticsDetails = analyticsList.get((int) h.getX());

                            if(callback != null) {
                                callback.onAnalyticsDetailsSelected(analyticsDetails);
                            }
                        }

                        @Override
                        public void onNothingSelected() {

                        }
                    });

                    XAxis xAxis = holder.barChart.getXAxis();
                    xAxis.setDrawAxisLine(false);
                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                    xAxis.setTypeface(fonts.getRobotCondensedFont());
                    xAxis.setTextColor(Color.WHITE);
                    xAxis.setDrawGridLines(false);

                    // One label is requested per bar, so each bar gets its own title underneath.
                    xAxis.setLabelCount(xAxisLabels.size());
                    xAxis.setValueFormatter(new BarChartXAxisValueFormatter(xAxisLabels));

                    YAxis leftAxis = holder.barChart.getAxisLeft();
                    leftAxis.setDrawLabels(false);
                    leftAxis.setDrawAxisLine(false);
                    leftAxis.setDrawGridLines(false);

                    try {
                        leftAxis.a(-data.getBarWidth() / 2f);
                    }
                    catch (Exception e) {
                        // do nothing...
                    }

                    YAxis rightAxis = holder.barChart.getAxisRight();
                    rightAxis.setDrawLabels(false);
                    rightAxis.setDrawAxisLine(false);
                    rightAxis.setDrawGridLines(false);

                    // The legend is disabled; the bars are named only by the x-axis labels and the
                    // title view.
                    holder.barChart.getLegend().setEnabled(false);

                    holder.barChart.setData(data);
                    // Bars animate along X for 1400 ms after the data is attached.
                    holder.barChart.animateX(1400, Easing.EasingOption.EaseInOutQuad);
                }
                else if(details.getDisplayType().equalsIgnoreCase("DISPLAY_LINE_CHART")) {
                    holder.lineChartView.setVisibility(View.VISIBLE);

                    final List<AnalyticsDetails> analyticsList = details.getAnalyticsList();

                    ArrayList<Entry> chartValues = new ArrayList<>();

                    for (int i = 0; i < analyticsList.size(); i++) {
                        AnalyticsDetails analyticsDetails = analyticsList.get(i);

                        // Points sit at x = i. The callback below uses its int value directly as
                        // an index into analyticsList, which lines up only when that value is the
                        // point's x.
                        chartValues.add(new Entry(i, (long)analyticsDetails.getAmount()));
                    }

                    ChartsMethods chartsMethods = new ChartsMethods(context);
                    // Axis, styling and click setup for the line chart are left to ChartsMethods,
                    // which is given the base currency code or symbol and the item's axis maximum
                    // values.
                    chartsMethods.setupLineChart(holder.lineChart, chartValues, Color.WHITE, details.getTitle(), activity.getBaseCurrencyCodeOrSymbol(), details.getXAxisMaxValue(), details.getYAxisMaxValue(), new ChartsMethods.Callback() {
                        @Override
                        public void onClick(int value) {
                            if(callback != null) {
                                callback.onAnalyticsDetailsSelected(analyticsList.get(value));
                            }
                        }
                    });
                }
            }
        }
        catch(Exception e) {
            // Do Nothing
        }
    }

    /**
     * Fields are package-private so SummariesAdapter$ViewHolder_ViewBinding in this package can
     * assign them directly; ButterKnife.bind in the constructor fills them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.detailsView)
        View detailsView;
        @BindView(R.id.details)
        TextView details;

        @BindView(R.id.amountsView)
        View amountsView;
        @BindView(R.id.amountView)
        View amountView;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.balanceView)
        View balanceView;
        @BindView(R.id.balance)
        TextView balance;
        @BindView(R.id.outstandingView)
        View outstandingView;
        @BindView(R.id.outstanding)
        TextView outstanding;
        @BindView(R.id.expensesAmountView)
        View expensesAmountView;
        @BindView(R.id.expenses_amount)
        TextView expenses_amount;
        @BindView(R.id.incomesAmountView)
        View incomesAmountView;
        @BindView(R.id.incomes_amount)
        TextView incomes_amount;
        @BindView(R.id.savingsAmountView)
        View savingsAmountView;
        @BindView(R.id.savings_amount)
        TextView savings_amount;
        @BindView(R.id.amountPaidView)
        View amountPaidView;
        @BindView(R.id.amount_paid)
        TextView amount_paid;
        @BindView(R.id.amountReceivedView)
        View amountReceivedView;
        @BindView(R.id.amount_received)
        TextView amount_received;
        @BindView(R.id.sumReceivedView)
        View sumReceivedView;
        @BindView(R.id.sum_received)
        TextView sum_received;
        @BindView(R.id.sumPaidView)
        View sumPaidView;
        @BindView(R.id.sum_paid)
        TextView sum_paid;
        @BindView(R.id.interestReceivedView)
        View interestReceivedView;
        @BindView(R.id.interest_received)
        TextView interest_received;
        @BindView(R.id.interestPaidView)
        View interestPaidView;
        @BindView(R.id.interest_paid)
        TextView interest_paid;

        @BindView(R.id.pieChartView)
        View pieChartView;
        @BindView(R.id.pieChart)
        PieChart pieChart;

        @BindView(R.id.barChartView)
        View barChartView;
        @BindView(R.id.barChart)
        BarChart barChart;
        @BindView(R.id.bar_chart_title)
        TextView bar_chart_title;

        @BindView(R.id.lineChartView)
        View lineChartView;
        @BindView(R.id.lineChart)
        LineChart lineChart;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Turns a bar's x position back into its title, so a value of 2.0 returns xAxisLabels.get(2).
     * The list is kept by reference and must hold an entry for every x the axis asks about, from 0
     * to size - 1.
     */
    public class BarChartXAxisValueFormatter implements IAxisValueFormatter {

        List<String> xAxisLabels;

        public BarChartXAxisValueFormatter(List<String> xAxisLabels) {
            this.xAxisLabels = xAxisLabels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The cast truncates toward zero, so any value from 2 up to but not including 3 yields
            // the label at index 2.
            return xAxisLabels.get((int) value);
        }
    }

    /**
     * Labels each bar value as the base currency code or symbol followed by the value passed
     * through getShortenedNumber. The activity is read on each call, so the label follows whatever
     * the activity returns at draw time.
     */
    public class BarChartValueFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return activity.getBaseCurrencyCodeOrSymbol() + vCommonMethods.getShortenedNumber(value);
        }
    }

    /**
     * Implemented by the adapter's owner to receive the AnalyticsDetails behind a tapped slice,
     * bar or line point.
     */
    public interface Callback {
        void onAnalyticsDetailsSelected(AnalyticsDetails analyticsDetails);
    }
}
