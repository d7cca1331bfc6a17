/*
 * Converts between date strings, Date objects, Calendar instances and epoch milliseconds, and does
 * date arithmetic, comparison and human-readable duration text. Most string-taking methods parse
 * by trying the patterns in vDateConstants.COMMON_DATE_FORMATS in order with strict parsing and
 * stop at the first that succeeds, so the order of that array decides how ambiguous text is read.
 * Each call builds its own SimpleDateFormat, and the only state shared across methods is the
 * static locale used for parsing and formatting. Failures are reported through fallback values
 * such as an empty string, the unchanged input, null, 0, -1 or -5, not through exceptions.
 */
package com.evvatro.libs.vcommonlib.methods;

import com.evvatro.libs.vcommonlib.constants.vDateConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds only static methods and is final, so it is used without instances or subclasses.
 */
public final class vDateMethods {

    /**
     * The locale that every parser and formatter here uses unless a method takes its own locale;
     * it affects month and weekday names and the AM/PM marker, so changing it can make text that
     * parsed before stop parsing.
     */
    private static Locale locale = Locale.ENGLISH;

    /**
     * Replaces the shared locale for all later calls in the process, not just the caller's.
     */
    public static void setLocale(Locale locale) {
        vDateMethods.locale = locale;
    }

    /**
     * Formats with the default pattern "dd/MM/yyyy, hh:mm:ss a", a 12-hour clock with AM/PM
     * marker.
     */
    public static final String getDateString(Date date){
        return getDateString(date, null);
    }

    /**
     * Returns "" for a null date, and also when the pattern is invalid, because the constructor's
     * exception is swallowed by the catch below.
     */
    public static final String getDateString(Date date, String format){
        String dateString = "";
        try{
            if(date!=null){
                SimpleDateFormat simpleDateFormat;
                if(format!=null){
                    simpleDateFormat = new SimpleDateFormat(format, locale);
                }else{
                    simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy, hh:mm:ss a", locale);
                }
                dateString = simpleDateFormat.format(date);
            }
        }catch (Exception ex){
            dateString = "";
        }
        return dateString;
    }

    /**
     * Returns the first successful parse over the common patterns, or null for null, empty or
     * unparseable text. Strict parsing rejects out-of-range fields, so "31/02/2020" fails rather
     * than rolling into March. parse(String) need not consume the whole text, so an earlier
     * pattern can accept just a leading part of a longer string.
     */
    public static final Date getDateFromString(String dateString){
        Date date = null;
        if(dateString!=null && dateString.length()>0){
            for (int i = 0; i< vDateConstants.COMMON_DATE_FORMATS.length; i++){
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(vDateConstants.COMMON_DATE_FORMATS[i], locale);
                    simpleDateFormat.setLenient(false);
                    date = simpleDateFormat.parse(dateString);
                    // Stops at the first pattern that parses, so a later pattern that might read
                    // the text differently is never tried.
                    break;
                }catch (ParseException ex){
                    date = null;
                }
            }
        }
        return date;
    }

    /**
     * Parses each string and silently drops those that fail, so the result can be shorter than the
     * input and indexes need not line up; null or empty input gives an empty list, never null.
     */
    public static final List<Date> getDatesListFromStringsList(List<String> dateStringsList){
        List<Date> datesList = new ArrayList<>();
        if(dateStringsList!=null && dateStringsList.size()>0){
            for(int i=0; i<dateStringsList.size(); i++){
                Date date = getDateFromString(dateStringsList.get(i));
                if(date!=null){
                    datesList.add(date);
                }
            }
        }
        return datesList;
    }

    /**
     * Parses with the common patterns first; an unparseable string yields null, not a Calendar.
     */
    public static final Calendar getCalendarFromDate(String dateString){
        Date date = getDateFromString(dateString);
        return getCalendarFromDate(date);
    }

    /**
     * The Calendar comes from Calendar.getInstance(), so it uses the default time zone and locale,
     * not the shared locale field.
     */
    public static final Calendar getCalendarFromDate(Date date){
        Calendar calendar = null;
        if(date!=null){
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * Always formats with the 12-hour default pattern and returns null, not "", for a null date.
     */
    public static final String getDateFromCalendar(Date date){
        String dateString = null;
        if(date!=null){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy, hh:mm:ss a", locale);
            dateString = simpleDateFormat.format(calendar.getTime());
        }
        return dateString;
    }

    /**
     * Unlike the Date overload, this default uses "dd/MM/yyyy, HH:mm", a 24-hour clock without
     * seconds.
     */
    public static final String getDateFromCalendar(Calendar calendar){
        return getDateFromCalendar(calendar, "dd/MM/yyyy, HH:mm");
    }

    /**
     * A null calendar raises inside the try and is caught, so it yields "" just like an invalid
     * pattern.
     */
    public static final String getDateFromCalendar(Calendar calendar, String format){
        String dateString = "";
        try{
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, locale);
            simpleDateFormat.setLenient(false);
            dateString = simpleDateFormat.format(calendar.getTime());
        }catch (Exception ex){
            dateString = "";
        }
        return dateString;
    }

    /**
     * Returns 0 when the text cannot be parsed, the same value as the epoch instant itself.
     */
    public static final long getDateInMilliSeconds(String dateString) {
        long timeInMillis = 0;
        Calendar calendar = getCalendarFromDate(dateString);
        if(calendar!=null){
            timeInMillis = calendar.getTimeInMillis();
        }
        return timeInMillis;
    }

    public static final String getDateFromMilliSeconds(long milliSeconds) {
        return getDateFromMilliSeconds(milliSeconds, "dd/MM/yyyy, hh:mm:ss a");
    }

    /**
     * On any failure, such as an invalid pattern, returns the raw number as text, so 1500 gives
     * "1500".
     */
    public static final String getDateFromMilliSeconds(long milliSeconds, String format) {
        String dateStr;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format, locale);
            Date date = new Date(milliSeconds);
            dateStr = formatter.format(date);
            return dateStr;
        } catch (Exception ex) {
            dateStr = "" + milliSeconds;
        }
        return dateStr;
    }

    /**
     * Parses and formats with the shared locale.
     */
    public static final String getDateInFormat(String date, String format){
        return getDateInFormat(date, format, locale);
    }

    // Returns the input unchanged when none of the known formats can parse it
    public static final String getDateInFormat(String date, String format, Locale addLocale){
        String dateString = "";
        if(date!=null && date.length()>0){
            dateString = date;
            for (int i = 0; i< vDateConstants.COMMON_DATE_FORMATS.length; i++){
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(vDateConstants.COMMON_DATE_FORMATS[i], locale);
                    simpleDateFormat.setLenient(false);
                    Date dateObj = simpleDateFormat.parse(date);
                    SimpleDateFormat formatter;
                    if(addLocale!=null){
                        formatter = new SimpleDateFormat(format, addLocale);
                    }else{
                        formatter = new SimpleDateFormat(format, locale);
                    }
                    formatter.setLenient(false);
                    dateString = formatter.format(dateObj);
                    break;
                }catch (Exception ex){}
            }
        }
        return dateString;
    }

    /**
     * Unlike the overloads above, parses with exactly one caller-given pattern. Null input becomes
     * "" and any failure returns the input as given, e.g. ("2020-13-01", "yyyy-MM-dd", ...) comes
     * back unchanged because strict parsing rejects month 13.
     */
    public static final String getDateInFormat(String currentDate, String currentFormat, String expectedFormat){
        if(currentDate==null){
            currentDate = "";
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(currentFormat, locale);
            simpleDateFormat.setLenient(false);
            Date date = simpleDateFormat.parse(currentDate);
            SimpleDateFormat formatter = new SimpleDateFormat(expectedFormat, locale);
            formatter.setLenient(false);
            currentDate = formatter.format(date);
        }catch (Exception ex){}
        return currentDate;
    }

    /**
     * Reduces text to its date part as "dd-MM-yyyy"; null is treated as "", which stays "".
     */
    public static final String getOnlyDate(String dateString){
        if(dateString==null){
            dateString = "";
        }
        return getDateInFormat(dateString, "dd-MM-yyyy");
    }

    /**
     * Reduces text to its time as "hh:mm a", so 14:05 in English becomes "02:05 PM".
     */
    public static final String getOnlyTime(String dateString){
        if(dateString==null){
            dateString = "";
        }
        return getDateInFormat(dateString, "hh:mm a");
    }

    /**
     * Null gives "" and unparseable text is returned uppercased. With the English locale,
     * "20/05/2021, 14:05" would give "02:05 PM" if a common pattern reads it.
     */
    public static final String getTimeIn12HrFormat(String date){
        String dateString = "";
        if(date!=null){
            dateString = date;
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a", locale);
            for (int i = 0; i< vDateConstants.COMMON_DATE_FORMATS.length; i++){
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(vDateConstants.COMMON_DATE_FORMATS[i], locale);
                    simpleDateFormat.setLenient(false);
                    Date dateObj = simpleDateFormat.parse(date);
                    dateString = formatter.format(dateObj);
                    break;
                }catch (ParseException ex){}
            }
        }
        return dateString.toUpperCase();
    }

    /**
     * Same flow as the 12-hour variant but with pattern "HH:mm", so 2:05 PM becomes "14:05";
     * uppercasing only alters unparsed input.
     */
    public static final String getTimeIn24HrFormat(String date){
        String dateString = "";
        if(date!=null){
            dateString = date;
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", locale);
            for (int i = 0; i< vDateConstants.COMMON_DATE_FORMATS.length; i++){
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(vDateConstants.COMMON_DATE_FORMATS[i], locale);
                    simpleDateFormat.setLenient(false);
                    Date dateObj = simpleDateFormat.parse(date);
                    dateString = formatter.format(dateObj);
                    break;
                }catch (ParseException ex){}
            }
        }
        return dateString.toUpperCase();
    }

    /**
     * Returns the day of month 1 to 31, or 0 when the text cannot be parsed.
     */
    public static final int getDayFromDate(String date){
        int day = 0;
        Calendar calendar = getCalendarFromDate(date);
        if(calendar!=null){
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        return day;
    }

    public static final int getMonthFromDate(String date){
        int month = 0;
        Calendar calendar = getCalendarFromDate(date);
        if(calendar!=null){
            // Calendar.MONTH is zero-based, so January's 0 becomes 1 and the result runs 1 to 12,
            // leaving 0 for unparseable text.
            month = calendar.get(Calendar.MONTH) + 1;
        }
        return month;
    }

    public static final int getYearFromDate(String date){
        int year = 0;
        Calendar calendar = getCalendarFromDate(date);
        if(calendar!=null){
            year = calendar.get(Calendar.YEAR);
        }
        return year;
    }

    /**
     * HOUR_OF_DAY gives a 24-hour value from 0 to 23; 0 is also what unparseable text returns.
     */
    public static final int getHourFromDate(String date){
        int hour = 0;
        Calendar calendar = getCalendarFromDate(date);
        if(calendar!=null){
            hour = calendar.get(Calendar.HOUR_OF_DAY);
        }
        return hour;
    }

    public static final int getMinutesFromDate(String date){
        int minutes = 0;
        Calendar calendar = getCalendarFromDate(date);
        if(calendar!=null){
            minutes = calendar.get(Calendar.MINUTE);
        }
        return minutes;
    }

    /**
     * Unparseable text is returned as given.
     */
    public static final String getDayOfWeekFromDate(String date){
        String day = date;
        Calendar calendar = getCalendarFromDate(date);
        if(calendar!=null){
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
            // WEEK_DAYS from 0 to 6.
            day = vDateConstants.WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        }
        return day;
    }

    /**
     * Adds months and writes the result back in the same pattern that parsed the input, so the
     * output keeps the input's layout; unparseable text comes back unchanged. Calendar.add clamps
     * the day, so 31/01/2021 plus one month gives 28/02/2021.
     */
    public static final String addToDateInMonths(String dateString, int monthsCount){
        for (int i = 0; i< vDateConstants.COMMON_DATE_FORMATS.length; i++){
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(vDateConstants.COMMON_DATE_FORMATS[i], locale);
                sdf.setLenient(false);
                Date date = sdf.parse(dateString);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.MONTH, monthsCount);
                dateString = sdf.format(c.getTime());
                break;
            }catch (ParseException ex){}
        }
        return dateString;
    }

    /**
     * Like the month variant; Calendar.add clamps the day, so 29/02/2020 plus one year gives
     * 28/02/2021.
     */
    public static final String addToDateInYears(String dateString, int yearsCount){
        for (int i = 0; i< vDateConstants.COMMON_DATE_FORMATS.length; i++){
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(vDateConstants.COMMON_DATE_FORMATS[i], locale);
                sdf.setLenient(false);
                Date date = sdf.parse(dateString);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.YEAR, yearsCount);
                dateString = sdf.format(c.getTime());
                break;
            }catch (ParseException ex){}
        }
        return dateString;
    }

    /**
     * Returns the first common pattern that parses the text, or "" when none does. Strict parsing
     * still allows the parse to stop before the end of the text.
     */
    public static final String getDateFormat(String dateString){
        for (int i = 0; i< vDateConstants.COMMON_DATE_FORMATS.length; i++){
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(vDateConstants.COMMON_DATE_FORMATS[i], locale);
                sdf.setLenient(false);
                sdf.parse(dateString);
                return vDateConstants.COMMON_DATE_FORMATS[i];
            }catch (ParseException ex){}
        }
        return "";
    }

    /**
     * Detects the pattern first so the shifted date is written back in the input's own layout.
     */
    public static final String addToDateInDays(String dateString, int daysCount){
        return addToDateInDays(dateString, getDateFormat(dateString), daysCount);
    }

    /**
     * Any ParseException leaves the input text unchanged; Calendar.DATE crosses month and year
     * boundaries, so 31/12/2020 plus 1 gives 01/01/2021.
     */
    public static final String addToDateInDays(String dateString, String dateFormat, int daysCount){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, locale);
            sdf.setLenient(false);
            Date date = sdf.parse(dateString);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DATE, daysCount);
            dateString = sdf.format(c.getTime());
        }catch (ParseException ex){}
        return dateString;
    }

    /**
     * Mutates and returns the same Calendar passed in, so callers that keep a reference see the
     * change; null passes through.
     */
    public static final Calendar addToCalendarInDays(Calendar calendar, int daysCount){
        if(calendar!=null){
            calendar.add(Calendar.DATE, daysCount);
        }
        return calendar;
    }

    /**
     * Same in-place mutation as the day variant; the day is clamped for short months.
     */
    public static final Calendar addToCalendarInMonths(Calendar calendar, int monthCount){
        if(calendar!=null){
            calendar.add(Calendar.MONTH, monthCount);
        }
        return calendar;
    }

    /**
     * Converts hours to whole minutes with truncation toward zero, so 1.5 hours adds 90 minutes
     * and 0.01 hours adds (int) 0.6, which is 0.
     */
    public static final String addToDateInHours(String dateString, double hoursCount){
        for (int i = 0; i< vDateConstants.COMMON_DATE_FORMATS.length; i++){
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(vDateConstants.COMMON_DATE_FORMATS[i], locale);
                sdf.setLenient(false);
                Date date = sdf.parse(dateString);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Computed as 60 * hoursCount cast to int.
                c.add(Calendar.MINUTE, (int)(60 * hoursCount));
                dateString = sdf.format(c.getTime());
                break;
            }catch (ParseException ex){}
        }
        return dateString;
    }

    public static final String addToDateInMinutes(String dateString, int minutesCount){
        for (int i = 0; i< vDateConstants.COMMON_DATE_FORMATS.length; i++){
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(vDateConstants.COMMON_DATE_FORMATS[i], locale);
                sdf.setLenient(false);
                Date date = sdf.parse(dateString);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.MINUTE, minutesCount);
                dateString = sdf.format(c.getTime());
                break;
            }catch (ParseException ex){}
        }
        return dateString;
    }

    /**
     * Divides the absolute millisecond difference by 86,400,000, truncating, so 36 hours gives 1.
     * The -1 returned when either string fails to parse becomes 0 after this division.
     */
    public static final long getDifferenceBetweenDatesInDays(String dateString1, String dateString2){
        return getDifferenceBetweenDatesInMilliSeconds(dateString1, dateString2) / (24 * 60 * 60 * 1000);
    }

    /**
     * Divides by 3,600,000, so 90 minutes gives 1; an unparseable input's -1 divides to 0.
     */
    public static final long getDifferenceBetweenDatesInHours(String dateString1, String dateString2){
        return getDifferenceBetweenDatesInMilliSeconds(dateString1, dateString2) / (60 * 60 * 1000);
    }

    /**
     * Divides by 60,000, so 150 seconds gives 2.
     */
    public static final long getDifferenceBetweenDatesInMinutes(String dateString1, String dateString2){
        return getDifferenceBetweenDatesInMilliSeconds(dateString1, dateString2) / (60 * 1000);
    }

    /**
     * Divides by 1,000, discarding milliseconds.
     */
    public static final long getDifferenceBetweenDatesInSeconds(String dateString1, String dateString2){
        return getDifferenceBetweenDatesInMilliSeconds(dateString1, dateString2) / 1000;
    }

    /**
     * Parses both strings with the common patterns, then delegates to the Date overload.
     */
    public static final long getDifferenceBetweenDatesInMilliSeconds(String dateString1, String dateString2){
        Date date1 = getDateFromString(dateString1);
        Date date2 = getDateFromString(dateString2);
        return getDifferenceBetweenDatesInMilliSeconds(date1, date2);
    }

    /**
     * Returns the absolute difference, so argument order does not matter, or -1 when either date
     * is null.
     */
    public static final long getDifferenceBetweenDatesInMilliSeconds(Date date1, Date date2){
        long diff = -1;
        if(date1 != null && date2 != null) {
            diff = date1.getTime() - date2.getTime();
            if(diff<0){
                diff = -1 * diff;
            }
        }
        return diff;
    }

    /**
     * Returns date1 minus date2 with sign kept, positive when date1 is later, or -1 when either
     * string fails to parse.
     */
    public static final long getDifferenceBetweenDatesInMilliSecondsWithSign(String dateString1, String dateString2){
        long diff = -1;
        Date date1 = getDateFromString(dateString1);
        Date date2 = getDateFromString(dateString2);
        if(date1 != null && date2 != null) {
            diff = date1.getTime() - date2.getTime();
        }
        return diff;
    }

    /**
     * Text of length 4 or less gives -1 without parsing. Otherwise returns the absolute distance
     * from now in milliseconds for the first pattern that parses, or -1 if none does.
     */
    public static final long getDifferenceToCurrentTimeInMilliSeconds(String dateString) {
        long diff = -1;
        if(dateString!=null && dateString.length() > 4) {
            for (int i = 0; i < vDateConstants.COMMON_DATE_FORMATS.length; i++) {
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat(vDateConstants.COMMON_DATE_FORMATS[i], locale);
                    formatter.setLenient(false);
                    Date oldDate = formatter.parse(dateString);
                    Date currentDate = new Date();
                    diff = currentDate.getTime() - oldDate.getTime();
                    if(diff<0){
                        diff = -1 * diff;
                    }
                    return diff;
                } catch (Exception ex) {
                    diff = -1;
                }
            }
        }
        return diff;
    }

    /**
     * Compares against today's date as "dd/MM/yyyy", so the current date string must itself be
     * readable by a common pattern, or the result is -5.
     */
    public static final int compareToCurrentDate(String dateString1){
        return compareDates(dateString1, getCurrentDate());
    }

    /**
     * Compares against now formatted as "dd/MM/yyyy, hh:mm:ss a", which must also be readable by a
     * common pattern.
     */
    public static final int compareToCurrentDateAndTime(String dateString1) {
        return compareDates(dateString1, getCurrentDateAndTime());
    }

    public static final int compareDates(String dateString1, String dateString2){
        Date date1 = getDateFromString(dateString1);
        Date date2 = getDateFromString(dateString2);
        return compareDates(date1, date2);
    }

    /**
     * Returns 0, -1 or 1 for equal, earlier or later, and -5 when either date is null, so callers
     * must test for -5 before treating the result as an ordering.
     */
    public static final int compareDates(Date date1, Date date2){
        int compare = -5;
        if(date1!=null && date2!=null){
            if(date1.equals(date2)){
                compare = 0;
            }else if(date1.before(date2)){
                compare = -1;
            }else if(date1.after(date2)){
                compare = 1;
            }
        }
        return compare;
    }

    /**
     * True only when both month and year match the current ones, so a date in the same month of a
     * different year gives false; unparseable text gives false.
     */
    public static final boolean isBelongsToCurrentMonth(String date){
        Calendar currentCalendar = Calendar.getInstance();
        Calendar inputCalendar = getCalendarFromDate(date);
        return inputCalendar != null && (currentCalendar.get(Calendar.MONTH) == inputCalendar.get(Calendar.MONTH)) && (currentCalendar.get(Calendar.YEAR) == inputCalendar.get(Calendar.YEAR));
    }

    /**
     * Unparseable text gives false.
     */
    public static final boolean isBelongsToCurrentYear(String date){
        Calendar currentCalendar = Calendar.getInstance();
        Calendar inputCalendar = getCalendarFromDate(date);
        return inputCalendar != null && currentCalendar.get(Calendar.YEAR) == inputCalendar.get(Calendar.YEAR);
    }

    public static final String getWeekDayFromDate(String date){
        Calendar calendar = getCalendarFromDate(date);
        return getWeekDayFromDate(calendar);
    }

    public static final String getWeekDayFromDate(Date date){
        Calendar calendar = getCalendarFromDate(date);
        return getWeekDayFromDate(calendar);
    }

    /**
     * The empty first slot lets DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, index
     * the array directly; a null calendar gives "".
     */
    public static final String getWeekDayFromDate(Calendar calendar){
        String[] DAYS = {"","Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
        String dayOfWeek = "";
        if(calendar!=null){
            dayOfWeek = DAYS[calendar.get(Calendar.DAY_OF_WEEK)];
        }
        return dayOfWeek;
    }

    /**
     * Normalises both names to three-letter codes before a case-insensitive compare, so "monday"
     * and "MON" match; unrecognised names are compared as given, and a null on either side gives
     * false.
     */
    public static final boolean compareWeekDays(String day1, String day2){
        boolean flag = false;
        if(day1!=null && day2!=null){
            String day1Code = getWeekDayCodeFromString(day1);
            String day2Code = getWeekDayCodeFromString(day2);
            flag = day1Code.equalsIgnoreCase(day2Code);
        }
        return flag;
    }

    // Unrecognised input is returned unchanged
    public static final String getWeekDayCodeFromString(String day){
        String code = day;
        if(day!=null){
            if(day.equalsIgnoreCase("Sun") || day.equalsIgnoreCase("Sunday")){
                code = "Sun";
            }else if(day.equalsIgnoreCase("Mon") || day.equalsIgnoreCase("Monday")){
                code = "Mon";
            }else if(day.equalsIgnoreCase("Tue") || day.equalsIgnoreCase("Tuesday")){
                code = "Tue";
            }else if(day.equalsIgnoreCase("Wed") || day.equalsIgnoreCase("Wednesday")){
                code = "Wed";
            }else if(day.equalsIgnoreCase("Thu") || day.equalsIgnoreCase("Thursday")){
                code = "Thu";
            }else if(day.equalsIgnoreCase("Fri") || day.equalsIgnoreCase("Friday")){
                code = "Fri";
            }else if(day.equalsIgnoreCase("Sat") || day.equalsIgnoreCase("Saturday")){
                code = "Sat";
            }
        }
        return code;
    }

    /**
     * Inclusive on both ends: true when from <= input <= to. False if any string fails to parse or
     * if from is after to.
     */
    public static final boolean isDateInRange(String inputDate, String rangeFromDate, String rangeToDate){
        boolean flag = false;
        Date input = getDateFromString(inputDate);
        Date from = getDateFromString(rangeFromDate);
        Date to = getDateFromString(rangeToDate);
        if(input!=null && from!=null && to!=null){
            // compareDates returns -5 only for null dates, which the null check above already
            // rules out, so ">= 0" means "equal or later".
            flag = (compareDates(input, from) >= 0) && (compareDates(to, input) >= 0);
        }
        return flag;
    }

    /**
     * Same inclusive check as the string overload, for Date objects.
     */
    public static final boolean isDateInRange(Date inputDate, Date rangeFromDate, Date rangeToDate){
        boolean flag = false;
        if(inputDate!=null && rangeFromDate!=null && rangeToDate!=null){
            flag = (compareDates(inputDate, rangeFromDate) >= 0) && (compareDates(rangeToDate, inputDate) >= 0);
        }
        return flag;
    }

    public static final String getCurrentDate() {
        return getCurrentDate("dd/MM/yyyy");
    }

    /**
     * Delegates to the date-and-time method; the pattern alone decides whether a time is included.
     */
    public static final String getCurrentDate(String format) {
        return getCurrentDateAndTime(format);
    }

    public static final String getYesterdayDate(){
        return getYesterdayDate("dd/MM/yyyy");
    }

    /**
     * Subtracts one day from now in the default time zone, then formats; the day rolls back across
     * month and year boundaries.
     */
    public static final String getYesterdayDate(String format){
        Calendar c = Calendar.getInstance();
        c = addToCalendarInDays(c, -1);
        return getDateFromCalendar(c, format);
    }

    public static final String getTomorrowDate(){
        return getTomorrowDate("dd/MM/yyyy");
    }

    /**
     * Adds one day to now, so 31/12 gives 01/01 of the next year.
     */
    public static final String getTomorrowDate(String format){
        Calendar c = Calendar.getInstance();
        c = addToCalendarInDays(c, 1);
        return getDateFromCalendar(c, format);
    }

    /**
     * Uses the 12-hour default pattern with seconds and AM/PM marker.
     */
    public static final String getCurrentDateAndTime() {
        return getCurrentDate("dd/MM/yyyy, hh:mm:ss a");
    }

    /**
     * An invalid pattern yields "" rather than an exception.
     */
    public static final String getCurrentDateAndTime(String format) {
        String dateStr = "";
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, locale);
            dateStr = simpleDateFormat.format(c.getTime());
        } catch (Exception ex) {
            dateStr = "";
        }
        return dateStr;
    }

    /**
     * Formats now as "dd/MM/yyyy, HH:mm" and parses it back with the common patterns, so the
     * result is non-empty only if one of those patterns reads that text.
     */
    public static final String getCurrentMonthStartDate() {
        return getMonthStartDate(getDateFromCalendar(Calendar.getInstance()));
    }

    /**
     * Goes through the same format-then-reparse round trip as the month-start method.
     */
    public static final String getCurrentMonthEndDate() {
        return getMonthEndDate(getDateFromCalendar(Calendar.getInstance()));
    }

    public static final String getCurrentYearStartDate() {
        return getYearStartDate(getDateFromCalendar(Calendar.getInstance()));
    }

    public static final String getCurrentYearEndDate() {
        return getYearEndDate(getDateFromCalendar(Calendar.getInstance()));
    }

    public static final String getMonthStartDate(String inputDate) {
        return getMonthStartDate(inputDate, "dd/MM/yyyy");
    }

    public static final String getMonthStartDate(Date date) {
        return getMonthStartDate(date, "dd/MM/yyyy");
    }

    /**
     * Unparseable text gives null from the parse and so "" from the Date overload.
     */
    public static final String getMonthStartDate(String inputDate, String format) {
        Date date = getDateFromString(inputDate);
        return getMonthStartDate(date, format);
    }

    /**
     * Sets the day to 1 and keeps the time of day; the default "dd/MM/yyyy" pattern hides that
     * time.
     */
    public static final String getMonthStartDate(Date date, String format) {
        String dateStr = "";
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(Calendar.DATE, 1);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
                dateStr = sdf.format(c.getTime());
            } catch (Exception ex) {
                dateStr = "";
            }
        }
        return dateStr;
    }

    public static final String getMonthEndDate(String inputDate) {
        return getMonthEndDate(inputDate, "dd/MM/yyyy");
    }

    public static final String getMonthEndDate(Date date) {
        return getMonthEndDate(date, "dd/MM/yyyy");
    }

    public static final String getMonthEndDate(String inputDate, String format) {
        Date date = getDateFromString(inputDate);
        return getMonthEndDate(date, format);
    }

    /**
     * getActualMaximum uses the month and year already set, so February 2024 ends on 29 and
     * February 2023 on 28.
     */
    public static final String getMonthEndDate(Date date, String format) {
        String dateStr = "";
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
                dateStr = sdf.format(c.getTime());
            } catch (Exception ex) {
                dateStr = "";
            }
        }
        return dateStr;
    }

    public static final String getYearStartDate(String inputDate) {
        return getYearStartDate(inputDate, "dd/MM/yyyy");
    }

    public static final String getYearStartDate(Date date) {
        return getYearStartDate(date, "dd/MM/yyyy");
    }

    public static final String getYearStartDate(String inputDate, String format) {
        Date date = getDateFromString(inputDate);
        return getYearStartDate(date, format);
    }

    /**
     * Moves to January 1 of the same year and keeps the time of day.
     */
    public static final String getYearStartDate(Date date, String format) {
        String dateStr = "";
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(Calendar.MONTH, Calendar.JANUARY);
            c.set(Calendar.DAY_OF_MONTH, 1);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
                dateStr = sdf.format(c.getTime());
            } catch (Exception ex) {
                dateStr = "";
            }
        }
        return dateStr;
    }

    public static final String getYearEndDate(String inputDate) {
        return getYearEndDate(inputDate, "dd/MM/yyyy");
    }

    public static final String getYearEndDate(Date date) {
        return getYearEndDate(date, "dd/MM/yyyy");
    }

    public static final String getYearEndDate(String inputDate, String format) {
        Date date = getDateFromString(inputDate);
        return getYearEndDate(date, format);
    }

    /**
     * Sets the month before the day so getActualMaximum(DATE) measures the final month, giving the
     * 31st; for a Gregorian calendar that month is December.
     */
    public static final String getYearEndDate(Date date, String format) {
        String dateStr = "";
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(Calendar.MONTH, c.getActualMaximum(Calendar.MONTH));
            c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DATE));
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
                dateStr = sdf.format(c.getTime());
            } catch (Exception ex) {
                dateStr = "";
            }
        }
        return dateStr;
    }

    public static final String getReadableDateFromUTCFormat(String utcDateStr) {
        return getReadableDateFromUTCFormat(utcDateStr, "dd/MM/yyyy, hh:mm:ss a");
    }

    /**
     * Null or empty input gives "". Slashes are turned into dashes so text like
     * "2021/05/20T10:00:00.000Z" fits the ISO-style pattern. The text is read as UTC and shown in
     * the default time zone.
     */
    public static final String getReadableDateFromUTCFormat(String utcDateStr, String format) {
        if (utcDateStr != null && utcDateStr.length() > 0) {
            utcDateStr = utcDateStr.replaceAll("/", "-");
            SimpleDateFormat displayFormat = new SimpleDateFormat(format, locale);
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale);
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = formatter.parse(utcDateStr);
                utcDateStr = displayFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return utcDateStr.toUpperCase();
        }
        return "";
    }

    /**
     * Parses local text with the common patterns in the default time zone and writes it as UTC; in
     * a zone at UTC+05:30, 10:00 local becomes 04:30 UTC. Null or unparseable text gives "".
     */
    public static final String getDateInUTCFormat(String normalDateStr) {
        String dateStr = "";
        if (normalDateStr != null) {
            for (int i = 0; i < vDateConstants.COMMON_DATE_FORMATS.length; i++) {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(vDateConstants.COMMON_DATE_FORMATS[i], locale);
                    simpleDateFormat.setLenient(false);
                    Date dateObj = simpleDateFormat.parse(normalDateStr);
                    // The 'Z' is a literal, so the UTC time zone set next is what makes the suffix
                    // accurate.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale);
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    dateStr = formatter.format(dateObj);
                    break;
                } catch (Exception ex) {
                    dateStr = "";
                }
            }
        }
        return dateStr;
    }

    /**
     * Reads the current instant and formats it in UTC with a literal 'Z' suffix.
     */
    public static final String getCurrentDateAndTimeInUTCFormat() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = Calendar.getInstance().getTime();
        return formatter.format(date);
    }

    /**
     * Truncates to whole minutes, so 5,430,000 ms is 5,430 seconds and 90 minutes, giving "1 hour
     * 30 minutes"; leftover seconds are dropped.
     */
    public static final String getTimeFromMilliSeconds(long millis) {
        long secs = millis / 1000;
        long minutes = secs / 60;
        return getTimeStringFromMinutes(minutes);
    }

    public static final String getTimeStringFromMinutes(long minutes) {
        return getTimeStringFromMinutes(minutes, "hour", "minute");
    }

    /**
     * Converts to whole minutes with truncation, so 2.5 hours gives "2 hours 30 minutes".
     */
    public static final String getTimeStringFromHours(double hours) {
        return getTimeStringFromMinutes((long) (hours * 60), "hour", "minute");
    }

    /**
     * The hour and minute words are pluralised by appending "s". The minute part is omitted once
     * hours are shown and minutes are 0, so 60 gives "1 hour". Without hours it is always shown,
     * so 0 gives "0 minutes" and 1 gives "1 minute". Hours are not reduced to days, so 1500 gives
     * "25 hours".
     */
    public static final String getTimeStringFromMinutes(long minutes, String hour, String minute) {
        long days = minutes / 60 / 24;
        long hours = minutes / 60;
        long mins = minutes % 60;
        String timeStr = "";
        if (hours > 0L) {
            timeStr = hours + " " + hour + "s";
            if (hours == 1) {
                timeStr = hours + " " + hour;
            }
            if (mins > 0) {
                if (mins == 1) {
                    timeStr = timeStr + " " + mins + " " + minute;
                } else {
                    timeStr = timeStr + " " + mins + " " + minute + "s";
                }
            }
        } else {
            if (mins == 1) {
                timeStr = mins + " " + minute;
            } else {
                timeStr = mins + " " + minute + "s";
            }
        }
        return timeStr;
    }

}
