/*
 * Collects shared string constants: key names such as "message" and "url", a placeholder notice
 * text, a flag name, and the tag used for this library's log output.
 */
package com.evvatro.libs.vcommonlib.constants;

public class vConstants {
    public static final String MESSAGE = "message";
    public static final String TITLE = "title";
    public static final String IMAGE = "image";
    public static final String URL = "url";
    public static final String NOT_YET_DONE_OR_UNDER_CONSTRUCTION = "Not yet done / Under construction...";
    public static final String FORCE_DESKTOP_VERSION = "FORCE_DESKTOP_VERSION";
    public static final String LOG_TAG = "vCommonLibLogs";
}
