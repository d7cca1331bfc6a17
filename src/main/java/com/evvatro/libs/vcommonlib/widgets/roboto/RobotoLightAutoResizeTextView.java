/*
 * Text view on vAutoResizeTextView whose constructors load fonts/Roboto-Condensed.ttf from assets
 * and apply it after the superclass is built.
 */
package com.evvatro.libs.vcommonlib.widgets.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evvatro.libs.vcommonlib.widgets.vAutoResizeTextView;

public class RobotoLightAutoResizeTextView extends vAutoResizeTextView {

    /**
     * Private typeface holder; only the constructors assign it.
     */
    private Typeface font;

    public RobotoLightAutoResizeTextView(Context context) {
        super(context);

        // The asset path is the condensed font file, the same one the RobotoCondensed widgets
        // load.
        font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        setTypeface(font);
    }

    public RobotoLightAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation path; the asset font replaces any face set from attributes inside super.
        font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        setTypeface(font);

    }

    public RobotoLightAutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        setTypeface(font);

    }



}
