/*
 * Holds one attachment's id, type, name, URL and details. The constructor sets all five, and
 * chainable setters can change them afterwards. Only the type and name getters substitute
 * defaults.
 */
package com.evvatro.vmoneytracker.models;

public class AttachmentDetails {
    String id;
    String type;
    String name;
    String url;
    String details;

    public AttachmentDetails(String id, String type, String name, String url, String details) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.url = url;
        this.details = details;
    }

    public String getID() {
        return id;
    }

    public AttachmentDetails setID(String id) {
        this.id = id;
        return this;
    }

    public AttachmentDetails setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * A null type is stored back as an empty string, so later reads and comparisons never see
     * null.
     */
    public String getType() {
        if(type == null) {
            type = "";
        }

        return type;
    }

    /**
     * Falls back to "Unknown" without changing the field, so this getter never returns null.
     */
    public String getName() {
        return name != null ? name : "Unknown";
    }

    public AttachmentDetails setName(String name) {
        this.name = name;
        return this;
    }

    public String getURL() {
        return url;
    }

    public AttachmentDetails setURL(String url) {
        this.url = url;
        return this;
    }

    public String getDetails() {
        return details;
    }

    public AttachmentDetails setDetails(String details) {
        this.details = details;
        return this;
    }
}
