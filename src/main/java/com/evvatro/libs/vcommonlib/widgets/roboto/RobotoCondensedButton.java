/*
 * Button that loads fonts/Roboto-Condensed.ttf from the app's assets in each constructor and
 * applies it, so views built in code and from XML layouts show the same face.
 */
package com.evvatro.libs.vcommonlib.widgets.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evvatro.libs.vcommonlib.widgets.vButton;

public class RobotoCondensedButton extends vButton {

    /**
     * Holds the typeface this instance loaded; each button reads the asset again rather than
     * sharing one.
     */
    Typeface font;

    public RobotoCondensedButton(Context context) {
        super(context);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        this.setTypeface(font);
    }

    public RobotoCondensedButton(Context context, AttributeSet attrs) {
        // Layout inflation calls this form; setting the typeface after super replaces any face
        // applied from the XML attributes.
        super(context, attrs);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        this.setTypeface(font);
    }

    public RobotoCondensedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        this.setTypeface(font);
    }


}
