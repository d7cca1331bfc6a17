/*
 * Scroll view type that only forwards its three constructors to vScrollView and overrides nothing,
 * so it behaves exactly as its parent.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * vScrollView (scrollToTop and the scroll-end listener) under the name that the nested scrolling
 * screens bind.
 */
public class vNestedScrollView extends vScrollView {

    public vNestedScrollView(Context context) {
        super(context);
    }

    public vNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public vNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
