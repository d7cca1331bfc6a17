// Stand-in for MPAndroidChart's Description component: a chart's description text settings.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
