// Stand-in for MPAndroidChart's PieData (obfuscated): one pie data set.
package com.github.mikephil.charting.data;

import java.util.Collections;

public class m extends ChartData<n> {
    public m(n dataSet) {
        super(Collections.singletonList(dataSet));
    }
}
