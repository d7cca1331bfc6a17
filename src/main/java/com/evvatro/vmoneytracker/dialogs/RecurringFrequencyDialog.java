/*
 * Lets the user pick a repeat interval as a count from 1 to 365 and a unit of days, weeks, months
 * or years. It reports the choice as a number of days plus a readable label. Weeks, months and
 * years count as 7, 30 and 365 days. Both the preselection in show and getRecurringFrequencyString
 * turn a day count back into a unit by trying 365, then 30, then 7.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evvatro.libs.vcommonlib.adapters.vListArrayAdapter;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vSpinner;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

import java.util.ArrayList;
import java.util.List;

public class RecurringFrequencyDialog {

    /**
     * Holds the same object as activity and is used as the Context for the spinner adapters.
     */
    Context context;
    vMoneyTrackerToolBarActivity activity;

    public RecurringFrequencyDialog(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public void show(Callback callback) {
        // With no frequency given, the dialog opens on 1 Day(s) rather than on the placeholder
        // entry.
        show(1, callback);
    }

    public void show(int recurringFrequency, Callback callback) {
        View dialog = LayoutInflater.from(activity).inflate(R.layout.dialog_recurring_frequency, null);

        final vSpinner number_dropdown = dialog.findViewById(R.id.number_dropdown);

        final vSpinner scale_dropdown = dialog.findViewById(R.id.scale_dropdown);

        List<String> numbers = new ArrayList<>();
        // Index 0 is a placeholder, so spinner index n holds the number n; the preselection below
        // relies on this, and Done spots the placeholder by its text.
        numbers.add("Select   ");
        for (int i = 1; i <= 365; i++) {
            numbers.add("" + i);
        }
        vListArrayAdapter intervalDaysDropDownItems = new vListArrayAdapter(context, numbers);
        number_dropdown.setAdapter(intervalDaysDropDownItems);
        number_dropdown.setSelection(0);

        List<String> scales = vCommonMethods.getStringListFromStringArray(new String[]{"Day(s)", "Week(s)", "Month(s)", "Year(s)"});
        vListArrayAdapter scalesDropDownItems = new vListArrayAdapter(context, scales);
        scale_dropdown.setAdapter(scalesDropDownItems);
        scale_dropdown.setSelection(0);

        // Zero or a negative value leaves the placeholder and Day(s) selected.
        if (recurringFrequency > 0) {
            try {
                // The largest unit that divides evenly wins. 730 becomes 2 Year(s) and 60 becomes
                // 2 Month(s). 35 is not a multiple of 30 but is of 7, so it becomes 5 Week(s), and
                // 10 stays 10 Day(s). Scale indices 3, 2, 1 and 0 follow the order of the scales
                // list.
                if (recurringFrequency / 365 > 0 && recurringFrequency % 365 == 0) {
                    int years = recurringFrequency / 365;
                    number_dropdown.setSelection(years);
                    scale_dropdown.setSelection(3);
                } else if (recurringFrequency / 30 > 0 && recurringFrequency % 30 == 0) {
                    int months = recurringFrequency / 30;
                    number_dropdown.setSelection(months);
                    scale_dropdown.setSelection(2);
                } else if (recurringFrequency / 7 > 0 && recurringFrequency % 7 == 0) {
                    int weeks = recurringFrequency / 7;
                    number_dropdown.setSelection(weeks);
                    scale_dropdown.setSelection(1);
                } else {
                    number_dropdown.setSelection(recurringFrequency);
                    scale_dropdown.setSelection(0);
                }
            } catch (Exception e) {
            }
        }

        dialog.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The placeholder is recognised by its text containing "select", so pressing Done
                // with nothing chosen only shows a toast and keeps the dialog open.
                if (!number_dropdown.getSelectedItem().toString().toLowerCase().contains("select")) {
                    activity.getDialogs().getCustomDialog().close();
                    int recurringFreq = vCommonMethods.parseInt(number_dropdown.getSelectedItem().toString().trim());
                    String scale = scale_dropdown.getSelectedItem().toString();
                    // The unit is matched by a substring of its label. For example, 2 with Week(s)
                    // gives 14 days and 3 with Month(s) gives 90, while Day(s) matches none and
                    // keeps the count.
                    if (scale.toLowerCase().contains("week")) {
                        recurringFreq *= 7;
                    } else if (scale.toLowerCase().contains("month")) {
                        recurringFreq *= 30;
                    } else if (scale.toLowerCase().contains("year")) {
                        recurringFreq *= 365;
                    }
                    if (callback != null) {
                        String recurringFrequencyString = getRecurringFrequencyString(recurringFreq);
                        callback.onComplete(recurringFreq, recurringFrequencyString);
                    }
                } else {
                    activity.showToastMessage(activity.getString(R.string.select_recurring_frequency));
                }
            }
        });

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.getDialogs().getCustomDialog().close();
            }
        });
        activity.getDialogs().getCustomDialog().show(dialog);
    }

    public String getRecurringFrequencyString(int recurringFreq) {
        String recurringFrequencyString;
        // Example outputs: 360 gives "12 Months", 364 gives "52 Weeks" and 1 gives "1 Day". The
        // plural s is added only for counts above 1.
        if (recurringFreq / 365 > 0 && recurringFreq % 365 == 0) {
            int years = recurringFreq / 365;
            recurringFrequencyString = years + " Year" + (years > 1 ? "s" : "");
        } else if (recurringFreq / 30 > 0 && recurringFreq % 30 == 0) {
            int months = recurringFreq / 30;
            recurringFrequencyString = months + " Month" + (months > 1 ? "s" : "");
        } else if (recurringFreq / 7 > 0 && recurringFreq % 7 == 0) {
            int weeks = recurringFreq / 7;
            recurringFrequencyString = weeks + " Week" + (weeks > 1 ? "s" : "");
        } else {
            recurringFrequencyString = recurringFreq + " Day" + (recurringFreq > 1 ? "s" : "");
        }
        return recurringFrequencyString;
    }

    public interface Callback {
        void onComplete(int recurringFrequency, String recurringFrequencyString);
    }
}
