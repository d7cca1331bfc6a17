// Stand-in for MPAndroidChart's LineDataSet (obfuscated): entries with line and circle settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.f.b.e;

import java.util.List;

public class j extends DataSet<Entry> implements e {
    protected int circleColor;
    protected float lineWidth = 1f, circleRadius = 4f;

    public j(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void g(int circleColor) { this.circleColor = circleColor; }

    public void d(float lineWidth) { this.lineWidth = lineWidth; }

    public void c(float circleRadius) { this.circleRadius = circleRadius; }
}
