/*
 * Button on vButton that every constructor styles with fonts/Roboto-Light.ttf loaded from assets.
 */
package com.evvatro.libs.vcommonlib.widgets.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evvatro.libs.vcommonlib.widgets.vButton;

public class RobotoLightButton extends vButton {

    /**
     * Per-instance light typeface.
     */
    Typeface font;

    public RobotoLightButton(Context context) {

        // super must be the first statement, so the font is set only once the base button exists;
        // it then overrides the default face.
        super(context);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        this.setTypeface(font);
    }

    public RobotoLightButton(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        this.setTypeface(font);
    }

    public RobotoLightButton(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        // createFromAsset throws if the file is missing, which fails the inflate.
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        this.setTypeface(font);
    }

}
