// Stand-in for material-calendarview's MaterialCalendarView: a FrameLayout around the framework's
// CalendarView. It keeps the selected day (none until one is picked or set; clearSelection() clears
// it), and state().edit() sets the earliest and latest day that can be picked, applied on commit().
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import java.util.Calendar;

public class MaterialCalendarView extends FrameLayout {
    private static final CalendarDay FIRST_DAY = new CalendarDay(1900, Calendar.JANUARY, 1);
    private static final CalendarDay LAST_DAY = new CalendarDay(2100, Calendar.DECEMBER, 31);

    private final CalendarView calendarView;
    private CalendarDay selectedDate;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendarView = new CalendarView(context);
        addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                selectedDate = new CalendarDay(year, month, dayOfMonth);
                if (listener != null) {
                    listener.onDateSelected(MaterialCalendarView.this, selectedDate, true);
                }
            }
        });
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Calendar calendar) {
        selectedDate = CalendarDay.from(calendar);
        if (selectedDate != null) {
            calendarView.setDate(selectedDate.toCalendar().getTimeInMillis());
        }
    }

    public void clearSelection() {
        // Only forgets the day; the framework calendar still shows one marked, unlike the library,
        // which clears the mark.
        selectedDate = null;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public State state() {
        return new State();
    }

    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay minimumDate, maximumDate;

        public StateBuilder setMinimumDate(CalendarDay day) {
            minimumDate = day;
            return this;
        }

        public StateBuilder setMinimumDate(Calendar calendar) {
            return setMinimumDate(CalendarDay.from(calendar));
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            maximumDate = day;
            return this;
        }

        public StateBuilder setMaximumDate(Calendar calendar) {
            return setMaximumDate(CalendarDay.from(calendar));
        }

        // A missing bound leaves the range at the framework calendar's own limit on that side.
        public void commit() {
            long min = (minimumDate != null ? minimumDate : FIRST_DAY).toCalendar().getTimeInMillis();
            calendarView.setMinDate(FIRST_DAY.toCalendar().getTimeInMillis());
            calendarView.setMaxDate((maximumDate != null ? maximumDate : LAST_DAY).toCalendar().getTimeInMillis());
            calendarView.setMinDate(min);
        }
    }
}
