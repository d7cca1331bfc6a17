/*
 * Pads analytics series so each day, month or year in a range has an entry, adding blank entries
 * where data is missing. Entries are matched by title, which is read as a date string through
 * vDateMethods. The list passed in is modified in place and returned, and a null argument gets a
 * new empty list.
 */
package com.evvatro.vmoneytracker.methods;

import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsMethods
{
    // fill missing days analytics
    public static final List<AnalyticsDetails> fillMissingDayAnalytics(List<AnalyticsDetails> list) {
        if(list == null) list = new ArrayList<>();

        if(list.size() > 0) {
            try {
                List<AnalyticsDetails> updatedList = new ArrayList<>();

                // The last entry's date fixes the month: in the current month the series ends
                // today, otherwise on that month's last day, in the title's own date format.
                String date = list.get(list.size() - 1).getTitle();
                if(vDateMethods.isBelongsToCurrentMonth(date)) {
                    date = vDateMethods.getCurrentDate(vDateMethods.getDateFormat(date));
                } else {
                    date = vDateMethods.getMonthEndDate(date, vDateMethods.getDateFormat(date));
                }

                int days = vDateMethods.getDayFromDate(date);

                // Steps back one day at a time to the first of the month, so a past 30-day month
                // gives 30 entries and a current month on its 15th gives 15. Each day keeps the
                // first entry whose title matches it, ignoring case, or gets a new title-only
                // entry; entries outside the month are dropped.
                for(int i = 0; days > 0; i++) {
                    int increaseIndex = (i * (-1));
                    String week = vDateMethods.addToDateInDays(date, increaseIndex);

                    int index = -1;
                    for(int j = 0; j < list.size(); j++) {
                        if(list.get(j).getTitle().equalsIgnoreCase(week)) {
                            index = j;
                            break;
                        }
                    }

                    if(index != -1) {
                        updatedList.add(list.get(index));
                    } else {
                        updatedList.add(new AnalyticsDetails().setTitle(week));
                    }
                    days = days - 1;
                }

                // Refills the same list from the day-descending buffer in reverse, so the days end
                // up in ascending order. An exception before this point leaves the list as it came
                // in.
                list.clear();
                for(int i = (updatedList.size() - 1); i >= 0; i--) {
                    list.add(updatedList.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }


    // fill missing months analytics
    public static final List<AnalyticsDetails> fillMissingMonthAnalytics(List<AnalyticsDetails> list, int months) {
        if(list == null) list = new ArrayList<>();

        if(list != null && list.size() > 0 && list.size() < months) {
            // Each pass prepends a zero-amount entry one month before the current first one, so 3
            // entries with months 6 gain 3 older months. An empty list, or one already at that
            // length, is left alone.
            for(int i = list.size(); i < months; i++)
                list.add(0, new AnalyticsDetails().setTitle(vDateMethods.addToDateInMonths(list.get(0).getTitle(), -1)).setAmount(0));
        }

        return list;
    }

    // fill missing year analytics
    public static final List<AnalyticsDetails> fillMissingYearAnalytics(List<AnalyticsDetails> list, int years) {
        if(list == null) list = new ArrayList<>();

        if(list != null && list.size() > 0 && list.size() < years) {
            for(int i = list.size(); i < years; i++)
                list.add(0, new AnalyticsDetails().setTitle(vDateMethods.addToDateInYears(list.get(0).getTitle(), -1)).setAmount(0));
        }

        return list;
    }

}
