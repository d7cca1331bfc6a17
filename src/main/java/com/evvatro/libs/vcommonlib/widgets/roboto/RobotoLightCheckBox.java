/*
 * CheckBox on vCheckBox that loads fonts/Roboto-Light.ttf from assets in each constructor and
 * applies it to its label.
 */
package com.evvatro.libs.vcommonlib.widgets.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evvatro.libs.vcommonlib.widgets.vCheckBox;

public class RobotoLightCheckBox extends vCheckBox {

    /**
     * Typeface loaded separately by each check box instance.
     */
    Typeface font;

    public RobotoLightCheckBox(Context context) {
        super(context);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        this.setTypeface(font);
    }

    public RobotoLightCheckBox(Context context, AttributeSet attrs) {
        // The inflation constructor; because the font is set after super, it overrides any
        // typeface given in the XML.
        super(context, attrs);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        this.setTypeface(font);
    }

    public RobotoLightCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Throws a RuntimeException during construction when the asset path is not present.
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        this.setTypeface(font);
    }


}
