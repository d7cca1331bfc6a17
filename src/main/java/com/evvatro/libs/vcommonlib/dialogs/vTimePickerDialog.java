/*
 * Shows a TimePicker dialog that keeps the chosen time between a minimum and a maximum, then
 * reports the result in 24-hour and 12-hour forms. The string overloads default to 00:00–23:59,
 * start at the minimum, and parse their "HH:mm" inputs with vDateMethods into hours and minutes.
 * They then call the integer overload, which builds the dialog. A time-changed listener pushes any
 * time outside the range back to the nearer bound, and done passes the picked time to the
 * callback.
 */
package com.evvatro.libs.vcommonlib.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.evvatro.libs.vcommonlib.R;
import com.evvatro.libs.vcommonlib.interfaces.vTimePickerCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class vTimePickerDialog {
    AlertDialog timePickerDialog;
    Context context;

    public vTimePickerDialog(Context context) {
        this.context = context;
    }

    public AlertDialog getDialog() {
        return timePickerDialog;
    }

    /**
     * Uses the full-day range and starts at 00:00.
     */
    public void show(String title, vTimePickerCallback callback) {
        String minTime = "00:00";
        String maxTime = "23:59";
        String initTime = minTime;
        show(title, minTime, maxTime, initTime, callback);
    }

    public void show(String title, String initTime, vTimePickerCallback callback) {
        String minTime = "00:00";
        String maxTime = "23:59";
        show(title, minTime, maxTime, initTime, callback);
    }

    /**
     * Starts the picker at the minimum time.
     */
    public void show(String title, String minTime, String maxTime, vTimePickerCallback callback) {
        String initTime = minTime;
        show(title, minTime, maxTime, initTime, callback);
    }

    public void show(String title, String minTime, String maxTime, String initTime, vTimePickerCallback callback) {
        int minT_h = 0;
        int minT_m = 0;

        int maxT_h = 24;
        int maxT_m = 0;

        int iniT_h = 0;
        int iniT_m = 0;

        // Any string that vDateMethods cannot turn into a Calendar keeps its default: 0:00 for the
        // start and the minimum, 24:00 for the maximum, which later formats as "24:00".
        Calendar tC_init = vDateMethods.getCalendarFromDate(initTime);
        if (tC_init != null) {
            iniT_h = tC_init.get(Calendar.HOUR_OF_DAY);
            iniT_m = tC_init.get(Calendar.MINUTE);
        }

        Calendar tC_min = vDateMethods.getCalendarFromDate(minTime);
        if (tC_min != null) {
            minT_h = tC_min.get(Calendar.HOUR_OF_DAY);
            minT_m = tC_min.get(Calendar.MINUTE);
        }

        Calendar tC_max = vDateMethods.getCalendarFromDate(maxTime);
        if (tC_max != null) {
            maxT_h = tC_max.get(Calendar.HOUR_OF_DAY);
            maxT_m = tC_max.get(Calendar.MINUTE);
        }

        show(title, minT_h, minT_m, maxT_h, maxT_m, iniT_h, iniT_m, callback);
    }


    public void show(String title, final int minHours, final int minMinutes, final int maxHours, final int maxMinutes, int initHours, int initMinutes, final vTimePickerCallback callback) {
        close();

        Log.d("vCommonLibLogs", "minT: " + minHours + ":" + minMinutes + " , maxT: " + maxHours + ":" + maxMinutes + " , iniT: " + initHours + ":" + initMinutes);

        // Padding with %02d gives every bound the same "HH:mm" shape used in the comparisons
        // below; 9 hours 5 minutes becomes "09:05".
        final String minTime = String.format("%02d", minHours) + ":" + String.format("%02d", minMinutes);
        final String maxTime = String.format("%02d", maxHours) + ":" + String.format("%02d", maxMinutes);
        String initTime = String.format("%02d", initHours) + ":" + String.format("%02d", initMinutes);

        close();
        timePickerDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_picker, null);
        timePickerDialog.setView(view);
        timePickerDialog.setCancelable(true);
        TextView myTitle = (TextView) view.findViewById(R.id.title);
        if (title != null && title.length() > 0) {
            myTitle.setText(title);
        }
        final TimePicker time_picker = (TimePicker) view.findViewById(R.id.time_picker);
        time_picker.setCurrentHour(initHours);
        time_picker.setCurrentMinute(initMinutes);

        // Keep the picked time within the min/max bounds
        time_picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int h, int m) {
                try {
                    String curTime = String.format("%02d", h) + ":" + String.format("%02d", m);
                    // A positive compareDates(minTime, curTime) sets the picker back to the
                    // minimum, and a positive compareDates(curTime, maxTime) sets it to the
                    // maximum. With bounds 09:30 and 17:00, turning to 08:15 returns to 09:30, and
                    // turning to 18:00 returns to 17:00.
                    if (vDateMethods.compareDates(minTime, curTime) > 0) {
                        Log.d("vCommonLibLogs", "MIN , min:" + minTime + " with current " + curTime);
                        time_picker.setCurrentHour(minHours);
                        time_picker.setCurrentMinute(minMinutes);
                    } else if (vDateMethods.compareDates(curTime, maxTime) > 0) {
                        Log.d("vCommonLibLogs", "MAX , max:" + maxTime + " with current" + curTime);
                        time_picker.setCurrentHour(maxHours);
                        time_picker.setCurrentMinute(maxMinutes);
                    }
                } catch (Exception e) {
                    // If a comparison throws, the stack trace is printed and the picker keeps the
                    // time the user turned to.
                    e.printStackTrace();
                }
            }
        });

        timePickerDialog.show();


        view.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then builds the 24-hour "HH:mm" string and reformats it through
                // SimpleDateFormat to "hh:mm aa". In an English default locale, "14:05" becomes
                // "02:05 PM". If parsing fails, a toast shows the exception and the 12-hour string
                // stays empty.
                timePickerDialog.dismiss();

                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa");
                String time = String.format("%02d", time_picker.getCurrentHour()) + ":" + String.format("%02d", time_picker.getCurrentMinute());
                String formattedTime = "";

                try {
                    formattedTime = sdf2.format(sdf.parse(time));
                } catch (Exception ex) {
                    Toast.makeText(context, "Exception = " + ex, Toast.LENGTH_LONG).show();
                }
                // The callback gets the 24-hour string, the 12-hour string, the hour, the minute
                // and a fixed 0.
                callback.onSelect(time, formattedTime, time_picker.getCurrentHour(), time_picker.getCurrentMinute(), 0);
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses the dialog; the callback is not called.
                timePickerDialog.dismiss();
            }
        });
    }

    /**
     * Unlike the other dialogs' close methods, this one does not catch exceptions from dismiss.
     */
    public void close() {
        if (timePickerDialog != null) {
            timePickerDialog.dismiss();
        }
    }
}
