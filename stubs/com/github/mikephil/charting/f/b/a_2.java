// Stand-in for MPAndroidChart's IBarDataSet (obfuscated).
package com.github.mikephil.charting.f.b;

public interface a_2 extends IDataSet {
}
