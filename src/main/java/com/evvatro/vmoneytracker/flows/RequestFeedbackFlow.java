/*
 * Decides whether to ask the user to rate the app and then asks, either with a dialog or with a
 * notification. check() works in the background with an internet connection and a database
 * connection it opens itself. It requests feedback when at least 12 transactions exist and either
 * no feedback status is stored, or the status is "Skipped" and the last request was more than six
 * days ago. On the main thread, a dialog is shown only from the home or transactions activity
 * while the app is in the foreground; otherwise a notification is posted. Both paths record the
 * last-shown time in LocalStorageData, which the six-day check reads back.
 */
package com.evvatro.vmoneytracker.flows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.methods.vCheckMethods;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.PlayStoreActivity;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.database.DataBaseController;
import com.evvatro.vmoneytracker.database.LocalStorageData;
import com.evvatro.vmoneytracker.methods.ActivityMethods;
import com.evvatro.vmoneytracker.methods.NotificationMethods;

public class RequestFeedbackFlow {
    Context context;
    vMoneyTrackerToolBarActivity activity;
    LocalStorageData localStorageData;

    /**
     * A null context leaves every field null, so check() returns at once.
     */
    public RequestFeedbackFlow(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        this.localStorageData = new LocalStorageData(context);
    }

    /**
     * If the activity is not a vMoneyTrackerToolBarActivity, the cast fails silently and activity
     * stays null. Feedback requests then always fall back to a notification.
     */
    public RequestFeedbackFlow(Activity context) {
        if (context == null) {
            return;
        }
        try {
            this.activity = (vMoneyTrackerToolBarActivity) context;
        } catch (Exception e) {
        }
        this.context = context;
        this.localStorageData = new LocalStorageData(context);
    }


    public void check() {
        if (context == null) {
            return;
        }
        if (localStorageData == null) {
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            // Written on the worker thread and read in onPostExecute; it stays false if anything
            // throws.
            boolean requestFeedback = false;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    vCheckMethods checkMethods = new vCheckMethods(context);
                    if (checkMethods.isInternetConnectionEnabled()) {
                        DataBaseController dataBaseController = new DataBaseController(context);
                        dataBaseController.openDatabase();
                        String appRatingStatus = dataBaseController.getValuesDatabase().getFeedbackStatus();
                        if (appRatingStatus == null || appRatingStatus.trim().length() == 0) {
                            if (dataBaseController.getTransactionsDatabase().getCount() >= 12) {
                                requestFeedback = true;
                            }
                        } else {
                            // Any stored status other than "Skipped", such as "Ignored" set by the
                            // dialog, never triggers another request.
                            if (appRatingStatus != null && appRatingStatus.equalsIgnoreCase("Skipped")) {
                                if (dataBaseController.getTransactionsDatabase().getCount() >= 12) {
                                    String lastRequestFeedbackShownTimeString = localStorageData.getLastRequestFeedbackShownTime();
                                    // Six days is 518,400,000 ms, which still fits in an int, so
                                    // the product does not overflow.
                                    if (lastRequestFeedbackShownTimeString == null || lastRequestFeedbackShownTimeString.length() == 0 || vDateMethods.getDifferenceToCurrentTimeInMilliSeconds(lastRequestFeedbackShownTimeString) > (6 * 24 * 60 * 60 * 1000)) {
                                        requestFeedback = true;
                                    }
                                }
                            }
                        }
                        dataBaseController.closeDatabase();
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
                    if (requestFeedback) {
                        // The dialog needs a toolbar activity of the home or transactions kind in
                        // the foreground; every other case becomes a notification.
                        if (activity != null && (ActivityMethods.isHomeActivity(activity) || ActivityMethods.isTransactionsActivity(activity))) {
                            if (activity.getMoneyTrackerApplication().isAppInForeground()) {
                                showDialog();
                            } else {
                                showNotification();
                            }
                        } else {
                            showNotification();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showDialog() {
        try {
            if (activity != null) {
                View feedbackDialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_feedback, null);
                TextView titleTextView = (TextView) feedbackDialogLayout.findViewById(R.id.title);
                TextView messageTextView = (TextView) feedbackDialogLayout.findViewById(R.id.message);
                String userName = activity.getLocalStorageData().getUserName();
                // The "Guest User" name is treated as no name, so the greeting line is left out.
                if (userName != null && userName.equalsIgnoreCase("Guest User")) {
                    userName = null;
                }
                titleTextView.setText(context.getString(R.string.enjoying_app).replaceAll("APP_NAME", context.getString(R.string.app_name)));
                messageTextView.setText((userName != null ? context.getString(R.string.hai) + " " + userName + ",\n\n" : "") + context.getString(R.string.message_request_feedback));
                // The Ignore button stays hidden for the first five dialogs (counts 0 to 4) and
                // appears from the sixth. Only this dialog path increases the count.
                if (localStorageData.getNoOfTimesRequestFeedbackShown() < 5) {
                    feedbackDialogLayout.findViewById(R.id.actionIgnore).setVisibility(View.GONE);
                }
                feedbackDialogLayout.findViewById(R.id.actionRate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rate closes the dialog and opens PlayStoreActivity with FOR_FEEDBACK
                        // set; no feedback status is stored here.
                        activity.getDialogs().getCustomDialog().close();
                        Intent intent = new Intent(context, PlayStoreActivity.class);
                        intent.putExtra("FOR_FEEDBACK", true);
                        activity.startActivity(intent);
                    }
                });
                feedbackDialogLayout.findViewById(R.id.actionSkip).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.getDialogs().getCustomDialog().close();
                        if (activity.getGoogleAnalytics() != null) {
                            activity.getGoogleAnalytics().sendEvent("Feedbacks", "Skip Feedback", "Success");
                        }
                        // "Skipped" keeps the user eligible, so check() asks again once six days
                        // have passed.
                        activity.getDataBaseController().getValuesDatabase().setFeedbackStatus("Skipped", null);
                    }
                });
                feedbackDialogLayout.findViewById(R.id.actionIgnore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.getDialogs().getCustomDialog().close();
                        if (activity.getGoogleAnalytics() != null) {
                            activity.getGoogleAnalytics().sendEvent("Feedbacks", "Ignore Feedback", "Success");
                        }
                        // "Ignored" stops all future requests, because check() acts only on an
                        // empty status or "Skipped".
                        activity.getDataBaseController().getValuesDatabase().setFeedbackStatus("Ignored", null);
                    }
                });
                activity.getDialogs().getCustomDialog().show(false, feedbackDialogLayout);
                // The last-shown time and the count are updated after show, so the next check
                // measures six days from this moment.
                localStorageData.setLastRequestFeedbackShownTime(vDateMethods.getCurrentDateAndTime());
                localStorageData.setNoOfTimesRequestFeedbackShown(localStorageData.getNoOfTimesRequestFeedbackShown() + 1);
                if (activity.getGoogleAnalytics() != null) {
                    activity.getGoogleAnalytics().sendEvent("UI", "Request Feedback", "Success");
                }
            } else {
                showNotification();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotification() {
        try {
            NotificationMethods notificationMethods = new NotificationMethods(context);
            // Uses the fixed notification id 2 and opens PlayStoreActivity with FOR_FEEDBACK set
            // when tapped.
            notificationMethods.showNotification(2, context.getString(R.string.enjoying_app).replaceAll("APP_NAME", context.getString(R.string.app_name)), context.getString(R.string.please_give_your_feedback), new Intent(context, PlayStoreActivity.class).putExtra("FOR_FEEDBACK", true));
            // Only the time is updated here, not the shown count, so notifications do not bring
            // the Ignore button closer to appearing.
            localStorageData.setLastRequestFeedbackShownTime(vDateMethods.getCurrentDateAndTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
