/*
 * Checks vDateMethods conversions under Robolectric. Dates written in any of several stored
 * layouts are parsed and rewritten in the requested pattern, and unparsable text comes back
 * unchanged. Month and year strings such as 03/2024 or 2020 give the first or last day of that
 * period.
 */
package com.evvatro.libs.vcommonlib.methods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class vDateMethodsTest {

    @Test
    public void storedDatesAreReadThroughTheCommonFormatsAndWrittenInTheAskedOne() {
        assertEquals("Dec 25, 2020", vDateMethods.getDateInFormat("2020/12/25, 08:05:00", "MMM dd, yyyy"));
        assertEquals("2020/12/25", vDateMethods.getDateInFormat("Dec 25, 2020", "yyyy/MM/dd"));
        assertEquals("Friday", vDateMethods.getDayOfWeekFromDate("25/12/2020"));
        // Both the dd/MM/yyyy and the yyyy/MM/dd layouts are recognised.
        assertEquals("Sunday", vDateMethods.getDayOfWeekFromDate("2020/12/27"));
        // Unreadable text comes back as it was.
        assertEquals("someday", vDateMethods.getDateInFormat("someday", "yyyy/MM/dd"));
    }

    @Test
    public void aLongerLayoutIsTriedBeforeTheShorterOneItBeginsWith() {
        // Read as "dd/MM/yyyy, HH:mm" the PM would be dropped and the time would stay 10:30.
        assertEquals("2020/12/25, 22:30", vDateMethods.getDateInFormat("25/12/2020, 10:30:45 PM", "yyyy/MM/dd, HH:mm"));
        assertEquals("22:30", vDateMethods.getTimeIn24HrFormat("10:30 PM"));
        assertEquals("02:30 PM", vDateMethods.getTimeIn12HrFormat("14:30"));
        // Read as "dd/MM" the year would be lost.
        assertEquals("2021/03/05", vDateMethods.getDateInFormat("05/03/2021", "yyyy/MM/dd"));
    }

    @Test
    public void theMonthAndYearStringsOfTheDatePickerGiveTheirPeriods() {
        assertEquals("01/03/2024", vDateMethods.getMonthStartDate("03/2024"));
        // 2024 is a leap year, so February ends on the 29th.
        assertEquals("29/02/2024", vDateMethods.getMonthEndDate("02/2024"));
        assertEquals("March 2024", vDateMethods.getDateInFormat("03/2024", "MMMM yyyy"));
        assertEquals("01/01/2020", vDateMethods.getYearStartDate("2020"));
        // With no year in the input, only the day and the month appear in the output.
        assertEquals("05 Mar", vDateMethods.getDateInFormat("05/03", "dd MMM"));
        // The month indexes the transactions store.
        assertEquals("May 2024", vDateMethods.getDateInFormat("2024/05", "MMM yyyy"));
    }
}
