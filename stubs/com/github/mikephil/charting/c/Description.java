// Stand-in for MPAndroidChart's Description component: a chart's description text settings.
package com.github.mikephil.charting.c;

public class Description extends b {
}
