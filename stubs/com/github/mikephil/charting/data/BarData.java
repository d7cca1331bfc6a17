// Stand-in for MPAndroidChart's BarData: bar data sets with their bar width, which
// groupBars uses to place the bars of each x index side by side.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Arrays;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    protected float barWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) { this.barWidth = barWidth; }

    public float getBarWidth() {
        return barWidth;
    }

    // Moves the i-th entry of every set into group i: groups start at fromX, one after another, each
    // holding one bar a set (separated by barSpace) and groupSpace wide of room around them.
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // A single set is grouped too; MPAndroidChart throws unless there are at least two sets.
        int groupSize = 0;
        for (IBarDataSet set : dataSets) {
            groupSize = Math.max(groupSize, set.getEntries().size());
        }
        float groupWidth = dataSets.size() * (barWidth + barSpace) + groupSpace;
        for (int index = 0; index < groupSize; index++) {
            float x = fromX + index * groupWidth + groupSpace / 2f + barSpace / 2f + barWidth / 2f;
            for (IBarDataSet set : dataSets) {
                if (index < set.getEntries().size()) {
                    set.getEntries().get(index).x = x;
                }
                x += barWidth + barSpace;
            }
        }
    }
}
