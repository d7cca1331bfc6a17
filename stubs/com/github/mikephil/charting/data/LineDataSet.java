// Stand-in for MPAndroidChart's LineDataSet: entries with line and circle settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    protected int circleColor;
    protected float lineWidth = 1f, circleRadius = 4f;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setCircleColor(int circleColor) { this.circleColor = circleColor; }

    /**
     * Kept as given; MPAndroidChart clamps it to 0.2–10 and converts dp to pixels.
     */
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }

    public void setCircleRadius(float circleRadius) { this.circleRadius = circleRadius; }
}
