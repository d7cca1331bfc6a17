/*
 * Picks a budget period with a date picker whose mode follows viewType. Daily gives a single day,
 * Yearly gives a year, and anything else, including null, gives a month. Each pick is reported to
 * Callback as a display label plus start and end dates. A day is used as both ends, while a year
 * or month spans its bounds. The one-argument show() preselects the current date.
 */
package com.evvatro.vmoneytracker.dialogs;

import com.evvatro.libs.vcommonlib.dialogs.vDatePickerDialog;
import com.evvatro.libs.vcommonlib.interfaces.vDatePickerCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

public class BudgetPeriodDialog {

    vMoneyTrackerToolBarActivity activity;
    String viewType;

    public BudgetPeriodDialog(vMoneyTrackerToolBarActivity activity, String viewType) {
        this.activity = activity;
        this.viewType = viewType;
    }

    /**
     * Delegates with the current date selected and null start and end dates.
     */
    public void show(final Callback callback) {
        show(vDateMethods.getCurrentDate(), null, null, callback);
    }

    public void show(String selectedDate, String startDate, String endDate, final Callback callback) {
        // Normalising null to empty routes a missing viewType to the month picker instead of
        // throwing on equalsIgnoreCase.
        if (viewType == null) {
            viewType = "";
        }
        if (viewType.equalsIgnoreCase("Daily")) {
            new vDatePickerDialog(activity)
                    .show(activity.getString(R.string.select_date), selectedDate, new vDatePickerCallback() {
                        @Override
                        public void onSelect(String dateString, int year, int month, int date) {
                            if (callback != null) {
                                // A single day is its own range, so dateString is passed as both
                                // start and end; the label uses the pattern MMM dd, yyyy.
                                callback.onComplete(vDateMethods.getDateInFormat(dateString, "MMM dd, yyyy"), dateString, dateString);
                            }
                        }
                    });
        } else if (viewType.equalsIgnoreCase("Yearly")) {
            new vDatePickerDialog(activity)
                    .setupYearPicker()
                    .show(activity.getString(R.string.select_year), selectedDate, new vDatePickerCallback() {
                        @Override
                        public void onSelect(String dateString, int year, int month, int date) {
                            if (callback != null) {
                                // The label is the picker's dateString unchanged; the range runs
                                // from getYearStartDate to getYearEndDate of that value.
                                callback.onComplete(dateString, vDateMethods.getYearStartDate(dateString), vDateMethods.getYearEndDate(dateString));
                            }
                        }
                    });
        } else {
            new vDatePickerDialog(activity)
                    .setupMonthPicker()
                    .show(activity.getString(R.string.select_month), null, null, selectedDate, new vDatePickerCallback() {
                        @Override
                        public void onSelect(String dateString, int year, int month, int date) {
                            if (callback != null) {
                                // The label uses the MMMM yyyy pattern, a full month name and
                                // year, and the range spans that month through getMonthStartDate
                                // and getMonthEndDate.
                                callback.onComplete(vDateMethods.getDateInFormat(dateString, "MMMM yyyy"), vDateMethods.getMonthStartDate(dateString), vDateMethods.getMonthEndDate(dateString));
                            }
                        }
                    });
        }
    }

    /**
     * formatedDate is for display; startDate and endDate bound the chosen period and are equal
     * when viewType is Daily.
     */
    public static interface Callback {
        public void onComplete(String formatedDate, String startDate, String endDate);
    }
}
