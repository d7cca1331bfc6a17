/*
 * Shows one reminder in a RecyclerView row and forwards taps on the row and its two action buttons
 * to a caller-supplied Callback. The constructor binds the annotated view fields through
 * ButterKnife and keeps the activity, which display later uses for colors and for formatting the
 * details. display sets visibilities from the reminder's status and the hideActions flag, colors
 * the month badge by the sign of the days left, and shortens the recurrence period through
 * getRecurringInfoString. display reads the flag on every call, so hideActions must be called
 * before display to take effect.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.models.ReminderDetails;

public class ReminderViewHolder extends RecyclerView.ViewHolder {
    @BindView
    View itemSelector;
    @BindView
    TextView month;
    @BindView
    TextView day;
    @BindView
    TextView days_left;
    @BindView
    TextView name;
    @BindView
    TextView details;
    @BindView
    View recurring_indicator;
    @BindView
    TextView recurring_details;
    @BindView
    View actionDone;
    @BindView
    View actionDelete;
    @BindView
    View fader;
    /**
     * Set only by hideActions and never cleared, so once they are hidden the done and delete
     * buttons stay hidden for this holder, even after it is reused.
     */
    boolean hideActions;
    vMoneyTrackerToolBarActivity activity;
    Context context;

    public interface Callback {
        void onItemClick();

        void onDoneClick();

        void onDeleteClick();
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public ReminderViewHolder hideActions() {
        hideActions = true;
        return this;
    }

    public ReminderViewHolder(vMoneyTrackerToolBarActivity activity, View view) {
        super(view);
        ButterKnife.bind(this, view);

        this.activity = activity;
        // The same activity also serves as the Context for color lookups.
        this.context = activity;
    }

    public void display(ReminderDetails reminderDetails, final Callback callback) {

        try {
            if (reminderDetails != null) {
                // A true status hides the fader and offers Done. A false status fades the row and
                // offers Delete instead, so at most one of the two actions is visible.
                fader.setVisibility(reminderDetails.getStatus() ? View.GONE : View.VISIBLE);
                actionDone.setVisibility(hideActions == false && reminderDetails.getStatus() ? View.VISIBLE : View.GONE);
                actionDelete.setVisibility(hideActions == false && !reminderDetails.getStatus() ? View.VISIBLE : View.GONE);

                month.setText(reminderDetails.getMonthName());
                day.setText(reminderDetails.getDay() + "");

                long daysLeft = reminderDetails.getDaysLeft();
                days_left.setText(reminderDetails.getDaysLeftString());

                // Zero days left gives the neutral color, a positive count gives the positive
                // color and a negative count gives the negative color.
                if (daysLeft == 0)
                    month.setBackgroundColor(ContextCompat.getColor(context, R.color.neutral_color));
                else if (daysLeft > 0)
                    month.setBackgroundColor(ContextCompat.getColor(context, R.color.positive_color));
                else
                    month.setBackgroundColor(ContextCompat.getColor(context, R.color.negative_color));

                name.setText(reminderDetails.getFormattedName());

                String detailsString = reminderDetails.getFormattedDetails(activity);

                // Null, empty or whitespace-only details hide the view rather than leave an empty
                // line.
                if (detailsString != null && detailsString.trim().length() > 0) {
                    details.setVisibility(View.VISIBLE);
                    details.setText(detailsString);
                } else {
                    details.setVisibility(View.GONE);
                }

                if (reminderDetails.isRecurring()) {
                    recurring_indicator.setVisibility(View.VISIBLE);
                    recurring_details.setText(getRecurringInfoString(reminderDetails.getRecurringFrequency()));
                } else
                    recurring_indicator.setVisibility(View.GONE);


                // A null callback attaches no listeners here.
                if (callback != null) {
                    itemSelector.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onItemClick();
                        }
                    });

                    actionDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onDoneClick();
                        }
                    });

                    actionDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onDeleteClick();
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any failure while filling the row is printed and reported to Firebase Crash instead
            // of propagating, so the row may be left partly updated.
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    /**
     * Picks the largest unit that divides the day count exactly, testing years (365), then months
     * (30), then weeks (7). For example, 730 gives "2y", 210 gives "7m" rather than "30w", and 14
     * gives "2w". Counts such as 10 or 0 fall through to "10d" and "0d".
     */
    public String getRecurringInfoString(int frequency) {
        String frequencyString;
        if (frequency / 365 > 0 && frequency % 365 == 0)
            frequencyString = frequency / 365 + "y";
        else if (frequency / 30 > 0 && frequency % 30 == 0)
            frequencyString = frequency / 30 + "m";
        else if (frequency / 7 > 0 && frequency % 7 == 0)
            frequencyString = frequency / 7 + "w";
        else
            frequencyString = frequency + "d";

        return frequencyString;
    }
}
