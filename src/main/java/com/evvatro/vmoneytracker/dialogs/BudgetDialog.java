/*
 * Shows an amount-entry dialog for a budget. The budget's type, name and period are stored by
 * set() before show() runs. show() labels the repeat checkbox for the Daily, Weekly, Monthly or
 * Yearly types, hides it for any other type, and prefills a positive amount. On Done, a ticked box
 * becomes one positive interval count, and the parsed amount and all four counts go to Callback.
 * The activity's shared custom dialog both displays and closes the view.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

public class BudgetDialog {
    vMoneyTrackerToolBarActivity activity;
    /**
     * Compared with Daily, Weekly, Monthly and Yearly ignoring case; null or any other value hides
     * the repeat checkbox.
     */
    String type;
    String name;
    String period;

    public BudgetDialog(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns this so it can be chained before show(); the Done handler reads type again when
     * clicked.
     */
    public BudgetDialog set(String type, String name, String period) {
        this.type = type;
        this.name = name;
        this.period = period;
        return this;
    }

    public void show(String title, double amount, final Callback callback) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_budget, null);
        TextView title_view = (TextView) dialogView.findViewById(R.id.title);
        TextView title_details = (TextView) dialogView.findViewById(R.id.details);
        final vTextInputLayout amount_view = (vTextInputLayout) dialogView.findViewById(R.id.amount);
        final CheckBox setForNextXIntervals = (CheckBox) dialogView.findViewById(R.id.setForNextXIntervals);
        // The label branches below cover only the four known types, so an unknown type never
        // reaches them.
        if (type == null || type.length() <= 0 || !(type.equalsIgnoreCase("Daily") || type.equalsIgnoreCase("Weekly") || type.equalsIgnoreCase("Monthly") || type.equalsIgnoreCase("Yearly"))) {
            setForNextXIntervals.setVisibility(View.GONE);
        } else {
            if (type.equalsIgnoreCase("Daily")) {
                setForNextXIntervals.setText(activity.getString(R.string.set_for_next_30_days));
            } else if (type.equalsIgnoreCase("Weekly")) {
                setForNextXIntervals.setText(activity.getString(R.string.set_for_next_14_weeks));
            } else if (type.equalsIgnoreCase("Monthly")) {
                setForNextXIntervals.setText(activity.getString(R.string.set_for_next_12_months));
            } else if (type.equalsIgnoreCase("Yearly")) {
                setForNextXIntervals.setText(activity.getString(R.string.set_for_next_6_years));
            }
        }
        if (title != null && title.length() > 0) {
            title_view.setText(title);
        }
        // Period and name are shown only together, joined as period then name, and only when both
        // are non-empty.
        if (name != null && name.length() > 0 && period != null && period.length() > 0) {
            title_details.setVisibility(View.VISIBLE);
            title_details.setText(period + " " + name);
        } else {
            title_details.setVisibility(View.GONE);
        }
        // Zero or negative amounts leave the field empty; positive ones are formatted by
        // getInDecimalFormat with 5 as its second argument.
        if (amount > 0) {
            amount_view.setText(vCommonMethods.getInDecimalFormat(amount, 5));
        }
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.getDialogs().getCustomDialog().close();
            }
        });
        dialogView.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amount = amount_view.getText();
                // Flags the field with the enter-amount message through checkError; submission
                // itself is gated by the length check further down.
                amount_view.checkError(activity.getString(R.string.enter_amount));
                // -1 marks an unused interval, and at most one count becomes positive. A Weekly
                // budget with the box ticked yields -1, 14, -1, -1.
                int nextXDays = -1, nextXWeeks = -1, nextXMonths = -1, nextXYears = -1;
                if (setForNextXIntervals.isChecked() && type != null) {
                    if (type.equalsIgnoreCase("Daily")) {
                        nextXDays = 30;
                    } else if (type.equalsIgnoreCase("Weekly")) {
                        nextXWeeks = 14;
                    } else if (type.equalsIgnoreCase("Monthly")) {
                        nextXMonths = 12;
                    } else if (type.equalsIgnoreCase("Yearly")) {
                        nextXYears = 6;
                    }
                }
                // An empty amount keeps the dialog open and skips the callback. Otherwise the
                // shared dialog is closed before the callback runs.
                if (amount.length() > 0) {
                    activity.getDialogs().getCustomDialog().close();
                    if (callback != null) {
                        callback.onComplete(vCommonMethods.parseDouble(amount), nextXDays, nextXWeeks, nextXMonths, nextXYears);
                    }
                }
            }
        });
        activity.getDialogs().getCustomDialog().show(dialogView);
    }

    public interface Callback {
        public void onComplete(double amount, int nextXDays, int nextXWeeks, int nextXMonths, int nextXYears);
    }
}
