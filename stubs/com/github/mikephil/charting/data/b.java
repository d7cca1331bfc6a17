// Stand-in for MPAndroidChart's BarDataSet (obfuscated).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.f.b.a_2;

import java.util.List;

public class b extends DataSet<BarEntry> implements a_2 {
    public b(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
