/*
 * Generic result holder. The constructors fix status, code and message, the four-argument one also
 * stores the payload, and setCount adds the optional total afterwards. No other field has a
 * setter, so a response is complete once built apart from its count.
 */
package com.evvatro.libs.vcommonlib.models;

/**
 * The result that every database call, file helper and callback hands on: a status, a code (see
 * ResponseConstants), a message, the data and, for paged lists, the total count. The web server
 * writes it out as JSON under these field names.
 */
public class Response<T> {
    boolean status;
    int code;
    String message;
    T data;
    /**
     * Boxed so that an unknown total stays null rather than 0.
     */
    Long count;

    public Response(boolean status, int code, String message) {
        this.status = status;
        this.code = code;
        this.message = message;
    }

    @SuppressWarnings("unchecked")
    public Response(boolean status, int code, String message, Object data) {
        this(status, code, message);
        // Unchecked: a payload of the wrong type is not caught here but shows up as a
        // ClassCastException where getData's result is used.
        this.data = (T) data;
    }

    public boolean getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public Long getCount() {
        return count;
    }

    /**
     * The count comes as text (null or an unreadable one leaves it null) and this response is
     * returned, typed as the caller's response, so the call can close a chain.
     */
    @SuppressWarnings("unchecked")
    public <R extends Response> R setCount(String count) {
        try {
            // Trimmed first, so " 42 " gives 42.
            this.count = count != null ? Long.parseLong(count.trim()) : null;
        } catch (NumberFormatException e) {
            this.count = null;
        }
        return (R) this;
    }
}
