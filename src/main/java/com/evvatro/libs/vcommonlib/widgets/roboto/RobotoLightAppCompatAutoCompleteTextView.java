/*
 * Auto-complete text view built on vAppCompatAutoCompleteTextView that loads
 * fonts/Roboto-Light.ttf from assets in every constructor and sets it on itself.
 */
package com.evvatro.libs.vcommonlib.widgets.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evvatro.libs.vcommonlib.widgets.vAppCompatAutoCompleteTextView;

public class RobotoLightAppCompatAutoCompleteTextView extends vAppCompatAutoCompleteTextView {


    /**
     * Typeface read for this instance; it is not shared across views.
     */
    Typeface font;

    public RobotoLightAppCompatAutoCompleteTextView(Context context, AttributeSet attrs) {
        // All three constructors share this body: super sets up the view and its attributes, then
        // the light font overrides any typeface from XML.
        super(context, attrs);

        font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        setTypeface(font);

    }

    public RobotoLightAppCompatAutoCompleteTextView(Context context) {
        super(context);

        font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        setTypeface(font);

    }

    public RobotoLightAppCompatAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A missing asset makes createFromAsset throw, which aborts inflation of the layout.
        font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        setTypeface(font);

    }


}
