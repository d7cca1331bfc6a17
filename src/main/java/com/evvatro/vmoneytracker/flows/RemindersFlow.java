/*
 * Creates follow-up reminders for recurring reminders that have come due, and posts notifications
 * for active reminders near today. checkRecurringReminders reads recurring reminders up to
 * yesterday and, on a background thread, works out each occurrence up to today. It writes those
 * occurrences to the reminders database and reports counts through Callback on the main thread.
 * showActiveRemindersNotifications is throttled by a last-shown time kept in local storage, and it
 * posts one notification per alert-enabled reminder with a "mark as completed" action.
 * NotificationActionClickHandler receives that action, cancels the notification and completes the
 * reminder.
 */
package com.evvatro.vmoneytracker.flows;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.ReminderDetailsActivity;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateReminder;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.methods.NotificationMethods;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.ReminderDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.vMoneyTrackerApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RemindersFlow {
    /**
     * Both fields stay null if a constructor throws, and every public entry point then returns
     * without doing anything.
     */
    Context context;
    vMoneyTrackerApplication application;

    public RemindersFlow(vMoneyTrackerToolBarActivity activity) {
        try {
            this.context = (Context) activity;
            this.application = activity.getMoneyTrackerApplication();
        } catch (Exception e) {
        }
    }

    public RemindersFlow(vMoneyTrackerApplication application) {
        try {
            this.context = application.getApplicationContext();
            this.application = application;
        } catch (Exception e) {
        }
    }

    /**
     * Default throttle: notifications are not reposted within 30 minutes of the last time they
     * were shown.
     */
    final int defaultMinElapsedTimeIntervalFromLastNotificationsShownTimeInMinutes = 30;

    /**
     * Receives the outcome of checkRecurringReminders on the main thread; status false with code
     * 500 means the database read failed.
     */
    public interface Callback {
        void onComplete(boolean status, int resultCode, String resultMessage, long createdCount, long discardedCount);
    }

    public void checkRecurringRemindersAndShowActiveRemindersNotifications() {
        checkRecurringRemindersAndShowActiveRemindersNotifications(defaultMinElapsedTimeIntervalFromLastNotificationsShownTimeInMinutes);
    }

    /**
     * Runs the recurring check first, then shows notifications from its callback whatever the
     * status, so a failed check still lets notifications through. If the check itself returns
     * early, the callback never fires and no notifications are shown.
     */
    public void checkRecurringRemindersAndShowActiveRemindersNotifications(final int minElapsedTimeIntervalFromLastNotificationsShownTimeInMinutes) {
        if (context == null || application == null) {
            return;
        }
        checkRecurringReminders(new Callback() {
            @Override
            public void onComplete(boolean status, int resultCode, String resultMessage, long createdCount, long discardedCount) {
                try {
                    if (status) {
                        // The toast and the home-page refresh broadcast happen only when at least
                        // one recurring reminder was created.
                        if (createdCount > 0 || createdCount > 0) {
                            String message = createdCount + " recurring reminder" + (createdCount > 1 ? "s" : "") + " created";
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            BroadcastMethods broadcastMethods = new BroadcastMethods(context);
                            broadcastMethods.displayRemindersInHomePage();
                        }
                    }
                    showActiveRemindersNotifications(minElapsedTimeIntervalFromLastNotificationsShownTimeInMinutes);
                } catch (Exception e) {
                }
            }
        });
    }

    public void checkRecurringReminders(final Callback callback) {
        if (context == null || application == null) {
            return;
        }
        // Loads only reminders of recurring type with a to-date of yesterday, so a reminder dated
        // today is not expanded until tomorrow.
        application.getDataBaseController().getRemindersDatabase().getReminders(new SearchDetails().setToDate(vDateMethods.getYesterdayDate()).setRecurringType("RECURRING"), null, new DBItemsListCallback<ReminderDetails>() {
            @Override
            public void onComplete(boolean status, int resultCode, String resultMessage, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalCount, final List<ReminderDetails> remindersList) {
                if (status) {
                    // The database writes below run on the thread-pool executor. onPostExecute
                    // then reports the counts on the main thread. An exception part way through is
                    // logged and reported to FirebaseCrash, but the callback still reports success
                    // with the counts reached so far.
                    new AsyncTask<Void, Void, Void>() {
                        long createdCount = 0;
                        long discardedCount = 0;

                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                String todayDate = vDateMethods.getCurrentDate();
                                for (int j = 0; j < remindersList.size(); j++) {
                                    ReminderDetails reminderDetails = remindersList.get(j);
                                    // Null, inactive and non-recurring entries are skipped.
                                    if (reminderDetails != null && reminderDetails.getStatus() && reminderDetails.isRecurring()) {
                                        List<String> datesList = new ArrayList<>();
                                        int i = 1;
                                        // Steps i = 1, 2, 3 and so on, each time offsetting from
                                        // the reminder's own stored date. The loop ends through
                                        // the break once a date falls outside the allowed range.
                                        for (; i > 0; i++) {
                                            String date;
                                            // A frequency that divides evenly by 365 steps that
                                            // many calendar years at a time, and one that divides
                                            // by 30 steps that many calendar months at a time. So
                                            // 60 advances two months per step and 30 advances
                                            // one. The 365 check comes first because a
                                            // multiple of 365 can also divide by 30 (for example,
                                            // 1095).
                                            if (reminderDetails.getRecurringFrequency() % 365 == 0) {
                                                date = vDateMethods.addToDateInYears(reminderDetails.getDate(), i * (reminderDetails.getRecurringFrequency() / 365));
                                            } else if (reminderDetails.getRecurringFrequency() % 30 == 0) {
                                                date = vDateMethods.addToDateInMonths(reminderDetails.getDate(), i * (reminderDetails.getRecurringFrequency() / 30));
                                            } else {
                                                // Example with frequency 3 and a reminder dated 10
                                                // days ago: 3 is not divisible by 365 or by 30, so
                                                // days are used, giving offsets +3, +6, +9. Offset
                                                // +12 lies after today, so the loop breaks with
                                                // three dates collected.
                                                date = vDateMethods.addToDateInDays(reminderDetails.getDate(), i * reminderDetails.getRecurringFrequency());
                                            }
                                            // A date is kept only while it is on or before the end
                                            // date (a null or empty end date means no limit) and
                                            // on or before today.
                                            if ((reminderDetails.getRecurringEndDate() == null || reminderDetails.getRecurringEndDate().length() == 0 || vDateMethods.compareDates(reminderDetails.getRecurringEndDate(), date) >= 0)
                                                    && vDateMethods.compareDates(todayDate, date) >= 0) {
                                                datesList.add(date);
                                            } else {
                                                break;
                                            }
                                        }
                                        // For the earlier dates, one new reminder is added per
                                        // date unless a reminder with the same date, name and
                                        // details already exists. The last date is handled
                                        // differently, so the recurring reminder itself always
                                        // moves forward to its latest due date.
                                        for (int k = 0; k < datesList.size(); k++) {
                                            if (datesList.get(k) != null && datesList.get(k).length() > 0) {
                                                // In the example above, +3 and +6 become new
                                                // reminders. For +9, a copy is added at the
                                                // reminder's current date, and the recurring
                                                // reminder is then moved to +9. The next run
                                                // therefore counts from there.
                                                if (k == datesList.size() - 1) {
                                                    application.getDataBaseController().getRemindersDatabase().addReminder(new RequestAddorUpdateReminder(reminderDetails.getStatus(), reminderDetails.isEditable(), reminderDetails.getType(), reminderDetails.getDate(), reminderDetails.getName(), reminderDetails.getDetails(),
                                                            0, null, reminderDetails.getLink(), reminderDetails.isAlertsEnabled()));
                                                    // createdCount grows here only if the date update
                                                    // succeeds; the result of the preceding add is not
                                                    // checked.
                                                    if (application.getDataBaseController().getRemindersDatabase().updateReminderDate(reminderDetails.getID(), datesList.get(k)).getStatus()) {
                                                        createdCount++;
                                                    }
                                                } else if (!application.getDataBaseController().getRemindersDatabase().checkReminderExists(new SearchDetails().setDate(datesList.get(k)).setName(reminderDetails.getName()).setDetails(reminderDetails.getDetails()))) {
                                                    if (application.getDataBaseController().getRemindersDatabase().addReminder(new RequestAddorUpdateReminder(reminderDetails.getStatus(), reminderDetails.isEditable(), reminderDetails.getType(), datesList.get(k), reminderDetails.getName(), reminderDetails.getDetails(),
                                                            0, null, reminderDetails.getLink(), reminderDetails.isAlertsEnabled())).getStatus()) {
                                                        createdCount++;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrash.report(e);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            if (callback != null) {
                                callback.onComplete(true, 200, "Success", createdCount, discardedCount);
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    if (callback != null) {
                        callback.onComplete(false, 500, "Failure", 0, 0);
                    }
                }
            }
        });
    }

    public void showActiveRemindersNotifications() {
        showActiveRemindersNotifications(defaultMinElapsedTimeIntervalFromLastNotificationsShownTimeInMinutes);
    }

    /**
     * Queries the database in the background, then builds and posts notifications on the main
     * thread, where context and UI calls are used.
     */
    public void showActiveRemindersNotifications(final int minElapsedTimeIntervalFromLastNotificationsShownTimeInMinutes) {
        if (context == null || application == null) {
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            List<ReminderDetails> remindersList = null;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String lastRemindersAlertsShownTimeString = application.getLocalStorageData().getLastRemindersAlertsShownTime();
                    // Queries only when nothing has been recorded yet or the interval has passed.
                    // With 30 minutes this means more than 1,800,000 ms since the stored time.
                    if (lastRemindersAlertsShownTimeString == null || lastRemindersAlertsShownTimeString.length() == 0 ||
                            vDateMethods.getDifferenceToCurrentTimeInMilliSeconds(lastRemindersAlertsShownTimeString) > (minElapsedTimeIntervalFromLastNotificationsShownTimeInMinutes * 60 * 1000)) {
                        // Active reminders dated from five days ago through today.
                        remindersList = application.getDataBaseController().getRemindersDatabase().getReminders(new SearchDetails().setStatus("active").setFromDate(vDateMethods.getDateFromCalendar(vDateMethods.addToCalendarInDays(Calendar.getInstance(), -5))).setToDate(vDateMethods.getCurrentDate()), null).getData();
                        if (remindersList != null) {
                            for (int i = 0; i < remindersList.size(); i++) {
                                if (remindersList.get(i) == null) {
                                    continue;
                                }
                                // getDaysLeft is called on the worker thread for every non-null
                                // reminder, and its return value is discarded.
                                remindersList.get(i).getDaysLeft();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                try {
                    // An empty or null list leaves the stored last-shown time unchanged, so the
                    // next call queries again.
                    if (remindersList != null && remindersList.size() > 0) {
                        for (int i = 0; i < remindersList.size(); i++) {
                            final ReminderDetails reminderDetails = remindersList.get(i);
                            if (reminderDetails != null && reminderDetails.isAlertsEnabled()) {
                                List<NotificationMethods.NotificationAction> actionsList = new ArrayList<>();
                                Intent markAsCompleteIntent = new Intent(context, NotificationActionClickHandler.class);
                                markAsCompleteIntent.putExtra("ID", reminderDetails.getID());
                                markAsCompleteIntent.putExtra("ACTION", context.getString(R.string.mark_as_completed));
                                // 100 + i is used as the notification id, the PendingIntent
                                // request code and the index passed to the handler. Each reminder
                                // in this batch therefore gets its own PendingIntent, and the
                                // handler can cancel exactly that notification.
                                markAsCompleteIntent.putExtra("Notification Index", 100 + i);
                                actionsList.add(new NotificationMethods.NotificationAction(R.drawable.ic_check_mark_white, context.getString(R.string.mark_as_completed), PendingIntent.getService(context, 100 + i, markAsCompleteIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT)));
                                NotificationMethods notificationMethods = new NotificationMethods(context);
                                // Tapping the notification body opens ReminderDetailsActivity for
                                // this reminder's ID.
                                notificationMethods.showNotification(100 + i, reminderDetails.getFormattedName(), "[" + reminderDetails.getDaysLeftString() + "] " + reminderDetails.getFormattedDetails(application), actionsList, new Intent(context, ReminderDetailsActivity.class).putExtra("ID", reminderDetails.getID()));
                                application.getGoogleAnalytics().sendEvent("Notifications", "Reminder Alert", "Success");
                            }
                        }
                        // The time is recorded once the list is non-empty, even if every reminder
                        // had alerts disabled, and this starts the next throttle window.
                        application.getLocalStorageData().setLastRemindersAlertsShownTime(vDateMethods.getCurrentDateAndTime());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Must match the "Notification Index" extra written in showActiveRemindersNotifications; a
     * missing extra falls back to id 0.
     */
    public static final String NOTIFICATION_INDEX = "Notification Index";

    /**
     * IntentService target of the "mark as completed" notification action: it reads the ID extra,
     * cancels the notification and asks the database to complete that reminder. On success it
     * sends a home-page refresh broadcast with a confirmation message, and it logs an analytics
     * event for success or failure.
     */
    public static class NotificationActionClickHandler extends IntentService {
        public NotificationActionClickHandler() {
            super(NotificationActionClickHandler.class.getSimpleName());
        }

        @Override
        protected void onHandleIntent(Intent intent) {
            try {
                final Context context = getApplicationContext();
                String action = intent.getStringExtra("ACTION");
                final String id = intent.getStringExtra("ID");
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                // The notification is cancelled before the database call, so it disappears even if
                // completing the reminder fails.
                notificationManager.cancel(intent.getIntExtra(NOTIFICATION_INDEX, 0));
                ((vMoneyTrackerApplication) getApplication()).getDataBaseController().getRemindersDatabase().completeReminder(id, new vItemCallback<ReminderDetails>() {
                    @Override
                    public void onComplete(boolean status, int resultCode, String resultMessage, ReminderDetails obj) {
                        if (status) {
                            try {
                                ((vMoneyTrackerApplication) getApplication()).getGoogleAnalytics().sendEvent("Reminders", "Complete Reminder", "Success");
                            } catch (Exception e) {
                            }
                            BroadcastMethods broadcastMethods = new BroadcastMethods(getApplicationContext());
                            broadcastMethods.displayRemindersInHomePage(context.getString(R.string.reminder) + " " + context.getString(R.string.marked_as_completed).toLowerCase());
                        } else {
                            try {
                                ((vMoneyTrackerApplication) getApplication()).getGoogleAnalytics().sendEvent("Reminders", "Complete Reminder", "Failure");
                            } catch (Exception e) {
                            }
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
