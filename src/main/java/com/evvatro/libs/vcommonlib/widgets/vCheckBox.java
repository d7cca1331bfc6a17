/*
 * Check box with unchanged behaviour; all three constructors pass their arguments straight to
 * CheckBox, so it can be built in code or inflated from layouts.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Plain CheckBox subclass with no added behaviour; the Roboto check boxes set their font on it.
 */
public class vCheckBox extends CheckBox {

    public vCheckBox(Context context) {
        super(context);
    }

    public vCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public vCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
