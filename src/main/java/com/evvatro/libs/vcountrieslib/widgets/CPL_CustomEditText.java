/*
 * Text field that switches between a light 14dip font while empty and a condensed 16dip font once
 * it holds text, and that can report its contents after typing pauses. The constructors call
 * setupStyles to load both fonts and register the font-switching watcher. setTextChangeListener
 * adds a second watcher that restarts a shared Timer on each edit. changeText sets text on the UI
 * thread with reporting switched off through the detectTextChange flag, which the report watcher
 * checks before scheduling.
 */
package com.evvatro.libs.vcountrieslib.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CPL_CustomEditText extends EditText {

    Typeface hintFont, normalFont;
    Context context;
    EditText editText;
    /**
     * Set before each edit; the delayed report compares against it so that only a pause since the
     * latest edit triggers the callback.
     */
    Date lastTypedTime;
    boolean detectTextChange = true;
    /**
     * Shared by every report watcher. Each edit cancels it and afterTextChanged replaces it,
     * because a cancelled Timer cannot schedule again.
     */
    Timer textWatchTimer = new Timer();

    public CPL_CustomEditText(Context context) {
        super(context);
        this.context = context;
        this.editText = this;
        setupStyles();
    }

    public CPL_CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.editText = this;
        setupStyles();
    }

    private void setupStyles() {
        hintFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        normalFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");

        editText.setTypeface(hintFont);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Empty field shows the hint font, otherwise the normal font
                if (s.length() == 0) {
                    editText.setTypeface(hintFont);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                } else {
                    editText.setTypeface(normalFont);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Calls back once typing pauses. Each edit cancels the pending Timer, then schedules a new one
     * for 800 ms later. That task reports the text only if at least 180 ms have passed since the
     * last edit began. For example, edits at 0 ms and 300 ms leave only the task due at 1100 ms.
     * The callback runs on the Timer's background thread, not the UI thread.
     */
    public void setTextChangeListener(final TextChangeCallback callback) {
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastTypedTime = new Date();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatchTimer != null) {
                    textWatchTimer.cancel();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Report the text only once typing has paused
                if (detectTextChange) {
                    textWatchTimer = new Timer();

                    textWatchTimer.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    Date d2 = new Date();

                                                    if (lastTypedTime.getTime() + 180 <= d2.getTime()) {
                                                        callback.onTextChangeFinish(editText.getText().toString());
                                                    }
                                                }
                                            },
                            800
                    );
                }
            }
        });

    }

    public void changeText(final String text) {
        // Cleared before posting so the programmatic setText does not schedule a report;
        // onTextChanged still cancels any pending one.
        detectTextChange=false;
        editText.post(new Runnable() {
            @Override
            public void run() {
                try {
                    editText.setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Restored in finally so reporting resumes even if setText throws.
                    detectTextChange = true;
                }
            }
        });
    }

    public String getEnteredText() {
        return editText.getText().toString();
    }

    public String getEnteredTrimmedText() {
        return editText.getText().toString().trim();
    }

    public interface TextChangeCallback {
        void onTextChangeFinish(String text);
    }
}
