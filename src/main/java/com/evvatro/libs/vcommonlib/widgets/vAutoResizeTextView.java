/*
 * Text view that turns on uniform auto-sizing from every constructor, so it applies whether the
 * view is built in code or inflated from a layout.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text shrinks to fit its bounds (the framework's uniform auto-size, on API 26 and
 * later).
 */
public class vAutoResizeTextView extends TextView {

    public vAutoResizeTextView(Context context) {
        super(context);
        setupAutoResize();
    }

    public vAutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupAutoResize();
    }

    public vAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAutoResize();
    }

    private void setupAutoResize() {
        // Below API 26 nothing is set and the text size stays fixed; the defaults give the
        // framework's own minimum, maximum and step sizes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
    }
}
