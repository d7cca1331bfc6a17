/*
 * Shows a one-field input dialog and returns the entered text through a callback. The number
 * overloads only choose Android input type flags (signed, decimal or both) and an optional default
 * value formatted by vCommonMethods.getInDecimalFormat, and all shortcut overloads pass cancelable
 * true. They then call the six-argument show, which dismisses any earlier dialog from this
 * instance, builds a new one from the input layout, and wires done and cancel. Done completes only
 * with non-empty text; cancel closes without calling back.
 */
package com.evvatro.libs.vcommonlib.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.R;
import com.evvatro.libs.vcommonlib.interfaces.vTextInputCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;

public class vInputDialog {
    Context context;
    /**
     * Holds only the dialog from the latest show; close and the button handlers act on it.
     */
    AlertDialog textInputDialog;

    public vInputDialog(Context context) {
        this.context = context;
    }

    /*************** NUMBER INPUT ******************/

    public void showNumberInput(String title, String hint, vTextInputCallback callback) {
        show(true, title, hint, "", InputType.TYPE_CLASS_NUMBER, callback);
    }

    public void showNumberInput(String title, String hint, double defaultValue, vTextInputCallback callback) {
        show(true, title, hint, vCommonMethods.getInDecimalFormat(defaultValue), InputType.TYPE_CLASS_NUMBER, callback);
    }

    public void showSignedNumberInput(String title, String hint, vTextInputCallback callback) {
        // Adding TYPE_NUMBER_FLAG_SIGNED lets the keyboard accept a leading minus sign.
        show(true, title, hint, "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED, callback);
    }

    public void showSignedNumberInput(String title, String hint, double defaultValue, vTextInputCallback callback) {
        show(true, title, hint, vCommonMethods.getInDecimalFormat(defaultValue), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED, callback);
    }

    /*************** NUMBER DECIMAL INPUT ******************/

    public void showNumberDecimalInput(String title, String hint, vTextInputCallback callback) {
        // TYPE_NUMBER_FLAG_DECIMAL allows a decimal point; without it, only whole numbers can be
        // typed.
        show(true, title, hint, "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, callback);
    }

    public void showNumberDecimalInput(String title, String hint, double defaultValue, vTextInputCallback callback) {
        show(true, title, hint, vCommonMethods.getInDecimalFormat(defaultValue), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, callback);
    }

    public void showSignedNumberDecimalInput(String title, String hint, vTextInputCallback callback) {
        show(true, title, hint, "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL, callback);
    }

    public void showSignedNumberDecimalInput(String title, String hint, double defaultValue, vTextInputCallback callback) {
        show(true, title, hint, vCommonMethods.getInDecimalFormat(defaultValue), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL, callback);
    }

    /*************** DEFAULT TEXT INPUT ******************/

    public void show(String title, String hint, String defaultValue, vTextInputCallback callback) {
        show(true, title, hint, defaultValue, -1, callback);
    }

    public void show(String title, String hint, vTextInputCallback callback) {
        show(true, title, hint, "", -1, callback);
    }

    public void show(String title, String hint, int inputType, vTextInputCallback callback) {
        show(true, title, hint, "", inputType, callback);
    }

    public void show(boolean cancelable, final String title, final String hint, final String defaultValue, final int inputType, final vTextInputCallback callback) {
        // Dismissing the previous dialog first keeps at most one input dialog from this instance
        // on screen.
        close();

        textInputDialog = new AlertDialog.Builder(context).create();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_text, null);
        textInputDialog.setView(view);
        textInputDialog.setCancelable(cancelable);

        TextView titleView = view.findViewById(R.id.title);
        final vTextInputLayout input_text = view.findViewById(R.id.input_text);
        // A null or empty title hides the title view rather than showing an empty one.
        if (title != null && title.length() > 0) {
            titleView.setText(title);
        } else titleView.setVisibility(View.GONE);

        input_text.setHint(hint);
        input_text.setText(defaultValue);
        // Selecting all on focus means a typed value replaces the default instead of being
        // appended to it.
        input_text.setSelectAllOnFocus(true);
        // -1 keeps the layout's own input type
        if (inputType != -1) {
            // A failure while setting the input type, for example when getEditText returns null,
            // is ignored, and the field keeps the input type from its layout.
            try {
                input_text.getEditText().setInputType(inputType);
            } catch (Exception e) {
            }
        }
        view.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error text is built from the hint, so a hint of "Amount" gives "* Enter
                // Amount". The text is passed on every press, and the dialog stays open while the
                // field is empty.
                input_text.checkError("* Enter " + hint);
                if (input_text.getText().length() > 0) {
                    // Closing before the callback lets the callback open another input dialog on
                    // this instance without that dialog being dismissed right after.
                    close();
                    if (callback != null) {
                        callback.onComplete(input_text.getText());
                    }
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling the callback, so callers get no signal that the
                // input was abandoned.
                close();
            }
        });
        try {
            textInputDialog.show();
        } catch (Exception e) {
        }

    }

    public void close() {
        if (textInputDialog != null) {
            try {
                textInputDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
