// Stand-in for MPAndroidChart's XAxis: an axis with its position.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Starts null here; MPAndroidChart defaults to TOP.
     */
    protected XAxisPosition position;

    public void setPosition(XAxisPosition position) { this.position = position; }
}
