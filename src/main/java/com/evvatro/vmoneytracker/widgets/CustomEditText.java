/*
 * Plain EditText variant of the font switch: Roboto Light at 14dip when empty, Roboto Condensed at
 * 16dip when holding text. Both constructors call setupStyles, which loads the two asset fonts
 * once per instance, applies the empty look and registers a TextWatcher.
 */
package com.evvatro.vmoneytracker.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.evvatro.libs.vcommonlib.widgets.vEditText;

public class CustomEditText extends vEditText {

    Context context;
    EditText editText;
    Typeface hintFont;
    Typeface normalFont;


    public CustomEditText(Context context) {
        super(context);
        this.context = context;
        editText = this;
        setupStyles();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        editText = this;
        setupStyles();
    }

    private void setupStyles() {
        hintFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        normalFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");

        editText.setTypeface(hintFont);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks only the length after the change, so pasting, deleting and setText all
                // land in the same two states. A field filled through setText in code switches to
                // Condensed the same way typing does.
                if (s.length() == 0) {
                    editText.setTypeface(hintFont);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                } else {
                    editText.setTypeface(normalFont);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
