// Stand-in for MPAndroidChart's BarChart (a renderer, not rebuilt): a plain view holding bar data;
// groupBars(fromX, groupSpace, barSpace) groups the bars of its data sets.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {
    protected boolean fitBars;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitBars(boolean enabled) { fitBars = enabled; }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // Null data gives NullPointerException, where the library throws IllegalArgumentException.
        data.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }
}
