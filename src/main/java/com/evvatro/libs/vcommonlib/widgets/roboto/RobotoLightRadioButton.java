/*
 * RadioButton on vRadioButton that sets fonts/Roboto-Light.ttf, loaded from assets, in whichever
 * constructor is used.
 */
package com.evvatro.libs.vcommonlib.widgets.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evvatro.libs.vcommonlib.widgets.vRadioButton;

public class RobotoLightRadioButton extends vRadioButton {

    /**
     * Each radio button keeps its own loaded typeface.
     */
    Typeface font;

    public RobotoLightRadioButton(Context context) {
        super(context);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        this.setTypeface(font);
    }

    public RobotoLightRadioButton(Context context, AttributeSet attrs) {
        // Layout inflation uses this constructor; applying the font after super overrides the
        // typeface from attributes.
        super(context, attrs);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        this.setTypeface(font);
    }

    public RobotoLightRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If the font file is absent from assets, createFromAsset throws and the view is not
        // created.
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        this.setTypeface(font);
    }


}
