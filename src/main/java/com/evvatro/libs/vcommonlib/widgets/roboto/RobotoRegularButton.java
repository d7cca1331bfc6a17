/*
 * Button on vButton whose constructors load fonts/Roboto-Regular.ttf from assets and apply it
 * after the base setup.
 */
package com.evvatro.libs.vcommonlib.widgets.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evvatro.libs.vcommonlib.widgets.vButton;

public class RobotoRegularButton extends vButton {

    /**
     * Regular typeface held by this instance; every button reads the asset itself.
     */
    Typeface font;

    public RobotoRegularButton(Context context) {
        super(context);

        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        this.setTypeface(font);
    }

    public RobotoRegularButton(Context context, AttributeSet attrs) {
        // Called when inflating from XML; the asset font overrides any typeface set by the
        // attributes in super.
        super(context, attrs);

        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        this.setTypeface(font);
    }

    public RobotoRegularButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Construction throws if fonts/Roboto-Regular.ttf is not in the assets.
        this.font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        this.setTypeface(font);
    }
}
