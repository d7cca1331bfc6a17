/*
 * Edit text on vAppCompatEditText that gets the fonts/Roboto-Light.ttf face from each constructor,
 * loaded from assets after the superclass setup.
 */
package com.evvatro.libs.vcommonlib.widgets.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evvatro.libs.vcommonlib.widgets.vAppCompatEditText;

public class RobotoLightAppCompatEditText extends vAppCompatEditText {

    /**
     * Holds the typeface read from fonts/Roboto-Light.ttf; each instance loads its own copy.
     */
    Typeface robotoRegularFont;

    public RobotoLightAppCompatEditText(Context context) {
        super(context);

        robotoRegularFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        setTypeface(robotoRegularFont);

    }

    public RobotoLightAppCompatEditText(Context context, AttributeSet attrs) {
        // Inflation constructor; the font set here replaces any typeface applied from the XML
        // attributes during super.
        super(context, attrs);

        robotoRegularFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        setTypeface(robotoRegularFont);

    }

    public RobotoLightAppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr goes straight to the superclass; the asset font still takes precedence over
        // the style's face.
        super(context, attrs, defStyleAttr);

        robotoRegularFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        setTypeface(robotoRegularFont);
    }
}
