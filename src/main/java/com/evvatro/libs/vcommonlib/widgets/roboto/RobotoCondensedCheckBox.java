/*
 * CheckBox whose constructors each load fonts/Roboto-Condensed.ttf from assets and apply it to the
 * label text once the superclass finishes its setup.
 */
package com.evvatro.libs.vcommonlib.widgets.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evvatro.libs.vcommonlib.widgets.vCheckBox;

public class RobotoCondensedCheckBox extends vCheckBox {

    /**
     * Per-instance typeface; nothing is shared between check boxes, so each construction reads the
     * font file.
     */
    Typeface font;

    public RobotoCondensedCheckBox(Context context) {
        super(context);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        this.setTypeface(font);
    }

    public RobotoCondensedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        this.setTypeface(font);
    }

    public RobotoCondensedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // If the asset path does not resolve, createFromAsset throws, so construction fails
        // instead of falling back to a default font.
        super(context, attrs, defStyleAttr);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        this.setTypeface(font);
    }


}
