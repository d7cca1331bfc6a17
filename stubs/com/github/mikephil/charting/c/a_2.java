// Stand-in for MPAndroidChart's AxisBase (obfuscated): holds an axis's settings and value formatter.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.d.d;

public abstract class a_2 extends b {
    protected boolean drawGridLines = true, drawAxisLine = true, drawLabels = true;
    protected int axisLineColor, labelCount = 6;
    protected float axisMinimum = Float.NaN;
    protected d valueFormatter;

    public void a(boolean drawGridLines) { this.drawGridLines = drawGridLines; }

    public void b(boolean drawAxisLine) { this.drawAxisLine = drawAxisLine; }

    public void c(boolean drawLabels) { this.drawLabels = drawLabels; }

    public void a(int axisLineColor) { this.axisLineColor = axisLineColor; }

    public void b(int labelCount) { this.labelCount = labelCount; }

    public void b(float labelCount) { this.labelCount = (int) labelCount; }

    public void a(float axisMinimum) { this.axisMinimum = axisMinimum; }

    public void g(float axisMinimum) { this.axisMinimum = axisMinimum; }

    public void a(d valueFormatter) { this.valueFormatter = valueFormatter; }
}
