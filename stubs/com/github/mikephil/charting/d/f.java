// Stand-in for MPAndroidChart's IValueFormatter (obfuscated): turns an entry's value into its label.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.i.j;

public interface f {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, j viewPortHandler);
}
