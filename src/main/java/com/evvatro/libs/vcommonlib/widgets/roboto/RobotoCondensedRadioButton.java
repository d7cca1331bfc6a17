/*
 * RadioButton that applies fonts/Roboto-Condensed.ttf, read from assets by whichever of its three
 * constructors runs.
 */
package com.evvatro.libs.vcommonlib.widgets.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evvatro.libs.vcommonlib.widgets.vRadioButton;

public class RobotoCondensedRadioButton extends vRadioButton {

    /**
     * Typeface loaded for this instance only.
     */
    Typeface font;

    public RobotoCondensedRadioButton(Context context) {
        // Java requires super first, so the font is applied only after the base view exists;
        // setTypeface then replaces its default face.
        super(context);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        this.setTypeface(font);
    }

    public RobotoCondensedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        this.setTypeface(font);
    }

    public RobotoCondensedRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is passed through unchanged; a style's font setting is still overridden by
        // the line below.
        super(context, attrs, defStyleAttr);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        this.setTypeface(font);
    }


}
