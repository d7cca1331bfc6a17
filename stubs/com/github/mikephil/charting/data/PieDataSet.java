// Stand-in for MPAndroidChart's PieDataSet: slices with their spacing settings.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    protected float sliceSpace, selectionShift = 18f;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Kept as given; MPAndroidChart clamps it to 0–20 and converts dp to pixels.
     */
    public void setSliceSpace(float sliceSpace) { this.sliceSpace = sliceSpace; }

    public void setSelectionShift(float selectionShift) { this.selectionShift = selectionShift; }
}
