/*
 * Shows a date picker dialog in one of four modes and reports the picked value as formatted text
 * plus its day, month and year numbers. The setup methods choose month-and-day, month-and-year or
 * year-only mode and exclude each other; with none of them set, the dialog picks a full date.
 * Every show overload ends in the six-argument show. That show dismisses the previous dialog,
 * applies the min and max bounds and the preselected date, hides the picker columns the mode
 * doesn't use, and wires the done and cancel buttons. Date strings are parsed with vDateMethods.
 */
package com.evvatro.libs.vcommonlib.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.R;
import com.evvatro.libs.vcommonlib.interfaces.vDatePickerCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;

import java.util.Calendar;
import java.util.Date;

public class vDatePickerDialog {
    Context context;
    AlertDialog datePickerDialog;
    /**
     * Mode flags; at most one is true, and the chosen mode stays on this instance for every later
     * show until another setup method is called.
     */
    boolean monthDayPicker, monthPicker, yearPiker;
    /**
     * Called only when the cancel button is pressed, not when the dialog closes through Done,
     * close or a back press.
     */
    DismissCallback dismissCallback;

    public vDatePickerDialog setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    public vDatePickerDialog(Context context) {
        this.context = context;
    }

    public AlertDialog getDialog() {
        return datePickerDialog;
    }

    public vDatePickerDialog setupMonthDayPicker() {
        monthDayPicker = true;
        monthPicker = false;
        yearPiker = false;
        return this;
    }

    public vDatePickerDialog setupMonthPicker() {
        monthPicker = true;
        monthDayPicker = false;
        yearPiker = false;
        return this;
    }

    public vDatePickerDialog setupYearPicker() {
        yearPiker = true;
        monthDayPicker = false;
        monthPicker = false;
        return this;
    }


    public void show(String title, vDatePickerCallback callback) {
        show(true, title, callback);
    }

    public void show(boolean cancelable, String title, vDatePickerCallback callback) {
        // With no bounds given, the picker opens on today's date as returned by
        // vDateMethods.getCurrentDate.
        show(cancelable, title, null, null, vDateMethods.getCurrentDate(), callback);
    }

    public void show(String title, String selectedDate, vDatePickerCallback callback) {
        show(true, title, selectedDate, callback);
    }

    public void show(boolean cancelable, String title, String selectedDate, vDatePickerCallback callback) {
        show(cancelable, title, null, null, selectedDate, callback);
    }

    public void show(String title, String minDate, String maxDate, vDatePickerCallback callback) {
        show(true, title, minDate, maxDate, callback);
    }

    public void show(boolean cancelable, String title, String minDate, String maxDate, vDatePickerCallback callback) {
        // With bounds but no selected date, the picker opens on the minimum date.
        show(cancelable, title, minDate, maxDate, minDate, callback);
    }

    public void show(String title, String minDate, String maxDate, String selectedDate, vDatePickerCallback callback) {
        show(true, title, minDate, maxDate, selectedDate, callback);
    }

    public void show(boolean cancelable, String title, String minDate, String maxDate, String selectedDate, final vDatePickerCallback callback) {
        close();

        datePickerDialog = new AlertDialog.Builder(context).create();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        datePickerDialog.setView(view);
        datePickerDialog.setCancelable(cancelable);

        TextView titleView = view.findViewById(R.id.title);
        if (title != null && title.length() > 0) {
            titleView.setText(title);
        }

        final DatePicker date_picker = view.findViewById(R.id.date_picker);
        long miniDate = vDateMethods.getDateInMilliSeconds(minDate);
        long maxiDate = vDateMethods.getDateInMilliSeconds(maxDate);
        // A bound is applied only when the converted value is positive, so a value of 0 or less
        // leaves that side unbounded.
        if (miniDate > 0) {
            date_picker.setMinDate(miniDate);
        }
        if (maxiDate > 0) {
            date_picker.setMaxDate(maxiDate);
        }

        // If getDateFromString returns null, the initial day, month and year all stay 0.
        int dayOfMonth = 0, month = 0, year = 0;
        Date date = vDateMethods.getDateFromString(selectedDate);
        if (date != null) {
            Calendar cl = Calendar.getInstance();
            cl.setTime(date);
            dayOfMonth = cl.get(Calendar.DAY_OF_MONTH);
            month = cl.get(Calendar.MONTH);
            year = cl.get(Calendar.YEAR);
        }
        date_picker.init(year, month, dayOfMonth, null);

        try {
            // Looks up the platform's internal day, month and year spinner ids. findViewById
            // returns null when the picker's layout has no such child, and the resulting exception
            // is swallowed, so the column hiding in that case does nothing.
            date_picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.VISIBLE);
            date_picker.findViewById(Resources.getSystem().getIdentifier("month", "id", "android")).setVisibility(View.VISIBLE);
            date_picker.findViewById(Resources.getSystem().getIdentifier("year", "id", "android")).setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

        if (monthDayPicker) {
            // Bounding the picker to the year 2012 keeps it inside a leap year, so 29 February
            // stays selectable while the year column is hidden; the year is then reported as 0.
            date_picker.setMinDate(vDateMethods.getDateInMilliSeconds("01/01/2012"));//leap year default
            date_picker.setMaxDate(vDateMethods.getDateInMilliSeconds("31/12/2012"));//leap year default
            try {
                date_picker.findViewById(Resources.getSystem().getIdentifier("year", "id", "android")).setVisibility(View.GONE);
            } catch (Exception e) {
            }
            date_picker.init(2012, month, dayOfMonth, null);
        } else if (monthPicker) {
            try {
                date_picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
            } catch (Exception e) {
            }
            // Month mode pins the hidden day to 1, so any day from the selected date is dropped.
            date_picker.init(year, month, 1, null);
        } else if (yearPiker) {
            try {
                date_picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
                date_picker.findViewById(Resources.getSystem().getIdentifier("month", "id", "android")).setVisibility(View.GONE);
            } catch (Exception e) {
            }
            date_picker.init(year, 1, 1, null);
        }

        view.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a picked 5 March 2024 the callback gets "05/03/2024" with 5, 3, 2024 in full
                // mode, "05/03" with 5, 3, 0 in month-day mode, "03/2024" with 0, 3, 2024 in month
                // mode, and "2024" with 0, 0, 2024 in year mode.
                int dayOfMonth = date_picker.getDayOfMonth();
                int month = date_picker.getMonth() + 1;//0-11
                int year = date_picker.getYear();


                if (monthDayPicker) {
                    callback.onSelect(String.format("%02d", dayOfMonth) + "/" + String.format("%02d", month), dayOfMonth, month, 0);
                } else if (monthPicker) {
                    callback.onSelect(String.format("%02d", month) + "/" + year, 0, month, year);
                } else if (yearPiker) {
                    callback.onSelect(year + "", 0, 0, year);
                } else {
                    callback.onSelect(String.format("%02d", dayOfMonth) + "/" + String.format("%02d", month) + "/" + year, dayOfMonth, month, year);
                }
                // The dialog is dismissed only after the callback returns, and the dismiss
                // callback is not called on this path.
                datePickerDialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
                datePickerDialog.dismiss();
            }
        });
        try {
            datePickerDialog.show();
        } catch (Exception e) {
        }
    }

    public void close() {
        if (datePickerDialog != null) {
            try {
                datePickerDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
