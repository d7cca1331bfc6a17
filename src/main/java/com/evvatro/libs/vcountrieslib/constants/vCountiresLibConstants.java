/*
 * Shared string constants for the library: a log tag, the three display-mode values that
 * vCountryPickerDialog forwards to its adapter, and further key names such as EXCLUDE_COUNTRY,
 * SELECTED_CURRENCY and HAS_BACK_BUTTON.
 */
package com.evvatro.libs.vcountrieslib.constants;

public class vCountiresLibConstants {

    public static final String LOG_TAG = "vCountriesLibLogs";

    public static final String DISPLAY_MODE = "DISPLAY_MODE";

    /**
     * Each mode constant holds its own name as its value, so the three are distinct strings;
     * show() passes the chosen one unchanged to the adapter's setDisplayMode.
     */
    public static final String SHOW_IN_COUNTRY_PICKER_MODE = "SHOW_IN_COUNTRY_PICKER_MODE";
    public static final String SHOW_IN_CURRENCY_PICKER_MODE = "SHOW_IN_CURRENCY_PICKER_MODE";
    public static final String SHOW_IN_PHONE_CODE_PICKER_MODE = "SHOW_IN_PHONE_CODE_PICKER_MODE";

    public static final String EXCLUDE_COUNTRY = "EXCLUDE_COUNTRY";
    public static final String EXCLUDE_CURRENCY = "EXCLUDE_CURRENCY";

    public static final String SELECTED_CURRENCY = "SELECTED_CURRENCY";
    public static final String SELECTED_COUNTRY = "SELECTED_COUNTRY";

    public static final String TITLE = "TITLE";
    public static final String MESSAGE = "MESSAGE";

    public static final String HAS_BACK_BUTTON = "HAS_BACK_BUTTON";
}
