/*
 * Configures MPAndroidChart views: a single-series line chart and a two-series grouped bar chart.
 * Each setup method styles the chart and its axes and attaches a listener that turns a tapped
 * point into an integer for the caller's Callback. It then installs formatters from the nested
 * classes for the axis and value labels and finally sets the data. After that the line chart is
 * animated along x, while the bar chart has its two data sets grouped side by side and is redrawn.
 * Charts are not stored, so each call configures only the chart passed in.
 */
package com.evvatro.vmoneytracker.methods;

import android.content.Context;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.evvatro.libs.vcommonlib.fonts.vFonts;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;

import java.util.ArrayList;
import java.util.List;

public class ChartsMethods
{

    /**
     * Receives an integer taken from the tapped point: for the line chart it is the entry's x
     * value, and for the bar chart it is a list index.
     */
    public interface Callback {
        public void onClick(int position);
    }

    /**
     * Used only to load typefaces through vFonts.
     */
    Context context;
    public ChartsMethods(Context ctx) {
        context = ctx;
    }

    /**
     * Uses one color for both the line and the axis text by passing chartColor twice.
     */
    public void setupLineChart(LineChart lineChart, ArrayList<Entry> entries, int chartColor, String title, String valueSymbol, float maxLabelCount, final float maxValueEntriesCount, final Callback callback) {
        setupLineChart(lineChart, entries, chartColor, chartColor, title, valueSymbol, maxLabelCount, maxValueEntriesCount, callback);
    }

    public void setupLineChart(LineChart lineChart, ArrayList<Entry> entries, int lineOrFillColor, int textColor, String title, String valueSymbol, float maxLabelCount, final float maxValueEntriesCount, final Callback callback) {
        // Does nothing when the chart is null or there are no entries, so the chart keeps its
        // previous state.
        if(lineChart != null && entries != null && entries.size() > 0) {

            LineDataSet dataSet = new LineDataSet(entries, title);
            dataSet.setColor(lineOrFillColor);
            dataSet.setCircleColor(lineOrFillColor);
            dataSet.setLineWidth(1.5f);
            dataSet.setCircleRadius(2f);
            // Point values are hidden, so only circles of radius 2 on a 1.5-wide line mark the
            // data.
            dataSet.setDrawValues(false);

            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            LineData lineData = new LineData(dataSets);

            // Hides the description, turns off zooming and stops highlighting while dragging, so a
            // tap is the only way to select a point.
            lineChart.getDescription().setEnabled(false);
            lineChart.setExtraBottomOffset(3);
            lineChart.setScaleEnabled(false);
            lineChart.setHighlightPerDragEnabled(false);

            lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    if(callback != null) {
                        // The highlight's x is truncated to an int, so an entry at x 3.7 reports
                        // 3.
                        callback.onClick((int) h.getX());
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });

            YAxis leftAxis = lineChart.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            leftAxis.g(0f);
            leftAxis.setTextColor(textColor);
            leftAxis.setAxisLineColor(textColor);
            // Left axis labels are the symbol followed by vCommonMethods.getShortenedNumber of the
            // value; a null or empty symbol adds no prefix.
            leftAxis.setValueFormatter(new LineChartYAxisValueFormatter(valueSymbol));

            YAxis rightAxis = lineChart.getAxisRight();
            rightAxis.setEnabled(false);

            XAxis xAxis = lineChart.getXAxis();
            xAxis.setDrawAxisLine(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTypeface(new vFonts(context).getRobotCondensedFont());
            xAxis.setTextColor(textColor);
            xAxis.setDrawGridLines(false);
            // One label slot per entry is requested, but labels are not drawn, so only the axis
            // line shows.
            xAxis.setLabelCount(entries.size());
            xAxis.setDrawLabels(false);
            xAxis.setAxisLineColor(textColor);
            if(maxLabelCount != -1) xAxis.b(maxLabelCount);

            Legend legend = lineChart.getLegend();
            legend.setTextColor(lineOrFillColor);
            legend.setTextSize(13f);
            legend.setTypeface(new vFonts(context).getRobotCondensedFont());


            // The data is set before animateX, which sweeps the line in along x over 1400 ms.
            lineChart.setData(lineData);
            lineChart.animateX(1400, Easing.EasingOption.EaseInOutQuad);
        }
    }

    /**
     * Expects non-null entry lists and labels; labels.size() is read directly, so a null labels
     * list throws.
     */
    public void setupGroupedBarChart(BarChart barChart, final ArrayList<BarEntry> firstEntries, final ArrayList<BarEntry> secondEntries, List<String> labels, int firstColor, int secondColor, int xAxisLabelColor, String firstTitle, String secondTitle, final Callback callback) {

        BarDataSet firstDataSet= new BarDataSet(firstEntries, firstTitle);
        firstDataSet.setColors(new int[] {firstColor});

        List<BarDataSet> expenseDataSets = new ArrayList<>();
        expenseDataSets.add(firstDataSet);


        BarDataSet secondDataSet= new BarDataSet(secondEntries, secondTitle);
        secondDataSet.setColor(secondColor);

        List<BarDataSet> incomeDataSets = new ArrayList<>();
        incomeDataSets.add(secondDataSet);

        // Both data sets go into one BarData, first then second, so in each group the first
        // series' bar sits on the left.
        BarData groupedBarData = new BarData(firstDataSet, secondDataSet);
        groupedBarData.setValueTextSize(10f);
        groupedBarData.setValueTextColor(xAxisLabelColor);
        groupedBarData.setValueTypeface(new vFonts(context).getRobotLightFont());

        // Bars are 0.5 wide, and groupBars below uses this width to lay out each pair.
        groupedBarData.setBarWidth(0.5f);
        // The no-argument formatter is used, so bar values show shortened numbers with no symbol.
        groupedBarData.setValueFormatter(new BarChartValueFormatter());


        barChart.setFitBars(true);
        barChart.getDescription().setEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setScaleEnabled(false);
        barChart.setHighlightPerDragEnabled(false);
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if(callback != null) {
                    // The tapped entry's index in its list is used, falling back to the rounded x,
                    // and clamped to the range of secondEntries so the callback gets a valid index.
                    int position = secondEntries.indexOf(e);
                    // Example: with 6 items in secondEntries and no match in either list, a tap
                    // whose x rounds to 7 is clamped to 5.
                    if(position < 0) position = firstEntries.indexOf(e);
                    if(position < 0) position = Math.round(h.getX());

                    if(position >= secondEntries.size()) {
                        position = secondEntries.size() - 1;
                    } else if(position < 0) {
                        position = 0;
                    }

                    callback.onClick(position);
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        XAxis xAxis = barChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(new vFonts(context).getRobotCondensedFont());
        xAxis.setTextColor(xAxisLabelColor);
        xAxis.setDrawGridLines(false);
        // Requests one label per entry in labels; BarChartXAxisValueFormatter looks each one up
        // from the axis value.
        xAxis.setLabelCount(labels.size());
        xAxis.setValueFormatter(new BarChartXAxisValueFormatter(labels));

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        try {
            // The axis start is set to minus half of groupedBarData.getBarWidth(); any exception is ignored
            // and the axis default stays.
            leftAxis.a(-groupedBarData.getBarWidth() / 2f);
        } catch (Exception e) {}

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        Legend legend = barChart.getLegend();
        legend.setEnabled(true);

        barChart.setData(groupedBarData);
        // groupBars rearranges the data already set, so it must follow setData. Each group spans 2
        // × 0.5 bar width plus 0.12 group space, which is 1.12 x-units, starting at x -0.85.
        barChart.groupBars(-0.85f, 0.12f, 0);
        // Redraws at once; no animation is run for this chart.
        barChart.invalidate();
    }

    /**
     * Private formatter for line chart axis values; the empty-symbol default means no prefix.
     */
    private class LineChartYAxisValueFormatter implements IAxisValueFormatter {
        String valueSymbol = "";

        public LineChartYAxisValueFormatter() { }
        public LineChartYAxisValueFormatter(String symbol) {
            if(symbol != null && symbol.length() > 0) {
                valueSymbol = symbol;
            }
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return valueSymbol + vCommonMethods.getShortenedNumber(value);
        }
    }

    /**
     * Formats bar value labels the same way as the line chart axis: the symbol, then the shortened
     * number.
     */
    public class BarChartValueFormatter implements IValueFormatter {
        String valueSymbol = "";

        public BarChartValueFormatter() { }
        public BarChartValueFormatter(String symbol) {
            if(symbol != null && symbol.length() > 0) {
                valueSymbol = symbol;
            }
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return valueSymbol + vCommonMethods.getShortenedNumber(value);
        }
    }

    public class BarChartXAxisValueFormatter implements IAxisValueFormatter {

        List<String> xAxisLabels;
        /**
         * Keeps the given list itself, not a copy, so later changes to it show up in the labels.
         */
        public BarChartXAxisValueFormatter(List<String> labels) {
            xAxisLabels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The axis value is truncated to an index into labels; a value outside the list gets
            // an empty label.
            int index = (int) value;
            if(index < 0 || index >= xAxisLabels.size()) return "";
            return xAxisLabels.get(index);
        }
    }


}
