// Stand-in for MPAndroidChart's PieChart (a renderer, not rebuilt): a plain view holding pie data and
// its centre settings; a tap selects the slice under it, slices running clockwise from the top.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {
    protected int holeColor, centerTextColor;
    protected CharSequence centerText;
    protected float transparentCircleRadius;
    protected boolean drawEntryLabels = true, rotationEnabled = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleColor(int color) { holeColor = color; }

    public void setCenterText(CharSequence text) { centerText = text; }

    public void setCenterTextColor(int color) { centerTextColor = color; }

    public void setTransparentCircleRadius(float radius) { transparentCircleRadius = radius; }

    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }

    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    private List<PieEntry> slices() {
        return data.getDataSets().get(0).getEntries();
    }

    @Override
    protected Entry entryAt(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        if (Math.hypot(dx, dy) > Math.min(getWidth(), getHeight()) / 2f) {
            return null;
        }
        // Slices start at the top and never turn: rotationEnabled is only stored, while the
        // library's pie can be dragged round and measures from its rotation angle.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360;
        float total = 0;
        for (PieEntry slice : slices()) {
            total += Math.abs(slice.getY());
        }
        float end = 0;
        for (PieEntry slice : slices()) {
            end += Math.abs(slice.getY()) * 360f / total;
            if (angle < end) {
                return slice;
            }
        }
        return null;
    }

    @Override
    protected float highlightX(Entry entry) {
        return slices().indexOf(entry);
    }
}
