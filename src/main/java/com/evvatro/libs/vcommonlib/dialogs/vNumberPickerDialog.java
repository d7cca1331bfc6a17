/*
 * Lets the user pick an integer from a bounded NumberPicker in a dialog, optionally shown as
 * caller-supplied strings. The List overloads convert the list through vCommonMethods and, like
 * the short array overload, end in the full array-based show. Done reports the picker's integer
 * value and dismisses the dialog; cancel only dismisses it. Each show first dismisses the dialog
 * this instance already holds.
 */
package com.evvatro.libs.vcommonlib.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.R;
import com.evvatro.libs.vcommonlib.interfaces.vNumberPickerCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;

import java.util.List;

public class vNumberPickerDialog {
    Context context;
    AlertDialog numberPickerDialog;
    /**
     * Overwritten by each show with the latest callback.
     */
    vNumberPickerCallback callback;

    public vNumberPickerDialog(Context context) {
        this.context = context;
    }

    public AlertDialog getDialog() {
        return numberPickerDialog;
    }

    public void show(String title, List<String> displayedVals, int selectedVal, int minVal, int maxVal, vNumberPickerCallback callback) {
        String[] vals = vCommonMethods.getStringArrayFromStringList(displayedVals);
        show(true, title, vals, selectedVal, minVal, maxVal, callback);
    }

    public void show(boolean cancelable, String title, List<String> displayedVals, int selectedVal, int minVal, int maxVal, vNumberPickerCallback callback) {
        String[] vals = vCommonMethods.getStringArrayFromStringList(displayedVals);
        show(cancelable, title, vals, selectedVal, minVal, maxVal, callback);
    }

    public void show(String title, String[] displayedVals, int selectedVal, int minVal, int maxVal, vNumberPickerCallback callback) {
        show(true, title, displayedVals, selectedVal, minVal, maxVal, callback);
    }

    public void show(boolean cancelable, String title, String[] displayedVals, int selectedVal, int minVal, int maxVal, final vNumberPickerCallback callback) {
        close();
        numberPickerDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_number_picker, null);
        numberPickerDialog.setView(view);
        numberPickerDialog.setCancelable(cancelable);

        this.callback = callback;

        TextView cTitle = (TextView) view.findViewById(R.id.title);
        final NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.numberPicker);

        if (title != null && title.length() > 0) {
            cTitle.setText(title);
        }

        // Only positive bounds are applied; 0 or a negative number leaves that bound as the picker
        // already has it. For example, minVal 0 with maxVal 10 sets only the maximum.
        if (minVal > 0)
            numberPicker.setMinValue(minVal);
        if (maxVal > 0)
            numberPicker.setMaxValue(maxVal);
        // With wrapping off, scrolling stops at the ends instead of jumping from the maximum back
        // to the minimum.
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setValue(selectedVal);
        // Each displayed string stands in for one value from min to max, so the array needs at
        // least max - min + 1 entries. With min 1, max 3 and {"a","b","c"}, value 2 shows "b", and
        // getValue still returns 2.
        if (displayedVals != null && displayedVals.length > 0)
            numberPicker.setDisplayedValues(displayedVals);

        view.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback gets the integer value, not the displayed string, and it runs
                // before the dialog is dismissed.
                if (callback != null)
                    callback.onSelect(numberPicker.getValue());
                numberPickerDialog.dismiss();
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberPickerDialog.dismiss();
            }
        });

        try {
            numberPickerDialog.show();
        } catch (Exception e) {
        }
    }

    public void close() {
        if (numberPickerDialog != null) {
            try {
                numberPickerDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }


}
