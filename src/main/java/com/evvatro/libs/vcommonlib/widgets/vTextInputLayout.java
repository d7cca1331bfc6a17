/*
 * Adds helpers to TextInputLayout that read and write its EditText, show a required-field error,
 * debounce text changes, forward the keyboard's Done action and block chosen characters. Each
 * helper reaches the EditText through getEditText(), so the layout must already contain one. The
 * debounce uses shared fields: the watcher records the time of each edit, cancels the pending
 * Timer and schedules a fresh one. changeText turns detectTextChange off, so text set from code
 * starts no timer.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.interfaces.vSoftKeyBoardCallback;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class vTextInputLayout extends TextInputLayout {

    public interface Callback {
        void onTextChangeFinish(String text);
    }

    TextInputLayout textInputLayout;

    Timer textWatchTimer;
    Date lastTypedTime;
    /**
     * When false, afterTextChanged schedules nothing; changeText clears it only until its posted
     * setText has run.
     */
    boolean detectTextChange;

    String errorMessage;

    /**
     * Records whether showError or hideError ran last.
     */
    boolean showingError;

    public vTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        textInputLayout = this;
        detectTextChange = true;
        textWatchTimer = new Timer();
    }

    public vTextInputLayout(Context context) {
        super(context);
        textInputLayout = this;
        detectTextChange = true;
        textWatchTimer = new Timer();
    }

    public String getText(){
        return textInputLayout.getEditText().getText().toString();
    }

    public String getTrimmedText(){
        return textInputLayout.getEditText().getText().toString().trim();
    }

    /**
     * Returns true when the trimmed text is empty, so input of only spaces fails; the message is
     * then stored and shown, otherwise any error is cleared.
     */
    public boolean checkError(String errorMessage){
        if(getText().trim().length() > 0){
            hideError();
            return false;
        } else {
            this.errorMessage = errorMessage;
            showError(errorMessage);
            return true;
        }
    }

    public void showError(String errorMessage){
        showingError = true;
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(errorMessage);
    }

    public void hideError(){
        showingError = false;
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
    }

    /**
     * Each edit restarts an 800 ms wait, so only a pause of 800 ms after the last edit reaches the
     * callback. The callback runs on the Timer's background thread, not on the UI thread.
     */
    public void setTextChangeListener(final Callback callback) {
        textInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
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
                if (detectTextChange) {
                    // A cancelled Timer cannot schedule more tasks, so a new one is created for
                    // each edit.
                    textWatchTimer = new Timer();
                    textWatchTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Date current = new Date();
                            // Passes when no edit came within the last 180 ms; e.g. an edit at t =
                            // 0 fires at t = 800, and 0 + 180 <= 800 holds.
                            if (lastTypedTime.getTime() + 180 <= current.getTime()) {
                                callback.onTextChangeFinish(getText());
                            }
                        }
                    }, 800);
                }
            }
        });
    }

    vSoftKeyBoardCallback softKeyBoardActionsCallback;

    public void setSoftKeyBoardListener(vSoftKeyBoardCallback softKeyBoardActionsCallback) {
        this.softKeyBoardActionsCallback = softKeyBoardActionsCallback;
        // Replaces any earlier editor-action listener on the EditText.
        textInputLayout.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is forwarded; returning false leaves the event unconsumed,
                // so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    vTextInputLayout.this.softKeyBoardActionsCallback.onDonePressed(textInputLayout.getEditText().getText().toString());
                }
                return false;
            }
        });
    }

    public void setText(String text){
        textInputLayout.getEditText().setText(text);
    }

    public void append(String text){
        textInputLayout.getEditText().append(text);
    }

    public void setSelection(int index){
        textInputLayout.getEditText().setSelection(index);
    }

    public void setSelectAllOnFocus(boolean selectAllOnFocus){
        textInputLayout.getEditText().setSelectAllOnFocus(selectAllOnFocus);
    }

    /**
     * Change notification is turned off while the text is set, so the callback does not fire for
     * it; the text is set on the UI thread.
     */
    public void changeText(final String text){
        // Text typed between this call and the posted run is not reported either, because
        // detection stays off until then.
        detectTextChange = false;
        textInputLayout.post(new Runnable() {
            public void run() {
                try {
                    textInputLayout.getEditText().setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    detectTextChange = true;
                }
            }
        });
    }

    /**
     * A filter is appended after any existing filters, and drops every blocked character from the
     * input, typed or pasted.
     */
    public void blockCharacters(Character[] blockCharacters){
        // A null or empty array adds no filter.
        if(blockCharacters != null && blockCharacters.length > 0) {
            String blockCharactersString = "";
            for(int i=0; i<blockCharacters.length; i++){
                blockCharactersString += ""+blockCharacters[i];
            }
            final String finalBlockCharactersString = blockCharactersString;
            InputFilter filter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Pasted text or a whole word keeps its other characters.
                    StringBuilder kept = new StringBuilder();
                    for (int i = start; source != null && i < end; i++) {
                        // Each character is looked up in the joined blocked string and kept only
                        // if it is absent.
                        if (finalBlockCharactersString.indexOf(source.charAt(i)) < 0) {
                            kept.append(source.charAt(i));
                        }
                    }
                    // Returning null accepts the source unchanged; e.g. with '#' blocked, typing
                    // "c" gives null, while pasting "a#b" returns "ab".
                    return kept.length() < end - start ? kept : null;
                }
            };
            InputFilter[] newFilters = new InputFilter[]{filter};
            InputFilter[] existingFilters = getEditText().getFilters();
            // setFilters replaces the whole array, so earlier filters, such as a length limit, are
            // copied in first to stay active.
            if(existingFilters != null && existingFilters.length > 0){
                newFilters = new InputFilter[existingFilters.length+1];
                for(int i=0; i<existingFilters.length; i++){
                    newFilters[i] = existingFilters[i];
                }
                newFilters[newFilters.length-1] = filter;
            }
            getEditText().setFilters(newFilters);
        }
    }
}
