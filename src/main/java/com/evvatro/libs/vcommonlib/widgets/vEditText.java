/*
 * Edit text widget that keeps all vAppCompatEditText behaviour and adds one accessor for its
 * content without surrounding whitespace.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * vAppCompatEditText (paste blocking, delayed text callback) with the trimmed-text getter of
 * CPL_CustomEditText.
 */
public class vEditText extends vAppCompatEditText {

    public vEditText(Context context) {
        super(context);
    }

    public vEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Input "  12.5 " comes back as "12.5".
     */
    public String getEnteredTrimmedText() {
        return getText().toString().trim();
    }
}
