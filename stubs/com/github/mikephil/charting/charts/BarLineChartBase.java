// Stand-in for MPAndroidChart's BarLineChartBase (a renderer, not rebuilt): holds the axes; a tap
// selects the entry whose x lies nearest to the tap's place across the width of the view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends Chart<T> {
    protected final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    protected final XAxis xAxis = new XAxis();
    protected boolean scaleEnabled = true, drawGridBackground;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    @Override
    protected Entry entryAt(float x, float y) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (IDataSet set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                min = Math.min(min, entry.getX());
                max = Math.max(max, entry.getX());
            }
        }
        // The view's full width maps straight onto the range from the smallest to the largest x,
        // ignoring y and axis offsets; the library maps the touch through its axis transform.
        float target = min + (max - min) * x / getWidth();
        Entry nearest = null;
        for (IDataSet set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                if (nearest == null || Math.abs(entry.getX() - target) < Math.abs(nearest.getX() - target)) {
                    nearest = entry;
                }
            }
        }
        return nearest;
    }
}
