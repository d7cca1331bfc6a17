// Stand-in for MPAndroidChart's Chart base (a renderer, not rebuilt): a plain ViewGroup that holds the
// data, description, legend and listener it is given and draws nothing. A tap selects the entry under
// it and tells the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends ViewGroup {
    protected T data;
    protected final Description description = new Description();
    protected final Legend legend = new Legend();
    protected OnChartValueSelectedListener selectionListener;
    protected Highlight[] highlighted;
    protected float extraBottomOffset;
    protected boolean highlightPerDragEnabled = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }

    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDragEnabled = enabled; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { selectionListener = listener; }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public void highlightValues(Highlight[] highlights) {
        highlighted = highlights;
        invalidate();
    }

    // Animations only redraw: this stand-in draws no frames.
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    // The entry under the point (x, y) of this view, or null.
    protected abstract Entry entryAt(float x, float y);

    // The highlight's x for the entry: its x value; a pie gives the slice's index instead.
    protected float highlightX(Entry entry) {
        return entry.getX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            Entry entry = data != null && getWidth() > 0 ? entryAt(event.getX(), event.getY()) : null;
            // A second tap on the same entry selects it again, where the library clears the
            // highlight and reports that nothing is selected.
            highlighted = entry == null ? null : new Highlight[]{new Highlight(highlightX(entry))};
            if (selectionListener != null) {
                if (entry == null) {
                    selectionListener.onNothingSelected();
                } else {
                    selectionListener.onValueSelected(entry, highlighted[0]);
                }
            }
        }
        return true;
    }
}
