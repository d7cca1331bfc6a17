// Stand-in for MPAndroidChart's OnChartValueSelectedListener (obfuscated).
package com.github.mikephil.charting.g;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.e.c;

public interface d {
    void onValueSelected(Entry entry, c highlight);

    void onNothingSelected();
}
