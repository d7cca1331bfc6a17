/*
 * Button with unchanged behaviour; all three constructors pass their arguments straight to Button,
 * so it can be built in code or inflated from layouts.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Plain Button subclass with no added behaviour; the Roboto buttons set their font on it.
 */
public class vButton extends Button {

    public vButton(Context context) {
        super(context);
    }

    public vButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public vButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
