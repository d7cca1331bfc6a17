/*
 * Loads Roboto typefaces from the app's assets folder. Each getter reads its font file through the
 * AssetManager of the context stored at construction.
 */
package com.evvatro.libs.vcommonlib.fonts;

import android.content.Context;
import android.graphics.Typeface;

public class vFonts
{
    /**
     * Both getters need this context set by the constructor.
     */
    Context context;

    public vFonts(Context context)
    {
        this.context = context;
    }

    public Typeface getRobotLightFont()
    {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
    }

    public Typeface getRobotCondensedFont()
    {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
    }
}
