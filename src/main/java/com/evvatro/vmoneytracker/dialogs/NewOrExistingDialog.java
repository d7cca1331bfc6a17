/*
 * Asks the user to choose between an existing and a new item. The constructor inflates the layout
 * once and makes this object the click listener of both labels. show stores the callback and
 * displays the view, and a tap closes the dialog and reports the choice.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

public class NewOrExistingDialog implements View.OnClickListener {
    vMoneyTrackerToolBarActivity activity;
    View dialogView;
    TextView existingOne;
    TextView newOne;
    Callback callback;

    public NewOrExistingDialog(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        dialogView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_existing_or_new_selector, null);
        existingOne = dialogView.findViewById(R.id.existingOne);
        existingOne.setOnClickListener(this);
        newOne = dialogView.findViewById(R.id.newOne);
        newOne.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The dialog closes on either tap, even when no callback was given.
        activity.getDialogs().closeCustomDialog();
        if (callback != null) {
            // Identity comparison against the two wired labels picks the word passed on.
            if (view == existingOne) {
                callback.onSelect("Existing");
            } else if (view == newOne) {
                callback.onSelect("New");
            }
        }
    }

    public void show(String type, Callback callback) {
        this.callback = callback;
        // A null or blank type leaves the labels as laid out; otherwise the type is added after a
        // space to each label's current text.
        if (type != null && type.trim().length() > 0) {
            existingOne.append(" " + type);
            newOne.append(" " + type);
        }
        activity.getDialogs().getCustomDialog()
                .setTransparentBackground()
                .show(dialogView);
    }

    public interface Callback {
        void onSelect(String selectedType);
    }
}
