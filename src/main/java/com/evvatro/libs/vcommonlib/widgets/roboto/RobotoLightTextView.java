/*
 * TextView on vTextView that loads fonts/Roboto-Light.ttf from assets in each constructor and
 * applies it once the superclass is set up.
 */
package com.evvatro.libs.vcommonlib.widgets.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evvatro.libs.vcommonlib.widgets.vTextView;

public class RobotoLightTextView extends vTextView {

    /**
     * Typeface loaded per view, not shared.
     */
    Typeface font;

    public RobotoLightTextView(Context context) {
        super(context);

        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        this.setTypeface(font);
    }

    public RobotoLightTextView(Context context, AttributeSet attrs) {
        // Inflation constructor; because setTypeface runs after super, the light font wins over an
        // XML-specified face.
        super(context, attrs);

        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        this.setTypeface(font);
    }

    public RobotoLightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // createFromAsset throws a RuntimeException if the asset path is wrong, failing
        // construction.
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        this.setTypeface(font);
    }


}
