/*
 * Autocomplete field with the same empty/filled font switch as the other custom inputs: Roboto
 * Light at 14dip while empty, Roboto Condensed at 16dip once it holds any text. All three
 * constructors run setupStyles after the vAutoCompleteTextView setup. setupStyles loads both
 * fonts, applies the empty look and attaches the watcher that switches between the two looks.
 */
package com.evvatro.vmoneytracker.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AutoCompleteTextView;

import com.evvatro.libs.vcommonlib.widgets.vAutoCompleteTextView;

public class CustomAutoCompleteTextView extends vAutoCompleteTextView {

    Context context;
    /**
     * Self reference used by the watcher to restyle this view.
     */
    AutoCompleteTextView autoCompleteTextView;
    Typeface hintFont;
    Typeface normalFont;


    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        autoCompleteTextView = this;
        setupStyles();
    }

    public CustomAutoCompleteTextView(Context context) {
        super(context);
        this.context = context;
        autoCompleteTextView = this;
        setupStyles();
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        autoCompleteTextView = this;
        setupStyles();
    }

    private void setupStyles() {
        hintFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        normalFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");

        autoCompleteTextView.setTypeface(hintFont);
        autoCompleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        // Only onTextChanged acts; the before and after callbacks are left empty.
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // There is no state flag here, so every change with text present sets typeface and
                // size again, even when they are already Condensed at 16dip. Clearing the field
                // returns it to Light at 14dip.
                if (s.length() == 0) {
                    autoCompleteTextView.setTypeface(hintFont);
                    autoCompleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                } else {
                    autoCompleteTextView.setTypeface(normalFont);
                    autoCompleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
