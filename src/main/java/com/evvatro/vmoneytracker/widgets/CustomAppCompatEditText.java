/*
 * Edit field that swaps fonts by content: while empty it shows Roboto Light at 14dip, and once it
 * holds text it uses Roboto Condensed at 16dip. setupStyles, run by both constructors, loads both
 * fonts and applies the empty-state look. It then adds a TextWatcher that keeps the look in step
 * with the text on every change.
 */
package com.evvatro.vmoneytracker.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.evvatro.libs.vcommonlib.widgets.vAppCompatEditText;

public class CustomAppCompatEditText extends vAppCompatEditText {

    Context context;
    /**
     * Points at this view itself; the watcher restyles the field through it.
     */
    AppCompatEditText appCompatEditText;
    Typeface hintFont;
    Typeface normalFont;


    public CustomAppCompatEditText(Context context) {
        super(context);
        this.context = context;
        appCompatEditText = this;
        setupStyles();
    }

    public CustomAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        appCompatEditText = this;
        setupStyles();
    }

    private void setupStyles() {
        hintFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        normalFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");

        appCompatEditText.setTypeface(hintFont);
        appCompatEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        appCompatEditText.addTextChangedListener(new TextWatcher() {

            // Tracks whether the filled look is applied, so typing more characters does not reset
            // typeface and size on every keystroke.
            boolean showingNormatFont = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "a" switches to Condensed at 16dip and sets the flag; typing "b"
                // changes nothing. Deleting both returns to Light at 14dip and clears the flag, so
                // the next character switches again.
                if (s.length() == 0) {
                    appCompatEditText.setTypeface(hintFont);
                    appCompatEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    showingNormatFont = false;
                } else {
                    if (!showingNormatFont) {
                        appCompatEditText.setTypeface(normalFont);
                        appCompatEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    }
                    showingNormatFont = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
