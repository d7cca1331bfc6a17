/*
 * Drives each dialog from vDialogs under Robolectric on a plain Activity. Each test takes the last
 * dialog shown through ShadowDialog, sets its widgets, presses its buttons and records what the
 * callbacks receive in answers. The answers are compared as one list string, so both the values
 * and their order are asserted. Where it matters, the test also checks that the dialog closed
 * after a valid answer or stayed open after an invalid one.
 */
package com.evvatro.libs.vcommonlib.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evvatro.libs.vcommonlib.R;
import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vDateAndTimePickerCallback;
import com.evvatro.libs.vcommonlib.interfaces.vDatePickerCallback;
import com.evvatro.libs.vcommonlib.interfaces.vListChooserCallback;
import com.evvatro.libs.vcommonlib.interfaces.vNumberPickerCallback;
import com.evvatro.libs.vcommonlib.interfaces.vTextInputCallback;
import com.evvatro.libs.vcommonlib.interfaces.vTimePickerCallback;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class vDialogsTest {

    vDialogs dialogs;
    /**
     * JUnit makes a new instance for each test method, so the list starts empty in every test.
     */
    List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        dialogs = new vDialogs(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * Each show replaces the latest dialog, so this must be called right after the show it refers
     * to.
     */
    private Dialog shown() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void choiceDialogHandsThePickedOptionOnAndCloses() {
        dialogs.getChoiceSelectionDialog().show("Confirm", "Delete it?", "Yes", "No", new vChoiceSelectionCallback() {
            @Override
            public void onSelect(int position, String value) {
                answers.add(position + " " + value);
            }
        });
        Dialog dialog = shown();
        // Clicking the second option gives position 2, so positions here count from 1.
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
        dialogs.getDatePickerDialog().show("Date", "25/12/2020", callback);
        Dialog dialog = shown();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(2021, 2, 5);
        dialog.findViewById(R.id.done).performClick();

        // In month mode with the initial date untouched, done gives 12/2020 with day 0.
        dialogs.getDatePickerDialog().setupMonthPicker().show("Month", "25/12/2020", callback);
        shown().findViewById(R.id.done).performClick();
        assertEquals("[05/03/2021 5.3.2021, 12/2020 0.12.2020]", answers.toString());
    }

    @Test
    public void timeDialogGivesTheTimeInBothClocksAndKeepsItWithinTheBounds() {
        // 09:00 and 18:00 bound the pick and 14:30 is the starting time; pressing done at once
        // gives 14:30 and its 12-hour form 02:30 PM.
        dialogs.getTimePickerDialog().show("Time", "09:00", "18:00", "14:30", new vTimePickerCallback() {
            @Override
            public void onSelect(String time, String formattedTime, int hour, int minute, int second) {
                answers.add(time + " " + formattedTime);
            }
        });
        Dialog dialog = shown();
        dialog.findViewById(R.id.done).performClick();
        dialogs.getTimePickerDialog().show("Time", "09:00", "18:00", "14:30", new vTimePickerCallback() {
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
    public void inputDialogRefusesEmptyTextAndHandsOnTheEnteredText() {
        dialogs.getTextInputDialog().show("Tag", "Name", new vTextInputCallback() {
            @Override
            public void onComplete(String text) {
                answers.add(text);
            }
        });
        Dialog dialog = shown();
        vTextInputLayout input = dialog.findViewById(R.id.input_text);
        // Emptied first, so done has to refuse it.
        input.getEditText().setText("");
        dialog.findViewById(R.id.done).performClick();
        // Still showing after the empty submit, and the callback has not run, since answers stays
        // empty until Travel.
        assertTrue(dialog.isShowing());
        // The error view is taken as the last child of the vTextInputLayout, and its text is built
        // from the Name hint.
        TextView error = (TextView) input.getChildAt(input.getChildCount() - 1);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("* Enter Name", error.getText().toString());
        input.getEditText().setText("Travel");
        dialog.findViewById(R.id.done).performClick();
        assertEquals("[Travel]", answers.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listChooserMarksTheCurrentItemAndHandsOnThePickedOne() {
        dialogs.getListChooserDialog().show("View type", new String[]{"Card", "List", "Grid"}, 1, new vListChooserCallback() {
            @Override
            public void onSelect(int position) {
                answers.add("" + position);
            }
        });
        Dialog dialog = shown();
        ViewGroup rows = dialog.findViewById(R.id.listHolder);
        // The initial index 1 marks List, and only that row's indicator is visible.
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.indicator).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.indicator).getVisibility());
        // Clicking the name in row 2, Grid, reports 2 and closes the list.
        rows.getChildAt(2).findViewById(R.id.name).performClick();
        assertEquals("[2]", answers.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void numberDialogGivesThePickedNumber() {
        // The cast to String[] selects that overload when passing null.
        dialogs.getNumberPickerDialog().show("Count", (String[]) null, 3, 1, 10, new vNumberPickerCallback() {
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
        dialogs.getDateAndTimePickerDialog().show("When", "25/12/2020, 22:15", new vDateAndTimePickerCallback() {
            @Override
            public void onSelect(String date, int year, int month, int day, String dayName, String time, int hour, int minute, int second) {
                answers.add(date + " " + dayName + " " + time);
            }
        });
        // The first done confirms the date and opens the time part. The second confirms the time,
        // and one answer is then recorded, with Friday as the day name for 25/12/2020.
        shown().findViewById(R.id.done).performClick();
        shown().findViewById(R.id.done).performClick();
        assertEquals("[25/12/2020 Friday 22:15]", answers.toString());
    }
}
