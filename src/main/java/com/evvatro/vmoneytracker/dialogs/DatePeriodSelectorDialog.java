/*
 * Lets the user pick an optional start and an optional end date, each on its own
 * MaterialCalendarView page inside a ViewSwitcher, shown through the activity's custom dialog.
 * show() must be called after construction: it stores the callback, fills the labels and
 * selections from the given date strings, sets the calendar bounds and installs listeners that
 * copy each picked day into its label. onClick switches pages, clears a side, cancels or finishes.
 * The bounds keep the start no later than the chosen end (or today) and the end between the chosen
 * start and today. On done each selected day is formatted "MMM dd, yyyy" and handed to the
 * callback, with null for an unset side.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

import java.util.Calendar;

public class DatePeriodSelectorDialog implements View.OnClickListener{

    /**
     * Host activity; its getDialogs().getCustomDialog() both shows and closes dialogView.
     */
    vMoneyTrackerToolBarActivity activity;
    /**
     * Inflated once in the constructor; every show() writes into these same views, so a reused
     * instance starts from whatever state the last use left.
     */
    View                         dialogView;

    /* Views */
    View               fromDateView, toDateView, clearFromDate, clearToDate, fromDateTabIndicator, toDateTabIndicator;
    ViewSwitcher       viewSwitcher;
    TextView           from_date, to_date;
    MaterialCalendarView fromDateCalendarView, toDateCalendarView;
    View                 cancel, done;

    /* Callback */
    Callback              callback;

    /**
     * Registers this object as click listener on every tappable view; onClick tells them apart by
     * reference comparison.
     */
    public DatePeriodSelectorDialog(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        dialogView    = LayoutInflater.from(activity).inflate(R.layout.dialog_date_period_selection, null);

        fromDateView       = dialogView.findViewById(R.id.fromDateView);
        fromDateView.setOnClickListener(this);

        from_date          = (TextView) dialogView.findViewById(R.id.from_date);
        clearFromDate      = dialogView.findViewById(R.id.clearFromDate);    clearFromDate.setOnClickListener(this);
        fromDateTabIndicator = dialogView.findViewById(R.id.fromDateTabIndicator);

        toDateView         = dialogView.findViewById(R.id.toDateView);
        toDateView.setOnClickListener(this);
        to_date            = (TextView) dialogView.findViewById(R.id.to_date);   to_date.setOnClickListener(this);
        clearToDate        = dialogView.findViewById(R.id.clearToDate);      clearToDate.setOnClickListener(this);
        toDateTabIndicator = dialogView.findViewById(R.id.toDateTabIndicator);

        viewSwitcher    = (ViewSwitcher) dialogView.findViewById(R.id.viewSwitcher);
        fromDateCalendarView = (MaterialCalendarView) dialogView.findViewById(R.id.fromDateCalendarView);
        toDateCalendarView   = (MaterialCalendarView) dialogView.findViewById(R.id.toDateCalendarView);
        cancel          = dialogView.findViewById(R.id.cancel);    cancel.setOnClickListener(this);
        done            = dialogView.findViewById(R.id.done);    done.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Start tab: shows page 0 and caps the start calendar at the selected end day, or at today
        // when no end is chosen, so a start after the end cannot be picked.
        if(view == fromDateView){
            viewSwitcher.setDisplayedChild(0);
            fromDateTabIndicator.setVisibility(View.VISIBLE);
            toDateTabIndicator.setVisibility(View.GONE);
            if(toDateCalendarView.getSelectedDate() != null) {
                fromDateCalendarView.state().edit().setMaximumDate(toDateCalendarView.getSelectedDate()).commit();
            }
            else{
                fromDateCalendarView.state().edit().setMaximumDate(Calendar.getInstance()).commit();
            }
        }
        else if(view == clearFromDate){
            // The label falls back to the "START" placeholder.
            from_date.setText("START");
            fromDateCalendarView.clearSelection();
            clearFromDate.setVisibility(View.GONE);
            // Runs after clearSelection(), so the end calendar's new minimum is the now-empty
            // start selection (null).
            toDateCalendarView.state().edit().setMinimumDate(fromDateCalendarView.getSelectedDate()).commit();
        }
        else if(view == toDateView){
            // End tab: shows page 1 and sets the end calendar's lower bound to the current start
            // selection, which is null when no start is chosen.
            viewSwitcher.setDisplayedChild(1);
            toDateTabIndicator.setVisibility(View.VISIBLE);
            fromDateTabIndicator.setVisibility(View.GONE);
            toDateCalendarView.state().edit().setMinimumDate(fromDateCalendarView.getSelectedDate()).commit();
        }
        else if(view == clearToDate){
            to_date.setText("END");
            toDateCalendarView.clearSelection();
            clearToDate.setVisibility(View.GONE);
            // With no end chosen, the start calendar's upper bound returns to today, matching the
            // start-tab branch's no-end case.
            fromDateCalendarView.state().edit().setMaximumDate(Calendar.getInstance()).commit();
        }
        else if(view == cancel){
            activity.getDialogs().getCustomDialog().close();
        }
        else if(view == done){
            // The dialog closes before the callback runs.
            activity.getDialogs().getCustomDialog().close();
            if(callback != null){
                // Each side stays null when nothing is selected, so clearing both sides yields
                // onComplete(null, null).
                String startDate = null;
                if(fromDateCalendarView.getSelectedDate() != null){
                    startDate = vDateMethods.getDateString(fromDateCalendarView.getSelectedDate().getDate(), "MMM dd, yyyy");
                }
                String endDate = null;
                if(toDateCalendarView.getSelectedDate() != null){
                    endDate = vDateMethods.getDateString(toDateCalendarView.getSelectedDate().getDate(), "MMM dd, yyyy");
                }
                callback.onComplete(startDate, endDate);
            }
        }
    }

    /**
     * fromDate and toDate are date strings read by vDateMethods; null means that side is unset.
     * Both strings are parsed before the null checks below.
     */
    public void show(String fromDate, String toDate, Callback callback){
        this.callback = callback;

        Calendar fromDateCalendar = vDateMethods.getCalendarFromDate(fromDate);
        Calendar toDateCalendar   = vDateMethods.getCalendarFromDate(toDate);

        // A non-empty end date caps the start calendar at that day; otherwise the cap is today.
        if(toDate != null && toDate.length() > 0){
            fromDateCalendarView.state().edit().setMaximumDate(toDateCalendar).commit();
        }
        else{
            fromDateCalendarView.state().edit().setMaximumDate(Calendar.getInstance()).commit();
        }

        // The end calendar runs from the given start day up to today, with both bounds committed
        // in one edit.
        toDateCalendarView.state().edit().setMinimumDate(fromDateCalendar).setMaximumDate(Calendar.getInstance()).commit();

        // A given start is shown reformatted as "MMM dd, yyyy", makes its clear button visible and
        // is preselected on the calendar.
        if(fromDate != null){
            from_date.setText(vDateMethods.getDateInFormat(fromDate, "MMM dd, yyyy"));
            clearFromDate.setVisibility(View.VISIBLE);
            fromDateCalendarView.setSelectedDate(fromDateCalendar);
        }
        else{
            from_date.setText("START");
        }

        if(toDate != null){
            to_date.setText(vDateMethods.getDateInFormat(toDate, "MMM dd, yyyy"));
            clearToDate.setVisibility(View.VISIBLE);
            toDateCalendarView.setSelectedDate(toDateCalendar);
        }
        else{
            to_date.setText("END");
        }

        // Listeners are replaced on each show(). They only update the label and clear button; the
        // other calendar's bounds are refreshed only when a tab is tapped in onClick.
        fromDateCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView materialCalendarView, CalendarDay calendarDay, boolean b) {
                from_date.setText(vDateMethods.getDateString(calendarDay.getDate(), "MMM dd, yyyy"));
                clearFromDate.setVisibility(View.VISIBLE);
            }
        });

        toDateCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView materialCalendarView, CalendarDay calendarDay, boolean b) {
                to_date.setText(vDateMethods.getDateString(calendarDay.getDate(), "MMM dd, yyyy"));
                clearToDate.setVisibility(View.VISIBLE);
            }
        });

        // Displayed last, after labels, bounds, selections and listeners are in place.
        activity.getDialogs().getCustomDialog().show(dialogView);
    }

    public interface Callback{
        void onComplete(String fromDate, String toDate);
    }
}
