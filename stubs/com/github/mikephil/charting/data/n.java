// Stand-in for MPAndroidChart's PieDataSet (obfuscated): slices with their spacing settings.
package com.github.mikephil.charting.data;

import java.util.List;

public class n extends DataSet<PieEntry> {
    protected float sliceSpace, selectionShift = 18f;

    public n(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void c(float sliceSpace) { this.sliceSpace = sliceSpace; }

    public void d(float selectionShift) { this.selectionShift = selectionShift; }
}
