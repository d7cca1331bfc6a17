/*
 * Text view that applies the condensed Roboto font from the app's assets in each of its three
 * constructors, so instances inflated from XML and instances created in code look the same.
 */
package com.evvatro.libs.vcountrieslib.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CPL_RobotoCondensedTextView extends TextView {

	Typeface font;
	
	public CPL_RobotoCondensedTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		// The path is relative to the assets folder; each instance loads its own Typeface.
		font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        setTypeface(font);
	}

	public CPL_RobotoCondensedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        setTypeface(font);
	}

	public CPL_RobotoCondensedTextView(Context context) {
		super(context);
		
		font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
        setTypeface(font);
	}
}
