/*
 * EditText whose two constructors load fonts/Roboto-Condensed.ttf from assets and set it as the
 * text face once the superclass is built.
 */
package com.evvatro.libs.vcommonlib.widgets.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evvatro.libs.vcommonlib.widgets.vEditText;

public class RobotoCondensedEditText extends vEditText {

    Typeface font;

    public RobotoCondensedEditText(Context context) {
        super(context);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        this.setTypeface(font);
    }

    public RobotoCondensedEditText(Context context, AttributeSet attrs) {
        // Used by layout inflation; the typeface call runs after super, so it takes precedence
        // over a face given in the XML attributes.
        super(context, attrs);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        this.setTypeface(font);
    }

}
