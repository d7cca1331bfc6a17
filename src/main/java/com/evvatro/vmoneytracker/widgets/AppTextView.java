/*
 * Text view that always draws in the bundled Sansation Bold font, loaded from the app assets in
 * each of its three constructors after the vTextView setup has run.
 */
package com.evvatro.vmoneytracker.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evvatro.libs.vcommonlib.widgets.vTextView;

public class AppTextView extends vTextView {
    public AppTextView(Context context) {
        super(context);
        // Each instance reads the font file again; the path must match an asset under fonts/ or
        // createFromAsset fails.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Sansation-Bold.ttf");
        setTypeface(typeface);
    }

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Sansation-Bold.ttf");
        setTypeface(typeface);
    }

    public AppTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Sansation-Bold.ttf");
        setTypeface(typeface);
    }
}
