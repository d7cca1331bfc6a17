/*
 * Edit text that can flag blank input, reports a typing-finished event after an 800 ms pause,
 * forwards the keyboard Done action, and can block pasting. Typing cancels the pending timer and
 * afterTextChanged schedules a new one. changeText sets text from code and turns detection off
 * until its posted setText has run.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.interfaces.vSoftKeyBoardCallback;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class vAppCompatEditText extends AppCompatEditText {

    boolean detectTextChange = true;
    Timer textWatchTimer = new Timer();
    Date lastTypedTime;
    public interface TextChangeCallback {

        void onTextChangeFinish(String Query);

    }

    AppCompatEditText appCompatEditText = this;
    boolean disablePaste = false;

    public vAppCompatEditText(Context context) {
        super(context);
        // Stops the keyboard from switching to a full-screen editor in landscape.
        appCompatEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    public vAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        appCompatEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    public vAppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appCompatEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    public void checkError(String errorMessage){



        // Whitespace-only input counts as empty: "  " trims to length 0, so the field is cleared
        // and errorMessage is shown. Any other text leaves the current error untouched.
        if (getText().toString().trim().length()==0){

            appCompatEditText.setText("");
            appCompatEditText.setError(errorMessage);
        }

    }

    public void showError(String errorMessage){

        appCompatEditText.setError(errorMessage);

    }

    public void setTextChangeListener(final TextChangeCallback callback){

        // Each call adds a further watcher; the callback is captured by this watcher rather than
        // stored on the view.
        appCompatEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastTypedTime = new Date();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatchTimer != null){

                    // Cancelling drops any countdown still pending from the previous edit.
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
                            // Runs 800 ms after the last edit on the Timer's background thread.
                            // For example, an edit at t=0 runs at t=800, and 0+180 <= 800, so the
                            // callback gets the text as it is at that moment.
                            if (((lastTypedTime.getTime()+180) <= time.getTime())){

                                callback.onTextChangeFinish(appCompatEditText.getText().toString());

                            }
                        }
                    }, 800);

                }

            }

        });

    }

    vSoftKeyBoardCallback softKeyBoardActionsCallback;

    public void setSoftKeyBoardListener(vSoftKeyBoardCallback softKeyBoardActionsCallback){

        this.softKeyBoardActionsCallback = softKeyBoardActionsCallback;

        // Replaces any editor action listener set earlier on this view.
        appCompatEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    vAppCompatEditText.this.softKeyBoardActionsCallback.onDonePressed(appCompatEditText.getText().toString());
                }
                // Returning false lets the default handling of the action still run.
                return false;
            }
        });

    }

    public void changeText(final String text){

        /**
         *   Text change detection is turned off so that setting the text
         *   from code does not trigger the text change callback.
         **/

        detectTextChange = false;

        // setText happens later on the UI thread; finally turns detection back on whether or not
        // setText throws.
        appCompatEditText.post(new Runnable() {
            @Override
            public void run() {
                try {

                    appCompatEditText.setText(text);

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
        // With paste disabled, returning false marks the menu item as unhandled, so no clipboard
        // text is inserted.
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            if (this.disablePaste) {
                return false;
            }
        }
        return super.onTextContextMenuItem(id);
    }

}
