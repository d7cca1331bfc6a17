// Stand-in for MPAndroidChart's AxisBase: holds an axis's settings and value formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true, drawAxisLine = true, drawLabels = true;
    protected int axisLineColor, labelCount = 6;
    protected float axisMinimum = Float.NaN;
    protected IAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean drawGridLines) { this.drawGridLines = drawGridLines; }

    public void setDrawAxisLine(boolean drawAxisLine) { this.drawAxisLine = drawAxisLine; }

    public void setDrawLabels(boolean drawLabels) { this.drawLabels = drawLabels; }

    public void setAxisLineColor(int axisLineColor) { this.axisLineColor = axisLineColor; }

    /**
     * Any count is kept as given; MPAndroidChart clamps it to between 2 and 25.
     */
    public void setLabelCount(int labelCount) { this.labelCount = labelCount; }

    public void b(float labelCount) { this.labelCount = (int) labelCount; }

    public void a(float axisMinimum) { this.axisMinimum = axisMinimum; }

    public void g(float axisMinimum) { this.axisMinimum = axisMinimum; }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) { this.valueFormatter = valueFormatter; }
}
