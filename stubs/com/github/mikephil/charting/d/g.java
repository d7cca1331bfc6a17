// Stand-in for MPAndroidChart's PercentFormatter (obfuscated): a value with one decimal and " %".
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.i.j;

import java.text.DecimalFormat;

public class g implements f {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, j viewPortHandler) {
        return format.format(value) + " %";
    }
}
