/*
 * Carries a message's title and text, together with two booleans that callers read through
 * getStatus and isShowOnce.
 */
package com.evvatro.vmoneytracker.models;

public class MessageDetails {
    /**
     * Defaults seen by the no-argument constructor: status off and show_once on.
     */
    boolean status = false;
    boolean show_once = true;
    String title;
    String details;

    public MessageDetails() {
    }

    public MessageDetails(boolean status, boolean show_once, String title, String details) {
        this.status = status;
        this.show_once = show_once;
        this.title = title;
        this.details = details;
    }

    /**
     * Shortcut that sets status to true and show_once to true with the given title and text.
     */
    public MessageDetails(String title, String details) {
        this(true, true, title, details);
    }

    public MessageDetails setStatus(boolean status) {
        this.status = status;
        return this;
    }

    public boolean getStatus() {
        return status;
    }

    public MessageDetails setShowOnce(boolean show_once) {
        this.show_once = show_once;
        return this;
    }

    public boolean isShowOnce() {
        return show_once;
    }

    public MessageDetails setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MessageDetails setDetails(String details) {
        this.details = details;
        return this;
    }

    public String getDetails() {
        return details;
    }
}
