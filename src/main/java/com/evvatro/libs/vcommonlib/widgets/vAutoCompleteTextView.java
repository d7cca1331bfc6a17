/*
 * Auto-complete field that adds nothing to its parent; its three constructors pass their arguments
 * straight through.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same field as vAppCompatAutoCompleteTextView, under the name that the Roboto and custom
 * auto-complete fields extend.
 */
public class vAutoCompleteTextView extends vAppCompatAutoCompleteTextView {

    /**
     * All three forms are kept so layout inflation and code can both build it.
     */
    public vAutoCompleteTextView(Context context) {
        super(context);
    }

    public vAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public vAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
