// Stand-in for MPAndroidChart's ChartData: the data sets of a chart with their value text settings.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet> {
    protected final List<T> dataSets;
    protected float valueTextSize = 9f;
    protected int valueTextColor;
    protected Typeface valueTypeface;
    protected IValueFormatter valueFormatter;

    public ChartData(List<T> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /**
     * Only stored; MPAndroidChart passes this and the setters below on to every data set.
     */
    public void setValueTextSize(float valueTextSize) { this.valueTextSize = valueTextSize; }

    public void setValueTextColor(int valueTextColor) { this.valueTextColor = valueTextColor; }

    public void setValueTypeface(Typeface valueTypeface) { this.valueTypeface = valueTypeface; }

    public void setValueFormatter(IValueFormatter valueFormatter) { this.valueFormatter = valueFormatter; }
}
