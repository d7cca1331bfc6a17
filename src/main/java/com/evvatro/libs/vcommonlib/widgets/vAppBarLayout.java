/*
 * Linear layout locked to vertical orientation.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bar area on top of a screen: its children (toolbar, tabs) stacked vertically.
 */
public class vAppBarLayout extends LinearLayout {

    /**
     * LinearLayout defaults to horizontal, and this runs after super has read the attributes, so
     * an orientation set in XML is overridden.
     */
    public vAppBarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public vAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
