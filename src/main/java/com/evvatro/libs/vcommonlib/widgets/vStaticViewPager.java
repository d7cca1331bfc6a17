/*
 * Pager that, once wrapViewPager is called, measures every child page at unbounded height and
 * fixes its own height to the tallest before the normal pager measure runs.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * vViewPager (its pages are its own child views) that can also take the height of its tallest
 * page instead of filling its parent.
 */
public class vStaticViewPager extends vViewPager {

    /**
     * False by default; only wrapViewPager sets it, and nothing clears it.
     */
    boolean wrapContent;

    public vStaticViewPager(Context context) {
        super(context);
    }

    public vStaticViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * From now on the pager is measured as tall as its tallest page.
     */
    public void wrapViewPager() {
        wrapContent = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wrapContent) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each page gets the pager's width spec but an unbounded height, so it reports its
                // natural height; pages of 200 and 350 give an exact 350, and no pages give 0.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
