package com.evvatro.vmoneytracker.activities;

import android.os.Bundle;

import com.evvatro.vmoneytracker.constants.Features;

/**
 * The features screen in FAQ mode: the same sections, each page listing its questions.
 */
public class FAQsActivity extends FeaturesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        displayType = Features.DISPLAY_FAQS;
        super.onCreate(savedInstanceState);
    }
}
