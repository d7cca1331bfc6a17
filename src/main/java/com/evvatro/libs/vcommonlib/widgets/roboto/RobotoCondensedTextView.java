/*
 * TextView that loads fonts/Roboto-Condensed.ttf from assets in each constructor and sets it as
 * its typeface.
 */
package com.evvatro.libs.vcommonlib.widgets.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evvatro.libs.vcommonlib.widgets.vTextView;

public class RobotoCondensedTextView extends vTextView {

    /**
     * Keeps the loaded typeface; each view creates its own instance.
     */
    Typeface font;

    public RobotoCondensedTextView(Context context) {
        super(context);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        this.setTypeface(font);
    }

    public RobotoCondensedTextView(Context context, AttributeSet attrs) {
        // Inflation path: attributes are applied inside super, then the asset font replaces any
        // typeface they chose.
        super(context, attrs);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        this.setTypeface(font);
    }

    public RobotoCondensedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // createFromAsset throws a RuntimeException when the file is absent from assets, so the
        // view is never built.
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        this.setTypeface(font);
    }


}
