/*
 * Auto-complete text field that opens its suggestion list as soon as it gains focus, can block
 * pasting, and reports a typing-finished event after the user pauses. Each edit cancels the
 * pending timer and afterTextChanged schedules a new one, so the callback fires about a second
 * after the last keystroke. changeText sets text from code while the watcher skips scheduling.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class vAppCompatAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    /**
     * Cleared by changeText while it sets text, so afterTextChanged schedules nothing for that
     * change.
     */
    boolean detectTextChange = true;
    Timer textWatchTimer = new Timer();
    /**
     * Stamped in beforeTextChanged on every edit and compared when the timer fires.
     */
    Date lastTypedTime;
    public interface CustomOnTextChangeCallback{

        void onTextChangeFinish(String Query);

    }

    public CustomOnTextChangeCallback callback;

    AppCompatAutoCompleteTextView autoCompleteTextView = this;
    boolean disablePaste = false;

    public vAppCompatAutoCompleteTextView(Context context) {
        super(context);
        // Threshold 1 starts filtering suggestions after a single typed character; the no-extract
        // flag stops the keyboard from opening a full-screen editor in landscape.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    public vAppCompatAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    public vAppCompatAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The suggestion list opens on focus only while the window is not GONE.
        if (getWindowVisibility() != View.GONE) {
            if (focused) {
                showDropDown();
            }
        }
    }

    /**
     * Each call adds another TextWatcher; the callback field is read when the timer fires, so a
     * newer callback replaces the older one.
     */
    public void setTextChangeListener(final CustomOnTextChangeCallback callback){

        this.callback = callback;

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastTypedTime = new Date();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatchTimer != null){

                    // A cancelled Timer runs none of its pending tasks, so each keystroke drops
                    // the previous countdown.
                    textWatchTimer.cancel();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (detectTextChange){

                    textWatchTimer = new Timer();
                    textWatchTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Date time = new Date();
                            // The task runs 1000 ms after the last edit, so this 180 ms check
                            // normally passes: an edit at t=0 runs at t=1000, and 0+180 <= 1000.
                            // It runs on the Timer's own thread, not the UI thread, so the
                            // callback must post any view changes.
                            if (((lastTypedTime.getTime()+180) <= time.getTime())){

                                Log.d("customTextListener", "Typing Finished : "+autoCompleteTextView.getText());
                                vAppCompatAutoCompleteTextView.this.callback.onTextChangeFinish(autoCompleteTextView.getText().toString());


                            }
                        }
                    }, 1000);

                }

            }

        });


    }

    public void changeText(final String text){

        /**
         *   Text change detection is turned off so that setting the text
         *   from code does not trigger the text change callback.
         **/

        detectTextChange = false;

        // Posted to the view's message queue, so setText runs later on the UI thread, and finally
        // restores the flag even if setText throws.
        autoCompleteTextView.post(new Runnable() {
            @Override
            public void run() {
                try {

                    autoCompleteTextView.setText(text);

                } catch (Exception e) {

                    e.printStackTrace();

                } finally {

                    detectTextChange = true;

                }
            }
        });

    }

    public void disablePaste(){

        this.disablePaste = true;

    }


    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning false reports the paste item as not handled, so nothing is inserted.
        if (disablePaste && (id == android.R.id.paste || id == android.R.id.pasteAsPlainText)) {
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
