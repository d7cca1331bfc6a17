/*
 * Gives names to single-character symbol strings for use in UI text. Most are written as Unicode
 * escapes, which keeps the source plain ASCII; the last two are ordinary ASCII characters.
 */
package com.evvatro.libs.vcommonlib.constants;

public final class vSpecialCharacters {
    public static final String DOWN_ARROW = "\u2193";
    public static final String UP_ARROW = "\u2191";
    public static final String CHECK_MARK = "\u2713";
    public static final String X_MARK = "\u2717";
    public static final String RS = "\u20B9";
    public static final String COPY_RIGHT = "\u00A9";
    public static final String NAVIGATION_DRAWER = "\u2630";
    public static final String DOT = "\u2022";
    public static final String CIRCLE = "\u26AC";
    public static final String GREATER_THAN = ">";
    public static final String ASTERISK = "*";
}
