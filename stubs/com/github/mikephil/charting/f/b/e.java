// Stand-in for MPAndroidChart's ILineDataSet (obfuscated).
package com.github.mikephil.charting.f.b;

public interface e extends IDataSet {
}
