// Stand-in for MPAndroidChart's IAxisValueFormatter (obfuscated): turns an axis value into its label.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.components.AxisBase;

public interface d {
    String getFormattedValue(float value, AxisBase axis);
}
