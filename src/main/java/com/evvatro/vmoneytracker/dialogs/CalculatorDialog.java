/*
 * Lets the user build an arithmetic expression with on-screen keys and returns its numeric value.
 * show() inflates a fresh layout and can prefill a formatted starting value. It blocks the soft
 * keyboard and paste so only the keys edit the text, and routes every key to onClick. Keys insert
 * at the caret, and both the equals key and Done evaluate through getEvaluatedInput, which wraps
 * the outcome in a Response. Done calls Callback and closes only for a non-empty result that
 * passes the forcePositiveNumbers check.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vEditText;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

public class CalculatorDialog implements View.OnClickListener {

    vMoneyTrackerToolBarActivity activity;

    View dialogView;
    vEditText input;
    View cancel, done;
    View actionClear, openBrace, closeBrace, actionBackspace, number0, number1, number2, number3, number4, number5, number6, number7, number8, number9, characterDot;
    View operationAdd, operationSubstract, operationMultiply, operationDivide, actionCalculate;
    /**
     * Stored by show() because onClick, not a per-call listener, reports the result.
     */
    Callback callback;

    /**
     * When set, Done rejects negative results; zero still passes because the check is value >= 0.
     */
    boolean forcePositiveNumbers;

    /**
     * Chainable; nothing on this instance clears the flag again.
     */
    public CalculatorDialog forcePositiveNumbers() {
        this.forcePositiveNumbers = true;
        return this;
    }

    public CalculatorDialog(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
    }

    public void show(final Callback callback) {
        show(null, callback);
    }

    /**
     * Each call re-inflates the layout and rebinds every view field, replacing references from any
     * earlier show().
     */
    public void show(String value, final Callback callback) {
        this.callback = callback;
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_calculator, null);
        input = (vEditText) dialogView.findViewById(R.id.input);
        // Null or blank values leave the input empty. Others are reparsed and reformatted with
        // getInDecimalFormat using 10, and the caret moves to the end so key presses extend the
        // value.
        if(value != null && value.trim().length() > 0){
            input.setText("" + vCommonMethods.getInDecimalFormat(vCommonMethods.parseDouble(value), 10));
            input.setSelection(input.getText().toString().length());
        }
        input.disablePaste();
        // Passing the event to onTouchEvent keeps tap-to-place-caret working, then the soft
        // keyboard is hidden; returning true marks the touch as consumed.
        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // hide
                }
                return true; // consume touch event
            }
        });

        actionClear = dialogView.findViewById(R.id.actionClear);
        actionClear.setOnClickListener(this);
        openBrace = dialogView.findViewById(R.id.openBrace);
        openBrace.setOnClickListener(this);
        closeBrace = dialogView.findViewById(R.id.closeBrace);
        closeBrace.setOnClickListener(this);
        actionBackspace = dialogView.findViewById(R.id.actionBackspace);
        actionBackspace.setOnClickListener(this);
        number0 = dialogView.findViewById(R.id.number0);
        number0.setOnClickListener(this);
        number1 = dialogView.findViewById(R.id.number1);
        number1.setOnClickListener(this);
        number2 = dialogView.findViewById(R.id.number2);
        number2.setOnClickListener(this);
        number3 = dialogView.findViewById(R.id.number3);
        number3.setOnClickListener(this);
        number4 = dialogView.findViewById(R.id.number4);
        number4.setOnClickListener(this);
        number5 = dialogView.findViewById(R.id.number5);
        number5.setOnClickListener(this);
        number6 = dialogView.findViewById(R.id.number6);
        number6.setOnClickListener(this);
        number7 = dialogView.findViewById(R.id.number7);
        number7.setOnClickListener(this);
        number8 = dialogView.findViewById(R.id.number8);
        number8.setOnClickListener(this);
        number9 = dialogView.findViewById(R.id.number9);
        number9.setOnClickListener(this);
        characterDot = dialogView.findViewById(R.id.characterDot);
        characterDot.setOnClickListener(this);
        operationAdd = dialogView.findViewById(R.id.operationAdd);
        operationAdd.setOnClickListener(this);
        operationSubstract = dialogView.findViewById(R.id.operationSubstract);
        operationSubstract.setOnClickListener(this);
        operationMultiply = dialogView.findViewById(R.id.operationMultiply);
        operationMultiply.setOnClickListener(this);
        operationDivide = dialogView.findViewById(R.id.operationDivide);
        operationDivide.setOnClickListener(this);
        actionCalculate = dialogView.findViewById(R.id.actionCalculate);
        actionCalculate.setOnClickListener(this);
        cancel = dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        done = dialogView.findViewById(R.id.done);
        done.setOnClickListener(this);
        activity.getDialogs().getCustomDialog().show(dialogView);
    }

    @Override
    public void onClick(View view) {
        // Keys are matched by identity against the fields bound in show(), so each new key needs
        // both a field there and a branch here.
        if (view == actionClear) {
            input.setText("");
        } else if (view == openBrace) {
            appendToInput("(");
        } else if (view == closeBrace) {
            appendToInput(")");
        } else if (view == actionBackspace) {
            // Removes the character just before the caret, not necessarily the last one; nothing
            // happens at position 0 or on whitespace-only text.
            if (input.getText().toString().trim().length() > 0) {
                int pos = input.getSelectionStart();
                if (pos > 0) {
                    input.getText().delete(pos - 1, pos);
                }
            }
        } else if (view == number0) {
            appendToInput("0");
        } else if (view == number1) {
            appendToInput("1");
        } else if (view == number2) {
            appendToInput("2");
        } else if (view == number3) {
            appendToInput("3");
        } else if (view == number4) {
            appendToInput("4");
        } else if (view == number5) {
            appendToInput("5");
        } else if (view == number6) {
            appendToInput("6");
        } else if (view == number7) {
            appendToInput("7");
        } else if (view == number8) {
            appendToInput("8");
        } else if (view == number9) {
            appendToInput("9");
        } else if (view == characterDot) {
            appendToInput(".");
        } else if (view == operationAdd) {
            appendToInput("+");
        } else if (view == operationSubstract) {
            appendToInput("-");
        } else if (view == operationMultiply) {
            appendToInput("x");
        } else if (view == operationDivide) {
            appendToInput("÷");
        } else if (view == actionCalculate) {
            // On success the formatted result replaces the expression; on failure the text stays
            // for editing and the error message is toasted.
            Response response = getEvaluatedInput();
            if (response.status) {
                setInput(response.value);
            } else {
                activity.showToastMessage(response.message);
            }
        } else if (view == cancel) {
            activity.getDialogs().getCustomDialog().close();
        } else if (view == done) {
            // An empty expression comes back with status true and an empty value, so it reaches
            // the Enter input toast rather than the invalid-expression one.
            Response response = getEvaluatedInput();
            if (response.status) {
                setInput(response.value);
                if (input.getText().toString().trim().length() > 0) {
                    double value = vCommonMethods.parseDouble(input.getText().toString());
                    // With forcePositiveNumbers, a result of -5 shows the toast and keeps the
                    // dialog open; without it any parsed value is accepted.
                    if (!forcePositiveNumbers || value >= 0) {
                        if (callback != null) {
                            callback.onComplete(value);
                        }
                        activity.getDialogs().getCustomDialog().close();
                    } else {
                        activity.showToastMessage("* Amount must be greater than 0");
                    }
                } else {
                    activity.showToastMessage("* Enter input");
                }
            } else {
                activity.showToastMessage(response.message);
            }
        }
    }

    private void setInput(String value) {
        input.setText(value);
        input.setSelection(value.length());
    }

    /**
     * Inserts at the caret rather than at the end, so digits can be added mid-expression; any
     * exception is printed and that key press is dropped.
     */
    private void appendToInput(String value) {
        try {
            input.getText().insert(input.getSelectionStart(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from reading, evaluating or formatting becomes a failed Response with the
     * Invalid math expression message.
     */
    private Response getEvaluatedInput() {
        String resultText;
        Response response;
        try {
            resultText = input.getText().toString();
            // Maps the keypad glyphs to the operators the evaluator reads, so 2x(3+4)÷7 is
            // evaluated as 2*(3+4)/7.
            resultText = resultText.replaceAll("x", "*");
            resultText = resultText.replaceAll("÷", "/");
            if (resultText.length() > 0) {
                double evaluatedValue = vCommonMethods.evaluateMathExpresssion(resultText);
                resultText = vCommonMethods.getInDecimalFormat(evaluatedValue, 10);
                response = new Response(true, Response.SUCCESS_MESSAGE, resultText);
            } else {
                response = new Response(true, "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = new Response(false, "Invalid math expression", "");
        }
        return response;
    }

    /**
     * status tells whether evaluation worked, message is toasted on failure, and value holds the
     * formatted result or an empty string.
     */
    private class Response {
        public static final String SUCCESS_MESSAGE = "Success";

        boolean status;
        String message;
        String value;

        Response(boolean status, String message, String value) {
            this.status = status;
            this.message = message;
            this.value = value;
        }
    }

    public static interface Callback {
        public void onComplete(double value);
    }
}
