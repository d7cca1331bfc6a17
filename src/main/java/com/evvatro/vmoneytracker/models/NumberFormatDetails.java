/*
 * Names a number format and turns its pattern and chosen separators into a
 * java.text.DecimalFormat. getFormatter builds a new formatter on each call from the current field
 * values, so setters take effect on the next call.
 */
package com.evvatro.vmoneytracker.models;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class NumberFormatDetails {
    String name;
    String format;
    /**
     * Defaults of ',' and '.' mean getFormatter applies these custom symbols unless both
     * separators are set to the zero char.
     */
    char groupingSeparator = ',';
    char decimalSeparator = '.';

    public NumberFormatDetails(String name) {
        this.name = name;
    }

    public String getName() {
        // A null name is replaced by "" and stored back.
        return name = (name == null) ? "" : name;
    }

    public NumberFormatDetails setFormat(String format) {
        this.format = format;
        return this;
    }

    public String getFormat() {
        return format;
    }

    public NumberFormatDetails setGroupingSeparator(char groupingSeparator) {
        this.groupingSeparator = groupingSeparator;
        return this;
    }

    public char getGroupingSeparator() {
        return groupingSeparator;
    }

    public NumberFormatDetails setDecimalSeparator(char decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
        return this;
    }

    public char getDecimalSeparator() {
        return decimalSeparator;
    }

    /**
     * Returns null when the pattern is null or blank, or when building the formatter throws, e.g.
     * on an invalid pattern, because the exception is swallowed. With pattern "#,##0.00", grouping
     * '.' and decimal ',', the value 1234.5 formats as "1.234,50".
     */
    public DecimalFormat getFormatter() {
        DecimalFormat decimalFormat = null;
        try {
            if (this.format != null && this.format.trim().length() > 0) {
                // Only when both separators are the zero char does it use the default symbols that
                // DecimalFormat takes from the default locale.
                if (groupingSeparator == 0 && decimalSeparator == 0) {
                    decimalFormat = new DecimalFormat(this.format);
                } else {
                    DecimalFormatSymbols setting = new DecimalFormatSymbols();
                    setting.setGroupingSeparator(groupingSeparator);
                    setting.setDecimalSeparator(decimalSeparator);
                    decimalFormat = new DecimalFormat(this.format, setting);
                }
            }
        } catch (Exception e1) {
        }
        return decimalFormat;
    }
}
