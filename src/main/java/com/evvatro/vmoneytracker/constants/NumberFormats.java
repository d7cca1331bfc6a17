/*
 * Lists the number formats a user can pick from, each pairing a label that shows how numbers look
 * with a layout pattern and, where needed, the separator characters to use.
 */
package com.evvatro.vmoneytracker.constants;

import com.evvatro.vmoneytracker.models.NumberFormatDetails;

public class NumberFormats {

    /**
     * Every pattern writes ',' for grouping and '.' for decimals; the real characters come from
     * setGroupingSeparator and setDecimalSeparator. So the label '###.###.###,##' uses pattern
     * '###,###,###.##' with '.' grouping and ',' decimals. Each setter returns the object, which
     * lets every entry be built in one chained expression.
     */
    public static final NumberFormatDetails[] NUMBER_FORMATS = {
            new NumberFormatDetails(String.valueOf("None")).setFormat("#########.##"),
            new NumberFormatDetails(String.valueOf("#########,##")).setFormat("#########.##").setDecimalSeparator(','),
            new NumberFormatDetails(String.valueOf("##,##,##,###.##")).setFormat("##,##,##,###.##"),
            new NumberFormatDetails(String.valueOf("###,###,###.##")).setFormat("###,###,###.##"),
            new NumberFormatDetails(String.valueOf("###.###.###,##")).setFormat("###,###,###.##").setGroupingSeparator('.').setDecimalSeparator(','),
            new NumberFormatDetails(String.valueOf("###'###'###.##")).setFormat("###,###,###.##").setGroupingSeparator('\''),
            new NumberFormatDetails(String.valueOf("####,####,####.##")).setFormat("####,####,####.##"),
            new NumberFormatDetails(String.valueOf("### ### ###.##")).setFormat("###,###,###.##").setGroupingSeparator(' ').setDecimalSeparator('.'),
            new NumberFormatDetails(String.valueOf("### ### ###,##")).setFormat("###,###,###.##").setGroupingSeparator(' ').setDecimalSeparator(',')
    };
}
