package com.evvatro.vmoneytracker.activities;

import android.view.View;

import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.viewholders.ReminderViewHolder;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.models.ReminderDetails;

/**
 * A reminder's details, opened from the reminders list and the global search (request 53) and
 * from a reminder's notification. Its row's done action completes it, which answers Edit.
 */
public class ReminderDetailsActivity extends BaseDetailsActivity<ReminderDetails> {

    public ReminderDetailsActivity() {
        super("REMINDER", ReminderDetails.class, R.string.reminder, R.layout.view_reminder, AddOrEditReminderActivity.class, 52);
    }

    @Override
    void load(vItemCallback<ReminderDetails> callback) {
        getDataBaseController().getRemindersDatabase().getReminderDetails(itemID, callback);
    }

    @Override
    void delete(vStatusCallback callback) {
        getDataBaseController().getRemindersDatabase().deleteReminder(itemID, callback);
    }

    @Override
    boolean hasStatus() {
        return false;
    }

    @Override
    void displayRow(View row, ReminderDetails details) {
        new ReminderViewHolder(this, row).display(details, new ReminderViewHolder.Callback() {
            @Override
            public void onItemClick() {
            }

            @Override
            public void onDoneClick() {
                complete();
            }

            @Override
            public void onDeleteClick() {
                confirmDelete();
            }
        });
    }

    void complete() {
        getDialogs().getChoiceSelectionDialog().show(getString(R.string.confirm), getString(R.string.are_you_sure_to_mark_as_completed), getString(R.string.no), getString(R.string.yes), new vChoiceSelectionCallback() {
            @Override
            public void onSelect(int index, String choice) {
                if (choice.equalsIgnoreCase(getString(R.string.yes))) {
                    getDialogs().getLoadingDialog().show(getString(R.string.completing) + "...");
                    getDataBaseController().getRemindersDatabase().completeReminder(itemID, new vItemCallback<ReminderDetails>() {
                        @Override
                        public void onComplete(boolean isSuccess, int statusCode, String message, ReminderDetails reminderDetails) {
                            getDialogs().getLoadingDialog().close();
                            if (isSuccess) {
                                getGoogleAnalytics().sendEvent("Reminders", "Complete Reminder", "Success");
                                showToastMessage(getString(R.string.reminder) + " " + getString(R.string.marked_as_completed).toLowerCase());
                                display(reminderDetails);
                                setActionResult("Edit");
                                new BroadcastMethods(context).displayRemindersInHomePage();
                            } else {
                                new ErrorMethods(activity).setEntityName(getString(R.string.reminder)).show(statusCode, message);
                            }
                        }
                    });
                }
            }
        });
    }
}
