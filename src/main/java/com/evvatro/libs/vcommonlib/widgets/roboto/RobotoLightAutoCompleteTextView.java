/*
 * AutoCompleteTextView built on vAutoCompleteTextView that loads fonts/Roboto-Light.ttf from
 * assets and applies it in each constructor.
 */
package com.evvatro.libs.vcommonlib.widgets.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evvatro.libs.vcommonlib.widgets.vAutoCompleteTextView;

public class RobotoLightAutoCompleteTextView extends vAutoCompleteTextView {

    /**
     * Light typeface for this instance, read from assets again on every construction.
     */
    Typeface font;

    public RobotoLightAutoCompleteTextView(Context context, AttributeSet attrs) {
        // Called during layout inflation; calling setTypeface after super overrides the face
        // chosen in XML.
        super(context, attrs);

        font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        setTypeface(font);

    }

    public RobotoLightAutoCompleteTextView(Context context) {
        super(context);

        font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        setTypeface(font);

    }

    public RobotoLightAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Construction throws here if the font asset cannot be found.
        super(context, attrs, defStyleAttr);

        font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        setTypeface(font);

    }

}
