/*
 * Names integer response codes. The positive values are the standard HTTP status codes of the same
 * names; the negative values are library-defined outcomes that cannot collide with any HTTP
 * status.
 */
package com.evvatro.libs.vcommonlib.constants;

public final class ResponseConstants {
    public static final int SUCCESS = 200;
    public static final int UNAUTHORIZED = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int INTERNAL_ERROR = 500;
    public static final int UNKNOWN_ERROR = -1;
    public static final int INPUT_ERROR = -2;
    public static final int INBUILT_ITEM = -3;
    public static final int DATA_EXISTS = -4;
    public static final int ALREADY_EXISTS = -5;
    public static final int NO_DATA = -6;
}
