/*
 * Holds two lookup tables for the date helpers. One is an ordered list of parse layouts, where
 * position decides which layout claims a string that several could read. The other is the English
 * weekday names that turn a calendar day number into text. Both are plain arrays read in sequence
 * or by index, so adding a layout means checking it against every entry before and after it.
 */
package com.evvatro.libs.vcommonlib.constants;

/**
 * The date layouts that vDateMethods tries, in this order, with strict parsing; the first that
 * reads a string wins. SimpleDateFormat stops reading at the end of its pattern, so a layout
 * comes before every shorter one that is its beginning ("dd/MM/yyyy, hh:mm:ss a" before
 * "dd/MM/yyyy, HH:mm" before "dd/MM/yyyy"), and a layout comes after every one that would read
 * the start of its strings wrongly ("dd/MM/yyyy" and "dd/MM" before "yyyy/MM" and "MM/yyyy").
 * "yyyy/MM" reads the stored month indexes; "dd/MM", "MM/yyyy" and "yyyy" are the day-and-month,
 * month and year strings of vDatePickerDialog; "MMM yyyy" reads the month labels that screens
 * show ("Mar 2024", "March 2024").
 */
public final class vDateConstants {

    /**
     * Inside the ISO layout the quoted 'Z' is matched as a literal letter, not read as a zone
     * offset.
     */
    public static final String[] COMMON_DATE_FORMATS = {
            "yyyy/MM/dd, HH:mm:ss",
            "yyyy/MM/dd, HH:mm",
            "yyyy/MM/dd",
            "dd/MM/yyyy, hh:mm:ss a",
            "dd/MM/yyyy, HH:mm",
            "dd/MM/yyyy",
            "dd-MM-yyyy",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "MMM dd yyyy, hh:mm a",
            "MMM dd, yyyy",
            "hh:mm a",
            "HH:mm",
            "dd/MM",
            "yyyy/MM",
            "MM/yyyy",
            "yyyy",
            "MMM yyyy"
    };

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday comes first.
     */
    public static final String[] WEEK_DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
}
