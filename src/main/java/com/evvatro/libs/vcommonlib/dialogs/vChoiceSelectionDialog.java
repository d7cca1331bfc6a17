/*
 * Shows a two-button choice dialog and reports which button was pressed. The shorter show
 * overloads fill in defaults (cancelable true, no title) and call the six-argument show. That show
 * dismisses any dialog this instance already has, builds a new AlertDialog from the choice layout,
 * and wires both buttons. A button press closes the dialog and then calls the callback with 1 or 2
 * and that button's label.
 */
package com.evvatro.libs.vcommonlib.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.R;
import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;

public class vChoiceSelectionDialog {
    Context context;
    AlertDialog choiceSelectionDialog;

    public vChoiceSelectionDialog(Context context) {
        this.context = context;
    }

    public AlertDialog getDialog() {
        return choiceSelectionDialog;
    }

    /**
     * Set on every show, but the click listeners capture the show parameter of the same name, not
     * this field.
     */
    vChoiceSelectionCallback callback;

    public vChoiceSelectionDialog show(CharSequence subtitle, String option1, String option2, vChoiceSelectionCallback callback) {
        return show(true, null, subtitle, option1, option2, callback);
    }

    public vChoiceSelectionDialog show(CharSequence title, CharSequence subtitle, String option1, String option2, vChoiceSelectionCallback callback) {
        return show(true, title, subtitle, option1, option2, callback);
    }

    public vChoiceSelectionDialog show(boolean cancelable, CharSequence subtitle, String option1, String option2, vChoiceSelectionCallback callback) {
        return show(cancelable, null, subtitle, option1, option2, callback);
    }

    public vChoiceSelectionDialog show(boolean cancelable, CharSequence title, CharSequence subtitle, String option1, String option2, vChoiceSelectionCallback callback) {
        this.callback = callback;
        // Dismisses the dialog from an earlier show, so repeated calls never stack two dialogs
        // from one instance.
        close();

        choiceSelectionDialog = new AlertDialog.Builder(context).create();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice_selection, null);
        choiceSelectionDialog.setView(view);
        choiceSelectionDialog.setCancelable(cancelable);

        TextView titleView = view.findViewById(R.id.choice_dialog_title);
        // A null or empty title hides the title view entirely instead of leaving a blank line.
        if (title != null && title.length() > 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else titleView.setVisibility(View.GONE);

        TextView subtitleView = view.findViewById(R.id.choice_dialog_subtitle);
        subtitleView.setText(subtitle);

        Button dialog_option1 = view.findViewById(R.id.choice_dialog_option1);
        dialog_option1.setText(option1);

        Button dialog_option2 = view.findViewById(R.id.choice_dialog_option2);
        dialog_option2.setText(option2);


        dialog_option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing before the callback matters: if the callback calls show again, a close
                // made afterwards would dismiss the newly built dialog.
                close();
                if (callback != null) {
                    callback.onSelect(1, dialog_option1.getText().toString());
                }
            }
        });
        dialog_option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (callback != null) {
                    callback.onSelect(2, dialog_option2.getText().toString());
                }
            }
        });

        // Any exception from showing the window is ignored, and the method still returns this for
        // chaining.
        try {
            choiceSelectionDialog.show();

        } catch (Exception e) {
        }
        return this;
    }

    public void close() {
        if (choiceSelectionDialog != null) {
            try {
                choiceSelectionDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Attaches the listener to the dialog built by the most recent show; a later show builds a new
     * dialog without it, so this must be called again after each show.
     */
    public void setOnDismissCallback(final DialogInterface.OnDismissListener onDismissCallback) {
        if (onDismissCallback != null) {
            choiceSelectionDialog.setOnDismissListener(onDismissCallback);
        }
    }
}
