/*
 * Stateless static helpers grouped by kind: string tests and reshaping, list copies and
 * conversions, number parsing and formatting, a small arithmetic evaluator, and colour conversion.
 * Many string and list helpers accept null and return a new object rather than changing the
 * argument, while the parse helpers let exceptions through to the caller. Several methods only
 * delegate to a sibling overload, so the real work sits in the most general overload of each name.
 */
package com.evvatro.libs.vcommonlib.methods;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;

import java.math.BigInteger;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

public final class vCommonMethods {

    /*************** STRINGS ******************/

    public static final boolean compareStrings(String string1, String string2) {
        // Two nulls count as equal, and a null against a non-null is unequal without any
        // NullPointerException.
        return string1 == null ? string2 == null : string1.equals(string2);
    }

    public static final boolean compareStringsIgnoreCase(String string1, String string2) {
        return string1 == null ? string2 == null : string1.equalsIgnoreCase(string2);
    }

    /**
     * Gives the same result as compareStringsIgnoreCase under another name.
     */
    public static final boolean isStringsEqualWithIgnoreCase(String string1, String string2) {
        return compareStringsIgnoreCase(string1, string2);
    }

    /**
     * "sTATUS list" gives "STATUS list": only the first letter changes.
     */
    public static final String capitalizeFirstLetter(String string) {
        // Null and the empty string come back unchanged.
        if (string == null || string.length() == 0) {
            return string;
        }
        return string.substring(0, 1).toUpperCase() + string.substring(1);
    }

    /**
     * Each word gets a capital first letter and the rest in lower case: "EXPENSE Details" gives
     * "Expense Details". Spaces are kept as they are.
     */
    public static final String capitalizeStringWords(String string) {
        if (string == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(string.length());
        // True at the start and after every whitespace character, so each run of spaces, tabs or
        // line breaks begins a new word.
        boolean wordStart = true;
        for (char c : string.toCharArray()) {
            if (Character.isWhitespace(c)) {
                wordStart = true;
                result.append(c);
            } else {
                result.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
                wordStart = false;
            }
        }
        return result.toString();
    }

    public static final String getFirstCharacter(String string) {
        // Leading spaces are skipped, so "  bob" gives "B"; null or blank text gives "", never
        // null.
        if (string == null || string.trim().length() == 0) {
            return "";
        }
        return string.trim().substring(0, 1).toUpperCase();
    }

    public static final String getStringOfMaxSize(String string, int maxSize) {
        // Null or short enough text is returned as is; "abcdef" with 3 gives "abc".
        if (string != null && string.length() > maxSize) {
            return string.substring(0, maxSize);
        }
        return string;
    }

    public static final String removeSpacesFromString(String string) {
        // The pattern removes every run of whitespace, tabs and line breaks included, not only
        // spaces.
        return string == null ? null : string.replaceAll("\\s+", "");
    }

    public static final CharSequence fromHtml(String html) {
        if (html == null) {
            // Null gives empty text instead of reaching Html.
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static final CharSequence fromHtml(CharSequence html) {
        // Converts to String and reuses the String overload, so null takes the same path.
        return fromHtml(html == null ? null : html.toString());
    }

    public static final String getMD5String(String string) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // Null is hashed like the empty string.
            byte[] digest = messageDigest.digest((string == null ? "" : string).getBytes("UTF-8"));
            // Signum 1 keeps the digest positive, and %032x restores the leading zeros that
            // BigInteger drops, so a success is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Any failure, such as no MD5 or no UTF-8 support, gives "" instead of throwing.
            return "";
        }
    }

    public static final void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service the call does nothing.
        if (clipboardManager != null) {
            // The text doubles as the clip's label.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(text, text));
        }
    }

    /*************** LISTS ******************/

    public static final String getStringFromStringList(List<String> list) {
        return getStringFromStringList(list, ", ");
    }

    public static final String getStringFromStringList(List<String> list, String separator) {
        StringBuilder result = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    result.append(separator);
                }
                // A null item is appended as the text "null"; a null list gives "".
                result.append(list.get(i));
            }
        }
        return result.toString();
    }

    /**
     * "a, b, c" with ", " gives [a, b, c]; blank entries are left out, and null gives an empty
     * list.
     */
    public static final List<String> getStringListFromString(String string, String separator) {
        List<String> list = new ArrayList<>();
        if (string != null && string.length() > 0) {
            // Pattern.quote makes split take the separator literally, so "." or "|" split on that
            // character instead of acting as regex.
            for (String item : string.split(Pattern.quote(separator))) {
                if (item.trim().length() > 0) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    public static final List<String> getStringListFromStringArray(String[] array) {
        return getListFromArray(array);
    }

    public static final String[] getStringArrayFromStringList(List<String> list) {
        // Null gives an empty array, not null.
        return list == null ? new String[0] : list.toArray(new String[0]);
    }

    /**
     * A new list that can grow; null (a folder that cannot be listed) gives an empty one.
     */
    @SafeVarargs
    public static final <T> List<T> getListFromArray(T... array) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            // Elements are copied in, so later changes to the list never touch the array.
            Collections.addAll(list, array);
        }
        return list;
    }

    public static final <T> List<T> addLists(List<T> list1, List<T> list2) {
        // Always a new list with list1's items first; either argument may be null.
        List<T> list = new ArrayList<>();
        if (list1 != null) {
            list.addAll(list1);
        }
        if (list2 != null) {
            list.addAll(list2);
        }
        return list;
    }

    public static final <T> List<T> reverseList(List<T> list) {
        List<T> reversed = new ArrayList<>();
        if (list != null) {
            reversed.addAll(list);
            // Only the copy is reversed, so the caller's list keeps its order.
            Collections.reverse(reversed);
        }
        return reversed;
    }

    /**
     * The items of newItems that existingItems does not hold, in their order.
     */
    public static final List<String> getNotPresentItems(List<String> existingItems, List<String> newItems) {
        List<String> notPresent = new ArrayList<>();
        if (newItems != null) {
            for (String item : newItems) {
                // A null existingItems counts as empty, and duplicates in newItems stay
                // duplicated: [a, a] against [] gives [a, a].
                if (existingItems == null || !existingItems.contains(item)) {
                    notPresent.add(item);
                }
            }
        }
        return notPresent;
    }

    /**
     * The index of the item (case ignored), or -1 when the array does not hold it.
     */
    public static final int getItemIndex(String[] items, String item) {
        if (items != null && item != null) {
            // Null slots are passed over, since equalsIgnoreCase(null) is false; the first match
            // wins.
            for (int i = 0; i < items.length; i++) {
                if (item.equalsIgnoreCase(items[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A shuffled copy; the given array is left as it is.
     */
    public static final int[] shuffleIntegerArray(int[] array) {
        // Cloning keeps the argument untouched; a null array throws here.
        int[] shuffled = array.clone();
        Random random = new Random();
        // Walks from the last slot down, swapping each with a random slot at or before it, which
        // gives every order the same chance; slot 0 needs no turn of its own.
        for (int i = shuffled.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int temp = shuffled[i];
            shuffled[i] = shuffled[j];
            shuffled[j] = temp;
        }
        return shuffled;
    }

    /*************** NUMBERS ******************/

    public static final int parseInt(String string) {
        // Surrounding spaces are trimmed first; null or non-numeric text throws.
        return Integer.parseInt(string.trim());
    }

    public static final long parseLong(String string) {
        return Long.parseLong(string.trim());
    }

    /**
     * Throws NumberFormatException on text that is not a number, as Double.parseDouble does.
     */
    public static final double parseDouble(String string) {
        return Double.parseDouble(string.trim());
    }

    public static final String getInDecimalFormat(double number) {
        // Two decimals by default: 3.14159 gives "3.14".
        return getInDecimalFormat(number, 2);
    }

    /**
     * Plain digits with at most maxDecimals decimals and no trailing zeros or grouping, so the text
     * parses back: 1234.5 gives "1234.5", 2.0 gives "2", 1/3 with 5 gives "0.33333".
     */
    public static final String getInDecimalFormat(double number, int maxDecimals) {
        // Pattern "0" means no grouping and no forced decimals; English symbols keep the dot as
        // the decimal mark whatever the device locale.
        DecimalFormat decimalFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        decimalFormat.setMaximumFractionDigits(maxDecimals);
        // HALF_UP sends an exact tie upward: 0.125 with 2 decimals gives "0.13" where HALF_EVEN
        // would give "0.12".
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        String result = decimalFormat.format(number);
        // A small negative that rounds to zero, such as -0.001 with 2 decimals, would print "-0",
        // so it is turned into "0".
        return result.equals("-0") ? "0" : result;
    }

    public static final String getNumberInFormat(double number, DecimalFormat decimalFormat) {
        if (decimalFormat == null) {
            // A null format falls back to the plain two-decimal layout.
            return getInDecimalFormat(number);
        }
        return decimalFormat.format(number);
    }

    /**
     * 950 gives "950", 1500 gives "1.5K", 2345678 gives "2.35M"; then B and T.
     */
    public static final String getShortenedNumber(double number) {
        String[] suffixes = {"", "K", "M", "B", "T"};
        double value = number;
        int index = 0;
        // Divides by 1000 per step on the absolute size, so -1500 gives "-1.5K"; it stops at the
        // last suffix, so 5e15 gives "5000T".
        while (Math.abs(value) >= 1000 && index < suffixes.length - 1) {
            value = value / 1000;
            index++;
        }
        return getInDecimalFormat(value) + suffixes[index];
    }

    public static final String getShortenedNumber(float number) {
        // Widens to double and reuses that version.
        return getShortenedNumber((double) number);
    }

    /**
     * Evaluates + - * / and brackets, with the usual precedence and unary signs: "2+3*(4-1)" gives
     * 11. Anything else throws IllegalArgumentException; a division by zero gives Infinity.
     */
    public static final double evaluateMathExpresssion(final String expression) {
        // An anonymous recursive-descent parser: position indexes the current character and
        // character holds it, and each precedence level calls the level below for its operands.
        return new Object() {
            int position = -1, character;

            void next() {
                // -1 marks the end of the text, so no character test below can match past it.
                character = (++position < expression.length()) ? expression.charAt(position) : -1;
            }

            boolean take(int expected) {
                // Spaces are skipped only before a symbol is tested, so "2 + 3" and "2+3" read
                // alike.
                while (character == ' ') {
                    next();
                }
                if (character == expected) {
                    next();
                    return true;
                }
                return false;
            }

            double parse() {
                next();
                double result = parseExpression();
                // Leftover text after a complete expression, such as the ")" in "1)", is rejected
                // instead of ignored.
                if (position < expression.length()) {
                    throw new IllegalArgumentException("Unexpected: " + (char) character);
                }
                return result;
            }

            double parseExpression() {
                // Lowest precedence: + and - join terms left to right, so "8-3-2" gives 3.
                double result = parseTerm();
                while (true) {
                    if (take('+')) result += parseTerm();
                    else if (take('-')) result -= parseTerm();
                    else return result;
                }
            }

            double parseTerm() {
                // Also left to right: "8/4/2" gives 1.
                double result = parseFactor();
                while (true) {
                    if (take('*')) result *= parseFactor();
                    else if (take('/')) result /= parseFactor();
                    else return result;
                }
            }

            double parseFactor() {
                // Signs recurse, so "--2" gives 2 and "-(1+2)" gives -3.
                if (take('+')) return parseFactor();
                if (take('-')) return -parseFactor();
                double result;
                if (take('(')) {
                    result = parseExpression();
                    if (!take(')')) {
                        throw new IllegalArgumentException("Missing )");
                    }
                } else if ((character >= '0' && character <= '9') || character == '.') {
                    // Collects a run of digits and dots; a run such as "1.2.3" makes
                    // Double.parseDouble throw NumberFormatException, which is itself an
                    // IllegalArgumentException.
                    int start = position;
                    while ((character >= '0' && character <= '9') || character == '.') {
                        next();
                    }
                    result = Double.parseDouble(expression.substring(start, position));
                } else {
                    // Reached for letters, other symbols or the end of text, as with "" or "2+".
                    throw new IllegalArgumentException("Unexpected: " + (char) character);
                }
                return result;
            }
        }.parse();
    }

    /*************** COLORS ******************/

    public static final String getHexColor(int color) {
        // The mask keeps only red, green and blue, so alpha is dropped: 0x80112233 gives
        // "#112233".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * "#RRGGBB" or "#AARRGGBB" (or a colour name that Color knows); anything else gives grey.
     */
    public static final int getColorInt(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.GRAY;
        }
    }
}
