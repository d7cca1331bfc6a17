/*
 * Chains two pickers. The date picker's selection callback opens the time picker, and the time
 * picker's callback merges both answers into one call. The two dialog fields hold the dialogs last
 * opened, so close() can dismiss them, and show() calls close() first.
 */
package com.evvatro.libs.vcommonlib.dialogs;

import android.content.Context;

import com.evvatro.libs.vcommonlib.interfaces.vDateAndTimePickerCallback;
import com.evvatro.libs.vcommonlib.interfaces.vDatePickerCallback;
import com.evvatro.libs.vcommonlib.interfaces.vTimePickerCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;

/**
 * Asks for a date with vDatePickerDialog and then for a time with vTimePickerDialog, and hands
 * both to the callback. Cancelling either step calls nothing.
 */
public class vDateAndTimePickerDialog {

    /**
     * Kept so both dialogs can be built later, inside show and inside the date callback.
     */
    Context context;
    vDatePickerDialog datePickerDialog;
    vTimePickerDialog timePickerDialog;

    public vDateAndTimePickerDialog(Context context) {
        this.context = context;
    }

    /**
     * Both pickers open on selectedDateAndTime (any layout that vDateMethods reads), or on now when
     * it is null.
     */
    public void show(final String title, String selectedDateAndTime, final vDateAndTimePickerCallback callback) {
        // Dismisses dialogs from an earlier show, so a second call does not stack pickers.
        close();
        if (selectedDateAndTime == null) {
            // The default text carries both a date and a 24-hour time, so the time picker below
            // also gets a starting value.
            selectedDateAndTime = vDateMethods.getCurrentDateAndTime("dd/MM/yyyy, HH:mm");
        }
        // Taken once, before any date is picked, so the time picker always opens on the starting
        // time whatever date is chosen.
        final String initTime = vDateMethods.getTimeIn24HrFormat(selectedDateAndTime);
        datePickerDialog = new vDatePickerDialog(context);
        datePickerDialog.show(title, selectedDateAndTime, new vDatePickerCallback() {
            @Override
            public void onSelect(final String dateString, final int day, final int month, final int year) {
                // Built only after a date is picked, which is why cancelling the date step never
                // shows it.
                timePickerDialog = new vTimePickerDialog(context);
                timePickerDialog.show(title, initTime, new vTimePickerCallback() {
                    @Override
                    public void onSelect(String timeString, String timeMode, int hour, int minute, int second) {
                        if (callback != null) {
                            // The order here is year, month, day, unlike the date callback's day,
                            // month, year; the weekday is worked out from the picked date text.
                            callback.onSelect(dateString, year, month, day, vDateMethods.getWeekDayFromDate(dateString), timeString, hour, minute, second);
                        }
                    }
                });
            }
        });
    }

    public void close() {
        // Either field can still be null before the first show or before a date is picked.
        if (datePickerDialog != null) {
            datePickerDialog.close();
        }
        if (timePickerDialog != null) {
            timePickerDialog.close();
        }
    }
}
