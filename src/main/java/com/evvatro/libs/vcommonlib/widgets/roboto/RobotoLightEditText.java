/*
 * EditText on vEditText whose two constructors load fonts/Roboto-Light.ttf from assets and use it
 * for the entered text.
 */
package com.evvatro.libs.vcommonlib.widgets.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evvatro.libs.vcommonlib.widgets.vEditText;

public class RobotoLightEditText extends vEditText {

    /**
     * Light typeface held by this instance.
     */
    Typeface font;

    public RobotoLightEditText(Context context) {
        super(context);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        this.setTypeface(font);
    }

    public RobotoLightEditText(Context context, AttributeSet attrs) {
        // Runs during layout inflation; the asset font replaces any face set from XML attributes.
        super(context, attrs);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        this.setTypeface(font);
    }
}
