/*
 * A plain TextView subclass whose three constructors only pass their arguments to TextView and add
 * no behavior of their own.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class vTextView extends TextView {

    public vTextView(Context context) {
        super(context);
    }

    public vTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public vTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
