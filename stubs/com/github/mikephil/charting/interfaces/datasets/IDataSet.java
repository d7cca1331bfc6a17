// Stand-in for MPAndroidChart's IDataSet: what a chart reads from any data set, its entries.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet {
    List<? extends Entry> getEntries();
}
