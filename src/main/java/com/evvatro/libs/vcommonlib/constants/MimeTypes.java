package com.evvatro.libs.vcommonlib.constants;

/**
 * MIME type strings for intents and file pickers; the wildcard forms match any subtype within
 * their family.
 */
public class MimeTypes {
    public static final String PLAIN_TEXT = "text/plain";
    public static final String IMAGE = "image/*";
    public static final String AUDIO = "audio/*";
    public static final String VIDEO = "video/*";
    public static final String PDF = "application/pdf";
    public static final String WORD = "application/msword";
    public static final String POWER_POINT = "application/vnd.ms-powerpoint";
    public static final String EXCEL = "application/vnd.ms-excel";
    public static final String RTF = "application/rtf";
    public static final String ZIP = "application/zip";
    /**
     * Matches every type, for choosers that accept any file.
     */
    public static final String ALL = "*/*";
}
