/*
 * Collects a reminder's name, date, details, recurrence and alert flag in a form and sends them to
 * the reminders database as one request object. onCreate reads the intent extras and, for an edit,
 * decodes the JSON reminder and copies its fields into the views. Taps go through onClick to the
 * date pickers, the frequency dialog or save. recurringFrequency holds the chosen frequency, and
 * setRecurringFrequency keeps the checkbox, the recurrence panel and its label in step with it.
 * save validates the form, builds the request and shows a loading dialog; its callback closes the
 * dialog and then either returns the saved reminder or shows the error.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vDatePickerCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.widgets.vCheckBox;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateReminder;
import com.evvatro.vmoneytracker.dialogs.RecurringFrequencyDialog;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.models.ReminderDetails;

/**
 * Adds a reminder (ACTION_TYPE "Add") or edits the one given as REMINDER_DETAILS (ACTION_TYPE
 * "Edit"), once or recurring at a frequency in days; the saved reminder goes back as
 * REMINDER_DETAILS.
 */
public class AddOrEditReminderActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    vTextInputLayout name;
    @BindView(R.id.date)
    vTextInputLayout date;
    @BindView(R.id.details)
    vTextInputLayout details;
    @BindView(R.id.recurring)
    vCheckBox recurring;
    @BindView(R.id.recurringView)
    View recurringView;
    @BindView(R.id.recurring_frequency)
    TextView recurring_frequency;
    @BindView(R.id.end_date)
    vTextInputLayout end_date;
    @BindView(R.id.alerts)
    vCheckBox alerts;

    /**
     * Raw ACTION_TYPE extra: it is compared to "Edit" ignoring case and is handed back unchanged
     * in the result intent.
     */
    String actionType;
    /**
     * Null while adding. save decides between add and update, and picks its messages, by whether
     * this is null rather than by actionType.
     */
    ReminderDetails reminderDetails;
    /**
     * 0 means the reminder does not repeat. The value goes straight into the request and decides
     * whether the end date is sent. Only setRecurringFrequency writes it.
     */
    int recurringFrequency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_reminder);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        actionType = getIntent().getStringExtra("ACTION_TYPE");
        // Defaults the date to today, so a new reminder saved without opening the picker gets
        // today's date; an edit overwrites it below.
        date.setText(vDateMethods.getCurrentDate("MMM dd, yyyy"));
        // Alerts start on for a new reminder; an edit replaces this with the stored flag.
        alerts.setChecked(true);

        if ("Edit".equalsIgnoreCase(actionType)) {
            setToolbarTitle(getString(R.string.edit) + " " + getString(R.string.reminder));
            getGoogleAnalytics().sendScreenName("Edit Reminder");
            // Decoding the reminder here also puts save into update mode, because save branches on
            // reminderDetails being non-null.
            reminderDetails = new Gson().fromJson(getIntent().getStringExtra("REMINDER_DETAILS"), ReminderDetails.class);
            name.setText(reminderDetails.getName());
            date.setText(vDateMethods.getDateInFormat(reminderDetails.getDate(), "MMM dd, yyyy"));
            details.setText(reminderDetails.getDetails());
            alerts.setChecked(reminderDetails.isAlertsEnabled());
            // Only a recurring reminder restores its frequency and end date; otherwise
            // recurringFrequency stays 0 and no end date is shown.
            if (reminderDetails.isRecurring()) {
                setRecurringFrequency(reminderDetails.getRecurringFrequency());
                end_date.setText(vDateMethods.getDateInFormat(reminderDetails.getRecurringEndDate(), "MMM dd, yyyy"));
            }
        } else {
            setToolbarTitle(getString(R.string.add) + " " + getString(R.string.reminder));
            getGoogleAnalytics().sendScreenName("Add Reminder");
        }
    }

    /**
     * The one place that changes recurrence state. For example, 7 ticks the box, shows the panel
     * and labels it with the dialog's text for 7; 0 unticks the box, hides the panel and blanks
     * the label.
     */
    void setRecurringFrequency(int frequency) {
        recurringFrequency = frequency;
        recurring.setChecked(frequency > 0);
        recurringView.setVisibility(frequency > 0 ? View.VISIBLE : View.GONE);
        recurring_frequency.setText(frequency > 0 ? new RecurringFrequencyDialog(activity).getRecurringFrequencyString(frequency) : "");
    }

    /**
     * Opens the picker on the field's current text, or on today when the field is empty, and
     * writes the picked date back as "MMM dd, yyyy". Both the date and the end date use it.
     */
    void pickDate(final vTextInputLayout field) {
        String selectedDate = field.getTrimmedText().length() > 0 ? field.getTrimmedText() : vDateMethods.getCurrentDate();
        getDialogs().getDatePickerDialog().show(getString(R.string.select_date), selectedDate, new vDatePickerCallback() {
            @Override
            public void onSelect(String dateOnly, int day, int month, int year) {
                field.setText(vDateMethods.getDateInFormat(dateOnly, "MMM dd, yyyy"));
            }
        });
    }

    @OnClick({R.id.date_edittext, R.id.recurring, R.id.recurring_frequency, R.id.end_date_edittext, R.id.clearEndDate, R.id.actionDone})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.date_edittext) {
            pickDate(date);
        } else if (id == R.id.end_date_edittext) {
            pickDate(end_date);
        } else if (id == R.id.clearEndDate) {
            end_date.setText("");
        } else if (id == R.id.recurring || id == R.id.recurring_frequency) {
            // The box stays as it was until a frequency is chosen; unticking it makes the
            // reminder a single one again.
            if (id == R.id.recurring && !recurring.isChecked()) {
                // Clearing through setRecurringFrequency keeps the field, the checkbox and the
                // panel consistent.
                setRecurringFrequency(0);
                return;
            }
            recurring.setChecked(recurringFrequency > 0);
            // The dialog opens on the current frequency, or on 1 when there is none, because 0
            // would mean not recurring.
            new RecurringFrequencyDialog(activity).show(recurringFrequency > 0 ? recurringFrequency : 1, new RecurringFrequencyDialog.Callback() {
                @Override
                public void onComplete(int frequency, String frequencyString) {
                    setRecurringFrequency(frequency);
                }
            });
        } else if (id == R.id.actionDone) {
            save();
        }
    }

    void save() {
        // The || short-circuits, so only the first empty required field shows an error. A blank
        // name stops save before the date is checked.
        if (name.checkError(getString(R.string.enter_name)) || date.checkError(getString(R.string.select_date))) {
            return;
        }
        // An existing reminder keeps its status, editable flag, type and link. A new one is active
        // and editable, has type GENERAL and has an empty link. The end date is sent only while
        // recurring, so an end date left over from an unticked recurrence is dropped.
        RequestAddorUpdateReminder requestObject = new RequestAddorUpdateReminder(
                reminderDetails == null || reminderDetails.getStatus(), reminderDetails == null || reminderDetails.isEditable(),
                reminderDetails != null ? reminderDetails.getType() : "GENERAL", date.getTrimmedText(), name.getTrimmedText(), details.getTrimmedText(),
                recurringFrequency, recurringFrequency > 0 ? end_date.getTrimmedText() : "", reminderDetails != null ? reminderDetails.getLink() : "", alerts.isChecked());

        vItemCallback<ReminderDetails> callback = new vItemCallback<ReminderDetails>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, ReminderDetails savedReminder) {
                // The loading dialog opened below is closed first, whatever the outcome.
                getDialogs().getLoadingDialog().close();
                if (status) {
                    getGoogleAnalytics().sendEvent("Reminders", (reminderDetails == null ? "Add" : "Edit") + " Reminder", "Success");
                    showToastMessage(getString(R.string.reminder) + " " + getString(reminderDetails == null ? R.string.added_successfully : R.string.updated_successfully).toLowerCase());
                    Intent intent = new Intent();
                    intent.putExtra("ACTION_TYPE", actionType);
                    intent.putExtra("REMINDER_DETAILS", new Gson().toJson(savedReminder));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // Only status 500 is logged to analytics as a failure, but every failure is
                    // shown to the user through ErrorMethods.
                    if (statusCode == 500) {
                        getGoogleAnalytics().sendEvent("Reminders", (reminderDetails == null ? "Add" : "Edit") + " Reminder", "Failure");
                    }
                    new ErrorMethods(activity).setEntityName(getString(R.string.reminder)).show(statusCode, message);
                }
            }
        };
        // Whether a reminder was loaded decides add or update; the same callback handles both.
        if (reminderDetails == null) {
            getDialogs().getLoadingDialog().show(getString(R.string.adding) + "...");
            getDataBaseController().getRemindersDatabase().addReminder(requestObject, callback);
        } else {
            getDialogs().getLoadingDialog().show(getString(R.string.updating) + "...");
            getDataBaseController().getRemindersDatabase().updateReminder(reminderDetails.getID(), requestObject, callback);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any toolbar item, including home, acts as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
