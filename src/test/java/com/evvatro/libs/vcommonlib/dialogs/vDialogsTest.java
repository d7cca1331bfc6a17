package com.evvatro.libs.vcommonlib.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.evvatro.libs.vcommonlib.R;
import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vDateAndTimePickerCallback;
import com.evvatro.libs.vcommonlib.interfaces.vDatePickerCallback;
import com.evvatro.libs.vcommonlib.interfaces.vNumberPickerCallback;
import com.evvatro.libs.vcommonlib.interfaces.vTimePickerCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class vDialogsTest {

    Activity activity;
    List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Dialog shown() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void choiceDialogHandsThePickedOptionOnAndCloses() {
        new vChoiceSelectionDialog(activity).show("Confirm", "Delete it?", "Yes", "No", new vChoiceSelectionCallback() {
            @Override
            public void onSelect(int position, String value) {
                answers.add(position + " " + value);
            }
        });
        Dialog dialog = shown();
        dialog.findViewById(R.id.choice_dialog_option2).performClick();
        assertEquals("[2 No]", answers.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dateDialogGivesTheFullDateOrTheMonthInMonthMode() {
        vDatePickerCallback callback = new vDatePickerCallback() {
            @Override
            public void onSelect(String date, int day, int month, int year) {
                answers.add(date + " " + day + "." + month + "." + year);
            }
        };
        new vDatePickerDialog(activity).show("Date", "25/12/2020", callback);
        Dialog dialog = shown();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(2021, 2, 5);
        dialog.findViewById(R.id.done).performClick();

        new vDatePickerDialog(activity).setupMonthPicker().show("Month", "25/12/2020", callback);
        shown().findViewById(R.id.done).performClick();
        assertEquals("[05/03/2021 5.3.2021, 12/2020 0.12.2020]", answers.toString());
    }

    @Test
    public void timeDialogGivesTheTimeInBothClocksAndKeepsItWithinTheBounds() {
        new vTimePickerDialog(activity).show("Time", "09:00", "18:00", "14:30", new vTimePickerCallback() {
            @Override
            public void onSelect(String time, String formattedTime, int hour, int minute, int second) {
                answers.add(time + " " + formattedTime);
            }
        });
        Dialog dialog = shown();
        dialog.findViewById(R.id.done).performClick();
        new vTimePickerDialog(activity).show("Time", "09:00", "18:00", "14:30", new vTimePickerCallback() {
            @Override
            public void onSelect(String time, String formattedTime, int hour, int minute, int second) {
                answers.add(time);
            }
        });
        dialog = shown();
        ((TimePicker) dialog.findViewById(R.id.time_picker)).setHour(20);
        dialog.findViewById(R.id.done).performClick();
        assertEquals("[14:30 02:30 PM, 18:00]", answers.toString());
    }

    @Test
    public void numberDialogGivesThePickedNumber() {
        new vNumberPickerDialog(activity).show("Count", (String[]) null, 3, 1, 10, new vNumberPickerCallback() {
            @Override
            public void onSelect(int number) {
                answers.add("" + number);
            }
        });
        Dialog dialog = shown();
        ((NumberPicker) dialog.findViewById(R.id.numberPicker)).setValue(7);
        dialog.findViewById(R.id.done).performClick();
        assertEquals("[7]", answers.toString());
    }

    @Test
    public void dateAndTimeDialogAsksTheDateThenTheTime() {
        new vDateAndTimePickerDialog(activity).show("When", "25/12/2020, 22:15", new vDateAndTimePickerCallback() {
            @Override
            public void onSelect(String date, int year, int month, int day, String dayName, String time, int hour, int minute, int second) {
                answers.add(date + " " + dayName + " " + time);
            }
        });
        shown().findViewById(R.id.done).performClick();
        shown().findViewById(R.id.done).performClick();
        assertEquals("[25/12/2020 Friday 22:15]", answers.toString());
    }
}
