/*
 * TextView on vTextView that applies fonts/Roboto-Regular.ttf, loaded from assets in each of its
 * three constructors.
 */
package com.evvatro.libs.vcommonlib.widgets.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evvatro.libs.vcommonlib.widgets.vTextView;

public class RobotoRegularTextView extends vTextView {

    /**
     * Typeface this view loaded; each instance reads the file separately.
     */
    Typeface font;

    public RobotoRegularTextView(Context context) {
        super(context);

        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        this.setTypeface(font);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs) {
        // Layout inflation path; setting the font after super replaces any face chosen in XML.
        super(context, attrs);

        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        this.setTypeface(font);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A missing asset makes createFromAsset throw, so the view is never built.
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        this.setTypeface(font);
    }


}
