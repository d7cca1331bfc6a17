// Stand-in for MPAndroidChart's DataSet: a labelled list of entries with their colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> implements IDataSet {
    protected final List<E> entries;
    protected final String label;
    protected int[] colors = {Color.rgb(140, 234, 255)};
    protected boolean drawValues = true;

    public DataSet(List<E> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<E>();
        this.label = label;
    }

    @Override
    public List<E> getEntries() {
        return entries;
    }

    public void setColor(int color) { colors = new int[]{color}; }

    public void setColors(int... colors) { this.colors = colors.clone(); }

    // The colour of the entry at index; the colours repeat when there are fewer of them.
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setDrawValues(boolean drawValues) { this.drawValues = drawValues; }
}
