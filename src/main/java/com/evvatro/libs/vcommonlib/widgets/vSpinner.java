/*
 * Spinner subclass that only forwards the three standard view constructors and overrides nothing,
 * so adapter and selection handling are the platform Spinner's.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Plain Spinner subclass with no added behaviour; the screens feed it a vListArrayAdapter.
 */
public class vSpinner extends Spinner {

    public vSpinner(Context context) {
        super(context);
    }

    public vSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public vSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
